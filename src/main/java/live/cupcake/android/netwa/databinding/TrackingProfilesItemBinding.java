package live.cupcake.android.netwa.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.whats.log.R;
import live.cupcake.android.BR;
import live.cupcake.android.netwa.trackingProfiles.domain.model.TrackingProfile;
import live.cupcake.android.netwa.trackingProfiles.ui.recycler.TrackingProfileListener;
import live.cupcake.android.utils.GlideUtils;

/**
 * A tracked-profile row: name, last-seen text, avatar and push switch of the model; a tap opens it, More its menu, the swipe menu renames or deletes it.
 */
public class TrackingProfilesItemBinding extends ViewDataBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rename, 1);
        sViewsWithIds.put(R.id.delete, 2);
        sViewsWithIds.put(R.id.surface, 3);
        sViewsWithIds.put(R.id.avatar_image, 4);
        sViewsWithIds.put(R.id.name, 5);
        sViewsWithIds.put(R.id.last_online, 6);
        sViewsWithIds.put(R.id.toggle_switch, 7);
        sViewsWithIds.put(R.id.more, 8);
    }

    // views
    @androidx.annotation.NonNull
    private final com.daimajia.swipe.SwipeLayout mboundView0;
    @androidx.annotation.NonNull
    public final android.widget.Button rename;
    @androidx.annotation.NonNull
    public final android.widget.Button delete;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout surface;
    @androidx.annotation.NonNull
    public final android.widget.ImageView avatarImage;
    @androidx.annotation.NonNull
    public final android.widget.TextView name;
    @androidx.annotation.NonNull
    public final android.widget.TextView lastOnline;
    @androidx.annotation.NonNull
    public final com.google.android.material.switchmaterial.SwitchMaterial toggleSwitch;
    @androidx.annotation.NonNull
    public final android.widget.Button more;
    // variables
    @androidx.annotation.Nullable
    private TrackingProfileListener mViewModel;
    @androidx.annotation.Nullable
    private TrackingProfile mModel;
    // General
    private long mDirtyFlags = -1L;

    public TrackingProfilesItemBinding(DataBindingComponent bindingComponent, @androidx.annotation.NonNull
    android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private TrackingProfilesItemBinding(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rename = (android.widget.Button) bindings[1];
        this.delete = (android.widget.Button) bindings[2];
        this.surface = (android.widget.LinearLayout) bindings[3];
        this.avatarImage = (android.widget.ImageView) bindings[4];
        this.name = (android.widget.TextView) bindings[5];
        this.lastOnline = (android.widget.TextView) bindings[6];
        this.toggleSwitch = (com.google.android.material.switchmaterial.SwitchMaterial) bindings[7];
        this.more = (android.widget.Button) bindings[8];
        this.mboundView0 = (com.daimajia.swipe.SwipeLayout) bindings[0];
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
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable
            java.lang.Object variable) {
        // 2 is model.
        if (BR.viewModel == variableId) {
            mViewModel = (TrackingProfileListener) variable;
        } else if (2 == variableId) {
            mModel = (TrackingProfile) variable;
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
        final TrackingProfileListener viewModel = mViewModel;
        final TrackingProfile model = mModel;
        if (viewModel == null || model == null) return;
        this.name.setText(model.getName());
        this.lastOnline.setText(model.getLastOnlinePrettified());
        if (!model.getAvatar().isEmpty()) {
            com.bumptech.glide.RequestManager glide = GlideUtils.Companion.getRequestManager(this.avatarImage);
            if (glide != null) glide.load(model.getAvatar()).circleCrop().into(this.avatarImage);
        }
        // The listener is set after the state, so binding a row does not report a change.
        this.toggleSwitch.setOnCheckedChangeListener(null);
        this.toggleSwitch.setChecked(model.isPushNotificationEnabled());
        this.toggleSwitch.setOnCheckedChangeListener((button, checked) ->
                viewModel.getCheckedChangeListener().invoke(model, checked, this.toggleSwitch));
        this.surface.setOnClickListener(v -> viewModel.onSelect(model));
        this.more.setOnClickListener(v -> viewModel.onMoreClicked(model));
        this.rename.setOnClickListener(v -> viewModel.onRenameClicked(model));
        this.delete.setOnClickListener(v -> viewModel.onDelete(model));
    }
}
