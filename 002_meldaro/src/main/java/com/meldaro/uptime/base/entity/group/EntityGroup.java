package com.meldaro.uptime.base.entity.group;

import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * A group of monitored systems, stored in entity_group. Groups form a tree through parentId; the
 * sub-groups are filled in by EntityGroupPopulator. Two groups are equal when their ids are.
 */
public class EntityGroup {
    /** The id of the root group, My Infrastructure, which the installer writes with this id. */
    public static final Long My_Infrastructure_Id = 1L;

    private Long id;
    private String name;
    private String description;
    private Long parentId;
    private Date created;
    private Date modified;
    /**
     * Both sets start empty, not null, so a group nobody populated can still be iterated and added
     * to.
     */
    private Set<EntityGroup> subGroups = new HashSet<EntityGroup>();
    private Set<UptimeHost> entities = new HashSet<UptimeHost>();

    public Long getId() {
        return id;
    }

    /**
     * Changing the id while the group sits in a HashSet makes it unreachable there, since the hash
     * comes from the id.
     */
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

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Date getCreated() {
        return created;
    }

    public void setCreated(Date created) {
        this.created = created;
    }

    public Date getModified() {
        return modified;
    }

    public void setModified(Date modified) {
        this.modified = modified;
    }

    public Set<EntityGroup> getSubGroups() {
        return subGroups;
    }

    public void setSubGroups(Set<EntityGroup> subGroups) {
        this.subGroups = subGroups;
    }

    public void addSubGroup(EntityGroup subGroup) {
        subGroups.add(subGroup);
    }

    public void clearSubGroups() {
        subGroups.clear();
    }

    /**
     * Every group below this one, at any depth, not counting this group itself.
     */
    public Set<EntityGroup> getDescendantEntityGroups() {
        // A HashSet keyed on id, so a group reached twice is listed once.
        Set<EntityGroup> result = new HashSet<EntityGroup>();
        for (EntityGroup subGroup : subGroups) {
            result.add(subGroup);
            // This recursion relies on the parentId tree having no cycles. A group below itself
            // would recurse until the stack overflows.
            result.addAll(subGroup.getDescendantEntityGroups());
        }
        return result;
    }

    public Set<UptimeHost> getEntities() {
        return entities;
    }

    public void addEntity(UptimeHost entity) {
        entities.add(entity);
    }

    public void clearEntities() {
        entities.clear();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof EntityGroup)) {
            return false;
        }
        EntityGroup other = (EntityGroup) o;
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // Agrees with equals: all groups without an id hash to 0 and are equal to each other, so a
        // set holds at most one of them.
        return id == null ? 0 : id.hashCode();
    }
}
