package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the two button rows of the notification alert: the main action and the dismiss action.
 */
public abstract class ExceptionBinding
    extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.view.View action;
    @androidx.annotation.NonNull
    public final android.widget.TextView actionButton;
    @androidx.annotation.NonNull
    public final android.view.View dismiss;
    @androidx.annotation.NonNull
    public final android.widget.TextView dismissButton;

    protected ExceptionBinding(
        java.lang.Object any, View root, int index
        , android.view.View action
        , android.widget.TextView actionButton
        , android.view.View dismiss
        , android.widget.TextView dismissButton
    ) {
        super(any, root, index);
        this.action = action;
        this.actionButton = actionButton;
        this.dismiss = dismiss;
        this.dismissButton = dismissButton;
    }

}
