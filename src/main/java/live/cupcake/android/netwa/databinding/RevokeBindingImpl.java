/*
 * Binds a RevokeView to the revoke layout. Each pass observes its status LiveData in field slot 0,
 * shows the current value in agreementText, and points the button at showRevokeDialog. When status
 * changes, onFieldChange marks the binding dirty so another pass runs. Without a view model, both
 * the text and the listener are cleared.
 */
package live.cupcake.android.netwa.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.whats.log.R;
import live.cupcake.android.BR;
import live.cupcake.android.netwa.revoke.ui.RevokeView;

/**
 * Shows the agreement text from status (observed) and opens the revoke dialog.
 */
public class RevokeBindingImpl extends RevokeBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.agreement_text, 1);
        sViewsWithIds.put(R.id.revoke, 2);
    }

    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // General
    private long mDirtyFlags = -1L;

    public RevokeBindingImpl(DataBindingComponent bindingComponent, @androidx.annotation.NonNull
    android.view.View root) {
        // Three slots: the root, the agreement text and the button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private RevokeBindingImpl(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // One observed field: the slot updateLiveDataRegistration uses for status.
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[1]
                , (android.widget.Button) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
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
        // An observed LiveData changed: everything is bound again.
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Returning true tells the superclass to schedule the rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable
            java.lang.Object variable) {
        if (BR.viewModel == variableId) {
            // A value of the wrong type throws ClassCastException before anything is stored.
            mViewModel = (RevokeView) variable;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        final RevokeView viewModel = mViewModel;
        androidx.lifecycle.LiveData<String> status = viewModel == null ? null : viewModel.getStatus();
        // Observes the new LiveData and drops the observer on the previous one, so swapping view
        // models stops updates from the old status. Updates arrive only once a lifecycle owner is
        // set on the binding.
        updateLiveDataRegistration(0, status);
        // Shows null until status holds a value.
        this.agreementText.setText(status == null ? null : status.getValue());
        // A null listener replaces the previous one, so the button does nothing without a view
        // model.
        this.revoke.setOnClickListener(viewModel == null ? null : v -> viewModel.showRevokeDialog());
    }
}
