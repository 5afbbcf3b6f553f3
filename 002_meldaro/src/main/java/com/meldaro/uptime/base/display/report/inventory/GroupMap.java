/*
 * Looks up entity groups by id and turns a group's place in the hierarchy into display text. Full
 * paths are built recursively up the parent chain and cached per id. A group outside
 * visibleGroupIds contributes an empty prefix, and a root is always shown as My Infrastructure.
 * Ancestor sets are cached in a multimap in the same way.
 */
package com.meldaro.uptime.base.display.report.inventory;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.SetMultimap;
import com.meldaro.uptime.base.entity.group.EntityGroup;

import java.util.Map;
import java.util.Set;

public class GroupMap {

    /**
     * The Java literal is a backslash with a space on each side.
     */
    public static final String Separator = " \\ ";
    private static final String MyInfrastructure = "My Infrastructure";
    private static final String MyInfrastructurePath = MyInfrastructure + Separator;

    private final Map<Long, EntityGroup> groupMap;
    private final Map<Long, String> groupFullPathCache = Maps.newHashMap();
    private final Set<Long> visibleGroupIds;
    private final SetMultimap<Long, Long> ancestorMap = HashMultimap.create();

    public GroupMap(Map<Long, EntityGroup> groupMap, Set<Long> visibleGroupIds) {
        this.groupMap = groupMap;
        this.visibleGroupIds = visibleGroupIds;
    }

    public EntityGroup get(Long id) {
        return groupMap.get(id);
    }

    /**
     * The result includes the id itself and follows parent ids until one is null. For example,
     * group 7 under 3 under root 1 gives {7, 3, 1}. The walk runs once per id, and later calls
     * read the multimap.
     */
    public Set<Long> getAncestors(Long id) {
        if (!ancestorMap.containsKey(id)) {
            Long ancestorId = id;
            while (ancestorId != null) {
                ancestorMap.put(id, ancestorId);
                ancestorId = get(ancestorId).getParentId();
            }
        }
        return ImmutableSet.copyOf(ancestorMap.get(id));
    }

    /**
     * Swaps the leading "My Infrastructure \ " for "\ ", so "My Infrastructure \ A \ B" becomes "\
     * A \ B". The root alone becomes "My Infrastructure" after trimming, which maps to "\ ".
     */
    public String getFullPathNameWithShortedMyInfrastructure(Long id) {
        String fullPathNameWithMyInfrastructure = getFullPathNameWithMyInfrastructure(id);
        if (fullPathNameWithMyInfrastructure.equals(MyInfrastructure)) {
            return "\\ ";
        }
        return fullPathNameWithMyInfrastructure.replace(MyInfrastructurePath, "\\ ");
    }

    /**
     * createFullPath leaves a trailing separator, which is cut before caching. For example, a root
     * gives "My Infrastructure \ ", which becomes "My Infrastructure", and an invisible id gives
     * "".
     */
    public String getFullPathNameWithMyInfrastructure(Long id) {
        if (!groupFullPathCache.containsKey(id)) {
            String fullPath = createFullPath(id);
            if (fullPath.endsWith(Separator)) {
                fullPath = fullPath.substring(0, fullPath.length() - Separator.length());
            }
            groupFullPathCache.put(id, fullPath);
        }
        return groupFullPathCache.get(id);
    }

    /**
     * Recursion stops at an invisible group, whose part is empty, or at a root, which contributes
     * My Infrastructure whatever its own name. A visible group A under an invisible parent
     * therefore yields just "A \ ".
     */
    private String createFullPath(Long id) {
        EntityGroup group = groupMap.get(id);
        if (!visibleGroupIds.contains(id)) {
            return "";
        }
        if (group.getParentId() == null) {
            return MyInfrastructurePath;
        }
        return createFullPath(group.getParentId()) + group.getName() + Separator;
    }
}
