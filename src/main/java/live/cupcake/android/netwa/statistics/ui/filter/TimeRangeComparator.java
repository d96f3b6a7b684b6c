/*
 * Orders intervals by start moment alone, earliest first, so intervals with equal starts compare
 * equal whatever their ends.
 */
package live.cupcake.android.netwa.statistics.ui.filter;

import java.util.Comparator;
import live.cupcake.android.netwa.statistics.domain.model.TimeInterval;

public class TimeRangeComparator implements Comparator<TimeInterval> {

    @Override
    public int compare(TimeInterval o1, TimeInterval o2) {
        return o1.getStartMoment().compareTo(o2.getStartMoment());
    }

}
