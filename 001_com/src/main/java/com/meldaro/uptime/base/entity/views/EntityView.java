/*
 * Holds a named view that groups hosts and users, with a parent id that places it in a tree of
 * views. Each object collection is kept beside a matching id collection: setEntities, setUsers and
 * addEntity rebuild or extend the ids from the objects, while the id setters replace only the ids.
 * Child view ids and user group ids are stored only as ids.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.users.User;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class EntityView {
    private String description;
    private Long id;
    private String name;
    private Set<UptimeHost> entities;
    private Set<User> users;

    private Collection<Long> userGroupIds;
    private Collection<Long> entityIds;
    private Collection<Long> userIds;
    private Collection<Long> childViewIds;
    private Long parentId;

    {
        entities = new HashSet<UptimeHost>();
        users = new HashSet<User>();

        userGroupIds = new HashSet<Long>();
        entityIds = new HashSet<Long>();
        userIds = new HashSet<Long>();

        childViewIds = new HashSet<Long>();
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the live set, not a copy, so adding to it directly does not update entityIds.
     */
    public Set<UptimeHost> getEntities() {
        return entities;
    }

    /**
     * Replaces the host set and rebuilds entityIds from each host's id. A null argument throws
     * NullPointerException in the loop after the field has already been assigned.
     */
    public void setEntities(Set<UptimeHost> entities) {
        this.entities = entities;

        // Clearing first drops ids of hosts from an earlier set. Because it clears in place, it
        // also empties any collection passed earlier to setEntityIds.
        entityIds.clear();

        for (UptimeHost uptimeHost : entities) {
            entityIds.add(uptimeHost.getHostId());
        }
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

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Set<User> getUsers() {
        return users;
    }

    /**
     * Same pattern as setEntities: userIds is cleared in place and refilled from each user's id.
     */
    public void setUsers(Set<User> users) {
        this.users = users;

        userIds.clear();

        for (User user : users) {
            userIds.add(user.getId());
        }
    }

    /**
     * Adds to both collections so the host set and the id set stay in step. Re-adding a host
     * already present changes neither set.
     */
    public void addEntity(UptimeHost host) {
        entities.add(host);
        entityIds.add(host.getHostId());
    }

    public void setUserGroupIds(Collection<Long> userGroupIds) {
        this.userGroupIds = userGroupIds;
    }

    /**
     * Replaces only the id collection, so afterwards entityIds and entities can list different
     * hosts.
     */
    public void setEntityIds(Collection<Long> entityIds) {
        this.entityIds = entityIds;
    }

    public void setUserIds(Collection<Long> userIds) {
        this.userIds = userIds;
    }

    public Collection<Long> getUserGroupIds() {
        return userGroupIds;
    }

    public Collection<Long> getEntityIds() {
        return entityIds;
    }

    public Collection<Long> getUserIds() {
        return userIds;
    }

    public void setChildViewIds(Collection<Long> childViews) {
        this.childViewIds = childViews;
    }

    public Collection<Long> getChildViewIds() {
        return childViewIds;
    }
}
