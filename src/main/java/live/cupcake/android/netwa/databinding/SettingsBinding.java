/*
 * Connects the buttons of the settings layout to a SettingsEvents object through Android data
 * binding. The public constructor has mapBindings collect the views, and the private one stores
 * them and schedules a first bind. setVariable stores the model and schedules another bind.
 * executeBindings, run later by the binding framework, gives each button a click listener that
 * calls the matching SettingsEvents method. A single dirty flag, guarded by the object's lock,
 * records whether a bind is pending, so any change rebinds every button.
 */
package live.cupcake.android.netwa.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.whats.log.R;
import live.cupcake.android.BR;
import live.cupcake.android.netwa.settings.ui.SettingsEvents;

/**
 * Sends the settings buttons to SettingsEvents; dev stays hidden unless the screen shows it.
 */
public class SettingsBinding extends ViewDataBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for
        // the root FrameLayout, so the ids take slots 1 to 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.subscribe, 2);
        sViewsWithIds.put(R.id.support, 3);
        sViewsWithIds.put(R.id.social, 4);
        sViewsWithIds.put(R.id.about, 5);
        sViewsWithIds.put(R.id.agreement, 6);
        sViewsWithIds.put(R.id.dev, 7);
        sViewsWithIds.put(R.id.container, 8);
    }

    // views
    @androidx.annotation.NonNull
    private final android.widget.FrameLayout mboundView0;
    @androidx.annotation.NonNull
    public final android.widget.Button back;
    @androidx.annotation.NonNull
    public final android.widget.Button subscribe;
    @androidx.annotation.NonNull
    public final android.widget.Button support;
    @androidx.annotation.NonNull
    public final android.widget.Button social;
    @androidx.annotation.NonNull
    public final android.widget.Button about;
    @androidx.annotation.NonNull
    public final android.widget.Button agreement;
    @androidx.annotation.NonNull
    public final android.widget.Button dev;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout container;
    // variables
    @androidx.annotation.Nullable
    private SettingsEvents mViewModel;
    // General
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the tree under root and returns an array of 9 slots: the root at 0 and the
     * views listed in sViewsWithIds at 1 to 8.
     */
    public SettingsBinding(DataBindingComponent bindingComponent, @androidx.annotation.NonNull
    android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    /**
     * The indexes cast here must match sViewsWithIds. If one changes without the other, the cast
     * fails or the wrong view is stored.
     */
    private SettingsBinding(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // The 0 is the count of observed fields: this class registers none of its own.
        super(bindingComponent, root, 0);
        this.back = (android.widget.Button) bindings[1];
        this.subscribe = (android.widget.Button) bindings[2];
        this.support = (android.widget.Button) bindings[3];
        this.social = (android.widget.Button) bindings[4];
        this.about = (android.widget.Button) bindings[5];
        this.agreement = (android.widget.Button) bindings[6];
        this.dev = (android.widget.Button) bindings[7];
        this.container = (android.widget.FrameLayout) bindings[8];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag, then setRootTag records this binding on the root view, so the
        // root can later be looked up to find its binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind. With no model set yet, executeBindings returns early, and the
        // buttons stay without listeners until setVariable runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets the single "all" bit and drops whatever was there before. requestRebind then
            // schedules executeBindings.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero value counts as pending, including the starting -1.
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
        // Only BR.viewModel is accepted. Any other id returns false without a rebind. A value that
        // is not a SettingsEvents makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            mViewModel = (SettingsEvents) variable;
        } else {
            return false;
        }
        // A rebind is requested even when the new value is null.
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before the model is read, so a setVariable that arrives during
            // this pass sets the flag again and leads to another pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        final SettingsEvents viewModel = mViewModel;
        // With no model, nothing is bound and the flag stays clear until the next setVariable or
        // invalidateAll.
        if (viewModel == null) return;
        // Each lambda captures the local viewModel, so a click calls the model that was current
        // when this pass ran.
        this.back.setOnClickListener(v -> viewModel.onBackClicked());
        this.subscribe.setOnClickListener(v -> viewModel.onSubscribeClicked());
        this.support.setOnClickListener(v -> viewModel.onSupportClicked());
        this.social.setOnClickListener(v -> viewModel.onSocialClicked());
        this.about.setOnClickListener(v -> viewModel.onAboutClicked());
        this.agreement.setOnClickListener(v -> viewModel.showSettingsContent());
        this.dev.setOnClickListener(v -> viewModel.onDevSettingsClicked());
    }
}
