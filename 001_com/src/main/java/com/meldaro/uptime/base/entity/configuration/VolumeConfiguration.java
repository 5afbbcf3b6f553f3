/*
 * Holds one volume row: disk group, volume, disk name and mount. Each field starts as an empty
 * string, so an unset field reads as "" rather than null. The configuration id comes from
 * ConfigurationDataItem.
 */
package com.meldaro.uptime.base.entity.configuration;

public class VolumeConfiguration extends ConfigurationDataItem {
	private String diskGroup = "";
	private String volume = "";
	private String diskName = "";
	private String mount = "";

	public void setDiskGroup(String dg) {
		diskGroup = dg;
	}

	public String getDiskGroup() {
		return diskGroup;
	}

	public void setVolume(String vol) {
		volume = vol;
	}

	public String getVolume() {
		return volume;
	}

	public void setDiskName(String sysv) {
		diskName = sysv;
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

}
