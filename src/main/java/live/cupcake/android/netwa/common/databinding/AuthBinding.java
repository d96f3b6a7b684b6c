package live.cupcake.android.netwa.common.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import live.cupcake.android.netwa.core.auth.ui.AuthView;

/**
 * The splash screen: the storage permission request, shown while the screen waits for it.
 */
public abstract class AuthBinding
    extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.Button authAllow;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout authPermission;

    // variables
    protected AuthView mViewModel;

    protected AuthBinding(
        java.lang.Object bindingComponent, View root, int localFieldCount
        , android.widget.Button authAllow
        , android.widget.LinearLayout authPermission
    ) {
        super(bindingComponent, root, localFieldCount);
        this.authAllow = authAllow;
        this.authPermission = authPermission;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable AuthView viewModel);

    @androidx.annotation.Nullable
    public AuthView getViewModel() {
        return mViewModel;
    }

}
