/*
 * Value object for one entity visible to one user group, made empty for filling by setters or with
 * both ids at once. Equality and hashing rest on the id pair alone, so rows with the same ids
 * match in hash-based sets and maps.
 */
package com.meldaro.uptime.base.users.group;

/**
 * Row object for one entity visible to a user group. Equal by user group and entity, so Merge can
 * compare stored and wanted rows; prints as [userGroupId,entityId].
 * @see UserGroupEntityVisibilityMembershipTable
 */
public class UserGroupVisibleEntityMembership {
    private Long userGroupId;
    private Long entityId;

    public UserGroupVisibleEntityMembership() {
    }

    public UserGroupVisibleEntityMembership(Long userGroupId, Long entityId) {
        this.userGroupId = userGroupId;
        this.entityId = entityId;
    }

    public Long getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(Long userGroupId) {
        this.userGroupId = userGroupId;
    }

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserGroupVisibleEntityMembership)) return false;
        UserGroupVisibleEntityMembership other = (UserGroupVisibleEntityMembership) o;
        // A null id equals only another null id, so unset rows compare without throwing.
        return (userGroupId == null ? other.userGroupId == null : userGroupId.equals(other.userGroupId))
                && (entityId == null ? other.entityId == null : entityId.equals(other.entityId));
    }

    @Override
    public int hashCode() {
        // Example: group 2 and entity 5 hash to 31*2+5 = 67, since Long.hashCode of a small
        // positive value is that value; a null id counts as 0. Changing an id through a setter
        // changes the hash.
        return 31 * (userGroupId == null ? 0 : userGroupId.hashCode()) + (entityId == null ? 0 : entityId.hashCode());
    }

    @Override
    public String toString() {
        return "[" + userGroupId + "," + entityId + "]";
    }
}
