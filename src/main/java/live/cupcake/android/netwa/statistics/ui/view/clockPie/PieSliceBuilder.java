/*
 * Builds the time badges for a run of segments drawn on the clock pie. The segments merge into one
 * range from the first one's start to the last one's end, which becomes a rotated ArcRange with
 * long-range support whose angles place the badges. A long interval gets two badges, at its start
 * and end; any other gets one badge with its start time, placed by the dial quarter both ends
 * share.
 */
package live.cupcake.android.netwa.statistics.ui.view.clockPie;

import java.util.ArrayList;
import java.util.List;
import live.cupcake.android.netwa.statistics.domain.model.TimeInterval;
import live.cupcake.android.netwa.statistics.domain.model.TimePoint;

public class PieSliceBuilder {

    public static List<Badge> buildBadges(List<TimeInterval> segments) {
        TimeInterval commonRange = commonRange(segments);
        List<Badge> badges = new ArrayList<>();
        ArcRange range = new ArcRange(commonRange, true);
        range.rotate();

        if(commonRange.isLongInterval()) {
            String startTime = commonRange.getStartMoment().toString();
            Badge startBadge = new Badge(range.getStartAngle(), startTime);
            badges.add(startBadge);

            String endTime = commonRange.getEndMoment().toString();
            Badge endBadge = new Badge(range.getEndAngle(), endTime);
            badges.add(endBadge);
        } else {
            Badge badge = null;
            float angle = range.getMidAngle();
            String startTime = commonRange.getStartMoment().toString();

            // Quarters 1 and 3 put the badge at the start angle, 2 and 4 at the end, and 0 at the
            // middle. So 01:10 to 01:40 uses the start, 04:10 to 04:40 the end, and both 02:50 to
            // 03:10 and 13:10 to 13:40 the middle.
            switch (sharedPeriod(commonRange)) {
                case 0:
                    badge = new Badge(angle, startTime);
                    break;
                case 1:
                case 3:
                    badge = new Badge(range.getStartAngle(), startTime);
                    break;
                case 2:
                case 4:
                    badge = new Badge(range.getEndAngle(), startTime);
                    break;
                default:
                    return badges;
            }

            badges.add(badge);
        }

        return badges;
    }

    public static TimeInterval commonRange(List<TimeInterval> segments) {
        // Expects a non-empty list in time order; an empty list fails on get(0).
        TimePoint startMoment = segments.get(0).getStartMoment();
        TimePoint endMoment = segments.get(segments.size() - 1).getEndMoment();
        return new TimeInterval(startMoment, endMoment);
    }

    /**
     * @param timePoint moment to classify
     * @return quarter of the clock face (1-4) for hours 0-11, 0 for any other hour
     */
    private static int periodOf(TimePoint timePoint) {
        switch(timePoint.getHour()) {
            case 0:
            case 1:
            case 2:
                return 1;
            case 3:
            case 4:
            case 5:
                return 2;
            case 6:
            case 7:
            case 8:
                return 3;
            case 9:
            case 10:
            case 11:
                return 4;
        }

        return 0;
    }

    private static int sharedPeriod(TimeInterval interval) {
        int startPeriod = periodOf(interval.getStartMoment());
        int endPeriod = periodOf(interval.getEndMoment());
        // Ends in different quarters give 0, as does any pair with both hours from 12 on.
        if(startPeriod != endPeriod)
            return 0;
        return startPeriod;
    }

}
