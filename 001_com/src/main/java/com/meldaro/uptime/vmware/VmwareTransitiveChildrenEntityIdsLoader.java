/*
 * Collects every descendant id of one parent by loading the full parent-to-children map once and
 * walking it recursively in memory.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class VmwareTransitiveChildrenEntityIdsLoader extends Loader<List<Long>> {
    private Long parentId;

    @Override
    public List<Long> load(Session session) {
        Map<Long, Collection<Long>> parentToChildrenMap = getParentToChildrenMap();
        List<Long> result = new ArrayList<>();
        addChildrenToResult(parentId, result, parentToChildrenMap);
        return result;
    }

    /**
     * Walks depth-first, adding each child before its own descendants: {1=[10,12], 12=[20,21]}
     * from parent 1 gives [10, 12, 20, 21]. The parent itself is never added, and a missing key
     * ends the branch. A child reachable through two parents appears twice.
     */
    private void addChildrenToResult(Long parentId, List<Long> result, Map<Long, Collection<Long>> parentToChildrenMap) {
        Collection<Long> children = parentToChildrenMap.get(parentId);
        if(children == null) {
            return;
        }
        for(Long childId : children) {
            result.add(childId);
            addChildrenToResult(childId, result, parentToChildrenMap);
        }
    }

    /**
     * VmwareTransitiveChildrenEntityIdsLoaderTest overrides this to supply an in-memory map
     * instead of the table query.
     */
    protected Map<Long, Collection<Long>> getParentToChildrenMap() {
        VmwareParentIdToChildIdsMapLoader loader = new VmwareParentIdToChildIdsMapLoader();
        return loader.execute();
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
