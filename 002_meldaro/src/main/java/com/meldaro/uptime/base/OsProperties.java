/*
 * Answers questions about the operating system the JVM runs on, using the os.name system property
 * for the checks. getProperties builds a readable summary from the name, a Linux distribution
 * guess, and the arch, version and patch-level properties. isWmiApplicable may also ask a query
 * service whether the core runs on Windows.
 */
package com.meldaro.uptime.base;

import com.meldaro.uptime.configuration.GetCoreRunningOnWindowsQuery;
import com.meldaro.uptime.dataservice.query.client.QueryClient;

import java.io.File;
import java.util.Properties;

public class OsProperties {

    public static String getProperties() {

        final Properties properties = System.getProperties();

        String os = getOsName();

        if (isLinux()) {
            os += " " + getLinuxDistro();
        }

        // Missing properties become empty strings, so the result has the shape "name [distro]
        // (arch) version patch" and can end in spaces.
        os += " (" + getFormattedProperty(properties, "os.arch") + ")";
        os += " " + getFormattedProperty(properties, "os.version");
        os += " " + getFormattedProperty(properties, "sun.os.patch.level");

        return os;
    }

    private static String getFormattedProperty(Properties properties, String propertyKey) {

        String propertyValue = properties.getProperty(propertyKey);
        if (propertyValue == null) {
            return "";
        }

        return propertyValue;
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

    public static boolean isWindows() {
        // Unlike isLinux and isSolaris this is a substring match, so any name containing "windows"
        // in any letter case counts.
        String operatingSystemName = getOsName().toLowerCase();
        return operatingSystemName.contains("windows");
    }

    private static String getLinuxDistro() {
        String distro = "other";

        // Checked in order, so redhat wins when both release files exist, and neither file gives
        // "other".
        if (fileExists("/etc/SuSE-release")) {
            distro = "suse";
        }

        if (fileExists("/etc/redhat-release")) {
            distro = "redhat";
        }

        return distro;
    }

    private static boolean fileExists(String fileName) {
        File file = new File(fileName);
        return file.exists();
    }

    public static boolean isWmiApplicable() {

        // On a monitoring instance the local OS decides; otherwise a non-Windows host answers
        // false without a query, and a Windows host asks the core and needs the exact reply
        // "running_on_windows[0]=1".
        if (Uptime.getConfiguration().isMonitoringInstance()) {
            return isWindows();
        }

        if (!isWindows()) {

            return false;
        }

        QueryClient client = new QueryClient(true);
        String response = client.sendQuery(new GetCoreRunningOnWindowsQuery());

        return "running_on_windows[0]=1".equals(response);
    }

}
