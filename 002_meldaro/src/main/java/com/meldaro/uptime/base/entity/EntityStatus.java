/*
 * Value object pairing an entity id with its ErdcSavedState, compared by both fields. The string
 * getters and setters expose the state and its substate as text. Each setter stores the state that
 * ErdcSavedState returns rather than relying on a change in place.
 */
package com.meldaro.uptime.base.entity;

import com.google.common.base.Function;
import com.meldaro.uptime.base.erdc.ErdcSavedState;

/**
 * EntityStatus holds state of an entity.
 * EntityId is used to identify state of which entity we have.
 */
public class EntityStatus {
    private Long entityId;
    /**
     * Starts as UNKNOWN, so an object made by the no-argument constructor has a state before any
     * setter runs.
     */
    private ErdcSavedState savedState = ErdcSavedState.UNKNOWN;

    /**
     * Guava Function that maps a status to its entity id, for use in transforms over collections
     * of statuses.
     */
    public static final Function<EntityStatus, Long> ExtractEntityIds = new Function<EntityStatus, Long>() {
        @Override
        public Long apply(EntityStatus from) {
            return from.getEntityId();
        }
    };

    public EntityStatus(Long entityId, ErdcSavedState savedState) {
        this.entityId = entityId;
        this.savedState = savedState;
    }

    public Long getEntityId() {
        return entityId;
    }

    public ErdcSavedState getState() {
        return savedState;
    }

    /**
     * Empty constructor used by EntityStatusTable to create row objects.
     */
    public EntityStatus() {
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    public String getStringState() {
        return savedState.getStringState();
    }

    public void setStringState(String stringState) {
        // setState returns the state to keep, and that value replaces savedState. A later
        // setStringSubState then works on the returned value, so the substate applies to whatever
        // state is current at that time.
        savedState = savedState.setState(stringState);
    }

    public String getStringSubState() {
        return savedState.getStringSubstate();
    }

    public void setStringSubState(String stringSubState) {
        savedState = savedState.setSubstate(stringSubState);
    }

    @Override
    public boolean equals(Object obj) {
        // Two statuses are equal only when both the entity id and the state match, with null equal
        // to null. The same entity in two different states is unequal.
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        EntityStatus other = (EntityStatus) obj;
        if (entityId == null) {
            if (other.entityId != null) return false;
        } else if (!entityId.equals(other.entityId)) return false;
        if (savedState == null) {
            if (other.savedState != null) return false;
        } else if (!savedState.equals(other.savedState)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields as equals, with null counting as 0, so equal statuses always
        // hash alike and can serve as set or map keys.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((entityId == null) ? 0 : entityId.hashCode());
        result = prime * result + ((savedState == null) ? 0 : savedState.hashCode());
        return result;
    }
}
