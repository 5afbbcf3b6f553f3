/*
 * Local power states for a virtual machine, each mapped to the overlay icon name, the image path
 * and the ERDC saved state used to display and report it.
 */
package com.meldaro.uptime.vmware.configuration;

import com.meldaro.uptime.base.erdc.ErdcSavedState;

public enum VirtualMachinePowerState implements VmwarePowerState {On, Off, Suspended, Unset;

    @Override
    public String getOverlayIcon() {
        switch (this) {
            case On:
                return "vmwareVmOn";
            case Off:
                return "vmwareVmOff";
            case Suspended:
                return "vmwareVmSuspended";
        }

        // Reached only by Unset, which has no case above; the same fall-through gives Unset the
        // generic image and the UNKNOWN state below.
        return "";
    }

    @Override
    public String getIcon() {
        switch (this) {
            case On:
                return "/images/vmware/VirtualMachine-poweredOn.png";
            case Off:
                return "/images/vmware/VirtualMachine-poweredOff.png";
            case Suspended:
                return "/images/vmware/VirtualMachine-suspended.png";
        }

        return "/images/vmware/VirtualMachine.png";
    }

    @Override
    public ErdcSavedState getCorrespondingErdcSavedState() {
        switch (this) {
            case On:
                return ErdcSavedState.OK;
            case Off:
                return ErdcSavedState.CRIT;
            case Suspended:
                // A suspended machine is reported as UNKNOWN_HOST_DOWN, not CRIT like a
                // powered-off one.
                return ErdcSavedState.UNKNOWN_HOST_DOWN;
        }

        return ErdcSavedState.UNKNOWN;
    }
}
