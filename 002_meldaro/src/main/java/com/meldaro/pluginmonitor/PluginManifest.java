/*
 * Holds what a plugin monitor manifest declares: which operating systems it supports, and the
 * names of its definition XML, support, executable and readme files. PluginManifestParser fills
 * it, and PluginMonitorInstaller reads it to check the platform, copy files and mark executables.
 * Each file set is a TreeSet, so names are unique and iterate in sorted order.
 */
package com.meldaro.pluginmonitor;

import java.util.Set;
import java.util.TreeSet;

public class PluginManifest {

    private boolean windows;
    private boolean linux;
    private boolean solaris;
    private boolean aix;

    private final Set<String> definitionXmls = new TreeSet<String>();
    private final Set<String> supportFiles = new TreeSet<String>();
    private final Set<String> executables = new TreeSet<String>();
    private final Set<String> readmes = new TreeSet<String>();

    public boolean isAix() {
        return aix;
    }

    public void setAix(boolean aix) {
        this.aix = aix;
    }

    public boolean isLinux() {
        return linux;
    }

    public void setLinux(boolean linux) {
        this.linux = linux;
    }

    public boolean isSolaris() {
        return solaris;
    }

    public void setSolaris(boolean solaris) {
        this.solaris = solaris;
    }

    public boolean isWindows() {
        return windows;
    }

    public void setWindows(boolean windows) {
        this.windows = windows;
    }

    /**
     * The getters return the live sets, so a caller that changes a returned set changes the
     * manifest.
     */
    public Set<String> getDefinitionXmls() {
        return definitionXmls;
    }

    public void addDefinitionXml(String xmlFileName) {
        definitionXmls.add(xmlFileName);
    }

    public Set<String> getSupportFiles() {
        return supportFiles;
    }

    public void addSupportFile(String fileName) {
        supportFiles.add(fileName);
    }

    public Set<String> getExecutables() {
        return executables;
    }

    public void addExecutable(String fileName) {
        executables.add(fileName);
    }

    /**
     * Does a case-insensitive substring test against the OS name. The solaris flag accepts either
     * "solaris" or "sunos", so osName SunOS with solaris set gives true. The result is false when
     * no flag is set.
     */
    public boolean matchesPlatform(String osName) {
        if (hasTarget(windows, osName, "windows") || hasTarget(linux, osName, "linux")
                || hasTarget(solaris, osName, "solaris") || hasTarget(solaris, osName, "sunos")
                || hasTarget(aix, osName, "aix")) {
            return true;
        } else {
            return false;
        }
    }

    private boolean hasTarget(boolean isPlatformSupported, String osName, String target) {
        if (!isPlatformSupported) {
            return false;
        }
        // osName must be non-null whenever this platform's flag is set, because it is only
        // dereferenced after the flag check passes.
        return osName.toLowerCase().contains(target);
    }

    public boolean isExecutable(String filename) {
        return executables.contains(filename);
    }

    public Set<String> getReadmes() {
        return readmes;
    }

    public void addReadme(String fileName) {
        readmes.add(fileName);
    }

}
