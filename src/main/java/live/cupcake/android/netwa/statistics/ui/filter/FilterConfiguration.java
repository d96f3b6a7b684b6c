/*
 * Describes one half-day period, midnight to noon or noon to midnight, around a stored millisecond
 * time, and serves as the map key for interval buckets. getStart and getEnd derive the period's
 * bounds from that time and the afternoon flag, and nextPeriod steps twelve hours ahead. The flag
 * follows the time only after updateAfternoon runs, so callers set the time first and then call
 * it. Every method, static ones included, moves one shared static Calendar and reads it before the
 * next call.
 */
package live.cupcake.android.netwa.statistics.ui.filter;

import java.util.Calendar;
import live.cupcake.android.netwa.statistics.domain.model.TimePoint;

public class FilterConfiguration {

    /**
     * Built with the default time zone, so every hour and date field below is local time.
     */
    private static Calendar calendar = Calendar.getInstance();

    private long time;

    /**
     * False until updateAfternoon or setAfternoon runs; setTime does not refresh it.
     */
    private boolean afternoon;

    public FilterConfiguration(long time) {
        this.time = time;
    }

    private int getCalendarField(long time, int field) {
        calendar.setTimeInMillis(time);
        return calendar.get(field);
    }

    /**
     * Seconds become 59 but milliseconds keep the input's value, so 14:30:12.345 with afternoon
     * gives 23:59:59.345 the same day.
     */
    public static long endOfPeriod(long time, boolean afternoon) {
        calendar.setTimeInMillis(time);
        if (afternoon) {
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 11);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
        }

        return calendar.getTimeInMillis();
    }

    public static long addTwelveHours(long time) {
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.HOUR_OF_DAY, 12);
        return calendar.getTimeInMillis();
    }

    /**
     * Milliseconds are likewise kept, so 09:15:00.250 in the morning gives 00:00:00.250.
     */
    public static long startOfPeriod(long time, boolean afternoon) {
        calendar.setTimeInMillis(time);
        if (afternoon) {
            calendar.set(Calendar.HOUR_OF_DAY, 12);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        } else {
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
        }

        return calendar.getTimeInMillis();
    }

    public TimePoint getEnd() {
        long time = endOfPeriod(this.time, afternoon);
        return new TimePoint(time);
    }

    public TimePoint getStart() {
        long time = startOfPeriod(this.time, afternoon);
        return new TimePoint(time);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || FilterConfiguration.class != obj.getClass()) return false;

        FilterConfiguration configuration = (FilterConfiguration) obj;

        // Year is not compared, so the same half of the same month and day in two years counts as
        // equal; hashCode uses the same three fields, so equal keys share a hash.
        return afternoon == configuration.afternoon &&
                getCalendarField(time, Calendar.MONTH) == getCalendarField(configuration.time, Calendar.MONTH) &&
                getCalendarField(time, Calendar.DATE) == getCalendarField(configuration.time, Calendar.DATE);
    }

    public boolean isAfternoon() {
        return afternoon;
    }

    /**
     * The new flag comes from the new hour: 09:00 gives 21:00, afternoon, and 21:00 gives 09:00
     * the next day, morning.
     */
    public FilterConfiguration nextPeriod() {
        long time = addTwelveHours(this.time);
        FilterConfiguration next = new FilterConfiguration(time);
        next.updateAfternoon();
        return next;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 37 * result + getCalendarField(time, Calendar.DATE);
        result = 37 * result + getCalendarField(time, Calendar.MONTH);
        result = 37 * result + (afternoon ? 1 : 0);
        return result;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void updateAfternoon() {
        // Hour 12 and later count as afternoon, so exactly noon is afternoon.
        setAfternoon(getCalendarField(time, Calendar.HOUR_OF_DAY) >= 12);
    }

    public void setAfternoon(boolean afternoon) {
        this.afternoon = afternoon;
    }

    @Override
    public String toString() {
        return "FilterConfiguration{" +
                "time=" + time +
                ", isAfternoon=" + afternoon +
                '}';
    }
}
