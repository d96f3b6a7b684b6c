/*
 * Splits intervals, sorted by start, into half-day buckets keyed by FilterConfiguration, clipping
 * each interval at the bounds of the periods it crosses. One period and its bounds are tracked
 * during the walk, and i advances only once an interval is wholly placed, so an interval crossing
 * a boundary is examined again in each later period until its end fits. The input must hold at
 * least one interval; the last bucket is stored when the final interval is placed.
 */
package live.cupcake.android.netwa.statistics.ui.filter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import live.cupcake.android.netwa.statistics.domain.model.TimeInterval;
import live.cupcake.android.netwa.statistics.domain.model.TimeIntervalCollection;
import live.cupcake.android.netwa.statistics.domain.model.TimePoint;

public class RangeSplitter {

    private HashMap<FilterConfiguration, TimeIntervalCollection> groups;

    public RangeSplitter() {
        groups = new HashMap<>();
    }

    /**
     * The period is picked by the interval's start hour and anchored on that start's millisecond
     * time.
     */
    private FilterConfiguration configurationFor(TimeInterval range) {
        long startMoment = range.getStartMoment().getMillis();
        FilterConfiguration configuration = new FilterConfiguration(startMoment);
        configuration.updateAfternoon();
        return configuration;
    }

    public HashMap<FilterConfiguration, TimeIntervalCollection> split(TimeIntervalCollection ranges, boolean setLastOnline) {
        List<TimeInterval> timeIntervalList = ranges.getIntervals();
        List<TimeInterval> groupedRanges = new ArrayList<>();

        Collections.sort(timeIntervalList, new TimeRangeComparator());

        FilterConfiguration configuration = configurationFor(timeIntervalList.get(0));
        TimePoint startMoment = configuration.getStart();
        TimePoint endMoment = configuration.getEnd();

        int i = 0;
        while (i < timeIntervalList.size()) {
            TimeInterval range = timeIntervalList.get(i);
            // endsInConfig means the end is at or before the period end; startsOther means the
            // interval begins after the period.
            boolean endsInConfig = range.getEndMoment().compareTo(endMoment) == 0 || range.getEndMoment().compareTo(endMoment) == -1;
            boolean startsBefore = range.getStartMoment().compareTo(startMoment) == -1;
            boolean endsAfter = range.getEndMoment().compareTo(endMoment) == 1;
            boolean startsOther = range.getStartMoment().compareTo(endMoment) == 1;
            boolean spansWhole = startsBefore && endsAfter;

            // A gap: the bucket so far is stored and the walk jumps to the interval's own period,
            // skipping empty periods between.
            if (startsOther) {
                groups.put(configuration, new TimeIntervalCollection(groupedRanges));
                groupedRanges.clear();
                configuration = configurationFor(range);
                startMoment = configuration.getStart();
                endMoment = configuration.getEnd();
                continue; // мы должны вернуть текущий диапазон в следующем
            }

            // The interval ends in a later period, so only its part up to this period's end is
            // kept before moving twelve hours on. For 10:00 to 13:00 in the morning period, 10:00
            // to 11:59:59 is stored here, and the next pass adds 12:00 to 13:00 through the
            // startsBefore branch.
            if (!endsInConfig) {
                if (spansWhole) {
                    groupedRanges.add(new TimeInterval(configuration.getStart(), configuration.getEnd()));
                } else {
                    groupedRanges.add(new TimeInterval(range.getStartMoment(), configuration.getEnd()));
                }
                groups.put(configuration, new TimeIntervalCollection(groupedRanges));
                groupedRanges.clear();
                configuration = configuration.nextPeriod();
                startMoment = configuration.getStart();
                endMoment = configuration.getEnd();
                continue;
            }

            if (startsBefore) {
                groupedRanges.add(new TimeInterval(configuration.getStart(), range.getEndMoment()));
            } else {
                groupedRanges.add(range);
            }

            // The loop ends only here, once the final interval is placed; with setLastOnline the
            // last piece of the last bucket is marked online.
            if (i == timeIntervalList.size() - 1) {
                if (setLastOnline && groupedRanges.size() > 0) {
                    groupedRanges.get(groupedRanges.size() - 1).setOnline(true);
                }
                groups.put(configuration, new TimeIntervalCollection(groupedRanges));
                break;
            }
            i++;
        }

        return groups;
    }

}
