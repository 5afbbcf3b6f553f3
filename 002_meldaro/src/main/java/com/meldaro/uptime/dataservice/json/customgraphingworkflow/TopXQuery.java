/*
 * Names the Top X query TOP_X_QUERY and gives it a new TopXConfiguration on each getConfig call.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class TopXQuery extends CustomGraphingWorkflowQuery {

    @Override
    public String getName() {
        return "TOP_X_QUERY";
    }

    @Override
    protected CustomGraphingConfig getConfig() {
        return new TopXConfiguration();
    }
}
