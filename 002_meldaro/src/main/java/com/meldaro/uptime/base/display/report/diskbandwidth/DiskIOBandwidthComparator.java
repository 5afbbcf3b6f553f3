package com.meldaro.uptime.base.display.report.diskbandwidth;

import com.meldaro.uptime.base.display.report.MultiFieldComparator;

/**
 * A Comparator for sorting the data collected for the Disk IO Bandwidth Report, by host name
 * ignoring case.
 */
public class DiskIOBandwidthComparator extends MultiFieldComparator<DiskIOBandwidthEntity> {

    @Override
    public Comparable getValue(DiskIOBandwidthEntity object) {
        String hostname = object.getHostname();
        if (hostname != null) {
            // "HostA" and "hosta" compare equal. A null host name is returned as null.
            hostname = hostname.toLowerCase();
        }
        return hostname;
    }

}
