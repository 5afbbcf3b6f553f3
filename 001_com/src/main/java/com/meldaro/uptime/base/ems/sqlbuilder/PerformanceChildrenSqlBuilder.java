/*
 * Builds an insert-select that copies child rows of remote performance samples over a database
 * link. Each child is joined to its parent sample so rows can be filtered by sample time and by
 * whether the sample's remapped host is caught up in the bound replication group. The inherited
 * buildSql supplies the statement frame, and these overrides supply the from list, the where
 * clause and the child. column prefix.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;

import java.util.ArrayList;
import java.util.List;

public class PerformanceChildrenSqlBuilder extends InsertOnlySqlBuilder {
    
    /**
     * Must be set through setColumnMapper before buildSql is called, since buildSql passes it
     * straight to the inherited overload.
     */
    private AbstractColumnMapper columnMapper;

    public String buildSql() {
        return buildSql(columnMapper);
    }

    @Override
    public String remoteTable(String parentTable) {
        String dcName = dataCenterDetails.getDbLinkName();
        return parentTable + "@" + dcName + " child, performance_sample@" + dcName + " sample";
    }

    @Override
    protected String getWhereClause() {
        String dcName = dataCenterDetails.getDbLinkName();
        String timeMappedToParent = toLdcTimeZoneAdjustment("?");
        // Both bounds reuse one adjusted placeholder, so callers bind the window start and then
        // the end. The range excludes the start and includes the end, and the entity subquery adds
        // a third placeholder.
        return "where sample.sample_time@" + dcName + " > " + timeMappedToParent + " and sample.sample_time@" + dcName + " <= " + timeMappedToParent + " and sample.id@" + dcName + " = child.sample_id@" + dcName + " and " + getAdditionalEntityCriteria();
    }

    protected String getAdditionalEntityCriteria() {
        return formulateOffset("sample.uptimehost_id") + " in (" + caughtUpEntityIdsForReplicationGroupQuery() + ")";
    }

    @Override
    protected List<String> getMappedColumns(AbstractColumnMapper columnMapper) {
        List<String> localColumns = super.getMappedColumns(columnMapper);
        // Both child and sample are in the from list, so every column list is passed through the
        // child. prefix to avoid ambiguous names.
        return getListPrefixedWithChildLiteral(localColumns);
    }

    @Override
    protected List<String> getDateColumns(AbstractColumnMapper columnMapper) {
        List<String> dateColumns = super.getDateColumns(columnMapper);
        return getListPrefixedWithChildLiteral(dateColumns);
    }

    @Override
    protected List<String> getUnmappedColumns(AbstractColumnMapper columnMapper) {
        List<String> unmappedColumns = super.getUnmappedColumns(columnMapper);
        return getListPrefixedWithChildLiteral(unmappedColumns);
    }

    private List<String> getListPrefixedWithChildLiteral(List<String> columns) {
        List<String> localList  = new ArrayList<String>();
        for (String column: columns) {
            localList.add("child." + column);
        }
        return localList;
    }

    public void setColumnMapper(AbstractColumnMapper columnMapper) {
        this.columnMapper = columnMapper;
    }
}
