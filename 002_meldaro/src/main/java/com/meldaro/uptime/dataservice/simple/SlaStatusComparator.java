/*
 * Orders SLA statuses by passing their status strings to the inherited compareStatus.
 */
package com.meldaro.uptime.dataservice.simple;

import java.util.Comparator;

public class SlaStatusComparator extends StatusComparator implements Comparator<SlaCurrentStatus> {

    @Override
    public int compare(SlaCurrentStatus status1, SlaCurrentStatus status2) {
        return compareStatus(status1.getStatus(), status2.getStatus());
    }
}
