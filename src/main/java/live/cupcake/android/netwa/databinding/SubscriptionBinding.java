/*
 * Declares the ten views of the subscription screen and a SubscriptionViewModel variable for a
 * subclass to bind. The constructor passes the component, the root and the observed-field count to
 * ViewDataBinding, then stores each view in a public final field. setViewModel is abstract, so the
 * subclass decides how storing a model leads to a rebind. getViewModel returns whatever the
 * subclass last stored.
 */
package live.cupcake.android.netwa.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import live.cupcake.android.netwa.subscription.ui.SubscriptionViewModel;

/**
 * The subscription screen: the offer's texts, the licence's validity and profile count, the
 * products, and its buttons.
 */
public abstract class SubscriptionBinding
    extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final android.widget.ImageButton help;
    @androidx.annotation.NonNull
    public final MaterialButton subscriptionsRestore;
    @androidx.annotation.NonNull
    public final android.widget.ImageButton invite;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView products;
    @androidx.annotation.NonNull
    public final android.widget.TextView profilesAmount;
    @androidx.annotation.NonNull
    public final MaterialButton subscribe;
    @androidx.annotation.NonNull
    public final android.widget.TextView subscriptionValidity;
    @androidx.annotation.NonNull
    public final View toolbarBackground;
    @androidx.annotation.NonNull
    public final android.widget.TextView title;
    @androidx.annotation.NonNull
    public final android.widget.TextView description;

    // variables
    protected SubscriptionViewModel mViewModel;

    /**
     * The arguments are matched by position. Two are ImageButtons, two are MaterialButtons and
     * four are TextViews, so swapping two of the same type compiles but stores the wrong views.
     */
    protected SubscriptionBinding(
        java.lang.Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageButton help
        , MaterialButton subscriptionsRestore
        , android.widget.ImageButton invite
        , androidx.recyclerview.widget.RecyclerView products
        , android.widget.TextView profilesAmount
        , MaterialButton subscribe
        , android.widget.TextView subscriptionValidity
        , View toolbarBackground
        , android.widget.TextView title
        , android.widget.TextView description
    ) {
        super(bindingComponent, root, localFieldCount);
        this.help = help;
        this.subscriptionsRestore = subscriptionsRestore;
        this.invite = invite;
        this.products = products;
        this.profilesAmount = profilesAmount;
        this.subscribe = subscribe;
        this.subscriptionValidity = subscriptionValidity;
        this.toolbarBackground = toolbarBackground;
        this.title = title;
        this.description = description;
    }

    /**
     * SubscriptionBindingImpl writes the value into mViewModel, sets its dirty bit 1 and requests
     * a rebind.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable SubscriptionViewModel viewModel);

    @androidx.annotation.Nullable
    public SubscriptionViewModel getViewModel() {
        return mViewModel;
    }

}
