/*
 * Stores the four views the subclass finds in the layout as final fields, so callers can set text
 * and listeners on them directly. No variables are declared, so nothing is bound from data and
 * every value is set by the caller.
 */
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

    /**
     * localFieldCount is how many observable fields the subclass watches; ExceptionBindingImpl
     * passes 0.
     */
    protected ExceptionBinding(
        java.lang.Object bindingComponent, View root, int localFieldCount
        , android.view.View action
        , android.widget.TextView actionButton
        , android.view.View dismiss
        , android.widget.TextView dismissButton
    ) {
        super(bindingComponent, root, localFieldCount);
        this.action = action;
        this.actionButton = actionButton;
        this.dismiss = dismiss;
        this.dismissButton = dismissButton;
    }

}
