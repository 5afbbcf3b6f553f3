/*
 * Holds one disk's name and the names of the file systems mounted on it; the TreeSet keeps those
 * names sorted and drops duplicates.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import java.util.Set;
import java.util.TreeSet;

public class DiskMounts {
	private String diskName;
	private Set<String> fileSystems = new TreeSet<String>();
	
	public String getDiskName() {
		return diskName;
	}
	public void setDiskName(String diskName) {
		this.diskName = diskName;
	}
	public Set<String> getFileSystems() {
		return this.fileSystems;
	}
	
	public void addFileSystem(String fileSystem) {
		fileSystems.add(fileSystem);
	}
}
