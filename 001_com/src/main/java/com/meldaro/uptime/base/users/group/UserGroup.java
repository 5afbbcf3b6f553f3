package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimListLoader;
import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculator;
import com.meldaro.uptime.base.entity.group.EntityGroupCalculatorLoader;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.database.Session;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Hosts reach a user group either directly or through entity groups; visibleEntities holds the
 * union only after calculateVisibleEntities runs.
 */
public class UserGroup {
    private Long id;
    private String name;
    private String description = null;
    private Set<EntityGroup> entityGroups = new HashSet<EntityGroup>();
    private Set<UptimeHost> entities = new HashSet<UptimeHost>();
    private Set<UptimeHost> visibleEntities = new HashSet<UptimeHost>();
    private Set<User> users = new HashSet<User>();
    private Collection<Long> entityViewIds = new HashSet<Long>();

    public UserGroup() {
    }

    public UserGroup(String name) {
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Get entity groups directly associated with this user group
     *
     * @return Set of entity groups
     */
    public Set<EntityGroup> getEntityGroups() {
        // Returns the live set, so changes made by callers alter this group.
        return entityGroups;
    }

    /**
     * Get hosts directly associated with this user group
     *
     * @return Set of hosts
     */
    public Set<UptimeHost> getEntities() {
        return entities;
    }

    /**
     * Get all hosts visible to users of this user group
     *
     * @return Set of hosts
     */
    public Set<UptimeHost> getVisibleEntities() {
        // Empty until calculateVisibleEntities or addVisibleEntity fills it.
        return visibleEntities;
    }

    /**
     * Explicitly add a visible entity to this user group
     */
    public void addVisibleEntity(UptimeHost visibleEntity) {
        this.visibleEntities.add(visibleEntity);
    }
    
    public Set<User> getUsers() {
        return users;
    }

    /**
     * Add an entity to this user group
     *
     * @param entity host to add to this user group
     */
    public void addEntity(UptimeHost entity) {
        this.entities.add(entity);
    }

    /**
     * Add an entity group to this user group
     *
     * @param entityGroup entity group to add to this user group
     */
    public void addEntityGroup(EntityGroup entityGroup) {
        this.entityGroups.add(entityGroup);
    }

    /**
     * Add a user to this user group
     *
     * @param user user to add to this user group
     */
    public void addUser(User user) {
        this.users.add(user);
    }

    /**
     * This method calculates the entities that should be visible to everyone of this
     * user group given the entities and entity groups that are explicitly defined in the
     * user group
     */
    public void calculateVisibleEntities(Session session) {
        // Clear visible hosts
        visibleEntities.clear();
        // Add in hosts explicitly associated with this user group
        visibleEntities.addAll(entities);

        // Build a graph data structure
        EntityGroupCalculatorLoader calcLoader = new EntityGroupCalculatorLoader();
        // Loads the whole entity group graph, so cost grows with every group, not just the ones
        // linked here.
        EntityGroupCalculator gt = calcLoader.load(session);
        
        // Calculate the transitive closure of the graph
        gt.calculateTransitiveClosure();

        // Find all of the entity ids in the given groups
        Collection<Long> entityIdsInSubGroups = new HashSet<Long>();
        // With no linked entity groups, only directly linked hosts stay visible.
        for (EntityGroup group : entityGroups) {
            Collection<Long> hostIds = gt.getEntityIdsInGroup(group.getId());
            entityIdsInSubGroups.addAll(hostIds);
        }
        
        // Load entities...
        UptimeHostSlimListLoader hostListLoader = new UptimeHostSlimListLoader();
        hostListLoader.setConnectorFromSession(session);
        // Ids are matched against every host loaded, so ids with no matching host are dropped
        // silently.
        List<UptimeHost> allHosts = hostListLoader.execute();
        // ... and add in the ones that belong to the associated entity groups.
        for (UptimeHost host : allHosts) {
            if (entityIdsInSubGroups.contains(host.getHostId())) {
                visibleEntities.add(host);
            }
        }
    }

    /**
     * Given the directly associated entity groups, build up the set of those groups
     * and all of their child groups
     */
    public Set<EntityGroup> getTransitiveGroups() {
        // A set, so groups reached along several paths appear once.
        Set<EntityGroup> result = new HashSet<EntityGroup>();
        for(EntityGroup group : entityGroups) {
            result.add(group);
            result.addAll(group.getTransitiveGroups());
        }
        return result;
    }

    /**
     * Stores the given collection itself, replacing the default empty set.
     */
    public void setEntityViewIds(Collection<Long> entityViewIds) {
        this.entityViewIds = entityViewIds;
    }

    public Collection<Long> getEntityViewIds() {
        return this.entityViewIds;
    }
}
