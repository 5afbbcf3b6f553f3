/*
 * Lists the entities in one entity group that a given user may see, as display items sorted by
 * MyInfrastructureInfoComparator. execute returns an empty list unless both the group id and the
 * user id are set. Otherwise the query binds the group id, and buildResult first loads the user's
 * visible entity ids through a second loader that shares this query's connector. It then builds an
 * item only for rows whose id is in that list. The SQL skips replicated entities and data-center
 * entities.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.users.UserGroupEntityIdsByUserListLoader;
import com.meldaro.uptime.database.JdbcQuery;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EntityInfoListByEntityGroupIdLoader extends
		JdbcQuery<List<EntityItem>>
{
	private Long entityGroupId;
	private Long userId;

	public void setEntityGroupId(final Long entityGroupId)
	{
		this.entityGroupId = entityGroupId;
	}

	public void setUserId(final Long userId)
	{
		this.userId = userId;
	}

	@Override
	public String getSql()
	{
		return "select e.entity_id, e.entity_type_id, e.entity_subtype_id, e.replication_group_id, e.name, e.description, e.display_name, c.arch, c.osver, b.name as basename, sla.description as sladescription from entity e left join entity_configuration_current cur on cur.host_id = e.entity_id left join entity_configuration c on cur.configuration_id=c.entity_configuration_id inner join erdc_base b on e.defining_erdc_base_id = b.erdc_base_id left join sla_details sla on e.entity_id = sla.entity_id where e.replication_group_id is null and e.entity_type_id not in ("+EntityTypes.SystemType.DataCenter.id+") and e.entity_group_id=?";
	}

	@Override
	public List<EntityItem> execute()
	{
		if (userId == null || entityGroupId == null)
			return new ArrayList<EntityItem>();
		return super.execute();
	}

	@Override
	protected void bindVariables(final PreparedStatement stmt) throws SQLException
	{
		stmt.setLong(1, entityGroupId);
	}

	@Override
	protected List<EntityItem> buildResult(final ResultSet rs) throws SQLException
	{
		// Visible ids are loaded once per result set, and each row's contains check then scans
		// this list linearly.
		List<Long> visibleEntities = getVisibleEntities();
		List<EntityItem> result = new ArrayList<EntityItem>();
		
		while (rs.next())
		{
			Long id = rs.getLong("entity_id");
			if(visibleEntities.contains(id)) 
			{
				// The builder reads the current row, so it must run before the next call to
				// rs.next.
				EntityItemBuilder builder = new EntityItemBuilder(rs);
				result.add(builder.getEntityItem());
			}
		}
		Collections.sort(result, new MyInfrastructureInfoComparator());
		return result;
	}

	private List<Long> getVisibleEntities()
	{
		UserGroupEntityIdsByUserListLoader visibleLoader = new UserGroupEntityIdsByUserListLoader();
		visibleLoader.setConnector(getConnector());
		visibleLoader.setUserId(userId);
		List<Long> visibleEntities = visibleLoader.execute();
		return visibleEntities;
	}

}
