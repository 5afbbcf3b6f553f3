/*
 * Orders host infos alphabetically by displayed name, ignoring case by comparing lower-cased
 * copies.
 */
package com.meldaro.uptime.base.entity.searching;

import java.util.Comparator;

public class UptimeHostInfoComparator implements Comparator<UptimeHostInfo> {

    @Override
    public int compare(UptimeHostInfo o1, UptimeHostInfo o2) {
        // toLowerCase uses the default locale.
        String instanceName1 = o1.getNameToDisplay().toLowerCase();
        String instanceName2 = o2.getNameToDisplay().toLowerCase();
        return instanceName1.compareTo(instanceName2);
    }
}
