/*
 * Abstract base that holds a single interval row's content frame and its short and long interval
 * TextViews. They are fixed at construction and passed in by subclasses such as IntervalBinding
 * from their bindings array.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class IntervalBaseBinding
    extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout content;
    @androidx.annotation.NonNull
    public final android.widget.TextView longInterval;
    @androidx.annotation.NonNull
    public final android.widget.TextView shortInterval;

    protected IntervalBaseBinding(
        java.lang.Object bindingComponent, View root, int localFieldCount
        , android.widget.FrameLayout content
        , android.widget.TextView longInterval
        , android.widget.TextView shortInterval
    ) {
        super(bindingComponent, root, localFieldCount);
        this.content = content;
        this.longInterval = longInterval;
        this.shortInterval = shortInterval;
    }

}
