/*
 * Holds one NIC row: a long row id, the owning virtual machine's VMware object id and an integer
 * NIC id, set through plain accessors and through VmwareConfigurationChild.
 */
package com.meldaro.uptime.vmware.configuration.virtualmachine;

import com.meldaro.uptime.vmware.configuration.hostsystem.VmwareConfigurationChild;

public class VirtualMachineVirtualNic implements VmwareConfigurationChild{
    private Long id;
    private Long vmwareObjectId;
    private Integer nicId;
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVmwareObjectId() {
        return vmwareObjectId;
    }

    @Override
    public void setVmwareObjectId(Long vmwareObjectId) {
        this.vmwareObjectId = vmwareObjectId;
    }

    public Integer getNicId() {
        return nicId;
    }

    public void setNicId(Integer nicId) {
        this.nicId = nicId;
    }

}
