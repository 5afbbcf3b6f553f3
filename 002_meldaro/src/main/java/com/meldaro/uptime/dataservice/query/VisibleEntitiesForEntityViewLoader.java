/*
 * Builds entity-view rows for the entities a given user may see. The SQL selects every entity
 * together with its datacenter name and entity group name through left joins. buildResult then
 * fetches the user's visible entity ids with a second loader on the same session and keeps only
 * the rows that match. setConnectorFromSession must be called so that the session is kept for that
 * second lookup, and setUserId must be called before running.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.database.JdbcQuery;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VisibleEntitiesForEntityViewLoader extends JdbcQuery<List<EntityViewEntityItem>> {

    private Long userId;
    private Session session;

    @Override
    protected List<EntityViewEntityItem> buildResult(ResultSet rs) throws SQLException {
        // The visible ids are loaded once, before iterating, so each row only needs a membership
        // check. The long id is autoboxed to Long, which compares by value in contains.
        final Collection<Long> visibleEntityIds = getVisibleEntities(userId);
        List<EntityViewEntityItem> results = new ArrayList<EntityViewEntityItem>();
        while (rs.next()) {
            long entityId = rs.getLong("entity_id");
            if (visibleEntityIds.contains(entityId)) {
                EntityViewEntityItem item = buildEntityViewEntityItem(rs);
                results.add(item);
            }
        }
        return results;
    }

    private EntityViewEntityItem buildEntityViewEntityItem(ResultSet rs)
            throws SQLException {
        EntityViewEntityItem item = new EntityViewEntityItem();
        item.setEntityId(rs.getLong("entity_id"));
        item.setDisplayName(rs.getString("display_name"));
        item.setHostname(rs.getString("hostname"));
        String containerName = rs.getString("datacenterName");
        String entityGroupName = rs.getString("entityGroupName");
        // The left joins leave datacenterName null for an entity with no replication group
        // datacenter. Such an entity falls back to its entity group name, which may also be null.
        if (containerName == null) {
            containerName = entityGroupName;
        }
        item.setContainerName(containerName);
        return item;
    }

    @Override
    public String getSql() {
        return "select e.entity_id, e.display_name, e.name hostname, datacenter.name datacenterName, egr.name entityGroupName "
                + "from entity e "
                + " left join replication_group on replication_group.id = e.replication_group_id "
                + " left join entity datacenter on datacenter.entity_id = replication_group.data_center_id "
                + " left join entity_group egr on e.entity_group_id = egr.entity_group_id";
    }

    private Collection<Long> getVisibleEntities(Long userId) {
        VisibleEntityIdsByUserIdFastLoader loader = new VisibleEntityIdsByUserIdFastLoader();
        loader.setConnectorFromSession(this.session);
        loader.setUserId(userId);
        return loader.execute();
    }
    
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    /**
     * The session is kept here as well as passed up, so getVisibleEntities can point its own
     * loader at the same connection source.
     */
    @Override
    public void setConnectorFromSession(Session session) {
        this.session = session;
        super.setConnectorFromSession(session);
    }

}
