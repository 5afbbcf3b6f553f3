/*
 * Merging builder for ranged objects that limits both sides of the merge to instances belonging to
 * monitored replication groups.
 */
package com.meldaro.uptime.base.ems.sqlbuilder;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.RangedObjectColumnMapper;

public class RangedObjectSqlBuilder extends MergingMetaDataSqlBuilder {

    @Override
    protected String getUpdateWhereClause() {
        return " where " + localColumn("instance_id") +
                " in (" + getErdcComponentIdsInMonitoredReplicationGroups("erdc_instance_id") + ")";
    }

    @Override
    public String getWhereClause(AbstractColumnMapper ignored) {
        return " where " + formulateOffset(remoteColumn("instance_id")) +
                " in (" + getErdcComponentIdsInMonitoredReplicationGroups("erdc_instance_id") + ")";
    }

    public String buildSql() {
        return buildSql(new RangedObjectColumnMapper());
    }

}
