/*
 * Tracks physical disks and the drive letters on each, keyed by disk number. The constructor
 * registers one empty DiskConfiguration per physical-drive path. add then uses a partition's
 * object path to find the disk and a logical disk's object path for the letter, and appends that
 * letter to the disk's volume list.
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
	 * Disk number to configuration; getDisks exposes its values view.
	 */
	private Map<Long, DiskConfiguration> diskMap = new HashMap<Long, DiskConfiguration>();

	public WmiPhysicalDisks(List<String> initialDrivePaths) {
		for (String path : initialDrivePaths) {
			addPhysicalDrive(path);
		}
	}

	public void add(String fullPartitionPath, String fullLogicalDiskPath) {
		final DiskConfiguration disk = extractDisk(fullPartitionPath);
		final String driveLetter = getDriveLetter(fullLogicalDiskPath);
		addDriveToDisk(disk, driveLetter);
	}

	private void addDriveToDisk(DiskConfiguration disk, String driveLetter) {
		String windowsVolumes = disk.getWindowsVolumes();
		if (windowsVolumes == null) {
			windowsVolumes = driveLetter;
		} else {
			// Volumes start as "", not null, so this branch runs from the first letter on: C: then
			// D: on disk 0 give " C: D:".
			windowsVolumes = windowsVolumes + " " + driveLetter;
		}
		disk.setWindowsVolumes(windowsVolumes);
	}

	private String getDriveLetter(String fullLogicalDiskPath) {
		// From `...DeviceID="F:"` group 1 is "F:"; with no match the letter is null.
		final Pattern pattern = Pattern.compile("DeviceID=\"([A-Z:]*)");
		final Matcher m = pattern.matcher(fullLogicalDiskPath);
		String driveLetter = null;
		if (m.find()) {
			driveLetter = m.group(1);
		}
		return driveLetter;
	}

	private DiskConfiguration extractDisk(String fullLogicalDiskPath) {
		final Long diskId = getDiskId(fullLogicalDiskPath);
		// Returns null when the disk number was not registered by the constructor.
		return diskMap.get(diskId);
	}

	private DiskConfiguration createDiskConfiguration(Long diskId) {
		DiskConfiguration disk = new DiskConfiguration();
		final String diskName = diskId.toString();
		// Both names are set to the decimal disk number, e.g. "11".
		disk.setBsdName(diskName);
		disk.setSysVName(diskName);
		disk.setWindowsVolumes("");
		return disk;
	}

	private Long getDiskId(String fullLogicalDiskPath) {
		// `"Disk #11, Partition #23"` gives 11; only the disk number is kept.
		final Pattern pattern = Pattern.compile("\"Disk #([0-9]*), Partition #[0-9]*\"");
		final Matcher m = pattern.matcher(fullLogicalDiskPath);
		Long diskId = null;
		if (m.find()) {
			diskId = Long.parseLong(m.group(1));
		}
		return diskId;
	}

	public Collection<DiskConfiguration> getDisks() {
		return diskMap.values();
	}

	private void addPhysicalDrive(String physicalDrivePath) {
		// Finds the digits after PHYSICALDRIVE anywhere in the path: `\\.\PHYSICALDRIVE22` gives
		// 22. A path without the marker is skipped. If the marker has no digits after it,
		// parseLong fails with NumberFormatException.
		final String regex = "[.]*PHYSICALDRIVE([0-9]*)";
		final Pattern pattern = Pattern.compile(regex);
		final Matcher m = pattern.matcher(physicalDrivePath);
		if (m.find()) {
			long diskId = Long.parseLong(m.group(1));
			// A repeated disk number replaces the earlier entry with a fresh, empty configuration.
			diskMap.put(diskId, createDiskConfiguration(diskId));
		}
	}
}
