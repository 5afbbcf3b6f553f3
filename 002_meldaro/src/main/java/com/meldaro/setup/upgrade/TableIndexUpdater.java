/*
 * Registers a fixed set of indexes for the IndexAdder parent to create. The set holds
 * single-column indexes on four tables and composite indexes on the three metric data tables.
 */
package com.meldaro.setup.upgrade;

import java.util.Arrays;

public class TableIndexUpdater extends IndexAdder {

    {
        // This runs in an instance initializer, after the parent constructor, so every instance
        // has its index list before any method is called on it.
        configureIndexes();
    }

    private void configureIndexes() {
        addIndex("entity", "defining_erdc_base_id", "IDX_009");
        addIndex("servicegroup_masters", "instance_id", "IDX_045");
        addIndex("stored_report_log", "user_id", "IDX_049");
        addIndex("user_group_entity_visibility", "entity_id", "IDX_059");
        // Each of the three data tables gets the same column order: parameter id, then instance
        // id, then sample time.
        addIndex("erdc_int_data", Arrays.asList("erdc_parameter_id", "erdc_instance_id", "sampletime"), "IDX_SVC_METRICS_INT");
        addIndex("erdc_decimal_data", Arrays.asList("erdc_parameter_id", "erdc_instance_id", "sampletime"), "IDX_SVC_METRICS_DEC");
        addIndex("erdc_string_data", Arrays.asList("erdc_parameter_id", "erdc_instance_id", "sampletime"), "IDX_SVC_METRICS_STR");
    }
}
