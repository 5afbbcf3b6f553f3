/*
 * Shared names for the MIB directory, bundled jar, its list entry and a log prefix.
 */
package com.meldaro.uptime.snmp.mibcache;

class MibFiles {
    public static final String MibsDir = "mibs";
    public static final String MibListFilename = "mibList";
    public static final String MibJarFilename = "uptimeMibs.jar";
    public static final String ErrorLoadingUptimeBaseMibs = "Error loading uptime base mibs: ";
}
