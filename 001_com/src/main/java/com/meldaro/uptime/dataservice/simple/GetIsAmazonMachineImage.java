/*
 * Returns one row whose amazon_machine_image value is true only when the startup configuration's
 * virtual appliance installation type is AmazonMachineImage.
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
        rs.setValue("amazon_machine_image", isAmazonMachineImage());
        return rs;
    }

    private boolean isAmazonMachineImage() {
        UptimeConfig configuration = Uptime.getConfiguration();
        StartupConfig startupConfig = configuration.getStartupConfig();
        VirtualApplianceInstallation type = startupConfig.getVirtualApplianceInstallationType();
        // Compares by reference against the AmazonMachineImage constant. Any other value,
        // including null, gives false.
        return (type == VirtualApplianceInstallation.AmazonMachineImage);
    }

}
