/*
 * Holds one file system entry from a host configuration: a device and its mount point. Two entries
 * count as equal when both the device and the mount match, and entries sort by device and then by
 * mount.
 */
package com.meldaro.uptime.base.entity.configuration;

public class FileSystemConfiguration extends ConfigurationDataItem implements Comparable{
    private String device;
    private String mount;

    public String getDevice() {
        return device;
    }

    public void setDevice(final String device) {
        this.device = device;
    }

    public String getMount() {
        return mount;
    }

    public void setMount(final String mount) {
        this.mount = mount;
    }

    @Override
    public boolean equals(final Object arg0) {

        if(!(arg0 instanceof FileSystemConfiguration))
            return false;

        FileSystemConfiguration other = (FileSystemConfiguration) arg0;
        // An entry with a null device or mount is never equal to anything, so both fields should
        // be set before entries are compared or hashed.
        if(device == null || mount == null) return false; // cannot compare without proper values
        return device.equals(other.device) && mount.equals(other.mount);
    }

    @Override
    public int hashCode() {
        // XOR of the device and mount hashes, with null as 0; for example, device "a" with mount
        // "a" gives 97 ^ 97 = 0.
        return getStringHash(device) ^ getStringHash(mount);
    }

    private int getStringHash(String string) {
        if(string == null) return 0;
        return string.hashCode();
    }

    @Override
    public int compareTo(Object arg0) {
        FileSystemConfiguration other = (FileSystemConfiguration) arg0;
        // The device comparison decides the order, and mount only breaks ties. Both fields must be
        // non-null, and arg0 must be a FileSystemConfiguration.
        int bsdCompare = device.compareTo(other.device);
        if(bsdCompare != 0) return bsdCompare;
        return mount.compareTo(other.mount);
    }
}
