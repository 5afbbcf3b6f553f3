/*
 * Holds an entity type as a system type paired with a display name. The id is not stored; it is
 * derived from the system type, and setting an id replaces the system type. ExtractId exposes
 * getId as a Guava Function.
 */
package com.meldaro.uptime.base.entity;

import com.google.common.base.Function;

public class EntityType {

    private EntityTypes.SystemType systemType;
    private String name;

    public EntityType() {
    }

    public EntityType(EntityTypes.SystemType systemType, String type) {
        this.systemType = systemType;
        this.name = type;
    }

    /**
     * Throws NullPointerException on an instance built with the no-argument constructor until
     * setId has assigned a system type.
     */
    public Long getId() {
        return (long) systemType.id;
    }

    /**
     * Only the system type is replaced here; name is left unchanged.
     */
    public void setId(Long id) {
        this.systemType = EntityTypes.SystemType.getType(id);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Lets collections of types be mapped to their ids with Guava's transform helpers.
     */
    public static final Function<EntityType, Long> ExtractId = new Function<EntityType, Long>() {
        @Override
        public Long apply(EntityType from) {
            return from.getId();
        }
    };

}
