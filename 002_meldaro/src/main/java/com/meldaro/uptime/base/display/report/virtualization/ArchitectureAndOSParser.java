/*
 * Turns the raw architecture string from an agent, together with an OS version string, into the
 * architecture and OS names shown in reports. Call parse before either getter; until then both
 * return null. The two values are worked out separately, but both use the architecture string.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.util.os.Architecture;
import com.meldaro.uptime.base.util.os.OperatingSystems;
import com.meldaro.uptime.base.util.os.OsType;

public class ArchitectureAndOSParser {

	private String architecture;
	private String os;

	public void parse(String agentArchitecture, String wmiOsVersion) {
		// The OS is detected from both strings, while the architecture uses only the agent string.
		os = parseOs(agentArchitecture, wmiOsVersion);
		architecture = parseArchitecture(agentArchitecture);
	}

	private String parseArchitecture(String agentArchitecture) {
		Architecture archType = Architecture.getArchitecture(agentArchitecture);
		// 64-bit x86 is shown under the same name as 32-bit x86, so the two are not told apart in
		// reports.
		if (archType == Architecture.x86_64) {
			return Architecture.x86.toString();
		} else if(archType == Architecture.Power) {
			return "POWER";
		} else if(archType == Architecture.IA64) {
			return "Itanium";
		} else {
			// Every other type uses the enum's own text. The tests expect "Unknown" for null,
			// empty or unrecognised input.
			return archType.toString();
		}
	}

	private String parseOs(String agentArchitecture, String agentOsVersion) {
		OsType osType = OsType.detectAgentOrWmi(agentArchitecture, agentOsVersion);
		// Only these five OS types get a versioned full name. Any other type, Linux for example,
		// is shown as the bare type name, so a Red Hat version string still comes out as "Linux".
		if (osType==OsType.Windows || osType==OsType.Solaris
				|| osType==OsType.AIX || osType==OsType.HPUX
				|| osType==OsType.Tru64) {
			return OperatingSystems.getFullOsName(agentArchitecture, agentOsVersion);
		}

		return osType.toString();
	}

	public String getArchitecture() {
		return architecture;
	}

	public String getOS() {
		return os;
	}
}
