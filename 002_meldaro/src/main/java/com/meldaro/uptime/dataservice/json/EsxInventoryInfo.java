/*
 * Holds the pieces gathered for one virtual machine's inventory row, filled through setters and
 * read back through getters by the data builder. The monitoring base object has no getter here and
 * only feeds getMonitorType.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.entity.group.EntityGroup;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.category.ErdcBaseCategories;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.configuration.VirtualMachinePowerState;

import java.util.Date;

/**
 * This class serves as a data transfer object, it contains all the data required to be retrieved from different
 * sources.
 * 
 */
public class EsxInventoryInfo {

    /**
     * Each field stays null until its setter runs; nothing in this class checks that all of them
     * were set before they are read.
     */
    private VirtualMachinePowerState powerState;
    private ErdcBase erdcBase;
    private EntityGroup entityGroup;
    private Date discoveryDate;
    private Date lastPowerOn;
    private VirtualMachine virtualMachine;
    private HostSystem hostSystem;

    public void setPowerState(VirtualMachinePowerState virtualMachinePowerState) {
        this.powerState = virtualMachinePowerState;
    }

    public VirtualMachinePowerState getPowerState() {
        return powerState;
    }

    public void setVirtualMachine(VirtualMachine virtualMachine) {
        this.virtualMachine = virtualMachine;
    }

    public VirtualMachine getVirtualMachine() {
        return virtualMachine;
    }

    public void setEntityGroup(EntityGroup entityGroup) {
        this.entityGroup = entityGroup;
    }

    public EntityGroup getEntityGroup() {
        return entityGroup;
    }

    public void setDiscoveryDate(Date date) {
        this.discoveryDate = date;
    }

    public Date getDiscoveryDate() {
        return discoveryDate;
    }

    public void setLastPowerOn(Date date) {
        this.lastPowerOn = date;
    }

    public Date getLastPowerOn() {
        return lastPowerOn;
    }

    public void setErdcBase(ErdcBase erdcBase) {
        this.erdcBase = erdcBase;
    }

    /**
     * Agent-based is checked before WMI-based, so a base matching both is reported as an agent.
     * Anything matching neither is labelled "vCenter VM".
     */
    public String getMonitorType() {
        if (ErdcBaseCategories.isAgentBased(erdcBase)) {
            return "up.time Agent";
        } else if (ErdcBaseCategories.isWmiBased(erdcBase)) {
            return "up.time WMI Agent";
        } else {
            return "vCenter VM";
        }
    }

    public void setHostSystem(HostSystem hostSystem) {
        this.hostSystem = hostSystem;
        
    }
    
    public HostSystem getHostSystem(){
        return hostSystem;
    }
}
