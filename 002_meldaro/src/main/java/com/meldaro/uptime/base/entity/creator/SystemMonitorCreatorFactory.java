/*
 * Returns the network-device creator only for the exact name
 * "NetworkDeviceConfigurationUpdateGatherer"; any other name, null included, gets a default
 * creator bound to that name.
 */
package com.meldaro.uptime.base.entity.creator;

public class SystemMonitorCreatorFactory {
    public static SystemMonitorCreator forErdcBaseName(String erdcBaseName) {
        if ("NetworkDeviceConfigurationUpdateGatherer".equals(erdcBaseName)) {
            return new NetworkDeviceMonitorCreator();
        }
        return new DefaultSystemMonitorCreator(erdcBaseName);
    }
}
