/*
 * Flat form of a user group: name and description, plus its entity groups, entities, users and
 * entity views held only as ids. UserGroupIdsOnlyListLoader fills it one id at a time.
 */
package com.meldaro.uptime.base.users.group;

import java.util.Collection;
import java.util.HashSet;

public class UserGroupIdsOnly {
    private Long userGroupId;
    private String name;
    private String description;
    /**
     * The id collections are HashSets, so adding the same id twice keeps one copy and the order of
     * ids is not fixed.
     */
    private Collection<Long> entityGroupIds = new HashSet<Long>();
    private Collection<Long> entityIds = new HashSet<Long>();
    private Collection<Long> userIds = new HashSet<Long>();
    private Collection<Long> entityViewIds = new HashSet<Long>();

    /**
     * The getters return the live collections, so a caller that changes one also changes this
     * object.
     */
    public Collection<Long> getEntityGroupIds() {
        return entityGroupIds;
    }

    public void addEntityGroupId(Long entityGroupId) {
        this.entityGroupIds.add(entityGroupId);
    }

    public Collection<Long> getEntityIds() {
        return entityIds;
    }

    public void addEntityId(Long entityId) {
        this.entityIds.add(entityId);
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public Collection<Long> getUserIds() {
        return userIds;
    }

    public void addUserId(Long userId) {
        this.userIds.add(userId);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void addEntityViewId(Long entityViewId){
        entityViewIds.add(entityViewId);
    }

    public Collection<Long> getEntityViewIds(){
        return entityViewIds;
    }
}
