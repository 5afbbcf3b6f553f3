/*
 * Checks WmiPhysicalDisks by building physical-drive paths and WMI object paths for partitions and
 * logical disks. It then inspects the resulting configurations. Disks are found by their BSD name,
 * which equals the disk number. Letters are checked with contains, so their order and the leading
 * space in the volume list do not affect the result.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.base.entity.configuration.DiskConfiguration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import junit.framework.TestCase;

public class WmiPhysicalDisksTest extends TestCase {

	private WmiPhysicalDisks disks;

	public void testAssignInitialDisks() {
		setInitialDrives(0);
		assertDiskCount(1);
		assertDiskByIdHas(0, "");
		// setInitialDrives builds a new WmiPhysicalDisks, so the count is 2 here, not 3.
		setInitialDrives(1, 22);
		assertDiskCount(2);
		assertDiskByIdHas(1, "");
		assertDiskByIdHas(22, "");
	}

	private void setInitialDrives(Integer... diskNumbers) {
		final List<String> initialDrives = new ArrayList<String>();
		for (Integer number : diskNumbers) {
			// The Java literal yields doubled backslashes before PHYSICALDRIVE. Only the
			// PHYSICALDRIVE digits matter to the parser.
			initialDrives.add("\\\\\\\\.\\\\PHYSICALDRIVE" + number);
		}
		disks = new WmiPhysicalDisks(initialDrives);
	}

	public void testParseAddDrive() {
		setInitialDrives(1);
		assignDriveToDiskAndPartition("F:", "1", "0");
		assertDiskCount(1);
		assertDiskByIdHas(1, "F:");
	}

	public void testParseAddDoubleDigitDrive() {
		setInitialDrives(11);
		// A two-digit disk number and partition number check that the regexes capture all digits,
		// giving disk 11.
		assignDriveToDiskAndPartition("F:", "11", "23");
		assertDiskCount(1);
		assertDiskByIdHas(11, "F:");
	}

	public void testMultiplePartitions() {
		setInitialDrives(0);
		assignDriveToDiskAndPartition("C:", "0", "0");
		assignDriveToDiskAndPartition("D:", "0", "1");
		assertDiskCount(1);
		assertDiskByIdHas(0, "C:");
		// Both letters end up on the same disk, whose volumes read " C: D:".
		assertDiskByIdHas(0, "D:");
	}

	public void testMultipleDisks() {
		setInitialDrives(0, 1);
		assignDriveToDiskAndPartition("C:", "0", "0");
		assignDriveToDiskAndPartition("D:", "1", "0");
		assertDiskCount(2);
		assertDiskByIdHas(0, "C:");
		assertDiskByIdHas(1, "D:");
	}

	private void assertDiskByIdHas(Integer diskId, String driveLetter) {
		final Collection<DiskConfiguration> parsedDisks = disks.getDisks();
		for (DiskConfiguration diskConfiguration : parsedDisks) {
			// BSD name is compared as a string, so disk 22 must be named exactly "22".
			if (diskId.toString().equals(diskConfiguration.getBsdName())) {
				assertTrue(diskConfiguration.getWindowsVolumes().contains(driveLetter));
				return;
			}
		}
		// Reached only when no disk has the given number.
		fail("Couldn't find " + driveLetter);
	}

	private void assertDiskCount(int expectedCount) {
		final Collection<DiskConfiguration> parsedDisks = disks.getDisks();
		assertEquals(expectedCount, parsedDisks.size());
	}

	private void assignDriveToDiskAndPartition(String driveLetter, String diskId, String partitionId) {
		final String deviceId = "Disk #" + diskId + ", Partition #" + partitionId;
		addDeviceAndDrive(deviceId, driveLetter);
	}

	private void addDeviceAndDrive(String deviceId, String driveLetter) {
		// Object paths in WMI form; the host part is ignored, and only the DeviceID quoted values
		// are parsed.
		final String fullPartitionPath = "\\\\testhost.example\\root\\cimv2:Win32_DiskPartition.DeviceID=\"" + deviceId + "\"";
		final String fullLogicalDiskPath = "\\\\testhost.example\\root\\cimv2:Win32_LogicalDisk.DeviceID=\"" + driveLetter + "\"";
		add(fullPartitionPath, fullLogicalDiskPath);
	}

	private void add(String fullPartitionPath, String fullLogicalDiskPath) {
		disks.add(fullPartitionPath, fullLogicalDiskPath);
	}
}
