/*
 * Maps group names to report tables and routes each inventory entry to tables. An entry goes to
 * the tables of its selected ancestor groups, or otherwise to one ungrouped table. All tables are
 * created up front in the constructor: one per selected group when grouping by system groups, plus
 * the ungrouped table, which always exists. write emits the groups in name order with the
 * ungrouped table last, and skips it when it is empty.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.google.common.base.Function;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Map;

public class TableGrouper {
    private static final String Ungrouped = "";
    /**
     * Keys are full group path names ordered by the comparator below; two selected groups with the
     * same path name would share one table, the later put replacing the earlier.
     */
    private final Map<String, InventoryReportTable> tablesByGroups = Maps.newTreeMap(new UngroupedLastComparator());
    private final GroupBy groupBy;
    private final Collection<Long> groups;
    private final GroupMap groupMap;

    public TableGrouper(GroupBy groupBy, Collection<Long> groups, GroupMap groupMap, Supplier<InventoryReportTable> tableSupplier) {
        this.groupBy = groupBy;
        this.groups = groups;
        this.groupMap = groupMap;

        if (groupBy == GroupBy.SystemGroups) {
            for (Long groupId : groups) {
                String fullPathName = groupMap.getFullPathNameWithMyInfrastructure(groupId);
                tablesByGroups.put(fullPathName, tableSupplier.get());
            }
        }
        // The ungrouped table is always created, so the fallback lookups in getAll always find it.
        tablesByGroups.put(Ungrouped, tableSupplier.get());
    }

    public Iterable<InventoryReportTable> getAll(final InventoryInfo info) {
        // Without system grouping, or for a group the map does not know, the entry goes only to
        // the ungrouped table.
        if (groupBy == GroupBy.None || groupMap.get(info.getGroupId()) == null) {
            return ImmutableList.of(tablesByGroups.get(Ungrouped));
        }

        HashSet<Long> ancestors = Sets.newHashSet(groupMap.getAncestors(info.getGroupId()));
        // Only ancestors that are also selected groups are kept. An entry under two nested
        // selected groups goes to both tables; under none, it falls back to ungrouped.
        ancestors.retainAll(groups);
        if (ancestors.isEmpty()) {
            return ImmutableList.of(tablesByGroups.get(Ungrouped));
        }
        // The transform is lazy, so each table is looked up by path name as the caller iterates.
        // The names match the keys built in the constructor because both use the same path method.
        return Iterables.transform(ancestors, new Function<Long, InventoryReportTable>() {
            public InventoryReportTable apply(Long groupId) {
                String fullPathName = groupMap.getFullPathNameWithMyInfrastructure(groupId);
                return tablesByGroups.get(fullPathName);
            }
        });
    }

    public void write(XmlWriter xml) {
        for (Map.Entry<String, InventoryReportTable> entry : tablesByGroups.entrySet()) {
            String groupName = entry.getKey();
            InventoryReportTable tables = entry.getValue();
            // Only the ungrouped table is skipped when empty; selected group tables are written
            // even with zero elements.
            if (ungroupedAndEmpty(groupName, tables)) continue;

            xml.open("group");
            xml.attribute("name", groupName);
            xml.attribute("elementsCount", Integer.toString(tables.getTotalElements()));
            tables.write(xml);
            xml.close();
        }
    }

    private boolean ungroupedAndEmpty(String groupName, InventoryReportTable tables) {
        return Ungrouped.equals(groupName) && tables.getTotalElements() < 1;
    }

    private static class UngroupedLastComparator implements Comparator<String> {
        /**
         * The ungrouped key sorts after every other name; the remaining names compare in natural
         * String order.
         */
        public int compare(String o1, String o2) {
            boolean o1Ungrouped = Ungrouped.equals(o1);
            boolean o2Ungrouped = Ungrouped.equals(o2);

            if (o1Ungrouped && o2Ungrouped) return 0;
            if (o1Ungrouped) return 1;
            if (o2Ungrouped) return -1;

            return o1.compareTo(o2);
        }
    }
}
