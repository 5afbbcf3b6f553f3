/*
 * Counts statuses for a single replication group by matching the group's own id column against
 * replicationGroupId, which must be set before running.
 */
package com.meldaro.uptime.base.ems.globalscan;

public class StatusMapByReplicationgGroupIdLoader extends AbstractStatusMapByDefiningIdLoader {
    private Long replicationGroupId;

    @Override
    protected String getDefiningColumn() {
        return "id";
    }

    @Override
    protected Long getDefiningId() {
        return replicationGroupId;
    }

    public void setReplicationGroupId(Long replicationGroupId) {
        this.replicationGroupId = replicationGroupId;
    }


}
