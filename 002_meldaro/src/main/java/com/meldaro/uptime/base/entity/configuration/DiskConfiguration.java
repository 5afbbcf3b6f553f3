package com.meldaro.uptime.base.entity.configuration;

/**
 * windowsVolumes takes no part in equals, hashCode or compareTo, so two disks differing only there
 * count as equal.
 */
public class DiskConfiguration extends ConfigurationDataItem implements Comparable {
	private String bsdName;
	private String sysVName;
    private String windowsVolumes;

	public String getBsdName() {
		return bsdName;
	}

	public void setBsdName(String bsdName) {
		this.bsdName = bsdName;
	}

	public String getSysVName() {
		return sysVName;
	}

	public void setSysVName(String sysVName) {
		this.sysVName = sysVName;
	}
	
	/**
	 * Two disks are equal only when bsdName and sysVName match.
	 */
	@Override
	public boolean equals (Object o) {
		if (!(o instanceof DiskConfiguration)) {
			return false;
		}
		
		DiskConfiguration dc = (DiskConfiguration) o;
		// If either name on this object is null, the result is false, even when o is this very
		// object.
		if (bsdName == null || sysVName == null) {
			return false;
		}
		
		return bsdName.equals(dc.bsdName) && sysVName.equals(dc.sysVName);
	}
	
	@Override
	public int hashCode() {
		// XOR of the two name hashes, with null counted as 0. Equal objects share both names and
		// so always hash alike.
		return getStringHash(bsdName) ^ getStringHash(sysVName);
	}
	
	private int getStringHash(String s) {
		if (s == null) {
			return 0;
		}
		
		return s.hashCode();
	}

	@Override
	public int compareTo(Object o) {
		// Orders by bsdName, then by sysVName. A non-DiskConfiguration argument throws
		// ClassCastException, and a null name on either side throws NullPointerException.
		DiskConfiguration diskConf = (DiskConfiguration) o;
		int bsdCompare = bsdName.compareTo(diskConf.bsdName);
		if (bsdCompare != 0) {
			return bsdCompare;
		}
		return sysVName.compareTo(diskConf.sysVName);
	}

    public String getWindowsVolumes() {
        return windowsVolumes;
    }

    public void setWindowsVolumes(String windowsVolumes) {
        this.windowsVolumes = windowsVolumes;
    }
}
