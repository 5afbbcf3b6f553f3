/*
 * Orders groups by name, ignoring case, through a TreeMap keyed on the name; null input gives an
 * empty set.
 */
package com.meldaro.uptime.base.entity.group;

import java.util.Collection;
import java.util.HashSet;
import java.util.TreeMap;

public class EntityGroupSorter {
    public static Collection<EntityGroup> sort(Collection<EntityGroup> unorderedGroups) {
        if (unorderedGroups == null) {
            return new HashSet<EntityGroup>();
        }
        TreeMap<String, EntityGroup> map = new TreeMap<String, EntityGroup>(String.CASE_INSENSITIVE_ORDER);
        for (EntityGroup entityGroup : unorderedGroups) {
            // Names that differ only in case share a key, so the later group replaces the earlier
            // one.
            map.put(entityGroup.getName(), entityGroup);
        }
        return map.values();
    }
}
