package com.meldaro.uptime.base.entity;

/**
 * Records that a system depends on a group in the topology.
 */
public class TopologyGroupMembership {
    /**
     * No id of its own: a membership is just the pair of host and group ids.
     */
    private Long hostId;
    private Long entityGroupId;

    public Long getHostId() {
        return hostId;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    public Long getEntityGroupId() {
        return entityGroupId;
    }

    public void setEntityGroupId(Long entityGroupId) {
        this.entityGroupId = entityGroupId;
    }
}
