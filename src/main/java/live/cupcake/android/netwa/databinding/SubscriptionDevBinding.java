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

    protected SubscriptionDevBinding(
        java.lang.Object any, View root, int index
        , SwitchMaterial googleAuth
        , SwitchMaterial restore
    ) {
        super(any, root, index);
        this.googleAuth = googleAuth;
        this.restore = restore;
    }

}
