/*
 * Turns one collection of time intervals into clustered groups per half-day period: RangeSplitter
 * buckets the intervals by FilterConfiguration, then RangeGrouper cuts each bucket into groups,
 * which getGroups looks up by period. setRanges must run before getGroups returns anything.
 */
package live.cupcake.android.netwa.statistics.ui.filter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection;

public class GroupedRanges {

    private HashMap<FilterConfiguration, TimeIntervalCollection> piecesByConfig = new HashMap<>();

    private HashMap<FilterConfiguration, List<TimeIntervalCollection>> groupsByConfig = new HashMap<>();

    private void splitRanges(TimeIntervalCollection ranges, boolean setLastOnline) {
        // Replaces the previous buckets entirely, while groupsByConfig keeps keys from earlier
        // calls.
        piecesByConfig = new RangeSplitter().split(ranges, setLastOnline);
    }

    private List<TimeIntervalCollection> toGroups(TimeIntervalCollection list) {
        return new RangeGrouper(list).groupRanges();
    }

    /**
     * Keys from earlier calls stay in groupsByConfig unless the same key is indexed again.
     */
    private void indexGroups() {
        for (Map.Entry<FilterConfiguration, TimeIntervalCollection> entry : piecesByConfig.entrySet()) {
            FilterConfiguration configuration = entry.getKey();
            List<TimeIntervalCollection> groups = toGroups(entry.getValue());
            groupsByConfig.put(configuration, groups);
        }
    }

    public void setRanges(TimeIntervalCollection ranges, boolean setLastOnline) {
        // An empty collection leaves all earlier state as it was; RangeSplitter reads the first
        // interval and would fail on an empty list.
        if (ranges.getIntervals().size() == 0)
            return;
        splitRanges(ranges, setLastOnline);
        indexGroups();
    }

    public List<TimeIntervalCollection> getGroups(FilterConfiguration configuration) {
        List<TimeIntervalCollection> groups = groupsByConfig.get(configuration);
        // A period with no groups gets a fresh empty list.
        if (groups == null) {
            return new ArrayList<>();
        }
        // Resets marked and locked on the stored group objects themselves, since the map's own
        // list is what is returned.
        for (TimeIntervalCollection group : groups) {
            group.setMarked(false);
            group.setLocked(false);
        }
        return groups;
    }

}
