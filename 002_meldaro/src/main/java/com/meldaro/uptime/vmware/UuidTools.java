/*
 * Converts VMware UUID strings between three forms: the 32-hex-digit unformatted form, the dashed
 * 8-4-4-4-12 vCenter form and the WMI form. Matching runs on the lower-cased input, so converted
 * output is lower case. Input that does not fit the expected pattern is returned unchanged, and it
 * is logged at debug level unless it already has the other form.
 */
package com.meldaro.uptime.vmware;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class UuidTools {

	private final static Logger logger = LogManager.getLogger(UuidTools.class);

	private final static Pattern UnformattedToVcenterPattern = Pattern.compile("^([0-9a-f]{8})([0-9a-f]{4})([0-9a-f]{4})([0-9a-f]{4})([0-9a-f]{12})$");
	private final static Pattern FormattedToVcenterPattern = Pattern.compile("^([0-9a-f]{8})-([0-9a-f]{4})-([0-9a-f]{4})-([0-9a-f]{4})-([0-9a-f]{12})$");

	public static String unformattedToVcenter(String unformattedUuid) {
		if (unformattedUuid == null) {
			return null;
		}

		Matcher matcher = UnformattedToVcenterPattern.matcher(unformattedUuid.toLowerCase());
		if (!matcher.matches()) {
			if (!FormattedToVcenterPattern.matcher(unformattedUuid.toLowerCase()).matches()) {
				logger.debug("Can't convert invalid unformatted uuid to vCenter: " + unformattedUuid);
			}

			return unformattedUuid;
		}

		// Example: "00112233445566778899AABBCCDDEEFF" is lower-cased and regrouped as
		// "00112233-4455-6677-8899-aabbccddeeff".
		return matcher.replaceFirst("$1-$2-$3-$4-$5");
	}

	public static String vCenterToUnformatted(String formattedUuid) {
		if (formattedUuid == null) {
			return null;
		}

		Matcher matcher = FormattedToVcenterPattern.matcher(formattedUuid.toLowerCase());
		if (!matcher.matches()) {
			if (!UnformattedToVcenterPattern.matcher(formattedUuid.toLowerCase()).matches()) {
				logger.debug("Can't convert invalid vCenter uuid to unformatted: " + formattedUuid);
			}

			return formattedUuid;
		}

		return matcher.replaceFirst("$1$2$3$4$5");
	}

	public static String wmiToVcenter(String wmiUuid) {
		if (wmiUuid == null) {
			return null;
		}

		String biosUuid = wmiToBios(wmiUuid);
		String unformattedUuid = biosToUnformatted(biosUuid);

		return unformattedToVcenter(unformattedUuid);
	}

	private static String wmiToBios(String wmiUuid) {
		if (!wmiUuid.startsWith("VMware")) {
			logger.debug("Can't convert invalid WMI uuid to BIOS: " + wmiUuid);
			return wmiUuid;
		}

		// Skips "VMware" and the one character after it, whatever that is, so "VMware-00 11 …"
		// leaves "00 11 …".
		return wmiUuid.substring("VMware".length() + 1);
	}

	private static String biosToUnformatted(String biosUuid) {
		// Removing spaces and dashes turns "00 11 22 33 44 55 66 77-88 99 AA BB CC DD EE FF" into
		// 32 hex digits, which unformattedToVcenter then groups.
		return biosUuid.replaceAll(" ", "").replaceAll("-", "");
	}
}
