/*
 * Registers the two paths fetched for any VMware object: its name and its parent reference.
 */
package com.meldaro.uptime.vmware.configuration;

public class VmwareObjectPropertyMetaData extends VmwarePropertyMetaData {

    public VmwareObjectPropertyMetaData() {
        addMobMetric("vmwareName", "name", new StringProperty());
        addMobMetric("parentMor", "parent", new ManagedObjectReferenceProperty());
    }

}
