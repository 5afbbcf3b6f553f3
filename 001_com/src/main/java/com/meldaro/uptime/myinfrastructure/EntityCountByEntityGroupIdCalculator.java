/*
 * Counts, for each entity group in a membership map, how many member entities it has and how many
 * of those also appear in a list of visible entities. Both inputs must be set through the setters
 * before calculate is called. calculate walks the map's keys, and getVisibleCount rescans the same
 * member list against the visible list.
 */
package com.meldaro.uptime.myinfrastructure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EntityCountByEntityGroupIdCalculator {

    private Map<Long, List<Long>> entityGroupMembership;
    private List<Long> visibleEntities;

    public Map<Long, GroupCountItem> calculate() {
        Map<Long, GroupCountItem> result = new HashMap<Long, GroupCountItem>();
        Set<Long> groups = entityGroupMembership.keySet();
        for (Long group : groups) {
            GroupCountItem counts = new GroupCountItem();
            // The raw list length is used, so a member id that is listed twice counts twice.
            counts.setAllSize(entityGroupMembership.get(group).size());
            result.put(group, counts);
            Integer visibleCount = getVisibleCount(group);
            counts.setVisibleSize(visibleCount);
        }
        return result;
    }

    /**
     * Each contains call scans the whole visible list. Example: members [1, 2] with visible [1]
     * give a count of 1.
     */
    private Integer getVisibleCount(Long group) {
        Integer visibleCount = 0;
        List<Long> memberEntities = entityGroupMembership.get(group);
        for (Long memberEntity : memberEntities) {
            if (visibleEntities.contains(memberEntity)) visibleCount++;
        }
        return visibleCount;
    }

    public void setEntityGroupMembershipMap(Map<Long, List<Long>> entityGroupMembership) {
        this.entityGroupMembership = entityGroupMembership;
    }

    public void setVisibleEntities(List<Long> visibleEntities) {
        this.visibleEntities = visibleEntities;
    }
}
