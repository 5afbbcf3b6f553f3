/*
 * Holds one disk's display name and the names of what is mounted on it; the TreeSet keeps those
 * names sorted and drops duplicates, and getFileSystems returns that same set.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import java.util.Set;
import java.util.TreeSet;

public class DiskMounts {
    private String diskName;
    private final Set<String> fileSystems = new TreeSet<String>();

    public String getDiskName() {
    	return diskName;
    }
    
    public void setDiskName(String diskName) {
    	this.diskName = diskName;
    }
    
    public Set<String> getFileSystems() {
    	return fileSystems;
    }
    
    public void addFileSystem(String fileSystem) {
        fileSystems.add(fileSystem);
    }
}
