/*
 * Query for disk error graphs that returns a new VmwareDiskErrorsConfiguration per call and has a
 * fixed name.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public class VmwareDiskErrorsQuery extends CustomGraphingWorkflowQuery {

    @Override
    protected CustomGraphingConfig getConfig() {
        return new VmwareDiskErrorsConfiguration();
    }

    @Override
    public String getName() {
        return "VMWARE_DISK_ERRORS_QUERY";
    }

}
