/*
 * Sorts a list of per-entity utilization rows by a named field and direction, placing rows whose
 * key is null after the rest. sortInfoList asks a ComparatorLookup for the comparator and sets its
 * direction. It then splits the rows by whether getValue yields null, sorts only the non-null
 * group, and appends the null group in its input order. The result replaces the held list, so each
 * later call sorts the previous result rather than the list given to the constructor.
 */
package com.meldaro.uptime.base.display.report.cpusummary.sorter;

import com.meldaro.uptime.base.display.report.cpusummary.EntityCPUUtilizationInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CPUUtilizationSummarySorter {

	private List<EntityCPUUtilizationInfo> infoList;
	private ComparatorLookup lookup = new ComparatorLookup();

	public CPUUtilizationSummarySorter(List<EntityCPUUtilizationInfo> infoList) {
		this.infoList = infoList;
	}

	public List<EntityCPUUtilizationInfo> sortInfoList(String sortField, String sortDirection) {
		EntityCPUUtilizationInfoComparator comparator = getComparator(sortField, sortDirection);
        return sortInfoListWithNAsAlwaysLast(comparator);
	}

    /**
     * Nulls are split off rather than left to the comparator because its descending flag negates
     * every result, which would move nulls first; for example, keys 1, 2 and null sorted "desc"
     * come out here as 2, 1, null.
     */
    private List<EntityCPUUtilizationInfo> sortInfoListWithNAsAlwaysLast(EntityCPUUtilizationInfoComparator comparator) {
        List<EntityCPUUtilizationInfo> naList = new ArrayList<EntityCPUUtilizationInfo>();
        List<EntityCPUUtilizationInfo> nonNAList = new ArrayList<EntityCPUUtilizationInfo>();
        for(EntityCPUUtilizationInfo info : infoList) {
            Comparable result = comparator.getValue(info);
            if(result == null) {
                naList.add(info);
            } else {
                nonNAList.add(info);
            }
        }
        List<EntityCPUUtilizationInfo> noNAArray = sort(nonNAList, comparator);
        infoList = new ArrayList<EntityCPUUtilizationInfo>();
        infoList.addAll(noNAArray);
        infoList.addAll(naList);
        return infoList;
    }

    private List<EntityCPUUtilizationInfo> sort(List<EntityCPUUtilizationInfo> nonNAList, EntityCPUUtilizationInfoComparator comparator) {
        EntityCPUUtilizationInfo[] noNAArray = new EntityCPUUtilizationInfo[0];
        noNAArray = nonNAList.toArray(noNAArray);
        Arrays.sort(noNAArray, comparator);
        return Arrays.asList(noNAArray);
    }

    private EntityCPUUtilizationInfoComparator getComparator(String sortField, String sortDirection) {
        EntityCPUUtilizationInfoComparator comparator = lookup.getComparator(sortField);
		comparator.setDescendingOrder("desc".equalsIgnoreCase(sortDirection));
        return comparator;
    }

}
