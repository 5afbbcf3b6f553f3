/*
 * Builds the parts of a merge statement that copies host entity rows from a remote data center
 * into the local entity table. Matched rows are updated, but only those in the entity id list
 * given by the update where clause. The insert branch always carries a false condition, so no new
 * rows are added. Remote name and display_name get the data center's short name as a prefix. Id
 * and date columns are rewritten by inherited helpers.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.UptimeHostColumnMapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class UptimeHostSqlBuilder extends MergingMetaDataSqlBuilder {
    private static final String ENTITY_GROUP_ID_COLUMN = "entity_group_id";
    private static final String REPLICATION_GROUP_ID_COLUMN = "replication_group_id";
    private static final String DISPLAY_NAME_COLUMN = "display_name";
    private static final String HOSTNAME_COLUMN = "name";

    /**
     * Written as a literal into each insert value list, and 0 unless setEntityGroupId is called.
     */
    private Long entityGroupId = 0L;
    /**
     * Left null, it is emitted as the SQL literal null in insert values.
     */
    private Long replicationGroupId = null;

    /**
     * These columns are kept out of the update set so matched rows keep their local values;
     * entity_id is also the key the merge matches on.
     */
    private HashSet<String> updateIgnoreFields;
    {
        updateIgnoreFields = new HashSet<String>();
        updateIgnoreFields.add(ENTITY_GROUP_ID_COLUMN);
        updateIgnoreFields.add(REPLICATION_GROUP_ID_COLUMN);
        updateIgnoreFields.add("entity_id");
    }

    @Override
    public String getUpdateSet(final AbstractColumnMapper mapper) {
        List<String> updateColumns = new ArrayList<String>();
        
        List<String> mappedColumnNames = getFilteredUpdateColumns(getMappedColumns(mapper)); 
        for (String columnToMap : mappedColumnNames) {
            updateColumns.add(localEqualsRemoteWithMap(columnToMap));
        }

        List<String> dateColumns = getFilteredUpdateColumns(getDateColumns(mapper));
        for (String dateColumn : dateColumns) {
            updateColumns.add(localEqualsRemoteToEmsTimeZoneAdjustment(dateColumn));
        }
        
        List<String> unmappedColumns = getFilteredUpdateColumns(getUnmappedColumns(mapper));
        for (String column : unmappedColumns) {
            updateColumns.add(localEqualsRemote(column));
        }
        
        return asCommaDelimitedString(updateColumns);
    }

    /**
     * Keeps the input order, so the update pairs follow the mapper's column order within each
     * group.
     */
    private List<String> getFilteredUpdateColumns(List<String> columns) {
        List<String> result = new ArrayList<String>();
        for (String columnName : columns) {
            if (includeColumnForUpdate(columnName)) {
                result.add(columnName);
            }
        }
        return result;
    }

    private boolean includeColumnForUpdate(String columnToMap) {
        return (!updateIgnoreFields.contains(columnToMap));
    }
    
    @Override
    protected String getUpdateWhereClause() {
        // The entity id list is pasted into the SQL as text, so only local rows whose entity_id
        // appears in it are updated.
        return " where l.entity_id in  (" + getEntityIdsInMonitoredReplicationGroups() + ")";
    }

    @Override
    public String getInsertSet(final AbstractColumnMapper mapper) {
        List<String> insertColumns = new ArrayList<String>();

        for (String columnToMap : getMappedColumns(mapper)) {
               insertColumns.add(formulateOffset(remoteColumn(columnToMap)));
        }
        
        for (String columnName : getDateColumns(mapper)) {
            String remoteColumnName = remoteColumn(columnName);
            insertColumns.add(toEmsTimeZone(remoteColumnName));
        }

        for (String column : getUnmappedColumns(mapper)) {
            if (column.equals("replication_group_id")) {
                if (replicationGroupId == null) {
                    insertColumns.add("null");
                } else {
                    insertColumns.add(replicationGroupId.toString());
                }

            } else if (column.equals("entity_group_id")) {
                insertColumns.add(entityGroupId.toString());

            } else {
                insertColumns.add(remoteColumn(column));
            }
        }
        return asCommaDelimitedString(insertColumns);
    }

    public String buildSql() {
        return buildSql(new UptimeHostColumnMapper());
    }

    @Override
    public String getWhereClause(final AbstractColumnMapper mapper) {
        // This comparison is always false. Because it follows the insert values, the merge's
        // not-matched branch inserts nothing.
        return "where 'intentional false ' = 'to never execute insert'";
    }

    @Override
    protected String remoteColumn(final String column) {
        if (DISPLAY_NAME_COLUMN.equals(column) || HOSTNAME_COLUMN.equals(column)) {
            return "concat('" + dataCenterDetails.getShortName() + "-',"
                    + super.remoteColumn(column) + ")";
        } else {
            return super.remoteColumn(column);
        }
    }


    public void setReplicationGroupId(Long replicationGroupId) {
        this.replicationGroupId = replicationGroupId;
    }

    public void setEntityGroupId(Long entityGroupId) {
        this.entityGroupId = entityGroupId;
    }
}
