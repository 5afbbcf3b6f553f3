/*
 * Holds one unit of catch-up work: the owning data center, its database link and short name, the
 * replication group and when it was last replicated, and the entity to catch up. Loaders return
 * lists of these records. EntitiesToCatchUpFinder calls isDbLinkValid to keep only records whose
 * link works, and EmsCatchUp uses the ids to find data center details and locks.
 */
package com.meldaro.uptime.base.ems.catchup;

import com.meldaro.uptime.base.ems.RemoteDatabaseCheckLoader;
import com.meldaro.uptime.database.Session;

import java.sql.Timestamp;
import java.util.Date;

public class CatchUpRecord {

    /**
     * This data center entity id is the key that EmsCatchUp uses for both its details map and its
     * lock.
     */
    private Long dataCenterEntityId;
    private Date perfCatchUpTime;
    private Long replicationGroupId;
    private Timestamp replicationGroupLastReplicated;
    /**
     * isDbLinkValid reads this field, so it must be set before that check.
     */
    private String DbLinkName;
    private String dataCenterShortName;
    private Long entityIdToCatchUp;


    public Long getDataCenterEntityId() {
        return dataCenterEntityId;
    }

    public void setDataCenterEntityId(Long entityId) {
        this.dataCenterEntityId = entityId;
    }

    public Date getPerfCatchUpTime() {
        return perfCatchUpTime;
    }

    public void setPerfCatchUpTime(Date perfCatchUpTime) {
        this.perfCatchUpTime = perfCatchUpTime;
    }

    public Long getReplicationGroupId() {
        return replicationGroupId;
    }

    public void setReplicationGroupId(Long replicationGroupId) {
        this.replicationGroupId = replicationGroupId;
    }

    public Timestamp getReplicationGroupLastReplicated() {
        return replicationGroupLastReplicated;
    }

    public void setReplicationGroupLastReplicated(Timestamp replicationGroupLastReplicated) {
        this.replicationGroupLastReplicated = replicationGroupLastReplicated;
    }

    public String getDbLinkName() {
        return DbLinkName;
    }

    public void setDbLinkName(String dbLinkName) {
        DbLinkName = dbLinkName;
    }

    public void setDataCenterShortName(String dataCenterShortName) {
        this.dataCenterShortName = dataCenterShortName;
    }

    public String getDataCenterShortName() {
        return dataCenterShortName;
    }

    public void setEntityIdToCatchUp(Long entityIdToCatchUp) {
        this.entityIdToCatchUp = entityIdToCatchUp;
    }

    public Long getEntityIdToCatchUp() {
        return entityIdToCatchUp;
    }

    /**
     * Each call runs a new check loader on the link through the session's connection, so every
     * call costs a database round trip.
     */
    public boolean isDbLinkValid(Session session){
        RemoteDatabaseCheckLoader loader = new RemoteDatabaseCheckLoader();
        loader.setConnectorFromSession(session);
        loader.setDataCenterDbLinkName(DbLinkName);
        return loader.execute();
    }
}
