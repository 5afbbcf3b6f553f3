/*
 * Maps a virtual machine's name, guest IP address (stored as hostname), owning resource pool (as
 * the parent reference) and template flag onto bean fields.
 */
package com.meldaro.uptime.vmware.configuration;

public class VirtualMachinePropertyMetaData extends VmwarePropertyMetaData {

    public VirtualMachinePropertyMetaData() {
        add("vmwareName", new StringProperty("name"));
        add("hostname", new StringProperty("summary.guest.ipAddress"));
        add("parentMor", new ManagedObjectReferenceProperty("resourcePool"));
        add("isTemplate", new BooleanProperty("summary.config.template"));
    }

}
