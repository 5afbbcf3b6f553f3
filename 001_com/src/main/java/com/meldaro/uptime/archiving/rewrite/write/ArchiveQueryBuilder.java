/*
 * Builds the SQL select text that reads one table's rows for archiving, choosing among a join, a
 * subquery or a plain select from the table name and two flags. Callers set the table name and, if
 * needed, the cutoff and laterThanCutoff flags, then call build. Each build recomputes from the
 * current fields, so one instance can be reused across tables. Every placeholder is a timestamp:
 * the first compares against the cutoff date, and a second one, added only when laterThanCutoff is
 * set, is an exclusive upper bound.
 */
package com.meldaro.uptime.archiving.rewrite.write;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class ArchiveQueryBuilder {

    private String tableName;
    /**
     * When false, no cutoff condition is added, and performance tables fall back to a plain select
     * of every row.
     */
    private boolean cutoff;
    /**
     * Sets the direction of the cutoff comparison and whether an upper-bound placeholder is
     * appended.
     */
    private boolean laterThanCutoff;

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    /**
     * The join or subquery path is taken only for performance tables with cutoff set. Otherwise,
     * for example, erdc_int_data with both flags set gives "select * from erdc_int_data where
     * sampletime >= ? and sampletime < ?". tableName must be set first, since the table checks
     * call methods on it.
     */
    public String build() {
        if (isPerformanceTable(tableName) && cutoff) {
            return buildPerformanceQuery();
        } else {
            String query = buildBasicSelect();
            if (cutoff) {
                query += getCutOffWhere();
            }
            // The upper bound is appended only for tables listed as carrying their own sample time
            // column.
            if (tableHasSampleTimeColumn(tableName)) {
                query += getGeneralUpperBoundCondition();
            }
            return query;
        }
    }

    private boolean tableHasSampleTimeColumn(String tableName) {
        return tableName.equals("performance_sample") || tableName.equals("vmware_performance_sample") || isRetainedVariableTable(tableName) || tableName.equals("ranged_object_value");
    }

    private String buildPerformanceQuery() {
        // ranged_object rows are picked by id through the ranged_object_value rows whose
        // sample_time matches the bound.
        if ("ranged_object".equals(tableName)) {
            return "select * from " + tableName + " where id in ( select ranged_object_id from ranged_object_value v" +
                    " where v.sample_time" + getComparison() + "?" +
                    getPerformanceUpperBoundCondition() + ")";
        } else {
            String sampleTable = "performance_sample";
            // Performance rows are joined to their sample table by sample_id and filtered on that
            // table's sample_time.
            if (isVmwareChildTable(tableName)) {
                sampleTable = "vmware_performance_sample";
            }
            return "select data.* from "
                    + tableName
                    + " data inner join " + sampleTable
                    + " s on data.sample_id = s.id"
                    + " where s.sample_time" + getComparison()
                    + "?" +
                    getPerformanceUpperBoundCondition();
        }
    }

    private String getGeneralUpperBoundCondition() {
        return getUpperboundConditionForField(getDateColumnName());
    }

    private String getPerformanceUpperBoundCondition() {
        return getUpperboundConditionForField("sample_time");
    }

    private String getUpperboundConditionForField(String dateFieldName) {
        String result = "";
        // Empty when laterThanCutoff is false, so the query then has a single placeholder.
        if (laterThanCutoff) {
            result = " and " + dateFieldName + " < ?";
        }
        return result;
    }

    private String getCutOffWhere() {
        return " where " + getDateColumnName() + getComparison() + "?";
    }

    /**
     * True selects rows at or after the cutoff, false selects rows strictly before it.
     */
    private String getComparison() {
        if (laterThanCutoff) {
            return " >= ";
        } else {
            return " < ";
        }
    }

    private String getDateColumnName() {
        if (hasUnderScoredSampleTimeColumn()) {
            return "sample_time";
        } else {
            return "sampletime";
        }
    }

    private boolean hasUnderScoredSampleTimeColumn() {
        // The set is rebuilt on every call.
        Set<String> underScoredTables = new HashSet<String>();
        underScoredTables.add("performance_sample");
        underScoredTables.add("ranged_object_value");
        underScoredTables.add("vmware_performance_sample");
        return underScoredTables.contains(tableName);
    }

    private String buildBasicSelect() {
        return "select * from " + tableName;
    }

    public void setCutoff(boolean cutoff) {
        this.cutoff = cutoff;
    }

    public void setLaterThanCutoff(boolean laterThanCutoff) {
        this.laterThanCutoff = laterThanCutoff;
    }

    private boolean isPerformanceTable(String tableName) {
        // performance_sample starts with "performance_" but is excluded, so it is queried directly
        // on its own sample_time instead of being joined to itself.
        if (tableName.equals("performance_sample")) return false;
        return tableName.startsWith("performance_") || tableName.equals("ranged_object") || isVmwareChildTable(tableName);
    }

    private boolean isVmwareChildTable(String tableName) {
        ArrayList<String> vmwareChildTables = new ArrayList<String>();
        vmwareChildTables.add("datacenter_performance");
        vmwareChildTables.add("virtual_center_performance");
        vmwareChildTables.add("resource_pool_performance");
        vmwareChildTables.add("virtual_machine_disk");
        vmwareChildTables.add("vmware_performance_aggregate");
        return vmwareChildTables.contains(tableName);
    }

    private boolean isRetainedVariableTable(String tableName) {
        // For example, erdc_int_data matches.
        return (tableName.startsWith("erdc_")) && tableName.endsWith("_data");
    }

}
