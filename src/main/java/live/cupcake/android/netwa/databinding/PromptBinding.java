/*
 * Exposes the prompt layout's four views as final fields, which PromptBindingImpl fills once in
 * its constructor. With no bound variables, whoever shows the prompt sets the title, message,
 * image and button on these views.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of the prompt dialog: title, scrollable message, image and the OK button.
 */
public abstract class PromptBinding
    extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.TextView title;
    @androidx.annotation.NonNull
    public final android.widget.TextView message;
    @androidx.annotation.NonNull
    public final android.widget.ImageView image;
    @androidx.annotation.NonNull
    public final android.widget.TextView ok;

    /**
     * The subclass passes 0 for localFieldCount because nothing here is observed.
     */
    protected PromptBinding(
        java.lang.Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView title
        , android.widget.TextView message
        , android.widget.ImageView image
        , android.widget.TextView ok
    ) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.message = message;
        this.image = image;
        this.ok = ok;
    }

}
