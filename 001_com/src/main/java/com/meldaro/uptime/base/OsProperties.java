/*
 * Builds a one-line platform description from JVM system properties, such as OS name, Linux
 * distribution, architecture, version and patch level, and offers checks for Linux and Solaris by
 * OS name.
 */
package com.meldaro.uptime.base;

import java.io.File;
import java.util.Properties;

public class OsProperties {

	/** Return string describing this platform.
	 */
	public static String getProperties() {
		Properties properties = System.getProperties();
		String os = getOsName();
		if( isLinux() ) {
			// Only Linux gets a distribution tag.
			os += " " + getLinuxDistro();
		}
		os += " (" + getFormattedProperty(properties, "os.arch") + ")";
		os += " " + getFormattedProperty(properties, "os.version");
		os += " " + getFormattedProperty(properties, "sun.os.patch.level");
		return os;
	}

	private static String getFormattedProperty(Properties properties, String propertyKey) {
		// A missing property becomes an empty string, so that part of the description is left
		// blank rather than showing null.
		String propertyValue = properties.getProperty(propertyKey);
		if (propertyValue == null) {
			return "";
		} else {
			return propertyValue;
		}

	}

	private static String getOsName() {
		return System.getProperty("os.name");
	}

	public static boolean isLinux() {
		return "Linux".equalsIgnoreCase(getOsName());
	}

	public static boolean isSolaris() {
		return "SunOS".equalsIgnoreCase(getOsName());
	}

	private static String getLinuxDistro() {
		String distro = "other";
		if(fileExists("/etc/SuSE-release")) distro = "suse";
		// The Red Hat check comes last, so if both release files exist the result is "redhat"; if
		// neither exists it stays "other".
		if(fileExists("/etc/redhat-release")) distro = "redhat";
		return distro;
	}

	private static boolean fileExists(String fileName) {
		File file = new File(fileName);
		return file.exists();
	}

}
