/*
 * Abstract base for the expandable intervals group row. It fixes seven views at construction. It
 * also holds the two variables, the TimeIntervalCollection model and the GroupClickListener, which
 * subclasses such as ExpandableIntervalsBinding set and then read when binding the title and
 * handling clicks.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection;
import live.cupcake.android.netwa.statistics.ui.filter.toggle.GroupClickListener;

public abstract class IntervalsBaseBinding
    extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout container;
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout content;
    @androidx.annotation.NonNull
    public final net.cachapa.expandablelayout.ExpandableLayout expandableContainer;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView intervals;
    @androidx.annotation.NonNull
    public final android.widget.TextView longInterval;
    @androidx.annotation.NonNull
    public final android.widget.TextView shortInterval;
    @androidx.annotation.NonNull
    public final android.widget.TextView title;
    // variables
    @androidx.annotation.Nullable
    protected TimeIntervalCollection mModel;
    @androidx.annotation.Nullable
    protected GroupClickListener mViewModel;

    protected IntervalsBaseBinding(
        java.lang.Object bindingComponent, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout container
        , android.widget.FrameLayout content
        , net.cachapa.expandablelayout.ExpandableLayout expandableContainer
        , androidx.recyclerview.widget.RecyclerView intervals
        , android.widget.TextView longInterval
        , android.widget.TextView shortInterval
        , android.widget.TextView title
    ) {
        // localFieldCount is how many observables ViewDataBinding can track;
        // ExpandableIntervalsBinding passes 0.
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.content = content;
        this.expandableContainer = expandableContainer;
        this.intervals = intervals;
        this.longInterval = longInterval;
        this.shortInterval = shortInterval;
        this.title = title;
    }

    /**
     * Only the listener has a getter; the model is reached through the protected field alone.
     */
    public GroupClickListener getViewModel() {
        return mViewModel;
    }
}
