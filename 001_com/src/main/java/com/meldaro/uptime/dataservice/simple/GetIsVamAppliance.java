/*
 * Returns one row whose vam_enabled value is true only when the startup configuration's virtual
 * appliance installation type is VirtualApplianceMarketplace.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.configuration.VirtualApplianceInstallation;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetIsVamAppliance extends SimpleDataServiceQuery {
    @Override
    public String getName() {
        return "GET_IS_VAM_APPLIANCE";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        rs.setValue("vam_enabled", isVamEnabled());
        return rs;
    }

    private boolean isVamEnabled() {
        UptimeConfig configuration = Uptime.getConfiguration();
        StartupConfig startupConfig = configuration.getStartupConfig();
        VirtualApplianceInstallation type = startupConfig.getVirtualApplianceInstallationType();
        // Compares by reference against the VirtualApplianceMarketplace constant. Any other type,
        // null included, gives false.
        return (type == VirtualApplianceInstallation.VirtualApplianceMarketplace);
    }

}
