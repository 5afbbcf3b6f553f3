/*
 * Registers the vCenter property paths fetched for a virtual machine, the bean field each one
 * fills and the converter for its value.
 */
package com.meldaro.uptime.vmware.configuration;

public class VirtualMachinePropertyMetaData extends VmwarePropertyMetaData {

    public final static String TemplatePropertyName = "summary.config.template";
    public final static String ResourcePoolPropertyName = "resourcePool";

    public VirtualMachinePropertyMetaData() {
        addMobMetric("vmwareName", "name", new StringProperty());
        addMobMetric("guestHostname", "summary.guest.hostName", new StringProperty());
        addMobMetric("ipAddress", "summary.guest.ipAddress", new StringProperty());
        // Here parentMor is read from the resource pool path rather than the generic parent path
        // used for other VMware objects.
        addMobMetric("parentMor", ResourcePoolPropertyName, new ManagedObjectReferenceProperty());
        addMobMetric("template", TemplatePropertyName, new BooleanProperty());
    }

}
