/*
 * Orders host average-mutex records from the largest average down, by giving the shared
 * multi-field comparator each record's average value.
 */
package com.meldaro.uptime.base.display.report.solarismutex;

import com.meldaro.uptime.base.display.report.MultiFieldComparator;

public class AverageSmtxDescendingComparator extends MultiFieldComparator<UptimeHostAverageSmtx> {

    public AverageSmtxDescendingComparator() {
        setSortDirection("desc");
    }

    @Override
    public Comparable getValue(UptimeHostAverageSmtx object) {
        return object.getAverageSmtx();
    }

}
