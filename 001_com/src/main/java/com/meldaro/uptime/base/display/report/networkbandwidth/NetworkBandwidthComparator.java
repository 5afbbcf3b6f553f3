package com.meldaro.uptime.base.display.report.networkbandwidth;

import com.meldaro.uptime.base.display.report.MultiFieldComparator;

/**
 * A Comparator for sorting the data collected for Network Bandwidth Report.
 *
 */
public class NetworkBandwidthComparator extends MultiFieldComparator<NetworkBandwidthEntity> {

    @Override
    public Comparable getValue(NetworkBandwidthEntity object) {
        // The sort key is the entity name in lower case, so ordering ignores case; a null name is
        // returned as null and left for the base comparator to place.
        String networkEntity = object.getName();
        if (networkEntity != null) {
            networkEntity = networkEntity.toLowerCase();
        }
        return networkEntity;
    }

}
