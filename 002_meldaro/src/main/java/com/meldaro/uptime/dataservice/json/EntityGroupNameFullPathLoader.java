/*
 * Loads an entity group's name prefixed by the names of all its ancestors, joined with " \ ". The
 * whole group-to-parent map is loaded once per call, and then a separate name query runs for each
 * level using the session kept from load. setEntityGroupId must be called before executing.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.entity.group.EntityGroupTreeLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.myinfrastructure.EntityGroupNameByIdLoader;

import java.util.Map;

public class EntityGroupNameFullPathLoader extends Loader<String> {

    private Long entityGroupId;

    private Session session;
    private Map<Long, Long> groupToParentMap;

    @Override
    public String load(Session session) {
        this.session = session;
        EntityGroupTreeLoader loader = new EntityGroupTreeLoader();
        groupToParentMap = loader.execute(session);
        return getAncestorPathFrom(entityGroupId);
    }

    private String getAncestorPathFrom(Long entityGroupId) {
        String groupName = getNameOf(entityGroupId);
        Long parentGroupId = groupToParentMap.get(entityGroupId);

        // Recursion continues while the parent id is nonzero. For example, group 5 with parent 2,
        // whose own parent is 0, yields "name of 2 \ name of 5".
        if (isParentRoot(parentGroupId)) {
            String parentPath = getAncestorPathFrom(parentGroupId);
            return parentPath + " \\ " + groupName;
        }

        return groupName;
    }

    private boolean isParentRoot(Long parentGroupId) {
        return parentGroupId != 0L;
    }

    private String getNameOf(Long vmGroupId) {
        EntityGroupNameByIdLoader loader = new EntityGroupNameByIdLoader();
        loader.setEntityGroupId(vmGroupId);
        return loader.execute(session);
    }

    public void setEntityGroupId(Long entityGroupId) {
        this.entityGroupId = entityGroupId;
    }
}
