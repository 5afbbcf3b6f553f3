/*
 * Expands one ServiceGroup into a set of associations, each carrying an entity, master and service
 * group id. Entities attached directly are paired with every master id and get a null
 * entityGroupId. Entities reached through the group's entity groups are paired the same way and
 * carry their group id. Before that pairing, ids returned by the application, SLA and VMware
 * loaders are removed. Every loader reads through the session, so setSession must come before
 * getAssociations.
 */
package com.meldaro.uptime.base.servicegroup.association;

import com.meldaro.uptime.base.display.EntityIdListByGroupLoader;
import com.meldaro.uptime.base.display.report.servavail.ApplicationIdListLoader;
import com.meldaro.uptime.base.display.report.servavail.SlaIdListLoader;
import com.meldaro.uptime.base.entity.group.TransitiveEntityIdsByEntityGroupLoader;
import com.meldaro.uptime.base.servicegroup.ServiceGroup;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.vmware.UnmonitorableVmWareEntityIdListLoader;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Used to convert a ServiceGroup to a set of associations
 * which produce entityId, masterId and serviceGroupId triples.
 * Associations that represent a direct entity->serviceGroup association
 * have a null entityGroupId.
 */
public class ServiceGroupToAssociationsConverter {

    private Session session;
    private ServiceGroup serviceGroup;
    /**
     * Replaced with a new set on each getAssociations call, so a set returned earlier is not
     * changed by later calls.
     */
    private Set<ServiceGroupAssociation> associations;

    public ServiceGroupToAssociationsConverter(ServiceGroup serviceGroup) {
        this.serviceGroup = serviceGroup;
    }

    public Set< ServiceGroupAssociation > getAssociations() {
        associations = new HashSet< ServiceGroupAssociation >();
        // Direct associations go in first; the HashSet skips any later association that equals one
        // already present.
        populateDirectAssociations();
        createEntityGroupAssociations();
        return associations;
    }

    private void populateDirectAssociations() {
        Long serviceGroupId = serviceGroup.getId();
        // Forms the cross product: 2 entity ids and 3 master ids give 6 associations, and no
        // master ids gives none.
        for ( Long entityId : serviceGroup.getEntityIds() ) {
            for ( Long masterId : serviceGroup.getMasterIds() ) {
                ServiceGroupAssociation association = createDirectAssociation( serviceGroupId, entityId, masterId );
                associations.add(association);
            }
        }
    }

    private ServiceGroupAssociation createDirectAssociation( Long serviceGroupId, Long entityId, Long masterId ) {
        ServiceGroupCloneReference clone = new ServiceGroupCloneReference();
        clone.setEntityId(entityId);
        clone.setServiceGroupId(serviceGroupId);
        clone.setMasterId(masterId);
        ServiceGroupAssociation association = new ServiceGroupAssociation();
        association.setClone(clone);
        // Null marks a direct association; getGroupAssociation overwrites it for group members.
        association.setEntityGroupId(null);
        return association;
    }

    private void createEntityGroupAssociations() {
        // Loaded once per call and applied to every entity group.
        Collection<Long> unmonitorableEntityIds = getUnmonitorableEntityIds();
        Map<Long, Collection<Long>> map = getEntityGroupIdToEntityIdMap();
        for ( Long entityGroupId : map.keySet() ) {
            Collection<Long> entityIds = map.get(entityGroupId);
            // Removes the excluded ids in place from the collection the loader returned, so the
            // map's value changes too.
            entityIds.removeAll(unmonitorableEntityIds);
            for ( Long entityId : entityIds ) {
                // Group members are paired with the same master ids as direct entities.
                for ( Long masterId : serviceGroup.getMasterIds()) {
                    ServiceGroupAssociation association = getGroupAssociation(entityGroupId, entityId, masterId);
                    associations.add(association);
                }
            }
        }
    }

    /**
     * Merges the three id lists into one set, so an id returned by several loaders appears once.
     * Because the method is protected, a subclass can supply a different exclusion set.
     */
    protected Collection<Long> getUnmonitorableEntityIds() {
        Set<Long> result = new HashSet<Long>();
        result.addAll( getApplicationIds() );
        result.addAll( getSlaIds() );
        result.addAll( getUnmonitorableVmWareObjects() );
        return result;
    }

    private List<Long> getApplicationIds() {
        ApplicationIdListLoader loader = new ApplicationIdListLoader();
        loader.setConnectorFromSession(session);
        return (List<Long>)loader.execute();
    }

    private List<Long> getSlaIds() {
        SlaIdListLoader loader = new SlaIdListLoader();
        loader.setConnectorFromSession(session);
        return (List<Long>)loader.execute();
    }

    private List<Long> getUnmonitorableVmWareObjects() {
        UnmonitorableVmWareEntityIdListLoader loader = new UnmonitorableVmWareEntityIdListLoader();
        loader.setConnectorFromSession(session);
        return (List<Long>)loader.execute();
    }

    private ServiceGroupAssociation getGroupAssociation(Long entityGroupId, Long entityId, Long masterId) {
        // Builds the direct form for this service group, then replaces its null group id with the
        // given one.
        ServiceGroupAssociation association = createDirectAssociation(serviceGroup.getId(), entityId, masterId );
        association.setEntityGroupId(entityGroupId);
        return association;
    }

    protected Map<Long, Collection<Long>> getEntityGroupIdToEntityIdMap() {
        // The recursive flag only decides which loader buildMap runs; the map has the same shape
        // either way.
        if (serviceGroup.isRecursive()) {
            return buildMap(new TransitiveEntityIdsByEntityGroupLoader());
        } else {
            return buildMap(new EntityIdListByGroupLoader());
        }
    }

    /**
     * One loader instance serves every group, and its group id is reset before each load. If a
     * group id is listed twice, the second load overwrites the first entry.
     */
    private Map<Long, Collection<Long>> buildMap(EntityIdCollectionByGroupLoader loader) {
        Map<Long, Collection<Long>> result = new HashMap<Long, Collection<Long>>();
        for ( Long entityGroupId : serviceGroup.getEntityGroupIds() ) {
            loader.setEntityGroupId(entityGroupId);
            Collection<Long> entityIds = loader.load(session);
            result.put(entityGroupId, entityIds);
        }
        return result;
    }

    /**
     * The constructor leaves the session null, so set it before calling getAssociations.
     */
    public void setSession(Session session) {
        this.session = session;
    }
}
