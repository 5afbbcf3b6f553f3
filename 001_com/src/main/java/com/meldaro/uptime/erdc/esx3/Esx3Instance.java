/*
 * Holds one virtual machine's uuid, name and powered-on flag, and builds an Esx3Workload carrying
 * the same uuid and name. Equality and hashing use uuid and name together so instances can serve
 * as map keys; power state plays no part in them.
 */
package com.meldaro.uptime.erdc.esx3;

import com.vmware.vim25.VirtualMachinePowerState;

public class Esx3Instance {
    private String uuid;
    private String instanceName;
    private boolean poweredOn;

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String instanceName) {
        this.instanceName = instanceName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Esx3Workload getWorkload() {
        Esx3Workload esx3Workload = new Esx3Workload();
        esx3Workload.setInstanceName(instanceName);
        esx3Workload.setUuid(uuid);
        return esx3Workload;
    }

    /**
     * Any exception, such as a null or foreign obj or a null uuid or name on this object, makes
     * the result false instead of propagating.
     */
    @Override
    public boolean equals(Object obj) {
        try {
            Esx3Instance other = (Esx3Instance) obj;
            return getUuid().equals(other.getUuid())
                && getInstanceName().equals(other.getInstanceName());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Agrees with equals because both use only uuid and name; both fields must be non-null here.
     */
    @Override
    public int hashCode() {
        return uuid.hashCode() + instanceName.hashCode();
    }

    /**
     * Compares the state's string value with that of poweredOn, so every other state counts as
     * off.
     */
    public void setPowerState(VirtualMachinePowerState powerState) {
        String poweredOnString = VirtualMachinePowerState.poweredOn.getValue();
        String powerStateString = powerState.getValue();
        poweredOn = powerStateString.equals(poweredOnString);
    }

    public boolean isPoweredOn() {
        return poweredOn;
    }

}
