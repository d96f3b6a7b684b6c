/*
 * Maps a time interval onto a twelve-hour dial as start and end angles in degrees, 30 per hour.
 * Angles are reduced to one turn, and the start is lowered by a full turn when needed so the end
 * is never below it. Ranges under 15 degrees, half an hour, are hit-tested on wider bounds that
 * widen computes, so widen must run before contains for them.
 */
package live.cupcake.android.netwa.statistics.ui.view.clockPie;

import live.cupcake.android.netwa.statistics.domain.model.TimeInterval;

public class ArcRange {

    /**
     * wrappedStart and wrappedEnd stay -1 until widen runs.
     */
    private float startAngle, endAngle, wrappedStart = -1, wrappedEnd = -1;
    private boolean longRange = false;

    public ArcRange(TimeInterval timeInterval) {
        startAngle = startAngleOf(timeInterval);
        endAngle = endAngleOf(timeInterval);

        normalize();
    }

    public ArcRange(TimeInterval timeInterval, boolean supportLongRanges) {
        startAngle = startAngleOf(timeInterval);
        endAngle = endAngleOf(timeInterval);

        normalize();

        if(supportLongRanges) {
            if(timeInterval.isLongInterval()) {
                longRange = true;
            }
        }
    }

    private float endAngleOf(TimeInterval timeInterval) {
        // Minutes add half a degree each and seconds 1/120 degree; 14:30:00 gives 435, which
        // normalize reduces to 75.
        return timeInterval.getEndMoment().getHour() * 30 + (timeInterval.getEndMoment().getMinute() * 30f) / 60f + (timeInterval.getEndMoment().getSecond() * 30f) / 3600f;
    }

    private float startAngleOf(TimeInterval timeInterval) {
        return timeInterval.getStartMoment().getHour() * 30 + (timeInterval.getStartMoment().getMinute() * 30f) / 60f + (timeInterval.getStartMoment().getSecond() * 30f) / 3600f;
    }

    private void normalize() {
        while (startAngle < 0) {
            startAngle += 360f;
        }
        while (endAngle < 0) {
            endAngle += 360f;
        }
        startAngle = startAngle % 360f;
        endAngle = endAngle % 360f;
        // A range across 12 o'clock starts below 0, so that end stays at least start.
        while (endAngle < startAngle) {
            // For 11:00 to 01:00, start 330 and end 30 become -30 and 30.
            startAngle -= 360f;
        }
    }

    public void rotate() {
        // Shifts both fields by 270; getRotatedStart and getSweep add the same offset without
        // changing them.
        startAngle = startAngle + 270f;
        endAngle = endAngle + 270f;
    }

    public boolean contains(double angle) {
        if (isNarrow()) {
            return angle <= wrappedEnd && angle >= wrappedStart;
        } else {
            // Below 0, a range across 12 o'clock holds the angles just before 12 a turn lower.
            return angle <= endAngle && angle >= startAngle || angle - 360 >= startAngle;
        }
    }

    public void widen(double angle) {
        // The offset goes on both sides, so a 5-degree range gets bounds 10 degrees wider each
        // way, 25 in all.
        float duration = endAngle - startAngle;
        float minRange = 15f;
        float widthOffset = minRange - duration;
        wrappedStart = startAngle - widthOffset;
        wrappedEnd = endAngle + widthOffset;
        // When the widened start is negative and angle is at least 352.5, both bounds shift up a
        // full turn.
        if (wrappedStart < 0 && angle >= (360 - (minRange / 2))) {
            wrappedStart += 360;
            wrappedEnd += 360;
        }
    }

    public float getEndAngle() {
        return endAngle;
    }

    public float getMidAngle() {
        // For -30 and 30 this gives 0, the 12 o'clock point.
        return (startAngle + endAngle) / 2;
    }

    public float getStartAngle() {
        return startAngle;
    }

    public float getRotatedStart() {
        return startAngle + 270f;
    }

    public float getSweep() {
        // Equals end minus start, since the two 270 offsets cancel.
        return endAngle + 270f - getRotatedStart();
    }

    public boolean isLongRange() {
        return longRange;
    }

    public boolean isNarrow() {
        return (endAngle - startAngle) < 15f;
    }

}
