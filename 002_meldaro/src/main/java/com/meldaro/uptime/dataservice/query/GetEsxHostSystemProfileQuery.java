/*
 * Names the ESX host profile query and adds one host-specific column to the profile result that
 * HostAndVirtualMachineProfileQueryBase builds.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

public class GetEsxHostSystemProfileQuery extends HostAndVirtualMachineProfileQueryBase {

    @Override
    public String getName() {
        return "GET_ESX_HOST_SYSTEM_PROFILE";
    }

    @Override
    protected void setVmwareTypeSpecificData(BasicDataServiceResultSet result) {
        // The instance is found by this exact name, and its polling interval becomes the extra
        // column.
        ErdcInstance advancedPpgInstance = getErdcInstance("Advanced Platform Performance Gatherer");
        result.setValue("advanced_performance_data_polling_interval", getPollingIntervalFor(advancedPpgInstance));
    }
    
}
