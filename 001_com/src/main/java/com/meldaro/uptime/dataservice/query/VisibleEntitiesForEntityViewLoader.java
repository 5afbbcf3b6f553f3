/*
 * Lists entities for an entity view, keeping only those the given user may see. doWork first loads
 * the user's visible entity ids with a second loader that shares this session. It then runs the
 * main query and keeps the rows whose entity_id is in that set, building one item per kept row.
 * setConnectorFromSession must be called before execute, because it both sets the connector and
 * stores the session the second loader needs.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.database.JdbcExecutor;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.simple.VisibleEntityIdsByUserIdFastLoader;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VisibleEntitiesForEntityViewLoader extends JdbcExecutor<List<EntityViewEntityItem>> {

	private Long userId;
	private Session session;
	
	public List<EntityViewEntityItem> doWork(PreparedStatement stmt)
			throws Exception {
		Collection<Long> visibleEntityIds = getVisibleEntities(userId);
		ResultSet rs = stmt.executeQuery();
		List<EntityViewEntityItem> results = new ArrayList<EntityViewEntityItem>();
		while (rs.next()) {
			long entityId = rs.getLong("entity_id");
			// Filtering happens in Java, so every row of the main query is read even when few of
			// them are visible.
			if (visibleEntityIds.contains(entityId)) {
				EntityViewEntityItem item = buildEntityViewEntityItem(rs);
				results.add(item);
			}
		}
		return results;
	}
	
	private EntityViewEntityItem buildEntityViewEntityItem(ResultSet rs) throws SQLException {
		EntityViewEntityItem item = new EntityViewEntityItem();
		item.setEntityId(rs.getLong("entity_id"));
		item.setDisplayName(rs.getString("display_name"));
		item.setHostname(rs.getString("hostname"));
		String containerName = rs.getString("datacenterName");
		String entityGroupName = rs.getString("entityGroupName");
		// The datacenter name comes through the replication group. With no replication group, the
		// left joins leave it null and the entity group name is used instead. If both are null,
		// the container name is null.
		if (containerName == null) containerName = entityGroupName;
		item.setContainerName(containerName);
		return item;
	}

	public String getSql() {
		// Data center entities themselves are left out, along with the entity subtype ids listed
		// in the NOT IN clause below.
		return "select e.entity_id, e.display_name, e.name hostname, datacenter.name datacenterName, egr.name entityGroupName from entity e "
				+ " left join replication_group on replication_group.id = e.replication_group_id "
				+ " left join entity datacenter on datacenter.entity_id = replication_group.data_center_id "
				+ " left join entity_group egr on e.entity_group_id = egr.entity_group_id"
				+ " where e.entity_type_id <> " + EntityTypes.SystemType.DataCenter.id + " and " + getExcludeVmwareSystemsClause();
	}
	
	private String getExcludeVmwareSystemsClause() {
		Collection<Long> coll = new ArrayList<Long>();
		coll.add(13L);
		coll.add(14L);
		coll.add(15L);
		coll.add(16L);
		coll.add(17L);
		coll.add(19L);
		coll.add(20L);
		coll.add(21L);
		return SqlHelper.getNotInClauseFor("e.entity_subtype_id", coll);
	}
	
	private Collection<Long> getVisibleEntities(Long userId) {
		VisibleEntityIdsByUserIdFastLoader loader = 
				new VisibleEntityIdsByUserIdFastLoader();
		loader.setConnectorFromSession(session);
		loader.setUserId(userId);
		return (Collection) loader.execute();
	}
	
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public void setConnectorFromSession(Session session) {
		this.session = session;
		super.setConnectorFromSession(session);
	}
}
