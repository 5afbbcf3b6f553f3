package com.meldaro.uptime.base.util.os;

import com.meldaro.uptime.base.display.report.WindowsOSToNameParser;
import com.meldaro.uptime.vmware.VirtualCenterSettings;

/**
 * Names operating systems from what agents, WMI, VMware and the LPAR servers report.
 */
public class OperatingSystems {

	private static final String UNKNOWN = "Unknown";

	/**
	 * A Windows build number such as "3790", as the agent reports it.
	 */
	public static boolean isWindowsVersionNumber(String osVersion) {
		// trim allows surrounding spaces, but a text such as "3790 SP2" is not a build number.
		return osVersion != null && osVersion.trim().matches("\\d+");
	}

	/**
	 * For example "3790" gives "Windows Server 2003"; an unknown build gives "Windows".
	 */
	public static String getWindowsOsNameFromVersionNumber(String osVersion) {
		return new WindowsOSToNameParser().parse(osVersion == null ? null : osVersion.trim());
	}

	/**
	 * The version name of an agent or WMI element: Windows by build number or WMI caption,
	 * "Solaris 9" for SunOS 5.9, "AIX 5.1", "HP-UX 11.00" for B.11.00, "Tru64 5.1" for V5.1. Other
	 * systems give the reported OS version, or the family name when there is none.
	 */
	public static String getFullOsName(String architecture, String osVersion) {
		OsType type = OsType.detectAgentOrWmi(architecture, osVersion);
		switch (type) {
			case Windows:
				// A WMI caption such as "Microsoft Windows ..." is returned as it is; only build
				// numbers or empty versions go to the parser.
				if (isWindowsVersionNumber(osVersion) || isEmpty(osVersion)) {
					return getWindowsOsNameFromVersionNumber(osVersion);
				}
				return osVersion;
			case Solaris:
				return "Solaris " + getSolarisVersion(architecture, osVersion);
			case AIX:
				return "AIX " + valueOrUnknown(osVersion);
			case HPUX:
				return "HP-UX " + stripPrefix(osVersion, "B.");
			case Tru64:
				return "Tru64 " + stripPrefix(osVersion, "V");
			// Unlike default, Unknown gives "Unknown" rather than the family name.
			case Unknown:
				return isEmpty(osVersion) ? UNKNOWN : osVersion;
			default:
				// E.g. Linux with no version gives "Linux".
				return isEmpty(osVersion) ? type.toString() : osVersion;
		}
	}

	/**
	 * SunOS 5.x is Solaris x; the version comes from the OS version or, when that is missing, from
	 * the third word of the architecture string ("SunOS host 5.9 ...").
	 */
	private static String getSolarisVersion(String architecture, String osVersion) {
		String version = osVersion;
		if (isEmpty(version)) {
			// architecture is not null here, because only the architecture string can yield
			// Solaris.
			String[] words = architecture.trim().split("\\s+");
			version = words.length > 2 ? words[2] : UNKNOWN;
		}
		// Only a "5." prefix is removed, e.g. "5.10" gives "10"; "Unknown" or "2.6" is kept as it
		// is.
		if (version.startsWith("5.")) {
			return version.substring(2);
		}
		return version;
	}

	public static OsInfo getAgentOrWmiOsInfo(String architecture, String osVersion) {
		OsType type = OsType.detectAgentOrWmi(architecture, osVersion);
		// The family comes from the same detection that getFullOsName uses, so family and name
		// agree.
		return new OsInfo(type.toString(), getFullOsName(architecture, osVersion),
				Architecture.getArchitecture(architecture).toString());
	}

	/**
	 * VMware reports the guest's full OS name, e.g. "Red Hat Enterprise Linux 5 (64-bit)".
	 */
	public static OsInfo getVmwareGuestOsInfo(String guestFullName) {
		OsType type = OsType.detectVirtualMachineGuest(guestFullName);
		return new OsInfo(type.toString(), valueOrUnknown(guestFullName),
				Architecture.getArchitecture(guestFullName).toString());
	}

	public static OsInfo getNovellNrmOsInfo(String architecture) {
		// With no architecture, the version falls back to the family name "NetWare".
		String version = isEmpty(architecture) ? OsType.Novell.toString() : architecture;
		return new OsInfo(OsType.Novell.toString(), version, Architecture.getArchitecture(architecture).toString());
	}

	/**
	 * The HMC reports a version such as "HMC V7R3.5.0".
	 */
	public static OsInfo getLparHmcServerOsInfo(String osVersion) {
		return new OsInfo("HMC", valueOrUnknown(osVersion), Architecture.Unknown.toString());
	}

	/**
	 * A VIO server runs on POWER hardware.
	 */
	public static OsInfo getLparVioServerOsInfo(String architecture, String osVersion) {
		// architecture is not read; a VIO server is always Power.
		return new OsInfo("VIOS", "VIOS " + valueOrUnknown(osVersion), Architecture.Power.toString());
	}

	public static OsInfo getVirtualCenterOsInfo(VirtualCenterSettings settings) {
		// A missing settings object or API version gives plain "vCenter".
		String apiVersion = settings == null ? null : settings.getApiVersion();
		String version = isEmpty(apiVersion) ? "vCenter" : "vCenter " + apiVersion;
		return new OsInfo("VMware vCenter", version, Architecture.Unknown.toString());
	}

	private static String stripPrefix(String value, String prefix) {
		if (isEmpty(value)) {
			return UNKNOWN;
		}
		return value.startsWith(prefix) ? value.substring(prefix.length()) : value;
	}

	private static String valueOrUnknown(String value) {
		return isEmpty(value) ? UNKNOWN : value;
	}

	private static boolean isEmpty(String value) {
		// Text of only whitespace counts as empty in every helper here.
		return value == null || value.trim().length() == 0;
	}
}
