/*
 * Holds one volume's disk group, volume name, disk name and mount point, each starting as an empty
 * string. Identity in equals and hashCode comes from the disk group and volume only.
 */
package com.meldaro.uptime.base.entity.configuration;

public class VolumeConfiguration extends ConfigurationDataItem {

	private String diskGroup="";
	private String volume="";
	private String diskName="";
	private String mount="";

	public void setDiskGroup(String dg) {
		this.diskGroup=dg;
	}
	
	public String getDiskGroup() {
		return diskGroup;
	}

	public void setVolume(String vol) {
		this.volume=vol;
	}
	
	public String getVolume() {
		return volume;
	}
	
	public void setDiskName(String sysv) {
		this.diskName=sysv;
	}
	
	public String getDiskName() {
		return diskName;
	}

    public void setMount(String mount) {
        this.mount = mount;
    }

    public String getMount() {
        return mount;
    }

    /**
     * Uses only diskGroup and volume, matching equals. The setters accept null, so both fields can
     * be null; in that case the result is 31 * (31 * 1 + 0) + 0 = 961.
     */
    @Override
	public int hashCode() {
	    final int prime = 31;
	    int result = 1;
	    result = prime * result + ((diskGroup == null) ? 0 : diskGroup.hashCode());
	    result = prime * result + ((volume == null) ? 0 : volume.hashCode());
	    return result;
	}

	/**
	 * Two instances with the same disk group and volume are equal even when diskName or mount
	 * differ. Because of the getClass check, a subclass instance never equals a
	 * VolumeConfiguration.
	 */
	@Override
	public boolean equals(Object obj) {
	    if (this == obj)
	        return true;
	    if (obj == null)
	        return false;
	    if (getClass() != obj.getClass())
	        return false;
	    VolumeConfiguration other = (VolumeConfiguration) obj;
	    if (diskGroup == null) {
	        if (other.diskGroup != null)
	            return false;
	    } else if (!diskGroup.equals(other.diskGroup))
	        return false;
	    if (volume == null) {
	        if (other.volume != null)
	            return false;
	    } else if (!volume.equals(other.volume))
	        return false;
	    return true;
	}

	
}
