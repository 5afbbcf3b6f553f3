package com.meldaro.uptime.base.entity.sla;

import java.util.HashSet;
import java.util.Set;

/**
 * A service level objective of a service level agreement (its entity): a named set of monitors.
 */
public class ServiceLevelObjective {
    private Long id;
    private String name;
    private String description;
    private Long entityId;
    /**
     * Starts as an empty set, so callers can add members without a null check. SloMembership's own
     * equals decides what counts as a duplicate.
     */
    private Set<SloMembership> memberErdcs = new HashSet<SloMembership>();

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

    public Long getEntityId() {
        return entityId;
    }

    public void setEntityId(Long entityId) {
        this.entityId = entityId;
    }

    /**
     * The monitors whose status makes up this objective; saved after the objective, in
     * slo_membership.
     */
    public Set<SloMembership> getMemberErdcs() {
        return memberErdcs;
    }

    /**
     * Keeps the given set itself rather than a copy, so later changes to the caller's set show
     * here.
     */
    public void setMemberErdcs(Set<SloMembership> memberErdcs) {
        this.memberErdcs = memberErdcs;
    }
}
