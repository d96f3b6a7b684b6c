/*
 * Connects the WhatsApp, Telegram and VK buttons to a SocialNetworkCallbacks object. mapBindings
 * fills a 4-slot array, and the constructor stores the three buttons and the root, then schedules
 * a bind. setVariable stores the callbacks and schedules another bind. executeBindings gives each
 * button a click listener that calls the matching callback method. One dirty flag, guarded by the
 * object's lock, covers the whole bind.
 */
package live.cupcake.android.netwa.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.whats.log.R;
import live.cupcake.android.BR;
import live.cupcake.android.netwa.socialnetwork.ui.SocialNetworkCallbacks;

/**
 * Sends a tap on a network to SocialNetworkCallbacks.
 */
public class SocialNetworkBinding extends ViewDataBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        // Slot 0 is the root LinearLayout, so the buttons take slots 1 to 3 and mapBindings is
        // asked for 4 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.whats_app, 1);
        sViewsWithIds.put(R.id.telegram, 2);
        sViewsWithIds.put(R.id.vk, 3);
    }

    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @androidx.annotation.NonNull
    public final android.widget.Button whatsApp;
    @androidx.annotation.NonNull
    public final android.widget.Button telegram;
    @androidx.annotation.NonNull
    public final android.widget.Button vk;
    // variables
    @androidx.annotation.Nullable
    private SocialNetworkCallbacks mViewModel;
    // General
    private long mDirtyFlags = -1L;

    public SocialNetworkBinding(DataBindingComponent bindingComponent, @androidx.annotation.NonNull
    android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SocialNetworkBinding(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        // No observed fields are registered, so the count is 0.
        super(bindingComponent, root, 0);
        this.whatsApp = (android.widget.Button) bindings[1];
        this.telegram = (android.widget.Button) bindings[2];
        this.vk = (android.widget.Button) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This first pass runs before any callbacks are set, so the buttons begin without
        // listeners.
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
        // Any non-zero flag, including the starting -1, means a bind is pending.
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
        // Only the viewModel id is accepted, and a value of any other type makes the cast throw
        // ClassCastException.
        if (BR.viewModel == variableId) {
            mViewModel = (SocialNetworkCallbacks) variable;
        } else {
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag first means a setVariable that arrives during this pass schedules
            // one more pass.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        final SocialNetworkCallbacks viewModel = mViewModel;
        // A null model leaves the buttons as they are and keeps the flag clear.
        if (viewModel == null) return;
        // The lambdas capture the local viewModel, so each click reaches the model that was set
        // when this pass ran.
        this.whatsApp.setOnClickListener(v -> viewModel.onWhatsAppClicked());
        this.telegram.setOnClickListener(v -> viewModel.onTelegramClicked());
        this.vk.setOnClickListener(v -> viewModel.onVkClicked());
    }
}
