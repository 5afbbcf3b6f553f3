/*
 * Casts the raw value to a VirtualAppSummary and lets VirtualAppPowerState.getPowerState derive
 * the state.
 */
package com.meldaro.uptime.vmware.configuration;

import com.vmware.vim25.VirtualAppSummary;

public class VirtualAppPowerProperty extends VmwareProperty {

    @Override
    public VirtualAppPowerState convert(Object rawValue) {
        VirtualAppSummary summary = (VirtualAppSummary) rawValue;
        return VirtualAppPowerState.getPowerState(summary);
    }

}
