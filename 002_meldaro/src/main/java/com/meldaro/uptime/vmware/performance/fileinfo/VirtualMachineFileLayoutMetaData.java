/*
 * Maps the "provisioned" field to the VM summary property and the "fileLayouts" field to
 * layoutEx.file. Each mapping has a converter that turns the raw value into the field's type.
 */
package com.meldaro.uptime.vmware.performance.fileinfo;

import com.meldaro.uptime.vmware.configuration.VmwarePropertyMetaData;

public class VirtualMachineFileLayoutMetaData extends VmwarePropertyMetaData {

    public VirtualMachineFileLayoutMetaData() {

        addMobMetric("provisioned", "summary",new VirtualMachineProvisionedStorageProperty());
        addMobMetric("fileLayouts","layoutEx.file", new VirtualMachineFileLayoutExFileInfoCollectionProperty());
    }

}
