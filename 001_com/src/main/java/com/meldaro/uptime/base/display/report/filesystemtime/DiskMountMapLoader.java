/*
 * Builds, for one host, a map from each disk's BSD name to the mount points or volumes on that
 * disk. load() fetches the host's disk records and file system configuration records through two
 * loaders, then handles each disk in turn: it stores the disk's Windows volumes string as a single
 * entry, or, if there is none, every file system whose device name contains the disk's SysV name.
 * setEntityId must be called before load(), because both queries use that id. The map is a field,
 * so calling load() again adds to the same map.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import com.meldaro.uptime.base.entity.configuration.ConfigurationDataItemByHostIdLoader;
import com.meldaro.uptime.base.entity.configuration.DiskConfiguration;
import com.meldaro.uptime.base.entity.configuration.DiskConfigurationMetaData;
import com.meldaro.uptime.base.entity.configuration.FileSystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.FileSystemConfigurationMetaData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiskMountMapLoader {
	private Map<String, DiskMounts> mountMap = new HashMap<String, DiskMounts>();
	private Long entityId;
	
	public Map<String, DiskMounts> load() {
		List<DiskConfiguration> disks = getDisks(entityId);
		List<FileSystemConfiguration> filesystems = getFileSystems(entityId);
		for(DiskConfiguration diskConfig : disks) {
			String bsdName = diskConfig.getBsdName();
			String sysVName = diskConfig.getSysVName();
			// Reuses any entry already stored under this BSD name, so two disk records that share
			// a BSD name merge their mounts, and the first one's SysV name is kept.
			DiskMounts mounts = getDiskMounts(bsdName, sysVName);
			String windowsVolumes = diskConfig.getWindowsVolumes();
			// File system records are scanned only when no Windows volumes are recorded; otherwise
			// the volumes string is added whole, without splitting.
			if("".equals(windowsVolumes) || windowsVolumes == null) {
				for(FileSystemConfiguration fileConfig : filesystems) {
					String deviceName = fileConfig.getDevice();
					// This is a containment test, not equality: device "/dev/dsk/c0t0d0s0" is
					// counted for SysV name "c0t0d0".
					if(deviceName.contains(sysVName)) {
						mounts.addFileSystem(fileConfig.getMount());
					}
				}
			} else {
				mounts.addFileSystem(windowsVolumes);
			}
			mountMap.put(bsdName, mounts);
		}
		
		return mountMap;
	}

	private List<FileSystemConfiguration> getFileSystems(Long hostId) {
		ConfigurationDataItemByHostIdLoader<FileSystemConfiguration> fsLoader = new ConfigurationDataItemByHostIdLoader<FileSystemConfiguration>(new FileSystemConfigurationMetaData());
		fsLoader.setHostId(hostId);
		List<FileSystemConfiguration> execute = fsLoader.execute();
		return execute;
	}

	private List<DiskConfiguration> getDisks(Long hostId) {
		ConfigurationDataItemByHostIdLoader<DiskConfiguration> diskLoader = new ConfigurationDataItemByHostIdLoader<DiskConfiguration>(new DiskConfigurationMetaData());
		diskLoader.setHostId(hostId);
		return diskLoader.execute();
	}

	private DiskMounts getDiskMounts(String bsdName, String sysVName) {
		DiskMounts mounts = mountMap.get(bsdName);
		if(mounts == null) {
			mounts = new DiskMounts();
			mounts.setDiskName(sysVName);
		}
		return mounts;
	}

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}
	
	
}
