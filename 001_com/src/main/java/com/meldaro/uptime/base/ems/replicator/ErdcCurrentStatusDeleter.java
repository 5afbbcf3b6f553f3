/*
 * Produces SQL with the current status deleter builder from this data center's details and the
 * current status column mapping, and runs it once through runSql.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.ErdcCurrentStatusColumnMapper;
import com.meldaro.uptime.base.ems.sqlbuilder.ErdcCurrentStatusSqlCurrentDeleterBuilder;

public class ErdcCurrentStatusDeleter extends ConfigurationReplicationTask {

    @Override
    public void execute() {
        ErdcCurrentStatusSqlCurrentDeleterBuilder builder = new ErdcCurrentStatusSqlCurrentDeleterBuilder();
        builder.setDataCenterDetails(dataCenterDetails);

        String sql = builder.buildSql(new ErdcCurrentStatusColumnMapper());

        runSql(sql);
    }

}
