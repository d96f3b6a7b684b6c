/*
 * Declares the row's single view and its two bound variables. SubscriptionItemBindingImpl finds
 * `name` in the inflated layout and passes it up, then implements both setters. The variables are
 * protected so that the subclass can read them when it binds and when a click arrives.
 */
package live.cupcake.android.netwa.core.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import live.cupcake.android.netwa.subscription.adapter.SubscriptionClickListener;
import live.cupcake.android.netwa.subscription.model.SubscriptionProduct;

/**
 * A product row of the subscription screen: its name; a click buys it.
 */
public abstract class SubscriptionItemBinding
    extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.TextView name;

    // variables
    protected SubscriptionClickListener mViewModel;
    protected SubscriptionProduct mModel;

    protected SubscriptionItemBinding(
        java.lang.Object bindingComponent, View root, int localFieldCount
        , android.widget.TextView name
    ) {
        // localFieldCount is how many observable fields the subclass watches;
        // SubscriptionItemBindingImpl passes 0.
        super(bindingComponent, root, localFieldCount);
        this.name = name;
    }

    public abstract void setViewModel(@androidx.annotation.Nullable SubscriptionClickListener viewModel);

    public abstract void setModel(@androidx.annotation.Nullable SubscriptionProduct model);

}
