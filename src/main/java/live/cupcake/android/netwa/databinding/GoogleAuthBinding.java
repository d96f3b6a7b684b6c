/*
 * Binds a layout whose root ConstraintLayout holds two SwitchMaterial views, found by the
 * google_auth and restore ids and handed to SubscriptionDevBinding. The layout declares no
 * variables, observes nothing and attaches no listeners, so a rebind only clears the dirty flag.
 */
package live.cupcake.android.netwa.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.whats.log.R;

public class GoogleAuthBinding extends SubscriptionDevBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        // Index 0 is the root and the two switches take indices 1 and 2, which is why mapBindings
        // is given a size of 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.google_auth, 1);
        sViewsWithIds.put(R.id.restore, 2);
    }

    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // General
    private long mDirtyFlags = -1L;

    public GoogleAuthBinding(DataBindingComponent bindingComponent, @androidx.annotation.NonNull
    android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private GoogleAuthBinding(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[1]
                , (com.google.android.material.switchmaterial.SwitchMaterial) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because no view depends on which bit is set. Any non-zero value
            // keeps hasPendingBindings true until executeBindings runs.
            mDirtyFlags = 1;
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
        // The superclass is given 0 local fields, so change reports are ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable
            java.lang.Object variable) {
        // The layout declares no variables, so no id is bound, as the other bindings here report
        // for ids they do not know.
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to any view; clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
}
