/*
 * Unwraps the SOAP array wrapper for the layoutEx.file property into a List. A null wrapper and a
 * wrapper with a null inner array both give an empty list, so callers never get null.
 */
package com.meldaro.uptime.vmware.performance.fileinfo;

import com.meldaro.uptime.vmware.configuration.VmwareProperty;
import com.vmware.vim25.ArrayOfVirtualMachineFileLayoutExFileInfo;
import com.vmware.vim25.VirtualMachineFileLayoutExFileInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VirtualMachineFileLayoutExFileInfoCollectionProperty extends VmwareProperty {

    @Override
    public List<VirtualMachineFileLayoutExFileInfo> convert(Object rawValue) {
        ArrayOfVirtualMachineFileLayoutExFileInfo arrayWrapper = (ArrayOfVirtualMachineFileLayoutExFileInfo)rawValue;
        if(arrayWrapper==null)
            return emptyResult();

        VirtualMachineFileLayoutExFileInfo[] fileLayoutInfos = arrayWrapper.getVirtualMachineFileLayoutExFileInfo();
        if (fileLayoutInfos != null) {
            // Arrays.asList returns a fixed-size list backed by the array, so the list cannot be
            // added to or removed from.
            return Arrays.asList(fileLayoutInfos);
        }
        return emptyResult();
    }

    private List<VirtualMachineFileLayoutExFileInfo> emptyResult() {
        // Collections.emptyList is immutable and shared, so callers must not add to the result.
        return Collections.emptyList();
    }
}
