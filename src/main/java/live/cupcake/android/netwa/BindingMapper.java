package live.cupcake.android.netwa;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import io.whats.log.R;

import java.util.ArrayList;
import java.util.List;

import live.cupcake.android.netwa.common.CommonBinderMapper;
import live.cupcake.android.netwa.databinding.ExceptionBindingImpl;
import live.cupcake.android.netwa.databinding.ExpandableIntervalsBinding;
import live.cupcake.android.netwa.databinding.GoogleAuthBinding;
import live.cupcake.android.netwa.databinding.IntervalBinding;
import live.cupcake.android.netwa.databinding.InputBindingImpl;
import live.cupcake.android.netwa.databinding.PromptBindingImpl;
import live.cupcake.android.netwa.databinding.RevokeBindingImpl;
import live.cupcake.android.netwa.databinding.SettingsBinding;
import live.cupcake.android.netwa.databinding.SocialNetworkBinding;
import live.cupcake.android.netwa.databinding.StatisticsBinding;
import live.cupcake.android.netwa.databinding.SubscriptionBindingImpl;
import live.cupcake.android.netwa.databinding.TrackingProfilesBindingImpl;
import live.cupcake.android.netwa.databinding.TrackingProfilesChangeRingtoneBinding;
import live.cupcake.android.netwa.databinding.TrackingProfilesChangeRingtoneItemBinding;
import live.cupcake.android.netwa.databinding.TrackingProfilesItemBinding;
import live.cupcake.android.netwa.databinding.TrackingProfilesMoreBinding;
import live.cupcake.android.netwa.databinding.TranslucentBinding;
import modules.binding.extra.mappers.ExtraBinderMapper;

/**
 * Maps this module's layout resource IDs to their generated bindings. LAYOUT_IDS gives each layout
 * an index from 1 to 17, and the switch in getDataBinder must use the same index for the same layout. Adding a
 * layout means adding both a table entry and a case.
 */
public class BindingMapper extends DataBinderMapper {
    private static final SparseIntArray LAYOUT_IDS;

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // A capacity of 3 matches the three mappers added. A fresh list is returned on each call.
        ArrayList<DataBinderMapper> localMappers = new ArrayList(3);
        localMappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        localMappers.add(new CommonBinderMapper());
        localMappers.add(new ExtraBinderMapper());
        return localMappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // SparseIntArray.get returns 0 for an absent key. So 0 means the layout is not in this
        // table, and getDataBinder returns null, leaving it to other mappers.
        int localizedLayoutId = LAYOUT_IDS.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only layouts in the table require a tag. All others skip this check.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1:
                    // The view's tag must equal the exact "layout/<name>_0" string for its layout.
                    // A different tag fails with IllegalArgumentException instead of returning
                    // null.
                    if ("layout/exception_0".equals(tag)) {
                        return new ExceptionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for exception is invalid. Received: " + tag);
                case 2:
                    if ("layout/input_0".equals(tag)) {
                        return new InputBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for input is invalid. Received: " + tag);
                case 3:
                    if ("layout/prompt_0".equals(tag)) {
                        return new PromptBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for prompt is invalid. Received: " + tag);
                case 4:
                    if ("layout/revoke_0".equals(tag)) {
                        return new RevokeBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for revoke is invalid. Received: " + tag);
                case 5:
                    if ("layout/settings_0".equals(tag)) {
                        return new SettingsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for settings is invalid. Received: " + tag);
                case 6:
                    if ("layout/social_network_0".equals(tag)) {
                        return new SocialNetworkBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for social_network is invalid. Received: " + tag);
                case 7:
                    if ("layout/statistics_0".equals(tag)) {
                        return new StatisticsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for statistics is invalid. Received: " + tag);
                case 8:
                    // The binding class name differs from the layout name here and in cases 9 and
                    // 11. The tag string, not the class name, selects the case.
                    if ("layout/statistics_item_child_0".equals(tag)) {
                        return new IntervalBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for statistics_item_child is invalid. Received: " + tag);
                case 9:
                    if ("layout/statistics_item_group_0".equals(tag)) {
                        return new ExpandableIntervalsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for statistics_item_group is invalid. Received: " + tag);
                case 10:
                    if ("layout/subscription_0".equals(tag)) {
                        return new SubscriptionBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for subscription is invalid. Received: " + tag);
                case 11:
                    if ("layout/subscription_dev_0".equals(tag)) {
                        return new GoogleAuthBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for subscription_dev is invalid. Received: " + tag);
                case 12:
                    if ("layout/tracking_profiles_0".equals(tag)) {
                        return new TrackingProfilesBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tracking_profiles is invalid. Received: " + tag);
                case 13:
                    if ("layout/tracking_profiles_change_ringtone_0".equals(tag)) {
                        return new TrackingProfilesChangeRingtoneBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tracking_profiles_change_ringtone is invalid. Received: " + tag);
                case 14:
                    if ("layout/tracking_profiles_change_ringtone_item_0".equals(tag)) {
                        return new TrackingProfilesChangeRingtoneItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tracking_profiles_change_ringtone_item is invalid. Received: " + tag);
                case 15:
                    if ("layout/tracking_profiles_item_0".equals(tag)) {
                        return new TrackingProfilesItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tracking_profiles_item is invalid. Received: " + tag);
                case 16:
                    if ("layout/tracking_profiles_more_0".equals(tag)) {
                        return new TrackingProfilesMoreBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for tracking_profiles_more is invalid. Received: " + tag);
                case 17:
                    if ("layout/translucent_0".equals(tag)) {
                        return new TranslucentBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for translucent is invalid. Received: " + tag);
            }
        }
        // Reached for layouts not in the table, and also for a table index that has no matching
        // case.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // This multi-view form never builds a binding. It returns null for a null or empty array,
        // an unknown layout, or a tagged first view. It throws only when the first view of a known
        // layout has no tag. Only views[0] is inspected.
        if (views == null || views.length == 0 || LAYOUT_IDS.get(layoutId) <= 0 || views[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }

    static {
        // A capacity of 17 matches the seventeen entries. Values must stay positive, because
        // getDataBinder treats 0 and below as absent.
        LAYOUT_IDS = new SparseIntArray(17);
        LAYOUT_IDS.put(R.layout.exception, 1);
        LAYOUT_IDS.put(R.layout.input, 2);
        LAYOUT_IDS.put(R.layout.prompt, 3);
        LAYOUT_IDS.put(R.layout.revoke, 4);
        LAYOUT_IDS.put(R.layout.settings, 5);
        LAYOUT_IDS.put(R.layout.social_network, 6);
        LAYOUT_IDS.put(R.layout.statistics, 7);
        LAYOUT_IDS.put(R.layout.statistics_item_child, 8);
        LAYOUT_IDS.put(R.layout.statistics_item_group, 9);
        LAYOUT_IDS.put(R.layout.subscription, 10);
        LAYOUT_IDS.put(R.layout.subscription_dev, 11);
        LAYOUT_IDS.put(R.layout.tracking_profiles, 12);
        LAYOUT_IDS.put(R.layout.tracking_profiles_change_ringtone, 13);
        LAYOUT_IDS.put(R.layout.tracking_profiles_change_ringtone_item, 14);
        LAYOUT_IDS.put(R.layout.tracking_profiles_item, 15);
        LAYOUT_IDS.put(R.layout.tracking_profiles_more, 16);
        LAYOUT_IDS.put(R.layout.translucent, 17);
    }
}
