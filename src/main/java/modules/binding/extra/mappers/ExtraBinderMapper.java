/*
 * Resolves a data-binding layout id to its binding class for the one layout it knows,
 * subscription_item. The layout id is first mapped through a sparse table to a local constant. Ids
 * missing from the table map to 0 and yield null. A known id must come with a view tagged
 * layout/subscription_item_0, or the lookup throws.
 */
package modules.binding.extra.mappers;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.whats.log.R;

import live.cupcake.android.netwa.core.databinding.SubscriptionItemBindingImpl;

/**
 * Maps the layouts BindingMapper does not list to their bindings: the subscription product row.
 */
public class ExtraBinderMapper extends DataBinderMapper {
    private static final int LAYOUT_SUBSCRIPTION_ITEM = 1;

    /**
     * Sized for its single entry.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.subscription_item, LAYOUT_SUBSCRIPTION_ITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an unknown key, which is why the local constants start
        // at 1.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // A tag other than layout/subscription_item_0 falls through to the
            // IllegalArgumentException, which names the tag it received.
            switch (localizedLayoutId) {
                case LAYOUT_SUBSCRIPTION_ITEM:
                    if ("layout/subscription_item_0".equals(tag)) {
                        return new SubscriptionItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for subscription_item is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array gives null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
