/*
 * Specializes the generic builder for metrics so each checkbox also carries an isdefault flag,
 * true when the metric is in the defaults the config gave.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.Collection;
import java.util.Collections;

import org.json.JSONObject;

public class CustomGraphingWorkflowMetricsJsonBuilder extends CustomGraphingWorkflowJsonBuilder<PerformanceMetricsEnums> {
    private Collection<? extends PerformanceMetricsEnums> defaults = Collections.emptySet();

    public void setDefaults(Collection<? extends PerformanceMetricsEnums> defaults) {
        // A null collection becomes an empty set so contains never runs on null; radio elements
        // get no flag at all.
        this.defaults = defaults == null ? Collections.<PerformanceMetricsEnums>emptySet() : defaults;
    }

    @Override
    protected JSONObject getCheckboxJsonElement(PerformanceMetricsEnums value) {
        JSONObject jsonObject = super.getCheckboxJsonElement(value);
        jsonObject.put("isdefault", defaults.contains(value));
        return jsonObject;
    }
}
