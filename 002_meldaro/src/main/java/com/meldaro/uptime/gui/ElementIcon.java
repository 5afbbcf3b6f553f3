/*
 * Works out the icon path and the power-state overlay class shown for a monitored element. Both
 * iconFor overloads first check whether the element's host id belongs to a VMware object in the
 * shared VirtualCenter collection. If it does, that object supplies both the icon and the overlay.
 * Otherwise the icon comes from the element's own system type, subtype and platform, and the
 * overlay stays null. The ERDC base map and the icon lookup are built once when the class loads
 * and are shared by every call.
 */
package com.meldaro.uptime.gui;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.searching.UptimeHostInfo;
import com.meldaro.uptime.gui.html.EntityIconLookup;
import com.meldaro.uptime.guisupport.ErdcBaseMap;
import com.meldaro.uptime.guisupport.ErdcBaseMapLoader;
import com.meldaro.uptime.vmware.HostSystem;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.HostSystemConfiguration;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;

public class ElementIcon {
    /**
     * Built once at class initialization. It is read only to turn a host's ERDC base id into the
     * platform name passed to the icon lookup for non-VMware hosts.
     */
    private static ErdcBaseMap erdcBaseMap = new ErdcBaseMapLoader().execute();

    private static EntityIconLookup lookup = new EntityIconLookup();
    private String icon;
    private String overlayClass;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getOverlayClass() {
        return overlayClass;
    }

    public void setOverlayClass(String overlayClass) {
        this.overlayClass = overlayClass;
    }

    public static ElementIcon iconFor(UptimeHost host) {
        ElementIcon result = new ElementIcon();
        VmwareObject vmwareObject = getVmwareObject(host.getHostId());
        // The overlay can be set before the branch because getOverlayClass already returns null
        // when no VMware object was found.
        result.setOverlayClass(getOverlayClass(vmwareObject));
        if (vmwareObject == null) {
            // The platform comes from the static ERDC base map, keyed by the host's ERDC base id.
            result.setIcon(lookup.lookupIconGraphic(host.getSystemType(), host.getSubType(), erdcBaseMap.getPlatform(host.getErdcBaseId())));
        } else {
            result.setIcon(lookup.lookupIconGraphic(vmwareObject));
        }
        return result;
    }

    public static ElementIcon iconFor(UptimeHostInfo host) {
        ElementIcon result = new ElementIcon();
        VmwareObject vmwareObject = getVmwareObject(host.getHostId());
        result.setOverlayClass(getOverlayClass(vmwareObject));
        if (vmwareObject == null) {
            // UptimeHostInfo carries its own base name, so this overload needs no ERDC map lookup.
            result.setIcon(lookup.lookupIconGraphic(host));
        } else {
            result.setIcon(lookup.lookupIconGraphic(vmwareObject));
        }
        return result;
    }

    private static VmwareObject getVmwareObject(Long entityId) {
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
    }

    /**
     * Only host systems and virtual machines get an overlay, read from the power state in their
     * configuration. Every other VMware type, and null, gives null.
     */
    public static String getOverlayClass(VmwareObject vmwareObject) {
        if (vmwareObject == null) {
            return null;
        } else if (isHostSystem(vmwareObject)) {
            return getHostPowerStateOverlay(vmwareObject);
        } else if (isVirtualMachine(vmwareObject)) {
            return getVmPowerStateOverlay(vmwareObject);
        } else {
            return null;
        }
    }

    private static boolean isVirtualMachine(VmwareObject vmwareObject) {
        return vmwareObject.is(ManagedObjectType.VirtualMachine);
    }

    private static boolean isHostSystem(VmwareObject vmwareObject) {
        return vmwareObject.is(ManagedObjectType.HostSystem);
    }

    private static String getVmPowerStateOverlay(VmwareObject vmwareObject) {
        // The cast holds because this method is reached only after is(VirtualMachine) returned
        // true. The same holds for the HostSystem cast below.
        VirtualMachine virtualMachine = (VirtualMachine) vmwareObject;
        VirtualMachineConfiguration configuration = virtualMachine.getConfiguration();
        return configuration.getPowerState().getOverlayIcon();
    }

    private static String getHostPowerStateOverlay(VmwareObject vmwareObject) {
        HostSystem hostSystem = (HostSystem) vmwareObject;
        HostSystemConfiguration configuration = hostSystem.getConfiguration();
        return configuration.getPowerState().getOverlayIcon();
    }
}
