/*
 * Orders outage report entries before they are written. Entities are sorted by display name, then
 * the status transitions inside each entity are sorted by a ServiceOutagesComparator set up from
 * the sort field and direction. When the field is global, all transitions are first merged into
 * one nameless entry so they are ordered as a single list. Both the caller's entity list and each
 * transition list are sorted in place. The returned list holds new EntityOutagesInfo objects that
 * point at those same transition lists.
 */
package com.meldaro.uptime.base.display.report.svcout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OutageListSorter {
    private String sortField;
    private String sortDirection;
    /**
     * One comparator is reused for every sort and is reconfigured from the current field and
     * direction each time sortTransitions runs.
     */
    private final ServiceOutagesComparator comparator = new ServiceOutagesComparator();

    public void setSortDirection(String sortDirection) {
        this.sortDirection = sortDirection;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public List<EntityOutagesInfo> getSortedList(List<EntityOutagesInfo> outageList) {
        List<EntityOutagesInfo> sortedList = new ArrayList<EntityOutagesInfo>();
        sortEntitiesByFormattedNames(outageList);

        List<EntityOutagesInfo> entityOutages = outageList;
        if (isGlobalSort(sortField)) {
            entityOutages = createSingletonList(outageList);
        }

        for (EntityOutagesInfo info : entityOutages) {
            List<StatusTransition> transitions = info.getTransitions();
            sortTransitions(transitions);

            // Only the display name and the transitions are carried over into the new entry.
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

    private void sortEntitiesByFormattedNames(List<EntityOutagesInfo> entityOutages) {
        Collections.sort(entityOutages, new Comparator<EntityOutagesInfo>() {
            public int compare(EntityOutagesInfo o1, EntityOutagesInfo o2) {
                String formattedName1 = o1.getEntityDisplayName();
                String formattedName2 = o2.getEntityDisplayName();
                // Entities with a null display name sort first; a global sort
                // still runs this step first.
                if (formattedName1 == null || formattedName2 == null) {
                    return formattedName1 == null ? (formattedName2 == null ? 0 : -1) : 1;
                }
                // The comparison ignores case, so aaaaa, cccc (ghghgh) and ZZZZZZ stay in that
                // order. Plain compareTo would put ZZZZZZ first, because uppercase letters have
                // lower char codes.
                return formattedName1.compareToIgnoreCase(formattedName2);
            }
        });
    }

    private List<EntityOutagesInfo> createSingletonList(List<EntityOutagesInfo> outageList) {
        List<EntityOutagesInfo> singleton = new ArrayList<EntityOutagesInfo>();
        EntityOutagesInfo outagesInfo = new EntityOutagesInfo();
        outagesInfo.setTransitions(getAllTransitions(outageList));
        singleton.add(outagesInfo);
        return singleton;
    }

    /**
     * Concatenates the lists in the current entity order. With two entities of three transitions
     * each, the result has six, duplicates included.
     */
    private List<StatusTransition> getAllTransitions(List<EntityOutagesInfo> outageList) {
        List<StatusTransition> allTransitions = new ArrayList<StatusTransition>();
        for (EntityOutagesInfo info : outageList) {
            List<StatusTransition> transitions = info.getTransitions();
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
