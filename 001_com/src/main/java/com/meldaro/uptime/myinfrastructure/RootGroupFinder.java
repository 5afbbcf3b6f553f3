/*
 * Chooses the root group for a view from a requested group id, a precomputed least common parent
 * and a child-to-parent map. find falls back to the least common parent when no group is given, or
 * when the requested group sits above it in the parent chain. Otherwise the requested group is
 * kept.
 */
package com.meldaro.uptime.myinfrastructure;

import java.util.Map;

/**
 * Picks the requested group as root unless it lies above the least common parent,
 * in which case the least common parent is used.
 */
public class RootGroupFinder
{
    private Long groupId;
    private Map<Long, Long> entityGroupToParentMap;
    private Long leastCommonParent;

    public void setGroupId(Long groupId)
    {
        this.groupId = groupId;
    }

    public Long find()
    {
        if (groupId == null) {
            // With no requested group the least common parent is returned as is, which may itself
            // be null.
            return leastCommonParent;
        }
        if (isGroupAncestorOfAnother(groupId, leastCommonParent)) {
            return leastCommonParent;
        }
        return groupId;
    }

    /**
     * Walks upward from another's parent until a null or missing parent, so a group equal to
     * another is not its ancestor. With 2 → 1 and 3 → 2, asking whether 1 is above 2 reads parent
     * 1 and returns true. The parent map must be free of cycles or the walk never ends.
     */
    private boolean isGroupAncestorOfAnother(Long group, Long another)
    {
        Long parent = entityGroupToParentMap.get(another);
        while (parent != null) {
            if (group.equals(parent)) {
                return true;
            }
            parent = entityGroupToParentMap.get(parent);
        }
        return false;
    }

    public void setEntityGroupToParentMap(Map<Long, Long> entityGroupToParentMap)
    {
        this.entityGroupToParentMap = entityGroupToParentMap;
    }

    public void setLeastCommonParent(Long leastCommonParent)
    {
        this.leastCommonParent = leastCommonParent;
    }

}
