/*
 * Binds an expandable group row: the title TextView shows model.formatTotalDuration(), and a click
 * on the content frame is forwarded to the GroupClickListener. Each setter marks a dirty bit and
 * asks for a rebind. executeBindings then takes and clears the bits under the lock and writes only
 * the views those bits cover. The click listener is attached once, on the full invalidation the
 * constructor triggers. It reads mViewModel and mModel when the click arrives, so changing either
 * variable later needs no new listener.
 */
package live.cupcake.android.netwa.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.whats.log.R;

import live.cupcake.android.BR;
import live.cupcake.android.netwa.binding.callback.OnClickCallback;
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection;
import live.cupcake.android.netwa.statistics.ui.filter.toggle.GroupClickListener;

/**
 * Shows model.totalDuration in title and sends a click on content to viewModel.onGroupLongClick with
 * the current model.
 */
public class ExpandableIntervalsBinding extends IntervalsBaseBinding implements OnClickCallback.Listener {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Covers indices 3 to 7; the root, content and title at indices 0 to 2 are not listed, and the
     * constructor clears their tags after mapping.
     */
    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container, 3);
        sViewsWithIds.put(R.id.shortInterval, 4);
        sViewsWithIds.put(R.id.longInterval, 5);
        sViewsWithIds.put(R.id.expandableContainer, 6);
        sViewsWithIds.put(R.id.intervals, 7);
    }

    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @androidx.annotation.NonNull
    private final android.view.View.OnClickListener mCallbackOnAction1;
    // General
    private long mDirtyFlags = -1L;

    public ExpandableIntervalsBinding(DataBindingComponent bindingComponent, @androidx.annotation.NonNull
    android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ExpandableIntervalsBinding(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[1]
                , (net.cachapa.expandablelayout.ExpandableLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[7]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        this.content.setTag(null);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallbackOnAction1 = new OnClickCallback(this, 1);
        // Runs after the click listener is built, because the pass it schedules attaches that
        // listener. Source id 1 is the only id this class creates, so onCallbackClick has no need
        // to check sourceId.
        invalidateAll();
    }

    /**
     * Dirty bits: 1 means the viewModel was set, 2 the model was set, 4 everything is invalid.
     * Assigning 4 over pending bits loses nothing, because bit 4 alone triggers every view write
     * in executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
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
        // The superclass is given 0 local fields, so no observable is registered and every change
        // report is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable
            java.lang.Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((GroupClickListener) variable);
        }
        else if (2 == variableId) {
            setModel((TimeIntervalCollection) variable);
        }

        else {
            // Any other id returns false, telling the caller this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable
            GroupClickListener ViewModel) {
        mViewModel = ViewModel;
        synchronized (this) {
            // Bit 1 alone makes executeBindings write no view, since the click handler reads
            // mViewModel at click time.
            mDirtyFlags |= (long) 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    public void setModel(@androidx.annotation.Nullable
            TimeIntervalCollection Model) {
        mModel = Model;
        synchronized (this) {
            // Bit 2 makes executeBindings reset the title, because 2 & 6 is non-zero.
            mDirtyFlags |= (long) 2;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under one lock, so a bit set by a setter during this pass
        // is kept and triggers the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TimeIntervalCollection model = mModel;
        java.lang.String modelTotalDuration = null;

        // Example: after only setModel, dirtyFlags is 2. Then 2 & 6 = 2 reads the duration, while
        // 2 & 4 = 0 leaves the listener alone. A null model leaves the string null, and null is
        // what the title receives.
        if ((dirtyFlags & 6) != 0) {

            // read model.totalDuration
            if (model != null) {
                modelTotalDuration = model.formatTotalDuration();
            }
        }

        if ((dirtyFlags & 4) != 0) {

            this.content.setOnClickListener(mCallbackOnAction1);
        }
        if ((dirtyFlags & 6) != 0) {

            TextViewBindingAdapter.setText(this.title, modelTotalDuration);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onCallbackClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        TimeIntervalCollection model = mModel;
        // viewModel
        GroupClickListener viewModel = mViewModel;
        // viewModel != null
        boolean ViewModelJavaLangObjectNull = false;

        // Only the viewModel is checked for null. A null model is still passed to onGroupLongClick.
        ViewModelJavaLangObjectNull = (viewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            viewModel.onGroupLongClick(model);
        }
    }
}
