/*
 * Works out which entity groups a user should see and returns them as bare groups that carry only
 * their ids. It loads the whole group tree into an analyzer and marks each group visible to the
 * user together with its descendants. It then marks each group that directly holds an entity the
 * user can see, and finally reads the analyzer's visible set. All three loaders take their
 * connection from the caller's session, and userId must be set before load.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupTreeLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupViewAnalyzer;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LeastCommonParentVisibleGroupsLoader extends Loader<List<EntityGroup>> {

    private Long userId;
    private EntityGroupViewAnalyzer analyzer;

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public List<EntityGroup> load(Session session) {
        // Each load call gets a fresh analyzer, so marks from an earlier call do not carry over.
        analyzer = new EntityGroupViewAnalyzer();

        // The tree goes in first so the child-parent links are in place before
        // setGroupAndDescendantsVisible is called.
        setTreeStructure(session);
        addVisibleEntityGroups(session);
        addGroupsOfEntities(session);

        List<EntityGroup> result = new ArrayList<EntityGroup>();
        for (Long id : analyzer.getVisibleGroups()) {
            EntityGroup group = new EntityGroup();
            // Only the id is set; callers that need names or descriptions have to load them
            // separately.
            group.setId(id);
            result.add(group);
        }
        return result;
    }

    private void addGroupsOfEntities(Session session) {
        ParentGroupIdsOfVisibleEntitiesByUserIdLoader loader = new ParentGroupIdsOfVisibleEntitiesByUserIdLoader();
        loader.setConnectorFromSession(session);
        loader.setUserId(userId);
        List<Long> idList = loader.execute();

        // Marks only the parent group itself, unlike the directly visible groups, which also pull
        // in their descendants.
        for (Long entityGroupId : idList) {
            analyzer.setGroupVisible(entityGroupId);
        }
    }

    private void addVisibleEntityGroups(Session session) {
        VisibleEntityGroupIdsByUserIdLoader loader = new VisibleEntityGroupIdsByUserIdLoader();
        loader.setConnectorFromSession(session);
        loader.setUserId(userId);
        List<Long> x = loader.execute();
        for (Long entityGroupId : x) {
            analyzer.setGroupAndDescendantsVisible(entityGroupId);
        }
    }

    private void setTreeStructure(Session session) {
        EntityGroupTreeLoader loader = new EntityGroupTreeLoader();
        loader.setConnectorFromSession(session);
        @SuppressWarnings("unchecked")
        Map<Long, Long> map = loader.execute();

        for (Map.Entry<Long, Long> entry : map.entrySet()) {
            // Unboxing to long requires that the tree map holds no null keys or values.
            long child = entry.getKey();
            long parent = entry.getValue();
            analyzer.addChildParent(child, parent);
        }
    }

}
