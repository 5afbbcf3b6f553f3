/*
 * Removes a data center and the rows that depend on it, all on the caller's session. delete stores
 * the session, then clears in order the replication groups, dependent_node rows,
 * data_center_details rows and config-check rows. Only after that does it delete the data center's
 * own entity through UptimeHostDeleter. setDataCenterId must be called before delete.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroup;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupByDataCenterListLoader;
import com.meldaro.uptime.base.ems.datacenter.replicationgroup.ReplicationGroupDeleter;
import com.meldaro.uptime.base.entity.UptimeHostDeleter;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.Deleter;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class DataCenterDeleter extends Deleter {
    /**
     * Used by every step as the id to match, so it must be set before delete.
     */
    private Long dataCenterId;
    /**
     * Kept from delete so the private helpers can reach it, and replaced on each call.
     */
    private Session session;

    @Override
    public void delete(Session session) {
        // Must come first, because every helper below reads this field.
        this.session = session;
        deleteReplicationGroups();
        deleteDependentNodes();
        deleteDataCenterDetails();
        deleteConfigStatus();
        // Runs last, so rows that point at the data center, such as config-check rows whose key
        // references entity.entity_id, are already gone.
        deleteDataCenter();
    }

    private void deleteDependentNodes() {
        deleteMembers("dependent_node", "data_center_id");
    }

    private void deleteDataCenterDetails() {
        deleteMembers("data_center_details", "entity_id");
    }

    private void deleteConfigStatus() {
        deleteMembers(DataCenterConfigCheckTable.name, "data_center_id");
    }

    private void deleteDataCenter() {
        UptimeHostDeleter hostDeleter = new UptimeHostDeleter();
        hostDeleter.setSession(session);
        hostDeleter.setHostId(dataCenterId);
        hostDeleter.delete();
    }

    /**
     * Loads the groups tied to this data center and deletes each one in turn, reusing a single
     * ReplicationGroupDeleter that is pointed at each group.
     */
    private void deleteReplicationGroups() {
        ReplicationGroupByDataCenterListLoader loader = new ReplicationGroupByDataCenterListLoader();
        loader.setConnectorFromSession(session);
        loader.setDataCenterId(dataCenterId);
        List<ReplicationGroup> groups = (List) loader.execute();
        ReplicationGroupDeleter deleter = new ReplicationGroupDeleter();
        for (ReplicationGroup replicationGroup : groups) {
            deleter.setReplicationGroup(replicationGroup);
            deleter.delete(session);
        }
    }

    /**
     * Configures a CascadingDeleter with a table, a column and this data center's id, then runs it
     * on the session's connection. For example, (dependent_node, data_center_id) targets rows
     * whose data_center_id equals the id.
     */
    private void deleteMembers(String dependentTable, String dependentColumn) {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable(dependentTable);
        deleter.setDependentColumn(dependentColumn);
        deleter.setDependentId(dataCenterId);
        deleter.execute();
    }

    public void setDataCenterId(Long dataCenterId) {
        this.dataCenterId = dataCenterId;
    }
}
