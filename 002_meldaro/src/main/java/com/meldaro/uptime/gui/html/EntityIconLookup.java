/*
 * Resolves icon image paths and CSS class names for monitored entities and VMware objects. Every
 * public lookup first reduces its input to a string key such as "linux", "sla" or "vmware-host",
 * then reads that key from either the image map or the CSS map. A key absent from the chosen map
 * yields null; "folder" and "ldc" exist only in the image map. Plain entities are keyed by system
 * type, then subtype, then ERDC platform name. VMware objects are keyed by managed object type,
 * and virtual machines are further refined by guest architecture and by their host entity's data.
 */
package com.meldaro.uptime.gui.html;

import com.meldaro.uptime.base.entity.EntitySubTypes.SubType;
import com.meldaro.uptime.base.entity.EntityTypes.SystemType;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.searching.UptimeHostInfo;
import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseLoader;
import com.meldaro.uptime.base.util.os.OsType;
import com.meldaro.uptime.myinfrastructure.OS;
import com.meldaro.uptime.vmware.ManagedObjectType;
import com.meldaro.uptime.vmware.VirtualMachine;
import com.meldaro.uptime.vmware.VmwareObject;
import com.meldaro.uptime.vmware.configuration.VirtualMachineConfiguration;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class EntityIconLookup {
    private final Map<String, String> graphicMap;
    private final Map<String, String> cssStyleMap;

    public EntityIconLookup() {
        this.graphicMap = buildGraphicMap();
        this.cssStyleMap = buildCssStyleMap();
    }

    private Map<String, String> buildCssStyleMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("snmp", "icon-snmp");
        map.put("novell", "icon-novell");
        map.put("esx", "icon-vmware");
        map.put("ibm", "icon-ibm");
        map.put("node", "icon-node");
        map.put("appliance", "icon-appliance");
        map.put("sla", "icon-sla");
        map.put("linux", "icon-linux");
        map.put("hpux", "icon-hp");
        map.put("aix", "icon-aix");
        map.put("solaris", "icon-sun");
        map.put("windows", "icon-windows");
        map.put("wmi", "icon-wmi");
        // "DEFAULT" is the key for systems with no recognised platform. "NOICON" is the key for
        // unrecognised or null system types and maps to an empty string rather than null.
        map.put("DEFAULT", "icon-system");
        map.put("NOICON", "");
        map.put("vmware-cluster", "icon-cluster");
        map.put("vmware-datacenter", "icon-datacenter");
        map.put("vmware-folder", "icon-folder");
        map.put("vmware-host", "icon-host");
        map.put("vmware-resourcepool", "icon-resourcepool");
        map.put("vmware-vapp", "icon-vapp");
        map.put("vmware-vcenter", "icon-vcenter");
        map.put("vmware-vm", "icon-vm-off");
        map.put("vmware-computeresource", "icon-computeresource");
        return map;
    }

    private Map<String, String> buildGraphicMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("snmp", "/images/icon-SNMP.gif");
        map.put("novell", "/images/icon-systemNovell.gif");
        map.put("esx", "/images/icon-multi-VMWare.gif");
        map.put("ibm", "/images/icon-multi-IBM.gif");
        map.put("node", "/images/icon-node.gif");
        map.put("appliance", "/images/icon-app.gif");
        map.put("sla", "/images/icon-sla.gif");
        map.put("linux", "/images/icon-systemLINUX.gif");
        map.put("hpux", "/images/icon-systemHP.gif");
        map.put("aix", "/images/icon-systemAIX.gif");
        map.put("solaris", "/images/icon-systemSUN.gif");
        map.put("windows", "/images/icon-systemWindows.gif");
        map.put("wmi", "/images/icon-systemWmi.gif");
        // "folder" is read only through lookupFolderIcon, and "ldc" is reached from the DataCenter
        // system type.
        map.put("folder", "/images/icon-folderClosed.gif");
        map.put("ldc", "/images/icon-ldc.gif");
        map.put("DEFAULT", "/images/icon-system.gif");
        map.put("NOICON", "");
        map.put("vmware-cluster", "/images/vmware/Cluster.png");
        map.put("vmware-datacenter", "/images/vmware/Datacenter.png");
        map.put("vmware-folder", "/images/vmware/Folder.png");
        map.put("vmware-host", "/images/icon-multi-VMWare.gif");
        map.put("vmware-resourcepool", "/images/vmware/ResourcePool.png");
        map.put("vmware-vapp", "/images/vmware/VirtualApp.png");
        map.put("vmware-vcenter", "/images/vmware/VirtualCenter.png");
        map.put("vmware-vm", "/images/vmware/VirtualMachine.png");
        map.put("vmware-computeresource", "/images/icon-multi-VMWare.gif");
        return map;
    }

    /**
     * The key is the enum constant's name in lower case, so a constant named Windows reads
     * "windows". NONE maps to the empty NOICON entry, and a name with no matching key returns
     * null.
     */
    public String getIconByOs(OS os) {
        final String osName = os.name();
        if ("NONE".equals(os.name())) {
            return graphicMap.get("NOICON");
        } else {
            return graphicMap.get(osName.toLowerCase());
        }
    }

    /**
     * The platform is an ERDC base name such as "ERDClinux". It only affects the result for System
     * entities and for VMware virtual machines.
     */
    public String lookupIconGraphic(SystemType systemType, SubType entitySubtypeId, String platform) {
        return graphicMap.get(lookup(systemType, entitySubtypeId, platform));
    }

    /**
     * The info's base name takes the place of the platform string.
     */
    public String lookupIconGraphic(UptimeHostInfo info) {
        return lookupIconGraphic(
                info.getSystemType(),
                info.getSubType(),
                info.getBaseName()
        );
    }

    public String lookupIconCssClass(SystemType systemType, SubType subType, String platform) {
        return cssStyleMap.get(lookup(systemType, subType, platform));
    }

    /**
     * Virtual machines are resolved through their guest OS and host entity. Every other VMware
     * type is looked up directly by managed object type.
     */
    public String lookupIconGraphic(VmwareObject vmwareObject) {
        if (vmwareObject.is(ManagedObjectType.VirtualMachine)) {
            return graphicMap.get(lookupVirtualMachine((VirtualMachine) vmwareObject));
        } else {
            return graphicMap.get(lookupVmwareObject(vmwareObject));
        }
    }

    public String lookupIconCssClass(VmwareObject vmwareObject) {
        if (vmwareObject.is(ManagedObjectType.VirtualMachine)) {
            return cssStyleMap.get(lookupVirtualMachine((VirtualMachine) vmwareObject));
        } else {
            return cssStyleMap.get(lookupVmwareObject(vmwareObject));
        }
    }

    /**
     * A managed object type with no entry in the table gives a null key, and so a null icon or
     * class.
     */
    private String lookupVmwareObject(VmwareObject vmwareObject) {
        Map<ManagedObjectType, String> map = getManagedObjectTypeToCssStyleMap();
        ManagedObjectType type = vmwareObject.getMorType();
        String cssClass = map.get(type);
        return cssClass;
    }

    /**
     * Chooses the key in three steps. With no configuration, the host entity's key is used. For a
     * Windows guest, the entity key is kept so a platform such as "wmi" can refine it, but the
     * generic "vmware-vm" is replaced by "windows". Any other guest uses the architecture table
     * and falls back to the entity key when the architecture is not listed.
     */
    private String lookupVirtualMachine(VirtualMachine vmware) {
        VirtualMachineConfiguration configuration = vmware.getConfiguration();
        if (configuration == null) {
            return lookupEntity(vmware.getUptimeHost());
        }
        OsType type = OsType.detectVirtualMachineGuest(configuration.getArchitecture());
        if (type == OsType.Windows) {
            String cssClass = lookupEntity(vmware.getUptimeHost());
            // Example: an entity key of "wmi" is returned as is, giving the WMI icon, while
            // "vmware-vm" becomes "windows".
            if ("vmware-vm".equals(cssClass)) {
                return "windows";
            } else {
                return cssClass;
            }
        } else {
            Map<OsType, String> map = getVirtualMachineArchitectureTypeToCssStyleMap();
            String cssClass = map.get(type);
            if (cssClass == null) {
                return lookupEntity(vmware.getUptimeHost());
            } else {
                return cssClass;
            }
        }
    }

    /**
     * The ERDC base's name serves as the platform, so getErdcBase must not return null here.
     */
    private String lookupEntity(UptimeHost entity) {
        ErdcBase erdcBase = getErdcBase(entity);
        return lookup(entity.getSystemType(), entity.getSubType(), erdcBase.getName());
    }

    /**
     * Protected so subclasses can supply the base. A new loader runs on every call, so nothing is
     * cached.
     */
    protected ErdcBase getErdcBase(UptimeHost entity) {
        ErdcBaseLoader loader = new ErdcBaseLoader();
        loader.setErdcBaseId(entity.getErdcBaseId());
        return loader.load();
    }

    public String lookupFolderIcon() {
        return graphicMap.get("folder");
    }

    /**
     * Rebuilt on every call and holds nine types. Any type outside them maps to null.
     */
    private Map<ManagedObjectType, String> getManagedObjectTypeToCssStyleMap() {
        Map<ManagedObjectType, String> typeToCss = new EnumMap<ManagedObjectType, String>(ManagedObjectType.class);
        typeToCss.put(ManagedObjectType.ClusterComputeResource, "vmware-cluster");
        typeToCss.put(ManagedObjectType.VirtualCenter, "vmware-vcenter");
        typeToCss.put(ManagedObjectType.Datacenter, "vmware-datacenter");
        typeToCss.put(ManagedObjectType.Folder, "vmware-folder");
        typeToCss.put(ManagedObjectType.HostSystem, "vmware-host");
        typeToCss.put(ManagedObjectType.ResourcePool, "vmware-resourcepool");
        typeToCss.put(ManagedObjectType.VirtualApp, "vmware-vapp");
        typeToCss.put(ManagedObjectType.VirtualMachine, "vmware-vm");
        typeToCss.put(ManagedObjectType.ComputeResource, "vmware-computeresource");
        return typeToCss;
    }

    /**
     * Only four guest types are listed. Any other detected type, including null, makes
     * lookupVirtualMachine fall back to the entity key.
     */
    private Map<OsType, String> getVirtualMachineArchitectureTypeToCssStyleMap() {
        Map<OsType, String> typeToCss = new EnumMap<OsType, String>(OsType.class);
        typeToCss.put(OsType.Windows, "windows");
        typeToCss.put(OsType.Linux, "linux");
        typeToCss.put(OsType.Solaris, "solaris");
        typeToCss.put(OsType.Novell, "novell");
        return typeToCss;
    }

    /**
     * Central key selection. System uses the subtype and platform rules. Node, Application,
     * ServiceLevelAgreement and DataCenter get fixed keys. VmwareObject uses the VMware subtype
     * rules. Anything else, including null, gives "NOICON". For example, lookup(null, null, null)
     * returns "NOICON", which reads as "" from the image map.
     */
    private String lookup(SystemType systemType, SubType subType, String platform) {
        if (systemType == SystemType.System) {
            return getSystemIcon(subType, platform);
        } else if (systemType == SystemType.Node) {
            return "node";
        } else if (systemType == SystemType.Application) {
            return "appliance";
        } else if (systemType == SystemType.ServiceLevelAgreement) {
            return "sla";
        } else if (systemType == SystemType.DataCenter) {
            return "ldc";
        } else if (systemType == SystemType.VmwareObject) {
            return getVmwareEntityIcon(subType, platform);
        } else {
            return "NOICON";
        }
    }

    /**
     * Only virtual machines consult the platform. A VM whose platform is "ERDCwindows" gives
     * "windows", while an unrecognised platform gives "vmware-vm".
     */
    private String getVmwareEntityIcon(SubType subType, String platform) {
        if (subType == SubType.VirtualCenter) {
            return "vmware-vcenter";
        } else if (subType == SubType.VirtualMachine) {
            return getPlatformIconGraphic(platform, "vmware-vm");
        } else if (subType == SubType.HostSystem) {
            return "vmware-host";
        } else {
            return "NOICON";
        }
    }

    /**
     * Subtype checks win over the platform. For example, SnmpV2 with platform "ERDClinux" still
     * returns "snmp", and only the remaining subtypes fall through to the platform.
     */
    private String getSystemIcon(SubType subType, String platform) {
        if (isSnmp(subType)) {
            return "snmp";
        } else if (subType == SubType.NovellNrm) {
            return "novell";
        } else if (subType == SubType.VmwareEsx) {
            return "esx";
        } else if (isPseries(subType)) {
            return "ibm";
        } else {
            return getPlatformIconGraphic(platform, "DEFAULT");
        }
    }

    private boolean isSnmp(SubType subType) {
        return subType == SubType.SnmpV2 || subType == SubType.SnmpV3;
    }

    private boolean isPseries(SubType subType) {
        return (subType == SubType.LparHmc) || (subType == SubType.LparVio);
    }

    /**
     * Exact, case-sensitive match on ERDC base names. Any other value, including null, returns the
     * caller's default. For example, "ERDCwmi" gives "wmi", which resolves to
     * /images/icon-systemWmi.gif.
     */
    private String getPlatformIconGraphic(String platform, String defaultIconGraphic) {
        if ("ERDClinux".equals(platform)) {
            return "linux";
        }
        if ("ERDChpux".equals(platform)) {
            return "hpux";
        }
        if ("ERDCaix".equals(platform)) {
            return "aix";
        }
        if ("ERDCsolaris".equals(platform)) {
            return "solaris";
        }
        if ("ERDCwindows".equals(platform)) {
            return "windows";
        }
        if ("ERDCwmi".equals(platform)) {
            return "wmi";
        }
        return defaultIconGraphic;
    }
}
