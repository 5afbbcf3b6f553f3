/*
 * Merges erdc configuration rows through the inherited task, then runs an update that sets hidden
 * to 0 for configuration belonging to the base named Application Status.
 */
package com.meldaro.uptime.base.ems.replicator;

import com.meldaro.uptime.base.ems.columnmapper.AbstractColumnMapper;
import com.meldaro.uptime.base.ems.columnmapper.configuration.ErdcConfigurationColumnMapper;

public class ErdcConfiguartionReplicator extends SimpleMergeTask {

    @Override
    public void execute() {
        super.execute();

        // Runs after the merge, so the update also reaches rows the merge has just written.
        runSql(setApplicationStatusVisibleSql());
    }

    private String setApplicationStatusVisibleSql() {
        return "update erdc_configuration set hidden=0 " +
                "where erdc_base_id in " +
                "(select erdc_base_id from erdc_base where name='Application Status')";
    }

    @Override
    protected AbstractColumnMapper getColumnMapper() {
        return new ErdcConfigurationColumnMapper();
    }
}
