/*
 * Binds one subscription product to its row. setModel and setViewModel store the value, set a
 * dirty bit and request a rebind. executeBindings then writes the product's name, and attaches the
 * click listener only on a full pass. A click goes through OnClickCallback to onCallbackClick,
 * which reads whatever listener and product are current at that moment, so a new view model needs
 * no rebind. mDirtyFlags is shared by the setters and the pass, and is only touched under the
 * object's lock.
 */
package live.cupcake.android.netwa.core.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.whats.log.R;

import live.cupcake.android.BR;
import live.cupcake.android.netwa.binding.callback.OnClickCallback;
import live.cupcake.android.netwa.subscription.adapter.SubscriptionClickListener;
import live.cupcake.android.netwa.subscription.model.SubscriptionProduct;

/**
 * Shows the product's name, and hands a click on the row to the listener with the product.
 */
public class SubscriptionItemBindingImpl extends SubscriptionItemBinding implements OnClickCallback.Listener {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id of the layout to its slot in the array mapBindings returns; slot 0 holds
     * the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
    }

    // views
    @androidx.annotation.NonNull
    private final android.view.View mboundView0;
    // listeners
    @androidx.annotation.NonNull
    private final android.view.View.OnClickListener mCallbackOnAction1;
    // General
    private long mDirtyFlags = -1L;

    public SubscriptionItemBindingImpl(DataBindingComponent bindingComponent, @androidx.annotation.NonNull
    android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SubscriptionItemBindingImpl(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.view.View) bindings[0];
        // The root's tag is cleared once the views are mapped, and setRootTag then ties the root
        // view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackOnAction1 = new OnClickCallback(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bits 1 and 2 are viewModel and model; 4 is "all".
            mDirtyFlags = 4;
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
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable
            java.lang.Object variable) {
        // An id this layout does not declare returns false, so the caller knows nothing was
        // applied. A value of the wrong type throws ClassCastException on the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SubscriptionClickListener) variable);
        }
        else if (2 == variableId) {
            setModel((SubscriptionProduct) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable
            SubscriptionClickListener ViewModel) {
        mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= (long) 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    public void setModel(@androidx.annotation.Nullable
            SubscriptionProduct Model) {
        mModel = Model;
        synchronized (this) {
            mDirtyFlags |= (long) 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and resetting under the lock means a setter running during the pass sets its
            // bit again and gets another pass, rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SubscriptionProduct model = mModel;

        // Mask 6 covers the model bit (2) and the full-pass bit (4). setModel(p) leaves flags 2,
        // so the name is rewritten and the listener is not; setViewModel alone leaves 1 and skips
        // both. A null model shows no text.
        if ((dirtyFlags & 6) != 0) {
            this.name.setText(model == null ? null : model.getName());
        }
        // The listener object never changes, so it only needs attaching on a full pass.
        if ((dirtyFlags & 4) != 0) {
            this.mboundView0.setOnClickListener(mCallbackOnAction1);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onCallbackClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        SubscriptionClickListener viewModel = mViewModel;
        SubscriptionProduct model = mModel;
        if (viewModel != null && model != null) {
            viewModel.onProductClick(model);
        }
    }
}
