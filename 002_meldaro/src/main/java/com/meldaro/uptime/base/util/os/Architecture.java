package com.meldaro.uptime.base.util.os;

/**
 * Processor architecture as read from the architecture string an agent, WMI or SNMP reports.
 */
public enum Architecture {
	x86("x86"),
	x86_64("x86_64"),
	IA64("IA64"),
	Sparc("Sparc"),
	Alpha("Alpha"),
	Power("Power"),
	PA_RISC("PA-RISC"),
	Unknown("Unknown");

	private final String displayName;

	private Architecture(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * Null, empty or unrecognised text gives Unknown. AIX reports no processor token, so it is
	 * taken as Power.
	 */
	public static Architecture getArchitecture(String architecture) {
		if (architecture == null) {
			return Unknown;
		}
		// Matching is by substring on the lower-cased text, so a token counts wherever it appears.
		String arch = architecture.toLowerCase();
		// Checked before x86 because "x86_64" also contains "x86".
		if (arch.contains("x86_64") || arch.contains("amd64") || arch.contains("x64") || arch.contains("64-bit")) {
			return x86_64;
		}
		if (arch.contains("ia64") || arch.contains("itanium")) {
			return IA64;
		}
		if (arch.contains("x86") || arch.contains("i386") || arch.contains("i486") || arch.contains("i586")
				|| arch.contains("i686") || arch.contains("32-bit")) {
			return x86;
		}
		if (arch.contains("sparc") || arch.contains("sun4")) {
			return Sparc;
		}
		if (arch.contains("alpha")) {
			return Alpha;
		}
		if (arch.contains("aix") || arch.contains("powerpc") || arch.contains("ppc")) {
			return Power;
		}
		// "9000/" matches an HP 9000 model string such as "9000/800".
		if (arch.contains("9000/") || arch.contains("pa-risc")) {
			return PA_RISC;
		}
		return Unknown;
	}

	@Override
	public String toString() {
		return displayName;
	}
}
