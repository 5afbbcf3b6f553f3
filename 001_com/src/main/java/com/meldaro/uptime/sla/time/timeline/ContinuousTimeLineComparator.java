/*
 * Orders time lines by start time only, so two spans with equal starts compare as equal whatever
 * their ends.
 */
package com.meldaro.uptime.sla.time.timeline;

import java.util.Comparator;

public class ContinuousTimeLineComparator implements Comparator<ContinuousTimeLine> {

    @Override
    public int compare(ContinuousTimeLine o1, ContinuousTimeLine o2) {
        return o1.getStart().compareTo(o2.getStart());
    }

}
