package com.meldaro.setup.install;

/**
 * Installs the all day maintenance profile under the VMware temporary maintenance period name.
 */
public class VmwareMaintenanceProfileInstaller extends AllDayMaintenanceProfileInstaller
{
    /**
     * Only the schedule name is changed; the all day profile itself comes from the parent class.
     */
    @Override
    protected String getMaintenanceScheduleName()
    {
        return "VMware Temporary Maintenance Period";
    }

}
