/*
 * Builds one DiskConfiguration per physical drive and records the drive letters found on each. The
 * constructor seeds a map from PHYSICALDRIVE paths, keyed by drive number. Each add call then
 * reads the disk number from a partition path and appends the logical disk's letter to that disk's
 * volume text. So a disk must be seeded by the constructor before add is called with a partition
 * on it.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.base.entity.configuration.DiskConfiguration;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WmiPhysicalDisks {
    /**
     * Keyed by the numeric disk number, e.g. 2 for PHYSICALDRIVE2 and for "Disk #2, Partition #0".
     */
    private final Map<Long, DiskConfiguration> diskMap = new HashMap<>();

    public WmiPhysicalDisks(List<String> initialDrivePaths) {
        for (String string : initialDrivePaths) {
            addPhysicalDrive(string);
        }
    }

    public void add(String fullPartitionPath, String fullLogicalDiskPath) {
        DiskConfiguration disk = extractDisk(fullPartitionPath);
        String driveLetter = getDriveLetter(fullLogicalDiskPath);

        // The partition's disk must already be in the map, because addDriveToDisk reads from the
        // disk it is given.
        addDriveToDisk(disk, driveLetter);
    }

    private void addDriveToDisk(DiskConfiguration disk, String driveLetter) {
        String windowsVolumes = disk.getWindowsVolumes();
        if (windowsVolumes == null) {
            windowsVolumes = driveLetter;
        } else {
            windowsVolumes += " " + driveLetter;
        }
        disk.setWindowsVolumes(windowsVolumes);
    }

    private String getDriveLetter(String fullLogicalDiskPath) {
        // Captures the capital letters and colons after DeviceID=", e.g. DeviceID="C:" gives "C:".
        // Returns null if there is no match.
        Pattern pattern = Pattern.compile("DeviceID=\"([A-Z:]*)");
        Matcher m = pattern.matcher(fullLogicalDiskPath);
        String driveLetter = null;
        if (m.find()) {
            driveLetter = m.group(1);
        }

        return driveLetter;
    }

    private DiskConfiguration extractDisk(String fullLogicalDiskPath) {
        Long diskId = getDiskId(fullLogicalDiskPath);

        return diskMap.get(diskId);
    }

    private DiskConfiguration createDiskConfiguration(Long diskId) {
        DiskConfiguration disk = new DiskConfiguration();
        // The decimal disk number serves as both the BSD and the SysV name.
        String diskName = diskId.toString();
        disk.setBsdName(diskName);
        disk.setSysVName(diskName);
        disk.setWindowsVolumes("");

        return disk;
    }

    private Long getDiskId(String fullLogicalDiskPath) {
        // e.g. "Disk #1, Partition #0" gives 1. Without a match the id stays null, and the HashMap
        // lookup with a null key returns null.
        Pattern pattern = Pattern.compile("\"Disk #([0-9]*), Partition #[0-9]*\"");
        Matcher m = pattern.matcher(fullLogicalDiskPath);
        Long diskId = null;
        if (m.find()) {
            diskId = Long.parseLong(m.group(1));
        }
        return diskId;
    }

    public Collection<DiskConfiguration> getDisks() {
        // Returns the map's live values view rather than a copy.
        return diskMap.values();
    }

    private void addPhysicalDrive(String physicalDrivePath) {
        // find searches anywhere in the path, e.g. \\.\PHYSICALDRIVE2 gives 2. Paths without the
        // marker are skipped. The marker with no digits after it makes parseLong throw
        // NumberFormatException.
        String regex = "[.]*PHYSICALDRIVE([0-9]*)";

        Pattern pattern = Pattern.compile(regex);
        Matcher m = pattern.matcher(physicalDrivePath);
        if (m.find()) {
            long diskId = Long.parseLong(m.group(1));
            diskMap.put(diskId, createDiskConfiguration(diskId));
        }
    }
}
