package com.meldaro.uptime.guisupport;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.util.NaturalOrderComparator;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Sorts lists of entities for display.
 */
public class EntityListSorter {

    private final NaturalOrderComparator nameComparator = new NaturalOrderComparator();

    /**
     * Sorts the list in place by display name, ignoring case and reading numbers by value, so
     * "web2" comes before "web10".
     */
    public void sortByDisplayName(List<UptimeHost> hosts) {
        // Sorts the caller's list in place, so the list must support set; an unmodifiable list
        // throws.
        Collections.sort(hosts, new Comparator<UptimeHost>() {
            public int compare(UptimeHost host1, UptimeHost host2) {
                // Collections.sort is stable, so hosts with equal names keep their input order.
                return nameComparator.compare(host1.getDisplayName(), host2.getDisplayName());
            }
        });
    }
}
