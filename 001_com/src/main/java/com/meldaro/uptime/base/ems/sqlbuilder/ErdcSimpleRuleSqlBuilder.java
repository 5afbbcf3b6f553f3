package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.ErdcSimpleRuleColumnMapper;

/**
 * Merges ERDC simple rules from the remote data center, limited to
 * configurations of ERDC instances in monitored replication groups.
 */
public class ErdcSimpleRuleSqlBuilder extends MergingMetaDataSqlBuilder {
    public String buildSql() {
        return super.buildSql(new ErdcSimpleRuleColumnMapper());
    }

    /**
     * Local configuration ids are already offset, so the update branch compares them directly.
     */
    @Override
    protected String getUpdateWhereClause() {
        return "where " + localColumn("configuration_id") + " in ("
                + getErdcComponentIdsInMonitoredReplicationGroups("configuration_id") + ")";
    }

    /**
     * Remote configuration ids are offset into local ids before they are matched against the
     * subquery's local values.
     */
    @Override
    public String getWhereClause(AbstractColumnMapper simpleRuleCollumnMapper) {
        return "where " + formulateOffset(remoteColumn("configuration_id")) + " in ("
                + getErdcComponentIdsInMonitoredReplicationGroups("configuration_id") + ")";
    }
}
