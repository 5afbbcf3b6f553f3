/*
 * Registers seven indexes with the IndexAdder base class during construction, then hands them to
 * the inherited install. The indexes are registered before install can run.
 */
package com.meldaro.setup.upgrade;

import com.meldaro.uptime.database.Session;

public class TableIndexUpdater extends IndexAdder {

    public TableIndexUpdater() {
        configureIndexes();
    }

    private void configureIndexes() {
        // Each call passes a table, the columns and an index name. The last three calls pass a
        // comma-separated list of three columns under a single index name.
        addIndex("entity", "defining_erdc_base_id", "IDX_009");
        addIndex("servicegroup_masters", "instance_id", "IDX_045");
        addIndex("stored_report_log", "user_id", "IDX_049");
        addIndex("user_group_entity_visibility", "entity_id", "IDX_059");
        addIndex("erdc_int_data", "erdc_parameter_id,erdc_instance_id,sampletime", "IDX_SVC_METRICS_INT");
        addIndex("erdc_decimal_data", "erdc_parameter_id,erdc_instance_id,sampletime", "IDX_SVC_METRICS_DEC");
        addIndex("erdc_string_data", "erdc_parameter_id,erdc_instance_id,sampletime", "IDX_SVC_METRICS_STR");
    }

    @Override
    public void install(Session session) throws Exception {
        super.install(session);
    }
}
