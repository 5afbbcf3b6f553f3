/*
 * Sorts the status transitions of each entity with one shared ServiceOutagesComparator set up from
 * the sort field and direction. getSortedList returns new EntityOutagesInfo wrappers that keep
 * each display name and reuse the original, now reordered, transition lists. For the field value
 * global, all transitions are first merged into a single entry and sorted together. Set the field
 * and direction before calling getSortedList, since they are read at each sort.
 */
package com.meldaro.uptime.base.display.report.svcout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OutageListSorter {
    private String sortField;
    private String sortDirection;
    private ServiceOutagesComparator comparator;

    public OutageListSorter() {
        super();
        comparator = new ServiceOutagesComparator();
    }

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public List<EntityOutagesInfo> getSortedList(List<EntityOutagesInfo> outageList) {
        List<EntityOutagesInfo> sortedList = new ArrayList<EntityOutagesInfo>();
        
        List<EntityOutagesInfo> unorderedList = outageList;
        if (isGlobalSort(sortField)) unorderedList = createSingletonList(outageList);
 
        for (EntityOutagesInfo info : unorderedList) {
            List<StatusTransition> transitions = info.getTransitions();
            // Sorts the existing list in place, so the caller's entity sees the new order too; a
            // null list throws.
            sortTransitions(transitions);
            EntityOutagesInfo orderedInfo = new EntityOutagesInfo();
            orderedInfo.setEntityDisplayName(info.getEntityDisplayName());
            orderedInfo.setTransitions(transitions);
            sortedList.add(orderedInfo);
        }

        return sortedList;
    }

    public boolean isGlobalSort(String sortField) {
        return "global".equals(sortField);
    }

    private List<EntityOutagesInfo> createSingletonList(List<EntityOutagesInfo> outageList) {
        List<EntityOutagesInfo> singleton = new ArrayList<EntityOutagesInfo>();
        EntityOutagesInfo outagesInfo = new EntityOutagesInfo();
        // The merged entry never gets a display name, so it keeps the empty default.
        outagesInfo.setTransitions(getAllTransitions(outageList));
        singleton.add(outagesInfo);
        return singleton;
    }

    private List<StatusTransition> getAllTransitions(List<EntityOutagesInfo> outageList) {
        List<StatusTransition> allTransitions = new ArrayList<StatusTransition>();
        for (EntityOutagesInfo info : outageList) {
            List<StatusTransition> transitions = info.getTransitions();
            // Each entity must have a non-null list, as addAll rejects null; duplicate transitions
            // are kept.
            allTransitions.addAll(transitions);
        }
        return allTransitions;
    }

    private void sortTransitions(List<StatusTransition> transitions) {
         comparator.setSortBy(sortField);
         comparator.setSortDirection(sortDirection);
         Collections.sort(transitions, comparator);
    }
}
