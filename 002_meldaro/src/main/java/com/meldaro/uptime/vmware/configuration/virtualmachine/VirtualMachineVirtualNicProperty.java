/*
 * Turns a virtual machine's config info into the device keys of its Ethernet cards, walking the
 * hardware device array in order. A null config or a null device array yields an empty list.
 */
package com.meldaro.uptime.vmware.configuration.virtualmachine;

import com.meldaro.uptime.vmware.configuration.VmwareProperty;
import com.vmware.vim25.VirtualDevice;
import com.vmware.vim25.VirtualEthernetCard;
import com.vmware.vim25.VirtualHardware;
import com.vmware.vim25.VirtualMachineConfigInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class VirtualMachineVirtualNicProperty extends VmwareProperty {

    @Override
    public Collection<Integer> convert(Object rawValue) {
        VirtualMachineConfigInfo config = (VirtualMachineConfigInfo) rawValue;

        if(config == null) return Collections.emptyList();

        VirtualHardware hardware = config.getHardware();

        VirtualDevice[] devices = hardware.getDevice();

        if(devices == null) return Collections.emptyList();

        return extractVirtualNics(devices);
    }

    private Collection<Integer> extractVirtualNics(VirtualDevice[] devices) {
        Collection<Integer> vmVirtualNics = new ArrayList<Integer>();
        for(VirtualDevice virtualDevice : devices) {
            if(isVirtualNetworkInterface(virtualDevice)) {
                int vNic = getNicId(virtualDevice);

                vmVirtualNics.add(vNic);
            }
        }
        return vmVirtualNics;
    }

    private int getNicId(VirtualDevice virtualDevice) {
        // The NIC id is the device key, not the array position. With devices keyed 100, 4000 and
        // 4001, where the last two are Ethernet cards, the result is [4000, 4001].
        int deviceIndex = virtualDevice.getKey();
        return deviceIndex;
    }

    private boolean isVirtualNetworkInterface(VirtualDevice virtualDevice) {
        Class<VirtualEthernetCard> virtualInterfaceClass = VirtualEthernetCard.class;
        // isAssignableFrom accepts VirtualEthernetCard and every subclass of it, so each concrete
        // Ethernet card type is counted.
        return virtualInterfaceClass.isAssignableFrom(virtualDevice.getClass());
    }
}
