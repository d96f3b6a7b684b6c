package live.cupcake.android.netwa.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.whats.log.R;
import live.cupcake.android.BR;
import live.cupcake.android.netwa.trackingProfiles.domain.model.Ringtone;
import live.cupcake.android.netwa.trackingProfiles.ui.changeRingtone.adapter.RingtoneClickListener;

/**
 * A ringtone row: shows the model's title and reports a tap to the listener.
 */
public class TrackingProfilesChangeRingtoneItemBinding extends ViewDataBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new android.util.SparseIntArray();
    }

    // views
    @androidx.annotation.NonNull
    private final android.widget.CheckedTextView mboundView0;
    @androidx.annotation.NonNull
    public final android.widget.CheckedTextView title;
    // variables
    @androidx.annotation.Nullable
    private RingtoneClickListener mViewModel;
    @androidx.annotation.Nullable
    private Ringtone mModel;
    // General
    private long mDirtyFlags = -1L;

    public TrackingProfilesChangeRingtoneItemBinding(DataBindingComponent bindingComponent, @androidx.annotation.NonNull
    android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private TrackingProfilesChangeRingtoneItemBinding(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (android.widget.CheckedTextView) bindings[0];
        this.mboundView0.setTag(null);
        this.title = this.mboundView0;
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
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable
            java.lang.Object variable) {
        // 2 is model.
        if (BR.viewModel == variableId) {
            mViewModel = (RingtoneClickListener) variable;
        } else if (2 == variableId) {
            mModel = (Ringtone) variable;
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
        final RingtoneClickListener viewModel = mViewModel;
        final Ringtone model = mModel;
        this.title.setText(model == null ? null : model.getTitle());
        this.title.setOnClickListener(viewModel == null || model == null ? null : v -> viewModel.onClicked(model));
    }
}
