package com.meldaro.uptime.base.util.os;

/**
 * An element's operating system for the inventory: its family (e.g. "Solaris"), the full version
 * name (e.g. "Solaris 9") and the processor architecture.
 */
public class OsInfo {
	/**
	 * Fixed at construction; OperatingSystems fills them with display names.
	 */
	private final String osType;
	private final String osVersion;
	private final String archName;

	public OsInfo(String osType, String osVersion, String archName) {
		this.osType = osType;
		this.osVersion = osVersion;
		this.archName = archName;
	}

	public String getOsType() {
		return osType;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public String getArchName() {
		return archName;
	}

	@Override
	public String toString() {
		// E.g. "Solaris 9 (Sparc)"; a missing part prints as "null".
		return osVersion + " (" + archName + ")";
	}
}
