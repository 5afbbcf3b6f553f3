/*
 * Lists the systems that belong to one replication group, using the query's id as the group id and
 * the injected session for the database connection.
 */
package com.meldaro.uptime.syslist;

import com.meldaro.uptime.database.Session;

import java.util.List;

public class ReplicationGroupEntitiesSysListQuery extends BaseSysListQuery {

    private Session session = null;

    @Override
    public String getName() {
        return "ReplicationGroupEntitiesSysListQuery";
    }

    @Override
    protected List<SysListItem> loadItemList() {
        ReplicationGroupSysListItemsListLoader entityLoader = new ReplicationGroupSysListItemsListLoader();
        entityLoader.setReplicationGroupId(getId());
        // setSession must be called before getResultSet, otherwise a null session is passed on to
        // the loader.
        entityLoader.setConnectorFromSession(session);
        return entityLoader.execute();
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
