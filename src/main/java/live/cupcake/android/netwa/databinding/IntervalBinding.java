/*
 * Binds a single interval row: the content frame and the short and long interval TextViews are
 * found by id and stored in IntervalBaseBinding. setVariable accepts the viewModel id and id 2.
 * The setters it calls keep no state, and executeBindings only clears the dirty flag, so no view
 * is written by this class.
 */
package live.cupcake.android.netwa.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.whats.log.R;

import live.cupcake.android.BR;
import live.cupcake.android.netwa.statistics.domain.model.TimeInterval;
import live.cupcake.android.netwa.statistics.ui.interval.adapter.ChildIntervalBindings;

public class IntervalBinding extends IntervalBaseBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content, 1);
        sViewsWithIds.put(R.id.shortInterval, 2);
        sViewsWithIds.put(R.id.longInterval, 3);
    }

    // views
    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // General
    private long mDirtyFlags = -1L;

    public IntervalBinding(DataBindingComponent bindingComponent, @androidx.annotation.NonNull
    android.view.View root) {
        // The three child views take indices 1 to 3 from the id table and the root takes index 0,
        // so the array size is 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private IntervalBinding(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // Mind the order: index 3 is passed as longInterval and index 2 as shortInterval, matching
        // the id table above.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value keeps hasPendingBindings true until the next executeBindings
            // clears it.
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
    protected boolean onFieldChange(int localFieldId, java.lang.Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable
            java.lang.Object variable) {
        // Returns true for the viewModel id and id 2 and false for any other id, so callers see
        // exactly these two as layout variables.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setIntervalItem((ChildIntervalBindings) variable);
        }
        else if (2 == variableId) {
            setIntervalModel((TimeInterval) variable);
        }

        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setIntervalItem(@androidx.annotation.Nullable
            ChildIntervalBindings intervalItem) {
    }
    public void setIntervalModel(@androidx.annotation.Nullable
            TimeInterval IntervalModel) {
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
