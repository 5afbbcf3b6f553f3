package com.meldaro.uptime.base.timeseries.resamplers;

import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("UnusedDeclaration")
public class SampleDateGenerator
        implements Iterable<Date> {
    private final long first;
    private final long last;
    private final long duration;

    /**
     * Generate dates, spaced duration apart, between the first and last dates inclusive.
     *
     * @param first        the first date in the series.
     * @param last         the last date in the series.
     * @param duration     On what the timeseries bucket sizes are.
     * @param intervalUnit On what timeunit the duration is expressed on.
     */
    public SampleDateGenerator(Date first, Date last, long duration, TimeUnit intervalUnit) {
        this.first = first.getTime();
        this.last = last.getTime();
        // Converted to milliseconds once here, so every step in the iterator is a plain
        // millisecond add and is unaffected by calendar or daylight-saving shifts.
        this.duration = intervalUnit.toMillis(duration);
    }

    @Override
    public Iterator<Date> iterator() {
        return new Iterator<Date>() {
            // Make current one interval before first so that the first time returned is exactly first.
            private long current = first - duration;

            @Override
            public void remove() {
                throw new UnsupportedOperationException();
            }

            @Override
            public Date next() {
                // Advances before returning, so the first call yields exactly first; callers must
                // check hasNext, since next never stops on its own.
                return new Date(current += duration);
            }

            @Override
            public boolean hasNext() {
                // The last date is included only if it lands exactly on a step; a range that is
                // not a whole number of steps stops at the last step before it. If last is before
                // first, nothing is produced.
                return current + duration <= last;
            }
        };
    }
}
