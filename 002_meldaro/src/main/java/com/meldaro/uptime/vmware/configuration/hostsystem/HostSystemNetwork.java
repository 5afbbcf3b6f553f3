/*
 * Holds one host's physical interfaces and virtual networks, plus its row ids. The two collections
 * are created once and never replaced. The getters return the live lists, so the saver iterates
 * exactly what addInterface and addVirtualNetwork appended, duplicates included.
 */
package com.meldaro.uptime.vmware.configuration.hostsystem;

import java.util.ArrayList;
import java.util.Collection;

public class HostSystemNetwork {
    private Long id;
    private Long vmwareObjectId;
    /**
     * Interfaces keep insertion order, since ArrayList appends each one.
     */
    private final Collection<PhysicalInterface> interfaces = new ArrayList<PhysicalInterface>();
    private final Collection<VirtualNetwork> virtualNetworks = new ArrayList<VirtualNetwork>();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVmwareObjectId() {
        return vmwareObjectId;
    }

    public void setVmwareObjectId(Long vmwareObjectId) {
        this.vmwareObjectId = vmwareObjectId;
    }

    public void addInterface(PhysicalInterface physicalInterface) {
        interfaces.add(physicalInterface);
    }

    public Collection<PhysicalInterface> getInterfaces() {
        return interfaces;
    }

    public void addVirtualNetwork(VirtualNetwork virtualNetwork) {
        virtualNetworks.add(virtualNetwork);
    }

    public Collection<VirtualNetwork> getVirtualNetworks() {
        return virtualNetworks;
    }
}
