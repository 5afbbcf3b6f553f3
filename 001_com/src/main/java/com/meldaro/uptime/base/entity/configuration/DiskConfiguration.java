/*
 * Holds one disk from a host configuration under its BSD name, its System V name and a Windows
 * volume string. Identity and ordering use only the BSD and System V names; windowsVolumes takes
 * no part in equals, hashCode or compareTo.
 */
package com.meldaro.uptime.base.entity.configuration;

public class DiskConfiguration extends ConfigurationDataItem implements Comparable {
    private String bsdName;
    private String sysVName;
    private String windowsVolumes;

    public String getBsdName() {
        return bsdName;
    }

    public void setBsdName(final String bsdName) {
        this.bsdName = bsdName;
    }

    public String getSysVName() {
        return sysVName;
    }

    public void setSysVName(final String sysVName) {
        this.sysVName = sysVName;
    }

    @Override
    public boolean equals(final Object arg0) {
        // Any other type, including null, is unequal before any field is read.
        if(!(arg0 instanceof DiskConfiguration))
            return false;

        DiskConfiguration other = (DiskConfiguration)arg0;
        if(bsdName == null || sysVName == null) return false; //cannot compare without proper values
        return bsdName.equals(other.bsdName) && sysVName.equals(other.sysVName);
    }

    @Override
    public int hashCode() {
        // XOR of both names' hashes, with null counting as 0. For example, names "a" and "b" give
        // 97 ^ 98 = 3, and swapping the two names gives the same value.
        return getStringHash(bsdName) ^ getStringHash(sysVName);
    }
    private int getStringHash(String string) {
        if(string == null) return 0;
        return string.hashCode();
    }
    
    @Override
    public int compareTo(Object arg0) {
        DiskConfiguration other = (DiskConfiguration) arg0;
        // Orders by BSD name, falling back to System V name on a tie. Both names must be non-null,
        // and arg0 must be a DiskConfiguration or the cast throws ClassCastException.
        int bsdCompare = bsdName.compareTo(other.bsdName);
        if(bsdCompare != 0) return bsdCompare;
        return sysVName.compareTo(other.sysVName);
    }

    public String getWindowsVolumes() {
        return windowsVolumes;
    }

    public void setWindowsVolumes(String windowsVolumes) {
        this.windowsVolumes = windowsVolumes;
    }

}
