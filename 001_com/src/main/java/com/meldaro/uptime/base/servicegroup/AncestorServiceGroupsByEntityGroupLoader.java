/*
 * Collects the service groups that apply to one entity group: every group linked to it directly,
 * plus the recursive groups linked to any of its ancestors. load stores the session in a field
 * first because every helper reads it, and setEntityGroupId must be called before load. Groups are
 * gathered in a map keyed by id, so a group linked both directly and through an ancestor appears
 * once.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.base.command.vmoapi.CascadingMemberIdListLoader;
import com.meldaro.uptime.base.entity.group.EntityGroupTreeLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class AncestorServiceGroupsByEntityGroupLoader extends Loader<Collection<ServiceGroup>> {

    private Session session;
    private Long entityGroupId;

    @Override
    public Collection<ServiceGroup> load(Session session) {
        this.session = session;

        // Direct links count whether or not the group is recursive.
        Map<Long, ServiceGroup> associatedServiceGroups = getDirectServiceGroups(entityGroupId);
        Collection<Long> parentGroups = getParentEntityGroups(entityGroupId);
        Collection<Long> serviceGroupIds = new HashSet<Long>();
        for (Long parentGroupId : parentGroups) {
            serviceGroupIds.addAll(getServiceGroupIds(parentGroupId));
        }
        Map<Long, ServiceGroup> serviceGroups = getServiceGroups(serviceGroupIds);

        for (ServiceGroup serviceGroup : serviceGroups.values()) {
            // Groups reached only through an ancestor count just when marked recursive.
            if (serviceGroup.isRecursive()) {
                associatedServiceGroups.put(serviceGroup.getId(), serviceGroup);
            }
        }

        return associatedServiceGroups.values();
    }

    private Map<Long, ServiceGroup> getDirectServiceGroups(Long entityGroupId) {
        Collection<Long> directServiceGroupIds = getServiceGroupIds(entityGroupId);
        return getServiceGroups(directServiceGroupIds);
    }

    /**
     * Walks the child-to-parent map upward from the given group. With 5 mapped to 3 and 3 mapped
     * to 1, the result for 5 is 3 and 1.
     */
    private Collection<Long> getParentEntityGroups(Long entityGroupId) {
        HashSet<Long> entityGroupIds = new HashSet<Long>();

        EntityGroupTreeLoader loader = new EntityGroupTreeLoader();
        loader.setConnectorFromSession(session);
        Map<Long, Long> parentTree = loader.execute();

        Long parentId = parentTree.get(entityGroupId);
        // For a root group this adds null; getServiceGroupIds returns an empty set for null, so
        // the result is unaffected.
        entityGroupIds.add(parentId);
        while (parentId != null) {
            parentId = parentTree.get(parentId);
            if (parentId != null) {
                entityGroupIds.add(parentId);
            }
        }

        return entityGroupIds;
    }

    /**
     * One loader is reused for every id, with setId called before each load.
     */
    private Map<Long, ServiceGroup> getServiceGroups(Collection<Long> serviceGroupIds) {
        Map<Long, ServiceGroup> serviceGroupMap = new HashMap<Long, ServiceGroup>();

        ServiceGroupLoader loader = new ServiceGroupLoader();
        for (Long serviceGroupId : serviceGroupIds) {
            loader.setId(serviceGroupId);
            ServiceGroup serviceGroup = loader.load(session);
            serviceGroupMap.put(serviceGroupId, serviceGroup);
        }
        return serviceGroupMap;
    }

    /**
     * Configures the loader to select servicegroup_id from the servicegroup_entity_groups rows
     * whose entity_group_id is the given id.
     */
    private Collection<Long> getServiceGroupIds(Long entityGroupId) {
        if (entityGroupId == null) {
            return new HashSet<Long>();
        }

        CascadingMemberIdListLoader idsLoader = new CascadingMemberIdListLoader();
        idsLoader.setConnectorFromSession(session);
        idsLoader.setTable("servicegroup_entity_groups");
        idsLoader.setDependentColumn("entity_group_id");
        idsLoader.setDependentId(entityGroupId);
        idsLoader.setSelectColumn("servicegroup_id");

        return idsLoader.execute();
    }

    public void setEntityGroupId(Long entityGroupId) {
        this.entityGroupId = entityGroupId;
    }

}
