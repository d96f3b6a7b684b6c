/*
 * Exposes the input layout's four views as final fields and holds the InputView that
 * InputBindingImpl reads when binding. Title, text and ok are filled from that view model, while
 * the binding never touches progress.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import live.cupcake.android.netwa.input.ui.InputView;

/**
 * Holds the views of the input screen: title, text field, OK button and its progress.
 */
public abstract class InputBinding
    extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.TextView title;
    @androidx.annotation.NonNull
    public final android.widget.EditText text;
    @androidx.annotation.NonNull
    public final android.widget.Button ok;
    @androidx.annotation.NonNull
    public final android.widget.ProgressBar progress;

    // variables
    @androidx.annotation.Nullable
    protected InputView mViewModel;

    /**
     * The subclass passes these views from its mapped slots 1 to 4 in this order, so the argument
     * order must match its id table.
     */
    protected InputBinding(
        java.lang.Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView title
        , android.widget.EditText text
        , android.widget.Button ok
        , android.widget.ProgressBar progress
    ) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.text = text;
        this.ok = ok;
        this.progress = progress;
    }

}
