/*
 * Provides the shared pieces from which subclasses build replication SQL. These include column
 * lists taken from a column mapper and expressions that move ids and dates into local form through
 * the data center details. There are also table and alias names, the error-logging tail, and
 * subqueries that select entity or ERDC instance ids by replication group state.
 * setDataCenterDetails must be called before any method that reads the data center details, which
 * includes buildSql in both subclasses shown.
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

    public abstract String buildSql(AbstractColumnMapper mapper);

    public String getAllColumnsListString(AbstractColumnMapper mapper) {
        List<String> allColumns = getAllColumns(mapper);
        return asCommaDelimitedString(allColumns);
    }

    private List<String> getAllColumns(AbstractColumnMapper mapper) {
        // The order here, mapped, date, unmapped, is the order subclasses must use for their
        // select lists, or values land in the wrong columns.
        List<String> allColumns = new ArrayList<String>();
        allColumns.addAll(mapper.getMappedColumnNames());
        allColumns.addAll(mapper.getDateColumns());
        allColumns.addAll(mapper.getUnmappedColumnNames());
        return allColumns;
    }

    //from columnMapper
    protected List<String> getDateColumns(AbstractColumnMapper mapper) {
        return mapper.getDateColumns();
    }

    protected List<String> getMappedColumns(AbstractColumnMapper mapper) {
        return mapper.getMappedColumnNames();
    }

    protected List<String> getUnmappedColumns(AbstractColumnMapper mapper) {
        return mapper.getUnmappedColumnNames();
    }

    protected List<String> getPrependedUnmappedColumns(AbstractColumnMapper mapper) {
        List<String> prepended = new ArrayList<String>();
        for (String columnName : mapper.getUnmappedColumnNames()) {
            // Qualifying with the table name keeps column references unambiguous when a statement
            // joins more tables.
            prepended.add(mapper.getTableName() + "." + columnName);
        }
        return prepended;
    }

    //end from columnMapper
    public String formulateOffset(String column) {
        // As the tests show, a data center built with 555 turns column x into 1000*x+555.
        return dataCenterDetails.formulateOffset(column);
    }

    public String formulateRemoteQuery(String column) {
        String seconds = 1000 + "";
        // Subtracts the data center's offset and divides by 1000, which reverses the 1000*x+offset
        // form when getOffset returns that same offset. For example, 7555 with offset 555 gives 7.
        return "(" + column + " - " + dataCenterDetails.getOffset() + ")" + " / " + seconds;
    }

    public String toEmsTimeZone(String columnName) {
        return dataCenterDetails.toEmsTimeZone(columnName);
    }


    protected String asCommaDelimitedString(List<String> columns) {
        return Imploder.implode(", ", columns);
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

    protected String logErrorsSql() {
        // Begins with a space so callers can append it directly.
        return " log errors into ems_error reject limit unlimited";
    }

    protected String caughtUpEntityIdsForReplicationGroupQuery() {
        // Takes one parameter, the replication group id, and returns entities whose catch-up time
        // equals the group's last replicated time.
        return
                "select e.entity_id " +
                        "from " +
                        "entity e " +
                        "left join replication_group rg " +
                        "on e.replication_group_id = rg.id " +
                        "left join replicated_entity_catch_up c " +
                        "on e.entity_id = c.entity_id " +
                        "where replication_group_id = ? " +
                        "and rg.last_replicated = c.perf_catch_up_time";
    }


    protected String getEntityIdsInMonitoredReplicationGroups() {
        // Has no parameters, and returns only entities whose group is marked monitored.
        return "select entity_id " +
                "from " +
                "entity e " +
                " left join replication_group rg " +
                "on   e.replication_group_id = rg.id" +
                "   where rg.monitored = 1";
    }

    protected String getErdcComponentIdsInMonitoredReplicationGroups(String column) {
        // The caller names which erdc_instance column to return.
        return "select ei." + column +
                " from erdc_instance ei " +
                " left join  entity e " +
                " on ei.entity_id = e.entity_id " +
                " left join replication_group rg " +
                " on " +
                " e.replication_group_id = rg.id " +
                " where rg.monitored = 1";
    }

    protected String getErdcIdsForCaughtUpEntitiesInMonitoredReplicationGroupsTableJoins() {
        // Supplies only the FROM part. Callers add the select list and conditions, and may use the
        // aliases ei, e, rg, cu and dcd.
        return "erdc_instance ei " +
                "left join entity e " +
                "on ei.entity_id = e.entity_id " +
                "left join replication_group rg " +
                "on e.replication_group_id = rg.id " +
                "left join replicated_entity_catch_up cu " +
                "on cu.entity_id = e.entity_id " +
                "left join data_center_details dcd " +
                "on rg.data_center_id = dcd.entity_id";
    }


    protected String getErdcIdsInForNonCaughtUpEntities(String column) {
        // Takes one parameter, the entity id, and does not look at replication group or catch-up
        // state.
        return "select ei." + column +
                " from erdc_instance ei" +
                " left join entity e" +
                " on ei.entity_id = e.entity_id" +
                " where ei.entity_id = ?";
    }
}
