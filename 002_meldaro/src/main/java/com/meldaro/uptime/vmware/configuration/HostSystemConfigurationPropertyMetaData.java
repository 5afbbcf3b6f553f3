/*
 * Registers each HostSystemConfiguration field with the VMware host property it is read from and
 * the converter applied to it. Three property paths are public constants. The hostname and domain
 * paths reuse HostSystemPropertyMetaData's constants, so both metadata classes read the same DNS
 * settings. Memory goes through BytesProperty and arrives in kilobytes. version is read from
 * config.product through ProductProperty, while build is read as a plain string from
 * config.product.build.
 */
package com.meldaro.uptime.vmware.configuration;

public class HostSystemConfigurationPropertyMetaData extends VmwarePropertyMetaData {
    public static final String PowerStatePropertyName = "runtime.powerState";
    public static final String MaintenancePropertyName = "runtime.inMaintenanceMode";    
    public static final String UuidPropertyName = "summary.hardware.uuid";
    
    public HostSystemConfigurationPropertyMetaData() {

        addMobMetric("powerState", PowerStatePropertyName, new HostSystemPowerProperty());
        addMobMetric("inMaintenanceState", MaintenancePropertyName, new HostSystemMaintenanceProperty());
        addMobMetric("connectionState", "runtime.connectionState", new HostSystemConnectionStateProperty());
        addMobMetric("cpuMhz", "summary.hardware.cpuMhz", new MhzProperty());      
        addMobMetric("memorySize", "hardware.memorySize", new BytesProperty());
        addMobMetric("cpuCoreCount", "summary.hardware.numCpuCores", new LongProperty());
        addMobMetric("cpuThreadCount", "summary.hardware.numCpuThreads", new LongProperty());
        addMobMetric("processorSockets", "hardware.cpuInfo.numCpuPackages", new LongProperty());
        addMobMetric("processorType", "hardware.cpuPkg", new ProcessorTypeProperty());
        addMobMetric("uuid", UuidPropertyName, new UuidProperty());
        addMobMetric("version", "config.product", new ProductProperty());
        addMobMetric("build", "config.product.build", new StringProperty());  
        // The same name property that HostSystemPropertyMetaData stores as vmwareName is stored
        // here as esxName.
        addMobMetric("esxName", "name", new StringProperty());
        addMobMetric("hostname", HostSystemPropertyMetaData.HostNamePropertyName, new StringProperty());
        addMobMetric("domainName", HostSystemPropertyMetaData.DomainNamePropertyName, new StringProperty());
    }
}
