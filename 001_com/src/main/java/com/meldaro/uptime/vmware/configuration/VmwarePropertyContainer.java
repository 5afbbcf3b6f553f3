/*
 * Marks a bean that VmwarePropertySetter can fill, by supplying the metadata that maps VMware
 * paths to field names.
 */
package com.meldaro.uptime.vmware.configuration;

public interface VmwarePropertyContainer {

    VmwarePropertyMetaData getVmwarePropertyMetaDataSet();
}
