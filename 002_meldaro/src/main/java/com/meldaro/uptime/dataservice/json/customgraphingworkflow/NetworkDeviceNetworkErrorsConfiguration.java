/*
 * Supplies the choices for the network-errors graphing workflow. Every metric in
 * NetworkDeviceNetworkErrorsMetricsEnum is offered whatever step1 holds, with only Errors
 * preselected, and the object types come from NetworkDeviceNetworkObjectTypeEnum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class NetworkDeviceNetworkErrorsConfiguration extends CustomGraphingConfig {

    @Override
    public List<NetworkDeviceNetworkErrorsMetricsEnum> getMetrics(String step1) {
        return ImmutableList.copyOf(NetworkDeviceNetworkErrorsMetricsEnum.values());
    }

    @Override
    public Collection<NetworkDeviceNetworkErrorsMetricsEnum> getDefaults(String step1) {
        return EnumSet.of(NetworkDeviceNetworkErrorsMetricsEnum.Errors);
    }

    @Override
    public List<CustomGraphingEnums> getObjectTypes() {
        return getValuesAsList(NetworkDeviceNetworkObjectTypeEnum.values());
    }

    /**
     * valueOf needs an exact constant name, so "ports" instead of "Ports" throws
     * IllegalArgumentException, and null throws NullPointerException.
     */
    @Override
    public String getObjectTypeCaption(String step1UserInput) {
        return NetworkDeviceNetworkObjectTypeEnum.valueOf(step1UserInput).getCaption();
    }
}
