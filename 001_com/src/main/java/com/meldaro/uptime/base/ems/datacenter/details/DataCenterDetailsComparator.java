/*
 * Orders data centers by short name ignoring case, so "alpha" sorts before "Beta".
 */
package com.meldaro.uptime.base.ems.datacenter.details;

import java.util.Comparator;

public class DataCenterDetailsComparator implements Comparator<DataCenterDetails> {

    @Override
    public int compare(DataCenterDetails o1, DataCenterDetails o2) {
        Comparator<String> comparator = String.CASE_INSENSITIVE_ORDER;
        return comparator.compare(o1.getShortName(), o2.getShortName());
    }
}
