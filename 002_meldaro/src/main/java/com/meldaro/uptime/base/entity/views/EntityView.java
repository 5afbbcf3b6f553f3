/*
 * Holds one view: its id, name, description, optional parent view and member entities and users,
 * plus ids of user groups, groups and child views. Members are kept both as object sets and as id
 * collections. The object setters and addEntity keep the matching id collection in step, while the
 * id setters replace only the collection. Getters return the stored collections themselves, so
 * callers can modify the view through them.
 */
package com.meldaro.uptime.base.entity.views;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.users.User;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class EntityView {
    private Long id;
    private String name;
    private String description;
    /**
     * Null marks a view with no parent; the descendant calculation files such views under a null
     * parent key.
     */
    private Long parentId;
    private Set<UptimeHost> entities = new HashSet<UptimeHost>();
    private Set<User> users = new HashSet<User>();

    private Collection<Long> userGroupIds = new HashSet<Long>();
    private Collection<Long> entityIds = new HashSet<Long>();
    private Collection<Long> groupIds = new HashSet<Long>();
    private Collection<Long> userIds = new HashSet<Long>();
    private Collection<Long> childViewIds = new HashSet<Long>();

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Set<UptimeHost> getEntities() {
        return entities;
    }

    public void setEntities(Set<UptimeHost> entities) {
        // The id collection is cleared in place, so whatever collection setEntityIds last stored
        // is emptied and refilled from the hosts' ids. A null set fails in the loop.
        this.entities = entities;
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

    public void setUsers(Set<User> users) {
        this.users = users;
        userIds.clear();
        for (User user : users) {
            userIds.add(user.getId());
        }
    }

    public void addEntity(UptimeHost host) {
        entities.add(host);
        entityIds.add(host.getHostId());
    }

    public void setUserGroupIds(Collection<Long> userGroupIds) {
        this.userGroupIds = userGroupIds;
    }

    /**
     * Replaces only the ids and leaves the entities set as it is, so the two can disagree until
     * setEntities is called again.
     */
    public void setEntityIds(Collection<Long> entityIds) {
        this.entityIds = entityIds;
    }

    public void setUserIds(Collection<Long> userIds) {
        this.userIds = userIds;
    }

    public void setGroupIds(Collection<Long> groupIds) {
        this.groupIds = groupIds;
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

    public Collection<Long> getGroupIds() {
        return groupIds;
    }

    public void setChildViewIds(Collection<Long> childViews) {
        this.childViewIds = childViews;
    }

    public Collection<Long> getChildViewIds() {
        return childViewIds;
    }
}
