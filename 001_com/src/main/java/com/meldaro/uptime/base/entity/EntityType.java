package com.meldaro.uptime.base.entity;

/**
 * Each entity object should have a type (application, host, etc.) associated with it
 */
public class EntityType {
    /**
     * The id is kept through the enum, so only ids known to SystemType survive setId.
     */
    private EntityTypes.SystemType systemType;
    private String name;

    public EntityType() {
    }

    public EntityType(EntityTypes.SystemType systemType, String type) {
        this.systemType = systemType;
        this.name = type;
    }

    /**
     * Throws NullPointerException if no system type is set, which happens after setId with an
     * unknown id.
     */
    public Long getId() {
        return (long)systemType.id;
    }

    public void setId(Long id) {
        // Unknown ids become null here, via SystemType.getType.
        systemType = EntityTypes.SystemType.getType(id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
