/*
 * Holds the six views of the tracked-profiles screen and a TrackingProfilesViewModelContract field
 * for a subclass to fill. The constructor forwards the component, the root and the observed-field
 * count to ViewDataBinding and stores each view in a public final field. mViewModel is protected,
 * so a subclass's setVariable can write it and its executeBindings can read it.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import live.cupcake.android.netwa.trackingProfiles.ui.TrackingProfilesViewModelContract;

/**
 * Holds the views of the tracked-profiles list.
 */
public abstract class TrackingProfilesBinding
    extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.Button settings;
    @androidx.annotation.NonNull
    public final android.widget.Button add;
    @androidx.annotation.NonNull
    public final android.widget.TextView empty;
    @androidx.annotation.NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;
    @androidx.annotation.NonNull
    public final live.cupcake.android.netwa.trackingProfiles.ui.recycler.ClippedBackgroundRecyclerView profiles;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout container;

    // variables
    @androidx.annotation.Nullable
    protected TrackingProfilesViewModelContract mViewModel;

    /**
     * TrackingProfilesBindingImpl passes 2 as localFieldCount, one for each LiveData it registers.
     * The views are matched by position, and settings and add are both Buttons.
     */
    protected TrackingProfilesBinding(
        java.lang.Object bindingComponent, View root, int localFieldCount
        , android.widget.Button settings
        , android.widget.Button add
        , android.widget.TextView empty
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh
        , live.cupcake.android.netwa.trackingProfiles.ui.recycler.ClippedBackgroundRecyclerView profiles
        , android.widget.FrameLayout container
    ) {
        super(bindingComponent, root, localFieldCount);
        this.settings = settings;
        this.add = add;
        this.empty = empty;
        this.refresh = refresh;
        this.profiles = profiles;
        this.container = container;
    }

}
