package com.meldaro.uptime.base.util.os;

/**
 * Operating system family, detected either from what an agent or WMI reports (architecture string
 * and OS version) or from a VMware guest's full OS name.
 */
public enum OsType {
	Windows("Windows", "windows"),
	Linux("Linux", "linux"),
	Solaris("Solaris", "sunos", "solaris"),
	AIX("AIX", "aix"),
	HPUX("HP-UX", "hp-ux"),
	Tru64("Tru64", "osf1", "tru64"),
	Novell("NetWare", "netware", "novell"),
	FreeBSD("FreeBSD", "freebsd"),
	MacOSX("Mac OS X", "darwin", "mac os"),
	IRIX("IRIX", "irix"),
	/**
	 * Unknown has no markers, so detect never returns it from the loop.
	 */
	Unknown("Unknown");

	private final String displayName;
	private final String[] markers;

	private OsType(String displayName, String... markers) {
		this.displayName = displayName;
		this.markers = markers;
	}

	/**
	 * The agent's architecture string names the system ("Windows_NT ...", "SunOS ...", "HP-UX ...");
	 * WMI reports a processor description instead, so a Windows OS version ("Microsoft Windows
	 * ...") also counts.
	 */
	public static OsType detectAgentOrWmi(String architecture, String osVersion) {
		OsType type = detect(architecture);
		// The version can only yield Windows; any other family must show in the architecture
		// string.
		if (type == Unknown && osVersion != null && osVersion.toLowerCase().contains("windows")) {
			return Windows;
		}
		return type;
	}

	/**
	 * Detects the family from a VMware guest's full name, e.g. "Microsoft Windows Server 2003" or
	 * "Sun Solaris 10 (64-bit)".
	 */
	public static OsType detectVirtualMachineGuest(String guestFullName) {
		return detect(guestFullName);
	}

	private static OsType detect(String text) {
		if (text == null) {
			return Unknown;
		}
		String lower = text.toLowerCase();
		// Types are tried in declaration order and the first marker found wins, so reordering them
		// changes results. E.g. text holding both "linux" and "solaris" gives Linux.
		for (OsType type : values()) {
			for (String marker : type.markers) {
				if (lower.contains(marker)) {
					return type;
				}
			}
		}
		return Unknown;
	}

	public boolean matchesAgentOrWmi(String architecture, String osVersion) {
		return detectAgentOrWmi(architecture, osVersion) == this;
	}

	public boolean matchesVirtualMachineGuest(String guestFullName) {
		return detectVirtualMachineGuest(guestFullName) == this;
	}

	@Override
	public String toString() {
		return displayName;
	}
}
