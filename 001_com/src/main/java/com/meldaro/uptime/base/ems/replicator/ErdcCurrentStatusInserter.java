/*
 * Produces SQL with the current status inserter builder from this data center's details and the
 * current status column mapping, and runs it once through runSql.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.ErdcCurrentStatusColumnMapper;
import com.meldaro.uptime.base.ems.sqlbuilder.ErdcCurrentStatusSqlInserterBuilder;

public class ErdcCurrentStatusInserter extends ConfigurationReplicationTask {

    @Override
    public void execute() {
        ErdcCurrentStatusSqlInserterBuilder builder = new ErdcCurrentStatusSqlInserterBuilder();
        builder.setDataCenterDetails(dataCenterDetails);

        String sql = builder.buildSql(new ErdcCurrentStatusColumnMapper());

        runSql(sql);
    }
}
