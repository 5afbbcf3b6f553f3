/*
 * Builds the update and insert SQL fragments that copy host rows from remote data into local rows,
 * on top of the shared logic of the merging builder. Both fragments walk the mapped, date and
 * unmapped columns in that order. Updates skip the local entity id and both group id columns.
 * Inserts fill the two group ids from values given through the setters. Host name and display name
 * values get the data center's short name as a prefix.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.UptimeHostColumnMapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UptimeHostSqlBuilder extends MergingMetaDataSqlBuilder
{

	private static final String ENTITY_GROUP_ID_COLUMN = "entity_group_id";
	private static final String REPLICATION_GROUP_ID_COLUMN = "replication_group_id";
	private static final String DISPLAY_NAME_COLUMN = "display_name";
	private static final String HOSTNAME_COLUMN = "name";

	/**
	 * Written as is into every insert as the entity_group_id value. It must be non-null when
	 * getInsertSet runs, because toString is called on it.
	 */
	private Long entityGroupId = 0L;
	/**
	 * Null by default, in which case inserts write the SQL literal null for replication_group_id.
	 */
	private Long replicationGroupId = null;
	/**
	 * Columns the update set never assigns, so a matched local row keeps its entity id and both
	 * group ids.
	 */
	private final Set<String> updateIgnoreFields;

	public UptimeHostSqlBuilder()
	{
		updateIgnoreFields = new HashSet<String>();
		updateIgnoreFields.add(ENTITY_GROUP_ID_COLUMN);
		updateIgnoreFields.add(REPLICATION_GROUP_ID_COLUMN);
		updateIgnoreFields.add("entity_id");
	}

	@Override
	public String getUpdateSet(AbstractColumnMapper mapper)
	{
		// Each column group is filtered against updateIgnoreFields and then turned into
		// assignments. Mapped columns go through the mapping helper, date columns get the time
		// zone adjustment, and the rest become plain local-equals-remote. The pieces are joined
		// with commas in that order.
		List<String> updateColumns = new ArrayList<String>();
		List<String> mappedColumnNames = getFilteredUpdateColumns(getMappedColumns(mapper));
		for (String columnToMap : mappedColumnNames)
		{
			updateColumns.add(localEqualsRemoteWithMap(columnToMap));
		}
		List<String> dateColumns = getFilteredUpdateColumns(getDateColumns(mapper));
		for (String dateColumn : dateColumns)
		{
			updateColumns.add(localEqualsRemoteToEmsTimeZoneAdjustment(dateColumn));
		}
		List<String> unmappedColumns = getFilteredUpdateColumns(getUnmappedColumns(mapper));
		for (String column : unmappedColumns)
		{
			updateColumns.add(localEqualsRemote(column));
		}
		return asCommaDelimitedString(updateColumns);
	}

	private List<String> getFilteredUpdateColumns(List<String> columns)
	{
		List<String> result = new ArrayList<String>();
		for (String columnName : columns)
		{
			if (includeColumnForUpdate(columnName))
			{
				result.add(columnName);
			}
		}
		return result;
	}

	private boolean includeColumnForUpdate(String columnToMap)
	{
		return !updateIgnoreFields.contains(columnToMap);
	}

	@Override
	protected String getUpdateWhereClause()
	{
		// Only local rows whose entity_id is in the text returned by
		// getEntityIdsInMonitoredReplicationGroups are updated. That text is pasted inside IN (
		// ... ) as written.
		return " where l.entity_id in  (" + getEntityIdsInMonitoredReplicationGroups() + ")";
	}

	@Override
	public String getInsertSet(AbstractColumnMapper mapper)
	{
		// Unlike the update set, no column is filtered out here. replication_group_id and
		// entity_group_id take literal values from this builder rather than remote data: with
		// replicationGroupId 7 and the default entityGroupId, the two values become 7 and 0.
		List<String> insertColumns = new ArrayList<String>();
		for (String columnToMap : getMappedColumns(mapper))
		{
			insertColumns.add(formulateOffset(remoteColumn(columnToMap)));
		}
		for (String columnName : getDateColumns(mapper))
		{
			String remoteColumnName = remoteColumn(columnName);
			insertColumns.add(toEmsTimeZone(remoteColumnName));
		}
		for (String column : getUnmappedColumns(mapper))
		{
			if (column.equals(REPLICATION_GROUP_ID_COLUMN))
			{
				if (replicationGroupId == null)
				{
					insertColumns.add("null");
				}
				else
				{
					insertColumns.add(replicationGroupId.toString());
				}
			}
			else if (column.equals(ENTITY_GROUP_ID_COLUMN))
			{
				insertColumns.add(entityGroupId.toString());
			}
			else
			{
				insertColumns.add(remoteColumn(column));
			}
		}
		return asCommaDelimitedString(insertColumns);
	}

	public String buildSql()
	{
		// Uses a new UptimeHostColumnMapper, so callers need not supply one.
		return buildSql(new UptimeHostColumnMapper());
	}

	@Override
	public String getWhereClause(AbstractColumnMapper mapper)
	{
		// The condition compares two different string literals, so it is false for every row, and
		// a statement ending with it matches nothing.
		return "where 'intentional false ' = 'to never execute insert'";
	}

	@Override
	protected String remoteColumn(String column)
	{
		// For name and display_name, the value becomes concat('<short name>-', <remote column>),
		// so short name dc1 and host web01 give dc1-web01. The short name is written into the SQL
		// as a quoted literal.
		if ((DISPLAY_NAME_COLUMN.equals(column)) || (HOSTNAME_COLUMN.equals(column)))
		{
			return "concat('" + dataCenterDetails.getShortName() + "-'," + super.remoteColumn(column) + ")";
		}
		return super.remoteColumn(column);
	}

	public void setReplicationGroupId(Long replicationGroupId)
	{
		this.replicationGroupId = replicationGroupId;
	}

	public void setEntityGroupId(Long entityGroupId)
	{
		this.entityGroupId = entityGroupId;
	}
}
