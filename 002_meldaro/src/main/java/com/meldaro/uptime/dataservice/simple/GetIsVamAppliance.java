/*
 * Answers whether this installation runs as a marketplace virtual appliance, as a one-row result
 * set with a single boolean column. getResultSet builds the row and asks isVamEnabled, which reads
 * the installation type from the startup configuration inside the global configuration.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.configuration.VirtualApplianceInstallation;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

/* Get the state of the installation type for Uptime.
 * */


public class GetIsVamAppliance extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_IS_VAM_APPLIANCE";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        rs.setBooleanDeprecated("vam_enabled", isVamEnabled());
        return rs;
    }

    private boolean isVamEnabled(){
        UptimeConfig configuration = Uptime.getConfiguration();
        StartupConfig startupConfig = configuration.getStartupConfig();
        VirtualApplianceInstallation type = startupConfig.getVirtualApplianceInstallationType();
        // Only the marketplace type yields true; any other type, including null, yields false
        // because == compares enum identity.
        return type == VirtualApplianceInstallation.VirtualApplianceMarketplace;
    }

}
