/*
 * Sorts CPU utilization entries by a named field and direction. Entries whose sort value is null
 * always go after the rest, in their prior order. The comparator comes from a ComparatorLookup.
 * The sorted list replaces the held list, so a later sort starts from the previous result.
 */
package com.meldaro.uptime.base.display.report.cpusummary.sorter;

import com.meldaro.uptime.base.display.report.cpusummary.EntityCPUUtilizationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CPUUtilizationSummarySorter {

    private List<EntityCPUUtilizationInfo> infoList;
    /**
     * Each sorter owns its lookup, so direction changes made on the lookup's comparators stay
     * within this sorter.
     */
    private final ComparatorLookup lookup = new ComparatorLookup();

    public CPUUtilizationSummarySorter(List<EntityCPUUtilizationInfo> infoList) {
        this.infoList = infoList;
    }

    public List<EntityCPUUtilizationInfo> sortInfoList(String sortField, String sortDirection) {
        EntityCPUUtilizationInfoComparator comparator = getComparator(sortField, sortDirection);
        return sortInfoListWithNAsAlwaysLast(comparator);
    }

    private List<EntityCPUUtilizationInfo> sortInfoListWithNAsAlwaysLast(EntityCPUUtilizationInfoComparator comparator) {
        List<EntityCPUUtilizationInfo> naList = new ArrayList<>();
        List<EntityCPUUtilizationInfo> nonNAList = new ArrayList<>();

        for (EntityCPUUtilizationInfo info : infoList) {
            Comparable result = comparator.getValue(info);
            // Nulls are split out because descending order negates the comparator result, which
            // would move them to the front; splitting keeps them last in either direction.
            if (result == null) {
                naList.add(info);
            } else {
                nonNAList.add(info);
            }
        }

        List<EntityCPUUtilizationInfo> noNAArray = sort(nonNAList , comparator);
        infoList = new ArrayList<>();
        infoList.addAll(noNAArray);
        infoList.addAll(naList);
        return infoList;

    }

    private List<EntityCPUUtilizationInfo> sort(List<EntityCPUUtilizationInfo> nonNAList ,
                                                EntityCPUUtilizationInfoComparator comparator) {
        EntityCPUUtilizationInfo[] noNAArray = new EntityCPUUtilizationInfo[0];
        noNAArray = nonNAList.toArray(noNAArray);
        // Arrays.sort on objects is stable, so entries with equal values keep their earlier
        // relative order.
        Arrays.sort(noNAArray, comparator);
        // Arrays.asList gives a fixed-size view, which the caller copies into a new ArrayList
        // before appending the null entries.
        return Arrays.asList(noNAArray);
    }

    private EntityCPUUtilizationInfoComparator getComparator(String sortField, String sortDirection) {
        EntityCPUUtilizationInfoComparator comparator = lookup.getComparator(sortField);
        // Only "desc", in any letter case, gives descending order; null or any other value gives
        // ascending.
        comparator.setDescendingOrder("desc".equalsIgnoreCase(sortDirection));
        return comparator;
    }


}
