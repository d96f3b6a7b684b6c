/*
 * Binds the subscription layout to a SubscriptionViewModel through click callbacks only. The
 * constructor maps eleven slots, clears the tags of the clickable views, creates four
 * OnClickCallback objects numbered 1 to 4 and schedules a first bind. executeBindings attaches
 * those callbacks to the help, invite, subscribe and restore buttons whenever the "all" bit 2 is
 * dirty. A click comes back through onCallbackClick with its number. That method reads mViewModel
 * at that moment and calls the matching method when a model is present.
 */
package live.cupcake.android.netwa.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import io.whats.log.R;

import live.cupcake.android.BR;
import live.cupcake.android.netwa.binding.callback.OnClickCallback;
import live.cupcake.android.netwa.subscription.ui.SubscriptionViewModel;

/**
 * Forwards the four subscription-screen buttons to SubscriptionViewModel. No view takes a value
 * from the model.
 */
public class SubscriptionBindingImpl extends SubscriptionBinding implements OnClickCallback.Listener {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        // Slots 5 to 8 have no expressions. Slots 1 to 4 are the clickable views and 0 is the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_background, 5);
        sViewsWithIds.put(R.id.subscription_validity, 6);
        sViewsWithIds.put(R.id.profiles_amount, 7);
        sViewsWithIds.put(R.id.products, 8);
        // title and description also have no expressions, and they take slots 9 and 10.
        sViewsWithIds.put(R.id.title, 9);
        sViewsWithIds.put(R.id.description, 10);
    }

    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @androidx.annotation.NonNull
    private final android.view.View.OnClickListener mCallbackOnAction3;
    @androidx.annotation.NonNull
    private final android.view.View.OnClickListener mCallbackOnAction4;
    @androidx.annotation.NonNull
    private final android.view.View.OnClickListener mCallbackOnAction1;
    @androidx.annotation.NonNull
    private final android.view.View.OnClickListener mCallbackOnAction2;
    // General
    private long mDirtyFlags = -1L;

    public SubscriptionBindingImpl(DataBindingComponent bindingComponent, @androidx.annotation.NonNull
    android.view.View root) {
        // 11 slots, so the highest index used is 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private SubscriptionBindingImpl(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // The 0 means there are no observed fields. The casts follow the order of
        // SubscriptionBinding's parameters, not the slot order: subscriptionsRestore is slot 4,
        // while invite is slot 2.
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[1]
                , (MaterialButton) bindings[4]
                , (android.widget.ImageButton) bindings[2]
                , (androidx.recyclerview.widget.RecyclerView) bindings[8]
                , (android.widget.TextView) bindings[7]
                , (MaterialButton) bindings[3]
                , (android.widget.TextView) bindings[6]
                , (android.view.View) bindings[5]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[10]
        );
        // Clears the tags on the four clickable views and the root, then records this binding on
        // the root.
        this.help.setTag(null);
        this.subscriptionsRestore.setTag(null);
        this.invite.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.subscribe.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackOnAction3 = new OnClickCallback(this, 3);
        mCallbackOnAction4 = new OnClickCallback(this, 4);
        mCallbackOnAction1 = new OnClickCallback(this, 1);
        mCallbackOnAction2 = new OnClickCallback(this, 2);
        // Bit 2 is dirty after this call, so the first pass attaches the listeners even before any
        // model is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The "all" bit here is 2 because viewModel uses bit 1.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The starting -1 has every bit set, so the binding reports a pending bind until the
            // first pass clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        // With a field count of 0 there are no field ids to handle. Returning false tells the
        // framework that nothing needs a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable
            java.lang.Object variable) {
        // Delegating to setViewModel keeps the dirty bit and the property notification in one
        // place. Unknown ids return false.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((SubscriptionViewModel) variable);
        }

        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable
            SubscriptionViewModel ViewModel) {
        mViewModel = ViewModel;
        synchronized (this) {
            // executeBindings tests only bit 2, so replacing the viewModel rebinds nothing. Clicks
            // read mViewModel when they happen.
            mDirtyFlags |= (long) 1;
        }
        // Tells any callbacks registered on this binding that BR.viewModel has changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setViewModel that arrives after
        // this point keeps its bit for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // The listeners are final, so they are set only after invalidateAll.
        if ((dirtyFlags & 2) != 0) {
            this.help.setOnClickListener(mCallbackOnAction1);
            this.subscriptionsRestore.setOnClickListener(mCallbackOnAction4);
            // The invite button gets callback 2, which calls onDevOptionsClick.
            this.invite.setOnClickListener(mCallbackOnAction2);
            this.subscribe.setOnClickListener(mCallbackOnAction3);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onCallbackClick(int sourceId, android.view.View callbackArg_0) {
        // The switch covers every id assigned in the constructor. Any other id does nothing.
        switch(sourceId) {
            // callbackArg_0, the clicked view, is ignored. Only sourceId chooses the method.
            case 1:
            {
                // localize variables for thread safety
                SubscriptionViewModel viewModel = mViewModel;
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;

                // A single read of mViewModel keeps the null check and the call on the same
                // object.
                ViewModelJavaLangObjectNull = (viewModel) != (null);
                // With no model, the click does nothing and raises no error.
                if (ViewModelJavaLangObjectNull) {

                    viewModel.onHelpClick();
                }
                break;
            }
            case 2:
            {
                // localize variables for thread safety
                SubscriptionViewModel viewModel = mViewModel;
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;

                ViewModelJavaLangObjectNull = (viewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    // Reached only from the invite button, through callback 2.
                    viewModel.onDevOptionsClick();
                }
                break;
            }
            case 4:
            {
                // localize variables for thread safety
                SubscriptionViewModel viewModel = mViewModel;
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;

                ViewModelJavaLangObjectNull = (viewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    // Reached from subscriptionsRestore, through callback 4.
                    viewModel.onRestorePurchasesClick();
                }
                break;
            }
            case 3:
            {
                // localize variables for thread safety
                SubscriptionViewModel viewModel = mViewModel;
                // viewModel != null
                boolean ViewModelJavaLangObjectNull = false;

                ViewModelJavaLangObjectNull = (viewModel) != (null);
                if (ViewModelJavaLangObjectNull) {

                    // Reached from the subscribe button, through callback 3.
                    viewModel.onSubscribeClick();
                }
                break;
            }
        }
    }
}
