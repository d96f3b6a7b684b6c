/*
 * Sorts one collection's intervals by start and cuts them into runs in which each interval is
 * followed soon by the next, as isNextStartingSoon decides. Groups are inserted at the front, so
 * the returned list holds the latest run first.
 */
package live.cupcake.android.netwa.statistics.ui.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import live.cupcake.android.netwa.statistics.domain.model.TimeInterval;
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection;

public class RangeGrouper {

    private List<TimeInterval> ranges;

    public RangeGrouper(TimeIntervalCollection ranges) {
        this.ranges = ranges.getIntervals();
    }

    /**
     * Both indexes are inclusive.
     */
    private TimeIntervalCollection rangeBetween(int start, int end) {
        List<TimeInterval> result = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            TimeInterval range = ranges.get(i);
            result.add(range);
        }
        return new TimeIntervalCollection(result);
    }

    private List<TimeIntervalCollection> buildGroups() {
        List<TimeIntervalCollection> groups = new ArrayList<>();
        int startIndex = 0;
        // Visits each adjacent pair (i, i+1); with no intervals the loop does not run and the list
        // stays empty. On the last pair it closes the run if the two are apart, then advances i so
        // the final interval always closes a group. For A, B, C where only A to B is soon: i=0
        // continues, i=1 adds [A,B], then [C], giving [[C],[A,B]].
        for (int i = 0; i < ranges.size() - 1; i++) {
            boolean last = i == ranges.size() - 2;
            TimeInterval range = ranges.get(i);
            boolean next = range.isNextStartingSoon(ranges.get(i + 1));
            if (last) {
                if (!next) {
                    groups.add(0, rangeBetween(startIndex, i));
                    startIndex = i + 1;
                }
                i++;
            }

            if (next && !last)
                continue;
            groups.add(0, rangeBetween(startIndex, i));
            startIndex = i + 1;
        }

        return groups;
    }

    private List<TimeIntervalCollection> wrapSingle() {
        List<TimeIntervalCollection> groups = new ArrayList<>();
        groups.add(new TimeIntervalCollection(ranges));
        return groups;
    }

    public List<TimeIntervalCollection> groupRanges() {
        // Sorts the list obtained from getIntervals in place.
        Collections.sort(ranges, new TimeRangeComparator());

        if (ranges.size() == 1)
            return wrapSingle();

        return buildGroups();
    }

}
