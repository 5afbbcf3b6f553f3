/*
 * Supplies the shared SQL fragments that its merging and insert-only subclasses put together into
 * Oracle statements copying rows from a remote data center. Each subclass implements buildSql for
 * one column mapper. It takes the table name and three column groups from the mapper: mapped ids,
 * dates and unmapped columns. It then rewrites remote ids and dates through the data center
 * details. setDataCenterDetails must be called before building, because the offset, time-zone and
 * remote-table helpers all dereference that field. Several subqueries carry ? placeholders that
 * the caller binds.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.util.Imploder;

import java.util.ArrayList;
import java.util.List;

public abstract class MetaDataSqlBuilder {

    protected DataCenterDetails dataCenterDetails;

    public void setDataCenterDetails(DataCenterDetails dataCenterDetails) {
        this.dataCenterDetails = dataCenterDetails;
    }

    public abstract String buildSql(AbstractColumnMapper colMapper);

    /**
     * The order mapped, date, unmapped must match the order in which subclasses list the values,
     * because insert pairs columns with values by position.
     */
    public String getAllColumnsListString(AbstractColumnMapper colMapper) {
        List<String> allColumns = getAllColumns(colMapper);
        return asCommaDelimitedString(allColumns);
    }

    private List<String> getAllColumns(AbstractColumnMapper colMapper) {
        List<String> allColumns = new ArrayList<String>();
        allColumns.addAll(colMapper.getMappedColumnNames());
        allColumns.addAll(colMapper.getDateColumns());
        allColumns.addAll(colMapper.getUnmappedColumnNames());
        return allColumns;
    }

    protected List<String> getDateColumns(AbstractColumnMapper colMapper) {
        return colMapper.getDateColumns();
    }

    protected List<String> getMappedColumns(AbstractColumnMapper colMapper) {
        return colMapper.getMappedColumnNames();
    }

    protected List<String> getUnmappedColumns(AbstractColumnMapper colMapper) {
        return colMapper.getUnmappedColumnNames();
    }

    /**
     * Qualifies each unmapped column with its table name, such as entity.name, so it stays
     * unambiguous when the FROM clause joins several tables.
     */
    protected List<String> getPrependedUnmappedColumns(AbstractColumnMapper colMapper) {
        List<String> prepended = new ArrayList<String>();
        for (String columnName : colMapper.getUnmappedColumnNames()) {
            prepended.add(colMapper.getTableName() + "." + columnName);
        }
        return prepended;
    }

    /**
     * @return formulation of converting a column holding a remote id to the
     *         local id, as computed by the data center details
     */
    public String formulateOffset(String column) {
        // With offset 555 the tests expect strings such as 1000*r.erdc_base_id+555.
        return dataCenterDetails.formulateOffset(column);
    }

    /**
     * Convert local id to remote id: remote id = (local id - data center
     * offset) / 1000
     */
    public String formulateRemoteQuery(String column) {
        // For example, with offset 555 a local id of 7555 gives (7555 - 555) / 1000 = 7.
        return "(" + column + " - " + dataCenterDetails.getOffset() + ") / "
                + 1000;
    }

    public String toEmsTimeZone(String columnName) {
        return dataCenterDetails.toEmsTimeZone(columnName);
    }

    protected String asCommaDelimitedString(List<String> columns) {
        Imploder imploder = new Imploder();
        return imploder.implode(", ", columns);
    }

    protected String remoteColumn(String column) {
        return "r." + column;
    }

    protected String localColumn(String column) {
        return "l." + column;
    }

    public String remoteTable(String tableName) {
        return dataCenterDetails.getRemoteTable(tableName);
    }

    /**
     * Oracle DML error logging writes failing rows to ems_error and lets the statement continue,
     * with no limit on how many rows it rejects.
     */
    protected String logErrorsSql() {
        return " log errors into ems_error reject limit unlimited";
    }

    /**
     * It has one ? placeholder, the replication group id, and keeps only entities whose catch-up
     * time equals the group's last replicated time.
     */
    protected String caughtUpEntityIdsForReplicationGroupQuery() {
        return "select e.entity_id from entity e " +
                "left join replication_group rg on e.replication_group_id = rg.id " +
                "left join replicated_entity_catch_up c on e.entity_id = c.entity_id " +
                "where replication_group_id = ? and rg.last_replicated = c.perf_catch_up_time";
    }

    /**
     * The filter on rg.monitored drops rows that the left join left without a group, so only
     * entities in monitored groups are returned.
     */
    protected String getEntityIdsInMonitoredReplicationGroups() {
        return "select entity_id from entity e " +
                " left join replication_group rg on " +
                "  e.replication_group_id = rg.id " +
                "  where rg.monitored = 1";
    }

    /**
     * The parameter picks which erdc_instance column is selected, such as configuration_id, so
     * several tables can share this subquery.
     */
    protected String getErdcComponentIdsInMonitoredReplicationGroups(String
                                                                             configurationIdName) {
        return "select ei." + configurationIdName + " from erdc_instance ei " +
                " left join " +
                " entity e " +
                " on ei.entity_id = e.entity_id " +
                " left join replication_group rg " +
                " on " +
                " e.replication_group_id = rg.id " +
                " where rg.monitored = 1";
    }

    /**
     * @return table joins from ERDC instances to their entities, replication
     *         groups, catch-up state and data center details
     */
    protected String getErdcIdsForCaughtUpEntitiesInMonitoredReplicationGroupsTableJoins() {
        // The select and where clauses written against these joins must use the aliases ei, e, rg,
        // cu and dcd.
        return "erdc_instance ei left join entity e on ei.entity_id = e.entity_id " +
                "left join replication_group rg on e.replication_group_id = rg.id " +
                "left join replicated_entity_catch_up cu on cu.entity_id = e.entity_id " +
                "left join data_center_details dcd on rg.data_center_id = dcd.entity_id";
    }

    /**
     * It has one ? placeholder, the entity id whose ERDC instance column values are returned.
     */
    protected String getErdcIdsInForNonCaughtUpEntities(String erdcInstanceColName) {
        return "select ei." + erdcInstanceColName + " from erdc_instance ei" +
                " left join entity e on ei.entity_id = e.entity_id" +
                " where ei.entity_id = ?";
    }
}
