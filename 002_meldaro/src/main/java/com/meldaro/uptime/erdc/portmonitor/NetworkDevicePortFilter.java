/*
 * Decides whether a configured port matches a SelectedPorts criterion: every port, the ports of
 * one ifType, or the ports named in a list.
 */
package com.meldaro.uptime.erdc.portmonitor;

import com.meldaro.uptime.base.entity.configuration.NetworkDevicePortConfig;
import com.meldaro.uptime.erdc.portmonitor.model.SelectedPorts;

import jodd.util.ArraysUtil;

public class NetworkDevicePortFilter {

    private final SelectedPorts portCriteria;

    public NetworkDevicePortFilter(SelectedPorts portCriteria) {
        this.portCriteria = portCriteria;
    }

    public boolean accept(NetworkDevicePortConfig candidate) {
        SelectedPorts.Method method = portCriteria.getMethod();
        // The method must be non-null, because switching on a null enum throws
        // NullPointerException; any method not listed here is rejected.
        switch (method) {
            case All:
                return true;

            case ByType:
                Long portType = portCriteria.getPortType();
                if (portType != null) {
                    // A null criterion type rejects every port; otherwise Long.equals also rejects
                    // any port whose ifType is null.
                    return portType.equals(candidate.getIfType());
                }
                return false;

            case SpecificPorts:
                String[] portNames = portCriteria.getPortNames();
                if (portNames != null) {
                    String ifName = candidate.getIfName();
                    // The port's ifName is tested for membership in the listed names; a null name
                    // array rejects every port.
                    return ArraysUtil.contains(portNames, ifName);
                }
                return false;

            default:
                return false;
        }
    }

}
