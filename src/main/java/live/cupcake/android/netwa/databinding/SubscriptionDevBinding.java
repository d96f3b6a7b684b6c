/*
 * Holds two SwitchMaterial views, googleAuth and restore, for a subclass binding. The constructor
 * passes the component, the root and the observed-field count to ViewDataBinding and stores both
 * switches in public final fields. This class declares no variable and binds nothing itself.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

/**
 * The subscription screen's developer options: make the next Google sign-in or restore fail.
 */
public abstract class SubscriptionDevBinding
    extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final SwitchMaterial googleAuth;
    @androidx.annotation.NonNull
    public final SwitchMaterial restore;

    /**
     * Both switches have the same type, so passing them in the wrong order compiles but swaps the
     * fields.
     */
    protected SubscriptionDevBinding(
        java.lang.Object bindingComponent, View root, int localFieldCount
        , SwitchMaterial googleAuth
        , SwitchMaterial restore
    ) {
        super(bindingComponent, root, localFieldCount);
        this.googleAuth = googleAuth;
        this.restore = restore;
    }

}
