/*
 * Holds the comparator that orders Erdc instances for a service status page. It orders by current
 * state in descending order, then unacknowledged before acknowledged, then host display name, then
 * instance name, both case-insensitive.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import java.util.Comparator;

public class ServiceStatusPage {

    /**
     * Each instance needs its current status and uptime host filled in; a missing one throws
     * NullPointerException.
     */
    public static final Comparator<ErdcInstance> comparator = new Comparator<ErdcInstance>() {

        @Override
        public int compare(ErdcInstance o1, ErdcInstance o2) {
            int ret = byStatusDescending(o1, o2);
            if (ret != 0) {
                return ret;
            }

            ret = byAcknowledged(o1, o2);
            if (ret != 0) {
                return ret;
            }

            ret = byDisplayName(o1, o2);
            if (ret != 0) {
                return ret;
            }

            return byErdcName(o1, o2);
        }

        private int byStatusDescending(ErdcInstance o1, ErdcInstance o2) {
            // Negating the state comparison reverses the natural order, so a greater state sorts
            // first.
            return -o1.getCurrentStatus().getCurrentState().compareTo(o2.getCurrentStatus().getCurrentState());
        }

        // Example: o1 acknowledged and o2 not gives 1, so o2 sorts ahead; equal flags give 0 and
        // pass to the name checks.
        private int byAcknowledged(ErdcInstance o1, ErdcInstance o2) {
            if (o1.getCurrentStatus().isAcknowledged() && !o2.getCurrentStatus().isAcknowledged()) {
                return 1;
            } else if (!o1.getCurrentStatus().isAcknowledged() && o2.getCurrentStatus().isAcknowledged()) {
                return -1;
            }
            return 0;
        }

        private int byDisplayName(ErdcInstance o1, ErdcInstance o2) {
            return o1.getUptimeHost().getDisplayName().compareToIgnoreCase(o2.getUptimeHost().getDisplayName());
        }

        // Last tie-breaker: instances on the same host with the same state and acknowledgement are
        // ordered by their own name.
        private int byErdcName(ErdcInstance o1, ErdcInstance o2) {
            return o1.getName().compareToIgnoreCase(o2.getName());
        }
    };

}
