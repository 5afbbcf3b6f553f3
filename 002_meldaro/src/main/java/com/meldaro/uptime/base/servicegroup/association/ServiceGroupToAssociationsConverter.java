/*
 * Builds the full set of service-group associations for one service group: each direct entity is
 * paired with each master id, and each entity found under the group's entity groups is also paired
 * with each master id and tagged with that entity group. Group members come from loaders that need
 * the session passed to setSession. Application and SLA ids are removed from those members first.
 * Each call to getAssociations starts a fresh set, adds the direct entries and then the group
 * entries, and returns it.
 */
package com.meldaro.uptime.base.servicegroup.association;

import com.meldaro.uptime.base.display.EntityIdListByGroupLoader;
import com.meldaro.uptime.base.display.report.servavail.ApplicationIdListLoader;
import com.meldaro.uptime.base.display.report.servavail.SlaIdListLoader;
import com.meldaro.uptime.base.entity.group.EntityDescendantIdsByEntityGroupLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ServiceGroupToAssociationsConverter {
    /**
     * Every loader here reads this session, so it must be set before getAssociations runs.
     */
    private Session session;
    private final ServiceGroup serviceGroup;
    /**
     * Replaced with a new set on every getAssociations call, then filled by the two steps that
     * follow.
     */
    private Set<ServiceGroupAssociation> associations;

    public ServiceGroupToAssociationsConverter(ServiceGroup serviceGroup) {
        this.serviceGroup = serviceGroup;
    }

    public Set<ServiceGroupAssociation> getAssociations() {
        associations = new HashSet<ServiceGroupAssociation>();

        populateDirectAssociations();
        createEntityGroupAssociations();

        return associations;
    }

    private void populateDirectAssociations() {
        Long serviceGroupId = serviceGroup.getId();
        // Cross product: 2 entity ids and 3 master ids give 6 direct associations.
        for (Long entityId : serviceGroup.getEntityIds()) {
            for (Long masterId : serviceGroup.getMasterIds()) {
                ServiceGroupAssociation association = createDirectAssociation(serviceGroupId, entityId,
                                                                              masterId);
                associations.add(association);
            }
        }
    }

    private ServiceGroupAssociation createDirectAssociation(Long serviceGroupId, Long entityId, Long masterId) {
        ServiceGroupCloneReference clone = new ServiceGroupCloneReference();
        clone.setEntityId(entityId);
        clone.setServiceGroupId(serviceGroupId);
        clone.setMasterId(masterId);

        ServiceGroupAssociation association = new ServiceGroupAssociation();
        association.setClone(clone);
        // A null entity group id marks the association as direct rather than reached through an
        // entity group.
        association.setEntityGroupId(null);
        return association;
    }

    private void createEntityGroupAssociations() {
        // Loaded once per call and subtracted from every group's members below.
        Collection<Long> unmonitorableEntityIds = getUnmonitorableEntityIds();

        Map<Long, Collection<Long>> map = getEntityGroupIdToEntityIdMap();

        for (Map.Entry<Long, Collection<Long>> entityGroupIdToEntityIdSet : map.entrySet()) {
            Collection<Long> entityIds = entityGroupIdToEntityIdSet.getValue();
            // Removes in place from the loader's own collection, so the map values no longer hold
            // application or SLA ids after this line.
            entityIds.removeAll(unmonitorableEntityIds);

            for (Long entityId : entityIds) {
                for (Long masterId : serviceGroup.getMasterIds()) {
                    ServiceGroupAssociation association
                            = getGroupAssociation(entityGroupIdToEntityIdSet.getKey(),
                                                  entityId, masterId);
                    associations.add(association);
                }
            }
        }
    }

    /**
     * Union of application ids and SLA ids; an id in either list never becomes a group
     * association. Subclasses may override this and the map builder below.
     */
    protected Collection<Long> getUnmonitorableEntityIds() {
        Set<Long> result = new HashSet<Long>();
        result.addAll(getApplicationIds());
        result.addAll(getSlaIds());
        return result;
    }

    private List<Long> getApplicationIds() {
        ApplicationIdListLoader loader = new ApplicationIdListLoader();
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    private List<Long> getSlaIds() {
        SlaIdListLoader loader = new SlaIdListLoader();
        loader.setConnectorFromSession(session);
        return loader.execute();
    }

    /**
     * Reuses the direct builder so both kinds share the same clone reference fields, then records
     * which entity group the entity came through.
     */
    private ServiceGroupAssociation getGroupAssociation(Long entityGroupId, Long entityId, Long masterId) {
        ServiceGroupAssociation association = createDirectAssociation(serviceGroup.getId(), entityId,
                                                                      masterId);
        association.setEntityGroupId(entityGroupId);
        return association;
    }

    protected Map<Long, Collection<Long>> getEntityGroupIdToEntityIdMap() {
        // A recursive group takes every descendant entity of each entity group; otherwise only the
        // entity ids listed for the group are used.
        if (serviceGroup.isRecursive()) {
            return buildMap(new EntityDescendantIdsByEntityGroupLoader());
        } else {
            return buildMap(new EntityIdListByGroupLoader());
        }
    }

    private Map<Long, Collection<Long>> buildMap(EntityIdCollectionByGroupLoader loader) {
        Map<Long, Collection<Long>> result = new HashMap<Long, Collection<Long>>();
        // One loader instance is reused, and its group id is reset before each load. An empty
        // entity group list gives an empty map and no group associations.
        for (Long entityGroupId : serviceGroup.getEntityGroupIds()) {
            loader.setEntityGroupId(entityGroupId);
            Collection<Long> entityIds = loader.load(session);
            result.put(entityGroupId, entityIds);
        }
        return result;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
