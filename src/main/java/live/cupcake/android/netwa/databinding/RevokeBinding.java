/*
 * Stores the agreement text view and the revoke button that the subclass maps from the layout. It
 * also keeps the RevokeView that RevokeBindingImpl reads on every pass. The view model may be
 * null, and the subclass then clears both the text and the listener.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import live.cupcake.android.netwa.revoke.ui.RevokeView;

/**
 * Holds the views of the revoke screen: the agreement text and the revoke button.
 */
public abstract class RevokeBinding
    extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.TextView agreementText;
    @androidx.annotation.NonNull
    public final android.widget.Button revoke;

    // variables
    @androidx.annotation.Nullable
    protected RevokeView mViewModel;

    protected RevokeBinding(
        java.lang.Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView agreementText
        , android.widget.Button revoke
    ) {
        super(bindingComponent, root, localFieldCount);
        this.agreementText = agreementText;
        this.revoke = revoke;
    }

}
