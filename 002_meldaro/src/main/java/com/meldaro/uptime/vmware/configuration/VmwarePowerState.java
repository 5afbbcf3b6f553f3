/*
 * Contract for power states: the ERDC saved state, image path and overlay icon to show.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.base.erdc.ErdcSavedState;

public interface VmwarePowerState {

    public ErdcSavedState getCorrespondingErdcSavedState();

    public String getIcon();

    public String getOverlayIcon();

}
