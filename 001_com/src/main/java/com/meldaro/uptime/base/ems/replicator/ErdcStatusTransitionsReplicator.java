/*
 * Runs the status transition SQL for the data center, binding the data center's latest erdc status
 * transition log id as its only parameter; nothing runs until that id exists.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.sqlbuilder.StatusTransitionSqlBuilder;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class ErdcStatusTransitionsReplicator extends ConfigurationReplicationTask {

    private Logger logger = LogManager.getLogger(getClass());

    @Override
    public void execute() {

        Long latestId = dataCenterDetails.getErdcStatusTransitionLogLatestId();
        // A null id would fail when unboxed in bindStatement, so the task logs and returns
        // instead.
        if (latestId == null) {
            logger.debug("Can't replicate transitions, Datacenter configuration pull has not been run yet, data center does not have a erdc status log latest id");
            return;
        }

        StatusTransitionSqlBuilder builder = new StatusTransitionSqlBuilder();
        builder.setDataCenterDetails(dataCenterDetails);

        runSql(builder.buildSql());
    }

    @Override
    protected void bindStatement(PreparedStatement stmnt) throws SQLException {

        // Read again here because runSql passes this hook only the statement.
        Long latestId = dataCenterDetails.getErdcStatusTransitionLogLatestId();
        stmnt.setLong(1, latestId);

        logger.debug("param: latest transition log id: " + latestId);

    }

}
