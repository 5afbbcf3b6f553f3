/*
 * Builds, for one host, a map from each disk's BSD name to a DiskMounts record listing what is
 * mounted on that disk. load reads the host's disk rows and file-system rows through two
 * table-specific loaders. Disks with no Windows volume string are matched to file systems when the
 * device string contains the disk's SysV name. Otherwise the Windows volume string is used
 * directly. setEntityId must be called before load.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import com.meldaro.uptime.base.entity.configuration.ConfigurationDataItemByHostIdLoader;
import com.meldaro.uptime.base.entity.configuration.DiskConfiguration;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationDiskTable;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationFileSystemTable;
import com.meldaro.uptime.base.entity.configuration.FileSystemConfiguration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiskMountMapLoader {
    private Long entityId;
    /**
     * Keyed by BSD name; getDiskMounts reuses an entry already stored here, so two disk rows with
     * the same BSD name merge their file systems into one record.
     */
    private final Map<String, DiskMounts> mountMap = new HashMap<String, DiskMounts>();
    
    public Map<String, DiskMounts> load() {
        List<DiskConfiguration> disks = getDisks(entityId);
        List<FileSystemConfiguration> fileSystems = getFileSystems(entityId);
        
        for (DiskConfiguration diskConfig : disks) {
            String bsdName = diskConfig.getBsdName();
            String sysVName = diskConfig.getSysVName();
            
            DiskMounts mounts = getDiskMounts(bsdName, sysVName);

            String windowsVolumes = diskConfig.getWindowsVolumes();
            // A null or empty Windows volume string takes the device-matching branch: every file
            // system whose device string contains the SysV name is attached, e.g. a device "abc1"
            // matches SysV name "abc".
            if ("".equals(windowsVolumes) || windowsVolumes == null) {
                for (FileSystemConfiguration fileConfig : fileSystems) {
                    String deviceName = fileConfig.getDevice();
                    if (deviceName.contains(sysVName)) {
                        mounts.addFileSystem (fileConfig.getMount());
                    }
                }
            } else {
                // The Windows volume string is added as one entry, not split.
                mounts.addFileSystem(windowsVolumes);
            }
            mountMap.put(bsdName, mounts);
        }
        
        return mountMap;
    }

    private List<FileSystemConfiguration> getFileSystems(Long hostId) {
        ConfigurationDataItemByHostIdLoader<FileSystemConfiguration> fsLoader = 
            new ConfigurationDataItemByHostIdLoader<FileSystemConfiguration>(new EntityConfigurationFileSystemTable());
        fsLoader.setHostId(hostId);
        List<FileSystemConfiguration> execute = fsLoader.execute();
        return execute;
    }
    
    private List<DiskConfiguration> getDisks(Long hostId) {
        ConfigurationDataItemByHostIdLoader<DiskConfiguration> diskLoader = 
            new ConfigurationDataItemByHostIdLoader<DiskConfiguration>(new EntityConfigurationDiskTable());
        diskLoader.setHostId(hostId);
        return diskLoader.execute();
    }

    /**
     * Returns the stored entry for this BSD name, or a fresh one labelled with the SysV name; a
     * fresh entry only enters the map through the put in load.
     */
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
