/*
 * Binds an InputView to the input layout. setVariable stores it and invalidates, and each pass
 * reads the InputConfig into the title, the field's hint and input type, then wires ok to hand the
 * current text to onOkClicked. A single dirty bit means every change redoes all four steps. With
 * no view model, a pass leaves the views as they were.
 */
package live.cupcake.android.netwa.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.whats.log.R;
import live.cupcake.android.BR;
import live.cupcake.android.netwa.input.model.InputConfig;
import live.cupcake.android.netwa.input.ui.InputView;

/**
 * Shows the input config (title, hint, keyboard) and sends the typed text to onOkClicked.
 */
public class InputBindingImpl extends InputBinding {

    @androidx.annotation.Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;


    static {
        // Slots 1 to 4 hold title, text, ok and progress; progress is mapped but not bound here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.text, 2);
        sViewsWithIds.put(R.id.ok, 3);
        sViewsWithIds.put(R.id.progress, 4);
    }

    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    // General
    private long mDirtyFlags = -1L;

    public InputBindingImpl(DataBindingComponent bindingComponent, @androidx.annotation.NonNull
    android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private InputBindingImpl(DataBindingComponent bindingComponent, android.view.View root, java.lang.Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.EditText) bindings[2]
                , (android.widget.Button) bindings[3]
                , (android.widget.ProgressBar) bindings[4]
        );
        // The root must be a LinearLayout, or this cast throws.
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
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable
            java.lang.Object variable) {
        if (BR.viewModel == variableId) {
            // A value that is not an InputView throws ClassCastException. Null is accepted and
            // makes later passes do nothing.
            mViewModel = (InputView) variable;
        } else {
            // Unknown ids return false without scheduling a pass.
            return false;
        }
        invalidateAll();
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before mViewModel is read, so a setVariable arriving during the pass marks
            // the binding dirty again rather than being lost.
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        final InputView viewModel = mViewModel;
        if (viewModel == null) return;
        InputConfig config = viewModel.getInputConfig();
        this.title.setText(config.getTitle());
        this.text.setHint(config.getHint());
        this.text.setInputType(config.getInputType());
        // The text is read at click time, not bind time, so the callback gets whatever the user
        // has typed by then.
        this.ok.setOnClickListener(v -> viewModel.onOkClicked(this.text.getText().toString()));
    }
}
