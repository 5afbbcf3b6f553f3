/*
 * Reports in one row whether the startup configuration marks this installation as the
 * AmazonMachineImage virtual-appliance type.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.configuration.StartupConfig;
import com.meldaro.uptime.configuration.UptimeConfig;
import com.meldaro.uptime.configuration.VirtualApplianceInstallation;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetIsAmazonMachineImage extends SimpleDataServiceQuery {

    @Override
    public String getName() {
        return "GET_IS_AMAZON_MACHINE_IMAGE";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        rs.setBooleanDeprecated("amazon_machine_image", isAmazonMachineImage());
        return rs;
    }

    private boolean isAmazonMachineImage() {
        UptimeConfig configuration = Uptime.getConfiguration();
        StartupConfig startupConfig = configuration.getStartupConfig();
        VirtualApplianceInstallation type = startupConfig.getVirtualApplianceInstallationType();
        // Enum constants are compared by identity. Any other installation type, including null,
        // yields false.
        return type == VirtualApplianceInstallation.AmazonMachineImage;
    }
}
