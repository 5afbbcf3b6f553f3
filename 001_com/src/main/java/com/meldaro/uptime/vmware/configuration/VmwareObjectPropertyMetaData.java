/*
 * Maps a generic VMware object's name and its parent reference, read from the parent path, onto
 * bean fields.
 */
package com.meldaro.uptime.vmware.configuration;

public class VmwareObjectPropertyMetaData extends VmwarePropertyMetaData {

    public VmwareObjectPropertyMetaData() {
        add("vmwareName", new StringProperty("name"));
        add("parentMor", new ManagedObjectReferenceProperty("parent"));
    }

}
