/*
 * Builds the NetFlow element SQL through the merging builder from this data center's details and
 * the NetFlow element column mapping, then runs it once through runSql.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.configuration.entity.NetFlowElementColumnMapper;
import com.meldaro.uptime.base.ems.sqlbuilder.MergingMetaDataSqlBuilder;
import com.meldaro.uptime.base.ems.sqlbuilder.NetFlowElementSqlBuilder;

public class NetFlowElementReplicator extends ConfigurationReplicationTask {
    @Override
    public void execute() {
        MergingMetaDataSqlBuilder builder = new NetFlowElementSqlBuilder();
        builder.setDataCenterDetails(dataCenterDetails);

        String sql = builder.buildSql(new NetFlowElementColumnMapper());

        runSql(sql);
    }
}
