/*
 * Supplies the choices for the network-I/O graphing workflow. All six
 * NetworkDeviceNetworkIoMetricsEnum metrics are offered regardless of step1, with InRate and
 * OutRate preselected, and the object types and their captions come from
 * NetworkDeviceNetworkObjectTypeEnum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class NetworkDeviceNetworkIoConfiguration extends CustomGraphingConfig {

    @Override
    public List<NetworkDeviceNetworkIoMetricsEnum> getMetrics(String step1) {
        return ImmutableList.copyOf(NetworkDeviceNetworkIoMetricsEnum.values());
    }

    @Override
    public Collection<NetworkDeviceNetworkIoMetricsEnum> getDefaults(String step1) {
        // An EnumSet iterates in declaration order, so the defaults come back as InRate then
        // OutRate.
        return EnumSet.of(NetworkDeviceNetworkIoMetricsEnum.InRate, NetworkDeviceNetworkIoMetricsEnum.OutRate);
    }

    @Override
    public List<CustomGraphingEnums> getObjectTypes() {
        return getValuesAsList(NetworkDeviceNetworkObjectTypeEnum.values());
    }

    @Override
    public String getObjectTypeCaption(String step1UserInput) {
        return NetworkDeviceNetworkObjectTypeEnum.valueOf(step1UserInput).getCaption();
    }
}
