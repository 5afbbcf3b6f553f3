/*
 * Loads the systems a given user may see. It first asks a separate loader for the visible entity
 * ids, then selects those entities with their group name, leaving out data-center entities and a
 * fixed set of subtype ids. The id lookup runs inside getSql, which stores the ids in a field that
 * loadItems later checks, so getSql has to run before loadItems on the same instance. The session
 * passed to setConnectorFromSession is kept and reused for that lookup, so the session and the
 * user id must both be set before the loader runs.
 */
package com.meldaro.uptime.syslist;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SysListItemByUserIdListLoader extends SysListLoader {
    private Long userId;
    private Session session;
    private Collection<Long> entityList;

    @Override
    protected List<SysListItem> loadItems(PreparedStatement stmt) throws Exception {
        List<SysListItem> results = new ArrayList<SysListItem>();
        // An empty id set ends the load here with no rows, and the statement is never executed.
        if (entityList.isEmpty()) {
            return results;
        }

        ResultSet rs = stmt.executeQuery();
        while (rs.next()) {
            results.add(addRow(rs));
        }
        return results;
    }

    @Override
    protected SysListItem addRow(ResultSet rs) throws SQLException {
        SysListItem item = super.addRow(rs);
        // Only this query selects the group name, so only these items carry it; the replication
        // group loader leaves it null.
        item.setEntityGroupName(rs.getString("entity_group_name"));
        return item;
    }

    @Override
    public String getSql() {
        // The ids are fetched again on every call, so each call to getSql repeats the visibility
        // lookup.
        entityList = getVisibleEntityIds();
        return " select distinct egroup.name as entity_group_name, dcd.offset, dcd.short_name, dcd.url as dc_url, " +
                "\te.entity_id, e.name as entity_name,e.display_name, e.entity_type_id, e.entity_subtype_id, base.name as platform " +
                "from entity e " +
                "inner join erdc_base base on base.erdc_base_id = e.defining_erdc_base_id " +
                "inner join entity_group egroup on egroup.entity_group_id = e.entity_group_id " +
                "left join replication_group rg on e.replication_group_id = rg.id " +
                "left join data_center_details dcd on rg.data_center_id = dcd.entity_id " +
                "where e.entity_type_id != " + EntityTypes.SystemType.DataCenter.id + " AND " + SqlHelper.getInClauseFor("e.entity_id", entityList) +
                " AND " + getExcludeVmwareSystemsClause() +
                " order by display_name";
    }

    private String getExcludeVmwareSystemsClause() {
        Collection<Long> coll = new ArrayList<Long>();
        coll.add(21L);
        coll.add(19L);
        coll.add(16L);
        coll.add(17L);
        coll.add(14L);
        coll.add(20L);
        return SqlHelper.getNotInClauseFor("e.entity_subtype_id", coll);
    }

    private Collection<Long> getVisibleEntityIds() {
        VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader loader = new VisibleEntityIdsConsideringReplicatedStatusByUserIdLoader();
        loader.setConnectorFromSession(session);
        loader.setUserId(userId);
        return loader.execute();
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public void setConnectorFromSession(Session session) {
        this.session = session;
        super.setConnectorFromSession(session);
    }
}
