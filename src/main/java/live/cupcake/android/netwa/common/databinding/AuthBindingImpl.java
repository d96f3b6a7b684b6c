package live.cupcake.android.netwa.common.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import live.cupcake.android.BR;
import live.cupcake.android.netwa.core.auth.ui.AuthView;

/**
 * Binds the splash screen to its AuthView: the permission request shows while loading is true,
 * and its button asks for the permission.
 */
public class AuthBindingImpl extends AuthBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @androidx.annotation.NonNull
    private final android.view.View.OnClickListener mCallback1;
    // General
    private long mDirtyFlags = -1L;

    public AuthBindingImpl(DataBindingComponent bindingComponent, @androidx.annotation.NonNull
    android.view.View root) {
        // Slot 1 is the permission group, 2 its button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private AuthBindingImpl(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // One observed local field: the loading LiveData.
        super(bindingComponent, root, 1
                , (android.widget.Button) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
        );
        this.authAllow.setTag(null);
        this.authPermission.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                _internalCallbackOnClick(1, callbackArg_0);
            }
        };
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is loading, 2 viewModel, 4 all.
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable
            java.lang.Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((AuthView) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable
            AuthView ViewModel) {
        mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= (long) 2;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= (long) 1;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        AuthView viewModel = mViewModel;
        boolean viewModelLoading = false;
        java.lang.Boolean viewModelLoadingValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading1 = null;

        if ((dirtyFlags & 7) != 0) {

            // read viewModel.loading
            if (viewModel != null) {
                viewModelLoading1 = viewModel.getLoading();
            }
            updateLiveDataRegistration(0, viewModelLoading1);

            if (viewModelLoading1 != null) {
                // read viewModel.loading.getValue()
                viewModelLoadingValue = viewModelLoading1.getValue();
            }

            // A missing value hides the request.
            viewModelLoading = safeUnbox(viewModelLoadingValue);
        }
        // batch finished
        if ((dirtyFlags & 4) != 0) {

            this.authAllow.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 7) != 0) {

            this.authPermission.setVisibility(viewModelLoading ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // Listener Stub Implementations
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        AuthView viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.requestStoragePermission();
        }
    }
}
