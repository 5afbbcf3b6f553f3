/*
 * Maps an entity's type id, subtype id and platform string to an icon image path or a CSS class
 * name. lookup picks a shared key such as "linux" or "vmware-host", and the two public methods
 * look that key up in graphicMap or cssStyleMap respectively. For that reason both maps must carry
 * the same keys. Systems are resolved first by subtype and then by platform, while VMware objects
 * are resolved by subtype alone.
 */
package com.meldaro.uptime.myinfrastructure;

import com.meldaro.uptime.base.entity.EntityTypes;
import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.HashMap;
import java.util.Map;

public class EntityIconLookup {

	/**
	 * Both maps are built for each instance when it is constructed.
	 */
	private Map<String, String> graphicMap = buildGraphicMap();
	private Map<String, String> cssStyleMap = buildCssStyleMap();

	/**
	 * Every key placed here must also exist in buildGraphicMap. A key that lookup returns but a
	 * map lacks makes the matching public method return null.
	 */
	private Map<String, String> buildCssStyleMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("snmp", "icon-snmp");
		map.put("novell", "icon-novell");
		map.put("vmware", "icon-vmware");
		map.put("ibm", "icon-ibm");
		map.put("node", "icon-node");
		map.put("appliance", "icon-appliance");
		map.put("sla", "icon-sla");
		map.put("linux", "icon-linux");
		map.put("hp", "icon-hp");
		map.put("aix", "icon-aix");
		map.put("sun", "icon-sun");
		map.put("windows", "icon-windows");
		map.put("wmi", "icon-wmi");
		map.put("DEFAULT", "icon-system");
		// Maps to the empty string, so unrecognized entity types yield "" rather than null.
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
		map.put("vmware", "/images/icon-multi-VMWare.gif");
		map.put("ibm", "/images/icon-multi-IBM.gif");
		map.put("node", "/images/icon-node.gif");
		map.put("appliance", "/images/icon-app.gif");
		map.put("sla", "/images/icon-sla.gif");
		map.put("linux", "/images/icon-systemLINUX.gif");
		map.put("hp", "/images/icon-systemHP.gif");
		map.put("aix", "/images/icon-systemAIX.gif");
		map.put("sun", "/images/icon-systemSUN.gif");
		map.put("windows", "/images/icon-systemWINDOWS.gif");
		map.put("wmi", "/images/icon-systemWmi.gif");
		map.put("DEFAULT", "/images/icon-system.gif");
		map.put("NOICON", "");
		map.put("vmware-cluster", "/images/vmware/Cluster.png");
		map.put("vmware-datacenter", "/images/vmware/Datacenter.png");
		map.put("vmware-folder", "/images/vmware/Folder.png");
		map.put("vmware-host", "/images/vmware/Host.png");
		map.put("vmware-resourcepool", "/images/vmware/ResourcePool.png");
		map.put("vmware-vapp", "/images/vmware/VirtualApp.png");
		map.put("vmware-vcenter", "/images/vmware/VirtualCenter.png");
		map.put("vmware-vm", "/images/vmware/VirtualMachine.png");
		map.put("vmware-computeresource", "/images/vmware/Host.png");
		return map;
	}

	public String lookupIconGraphic(long entityTypeId, long entitySubtypeId,
			String platform) {
		// Example: type System, subtype 1 and platform "ERDClinux" resolve to the key linux, which
		// gives "/images/icon-systemLINUX.gif".
		return graphicMap.get(lookup(entityTypeId, entitySubtypeId, platform));
	}

	public String lookupIconCssClass(long entityTypeId, long entitySubtypeId,
			String platform) {

		return cssStyleMap.get(lookup(entityTypeId, entitySubtypeId, platform));
	}

	/**
	 * An unmatched subtype returns "", which is not a key in either map, so both public methods
	 * return null for that VMware object.
	 */
	private String getVmwareIcon(long subType) {
		if (subType == 16) // cluster
			return "vmware-cluster";

		if (subType == 14) // datacenter
			return "vmware-datacenter";

		if (subType == 21) // folder
			return "vmware-folder";

		if (subType == 15) // host
			return "vmware-host";

		if (subType == 19) // resourcePool
			return "vmware-resourcepool";

		if (subType == 20) // vapp
			return "vmware-vapp";

		if (subType == 13) // vcenter
			return "vmware-vcenter";

		if (subType == 18) // vm
			return "vmware-vm";

		if (subType == 17) // computerResource
			return "vmware-computeresource";

		return "";
	}

	/**
	 * The first matching type id wins, and every other type id falls through to NOICON.
	 */
	private String lookup(long entityTypeId, long subTypeId, String platform) {
		if (entityTypeId == EntityTypes.SystemType.System.id) {
			return getSystemIcon(subTypeId, platform);
		} else if (entityTypeId == EntityTypes.SystemType.Node.id) {
			return "node";
		} else if (entityTypeId == EntityTypes.SystemType.Application.id) {
			return "appliance";
		} else if (entityTypeId == EntityTypes.SystemType.ServiceLevelAgreement.id) {
			return "sla";
		} else if (entityTypeId == EntityTypes.SystemType.VmwareObject.id) {
			return getVmwareIcon(subTypeId);
		} else {
			return "NOICON";
		}
	}

	/**
	 * Subtype checks come before the platform check, so a system with subtype 6 resolves to snmp
	 * whatever its platform is.
	 */
	private String getSystemIcon(long subTypeId, String platform) {
		if (isSnmp(subTypeId))
			return "snmp";
		if (subTypeId == 4)
			return "novell";
		if (subTypeId == 9)
			return "vmware";
		if (isPseries(subTypeId))
			return "ibm";
		return getPlatformIconGraphic(platform);
	}

	private boolean isSnmp(long subTypeId) {
		return subTypeId == 6 || subTypeId == 7;
	}

	private boolean isPseries(long subTypeId) {
		return subTypeId == 11 || subTypeId == 10;
	}

	/**
	 * Each comparison calls equals on the literal, so a null platform falls through to DEFAULT
	 * without throwing.
	 */
	private String getPlatformIconGraphic(String platform) {
		if ("ERDClinux".equals(platform))
			return "linux";
		if ("ERDChpux".equals(platform))
			return "hp";
		if ("ERDCaix".equals(platform))
			return "aix";
		if ("ERDCsolaris".equals(platform))
			return "sun";
		if ("ERDCwindows".equals(platform))
			return "windows";
		if ("ERDCwmi".equals(platform))
			return "wmi";
		return "DEFAULT";
	}

	/**
	 * The platform is always null here. A System host whose subtype is not special therefore gets
	 * the "icon-system" class.
	 */
	public String lookupIconCssClass(UptimeHost host) {
		return lookupIconCssClass(host.getHostTypeId(),
				host.getHostSubtypeId(), null);
	}

}
