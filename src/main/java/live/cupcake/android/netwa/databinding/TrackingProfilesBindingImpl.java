/*
 * Binds the tracked-profiles layout to a TrackingProfilesViewModelContract and observes two
 * LiveData values. executeBindings registers isLoading as local field 0 and getShouldShowPrompt as
 * field 1. It then copies their current values into the refresh spinner and into the visibility of
 * the empty text, and attaches the button and pull-to-refresh listeners. When either LiveData
 * changes, onFieldChange sets the single dirty flag, so the whole pass runs again and every
 * listener is attached again too. Data binding observes LiveData only after a LifecycleOwner has
 * been set on the binding.
 */
package live.cupcake.android.netwa.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.whats.log.R;
import live.cupcake.android.BR;
import live.cupcake.android.netwa.trackingProfiles.ui.TrackingProfilesViewModelContract;

/**
 * Shows the loading spinner (isLoading) and the empty-list hint (no shouldShowPrompt), and sends the buttons and pull-to-refresh to the screen.
 */
public class TrackingProfilesBindingImpl extends TrackingProfilesBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        // Slot 0 is the root FrameLayout, so the six views take slots 1 to 6 and mapBindings is
        // asked for 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.settings, 1);
        sViewsWithIds.put(R.id.add, 2);
        sViewsWithIds.put(R.id.empty, 3);
        sViewsWithIds.put(R.id.refresh, 4);
        sViewsWithIds.put(R.id.profiles, 5);
        sViewsWithIds.put(R.id.container, 6);
    }

    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;
    // General
    private long mDirtyFlags = -1L;

    public TrackingProfilesBindingImpl(DataBindingComponent bindingComponent, @androidx.annotation.NonNull
    android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TrackingProfilesBindingImpl(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // The 2 reserves the local field ids 0 and 1 that executeBindings passes to
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
                , (android.widget.Button) bindings[1]
                , (android.widget.Button) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
                , (live.cupcake.android.netwa.trackingProfiles.ui.recycler.ClippedBackgroundRecyclerView) bindings[5]
                , (android.widget.FrameLayout) bindings[6]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
            // Any non-zero flag, including the starting -1, counts as pending.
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
        // True is returned for any field id, so a change in either LiveData rebinds everything.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable
            java.lang.Object variable) {
        // A value that is not a TrackingProfilesViewModelContract makes the cast throw
        // ClassCastException. Other ids return false without a rebind.
        if (BR.viewModel == variableId) {
            mViewModel = (TrackingProfilesViewModelContract) variable;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the model is read, so a change that arrives during this
            // pass schedules another one.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        final TrackingProfilesViewModelContract viewModel = mViewModel;
        // With no model, no LiveData is registered and the views keep their current state.
        if (viewModel == null) return;
        // Registering in the same slot replaces the LiveData watched there before, so only the
        // current model's values are observed.
        updateLiveDataRegistration(0, viewModel.isLoading());
        updateLiveDataRegistration(1, viewModel.getShouldShowPrompt());
        // safeUnbox turns a null value into false. For example, a LiveData that has no value yet
        // stops the spinner.
        this.refresh.setRefreshing(safeUnbox(viewModel.isLoading().getValue()));
        // Example: a value of true gives GONE, while false or null gives VISIBLE.
        this.empty.setVisibility(safeUnbox(viewModel.getShouldShowPrompt().getValue()) ? android.view.View.GONE : android.view.View.VISIBLE);
        this.settings.setOnClickListener(v -> viewModel.onBackPressed());
        this.add.setOnClickListener(v -> viewModel.onAddClicked());
        // Tapping the empty text calls onHowToStartDismissed on the captured model.
        this.empty.setOnClickListener(v -> viewModel.onHowToStartDismissed());
        // The method reference is bound to the captured model, so a pull calls refreshProfiles on
        // the model that was current during this pass.
        this.refresh.setOnRefreshListener(viewModel::refreshProfiles);
    }
}
