/*
 * Stand-in for the jacob Java-COM bridge (com.jacob.*) as the WMI code uses it: the served jar only
 * hands on to Windows COM through a native library that cannot load here. Plain stand-in: only the
 * members this project calls; WMI queries are answered from this machine's own data (LocalWmi).
 */
package com.jacob.com;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * The rows of the Win32 classes the project queries, built from this machine's /proc and /sys
 * where a plain counterpart exists (processes, volumes, processors, memory, disks, network
 * interfaces, TCP); every other class (services, event log, Exchange, IIS, ...) has no rows.
 * Raw performance counters carry the timestamps and frequencies their rates are cooked with:
 * ticks of 100 ns, the unit of the CPU times below (one clock tick of /proc is 10 ms).
 */
class LocalWmiClasses {

	private static final long Frequency = 10000000L;
	private static final long Hundred_Ns_Per_Tick = 100000L;
	private static final long Windows_Epoch_Offset_Millis = 11644473600000L;

	static List<Map<String, Object>> rows(String className) {
		switch (className.toLowerCase()) {
			case "win32_operatingsystem": return one(operatingSystem());
			case "win32_computersystem": return one(computerSystem());
			case "win32_processor": return one(processor());
			case "win32_process": return processes(false);
			case "win32_perfrawdata_perfproc_process": return processes(true);
			case "win32_volume": return volumes(false);
			case "win32_perfformatteddata_perfdisk_logicaldisk": return volumes(true);
			case "win32_diskdrive": return diskDrives();
			case "win32_perfrawdata_perfdisk_physicaldisk": return physicalDisks();
			case "win32_perfrawdata_perfos_processor": return processorTimes();
			case "win32_perfrawdata_perfos_memory":
			case "win32_perfformatteddata_perfos_memory": return one(memory());
			case "win32_perfrawdata_perfos_system": return one(system());
			case "win32_perfrawdata_perfos_pagingfile": return pagingFiles();
			case "win32_perfrawdata_tcpip_networkinterface":
			case "win32_perfformatteddata_tcpip_networkinterface": return networkInterfaces();
			case "win32_perfrawdata_tcpip_tcp":
			case "win32_perfrawdata_tcpip_tcpv4": return one(tcp());
			default: return Collections.emptyList();
		}
	}

	private static List<Map<String, Object>> one(Map<String, Object> row) {
		return Collections.singletonList(row);
	}

	private static Map<String, Object> operatingSystem() {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		String caption = "Linux";
		for (String line : lines("/etc/os-release")) {
			if (line.startsWith("PRETTY_NAME=")) {
				caption = line.substring(12).replace("\"", "");
			}
		}
		row.put("Caption", caption);
		return row;
	}

	private static Map<String, Object> computerSystem() {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		String domain = read("/proc/sys/kernel/domainname");
		row.put("Name", hostname());
		row.put("Domain", "(none)".equals(domain) ? "" : domain);
		row.put("TotalPhysicalMemory", meminfo("MemTotal") * 1024);
		return row;
	}

	private static Map<String, Object> processor() {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		Map<String, String> cpu = new LinkedHashMap<String, String>();
		for (String line : lines("/proc/cpuinfo")) {
			String[] pair = line.split("\\s*:\\s*", 2);
			if (pair.length == 2 && !cpu.containsKey(pair[0])) {
				cpu.put(pair[0], pair[1]);
			}
		}
		String model = cpu.containsKey("model name") ? cpu.get("model name") : System.getProperty("os.arch");
		row.put("Description", model);
		row.put("Manufacturer", cpu.containsKey("vendor_id") ? cpu.get("vendor_id") : "");
		String mhz = cpu.get("cpu MHz");
		// Real Win32_Processor.MaxClockSpeed is the rated maximum speed, but this stub reports the
		// current "cpu MHz" of the first processor in /proc/cpuinfo, rounded, so a
		// frequency-scaled CPU can show far less than its maximum. A file without that line gives
		// 0.
		row.put("MaxClockSpeed", mhz == null ? 0 : Math.round(Double.parseDouble(mhz)));
		row.put("NumberOfLogicalProcessors", Runtime.getRuntime().availableProcessors());
		// Real WMI has one Win32_Processor instance per socket, but this stub always gives exactly
		// one row. NumberOfLogicalProcessors counts the processors available to this JVM, not
		// those of a socket.
		return row;
	}

	/** Win32_Process, or with perf set the raw process counters of Win32_PerfRawData_PerfProc_Process. */
	private static List<Map<String, Object>> processes(boolean perf) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		long bootMillis = bootTimeSeconds() * 1000;
		File[] entries = new File("/proc").listFiles();
		for (File entry : entries == null ? new File[0] : entries) {
			if (!entry.getName().matches("[0-9]+")) {
				continue;
			}
			String stat = read(entry + "/stat");
			int end = stat.lastIndexOf(')');
			if (end < 0) {
				continue; // the process ended while being read
			}
			String name = read(entry + "/comm");
			String[] fields = stat.substring(end + 2).split(" ");
			long pid = Long.parseLong(entry.getName());
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("Name", name);
			if (perf) {
				row.put("IDProcess", pid);
				row.put("CreatingProcessID", Long.parseLong(fields[1]));
				row.put("PercentProcessorTime", (Long.parseLong(fields[11]) + Long.parseLong(fields[12])) * Hundred_Ns_Per_Tick);
				row.put("VirtualBytes", Long.parseLong(fields[20]));
				row.put("WorkingSet", Long.parseLong(fields[21]) * 4096);
				putTimestamps(row);
			} else {
				row.put("ProcessId", pid);
				row.put("CreationDate", wmiDate(bootMillis + Long.parseLong(fields[19]) * 10));
			}
			rows.add(row);
		}
		return rows;
	}

	/** What GetOwner returns for a process: its user, and this machine as the domain. */
	static Map<String, Object> processOwner(String pid) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		String uid = null;
		for (String line : lines("/proc/" + pid + "/status")) {
			if (line.startsWith("Uid:")) {
				uid = line.split("\\s+")[1];
			}
		}
		for (String line : lines("/etc/passwd")) {
			String[] fields = line.split(":");
			if (fields.length > 2 && fields[2].equals(uid)) {
				row.put("User", fields[0]);
				row.put("Domain", hostname());
			}
		}
		// Real GetOwner output parameters also carry ReturnValue, but this stub never puts it. A
		// caller that reads ReturnValue fails with the unknown-name ComFailException. A pid whose
		// status line or uid is not found gives an empty row, where Windows would give a nonzero
		// ReturnValue.
		return row;
	}

	/**
	 * Mounted block-device file systems, one per device (a bind mount is the same volume), as
	 * fixed-disk volumes or logical disk counters.
	 */
	private static List<Map<String, Object>> volumes(boolean logicalDisk) {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		Set<String> devices = new HashSet<String>();
		for (String line : lines("/proc/mounts")) {
			String[] fields = line.split(" ");
			if (!fields[0].startsWith("/dev/") || !devices.add(fields[0])) {
				continue;
			}
			File mount = new File(fields[1]);
			long capacity = mount.getTotalSpace();
			long free = mount.getUsableSpace();
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("Name", fields[1]);
			if (logicalDisk) {
				row.put("FreeMegabytes", free / (1024 * 1024));
				row.put("PercentFreeSpace", capacity == 0 ? 0 : 100 * free / capacity);
			} else {
				row.put("Caption", fields[1]);
				row.put("DeviceID", fields[0]);
				// Real Win32_Volume reports DriveType by the kind of drive, such as removable or
				// CD-ROM, but this stub marks every mounted /dev/ file system as 3, a local disk.
				// Volumes with no /dev/ device are left out altogether.
				row.put("DriveType", 3);
				row.put("Capacity", capacity);
				row.put("FreeSpace", free);
			}
			rows.add(row);
		}
		return rows;
	}

	/** The block devices backed by a device (not loop, ram or zram), numbered as WMI numbers drives. */
	private static List<String> blockDevices() {
		List<String> devices = new ArrayList<String>();
		String[] names = new File("/sys/block").list();
		for (String name : names == null ? new String[0] : names) {
			if (new File("/sys/block/" + name + "/device").exists()) {
				devices.add(name);
			}
		}
		Collections.sort(devices);
		return devices;
	}

	private static List<Map<String, Object>> diskDrives() {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		List<String> devices = blockDevices();
		for (int i = 0; i < devices.size(); i++) {
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			// Drive numbers follow the sorted /sys/block names. With sda and nvme0n1 present,
			// nvme0n1 sorts first and becomes \\.\PHYSICALDRIVE0, which need not match the order
			// Windows would give.
			row.put("DeviceID", "\\\\.\\PHYSICALDRIVE" + i);
			rows.add(row);
		}
		return rows;
	}

	/** Disk counters from /proc/diskstats, one row per disk and a _Total row. */
	private static List<Map<String, Object>> physicalDisks() {
		List<String> devices = blockDevices();
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		long[] total = new long[5];
		for (String line : lines("/proc/diskstats")) {
			String[] fields = line.trim().split("\\s+");
			if (!devices.contains(fields[2])) {
				continue;
			}
			long transfers = Long.parseLong(fields[3]) + Long.parseLong(fields[7]);
			long bytes = (Long.parseLong(fields[5]) + Long.parseLong(fields[9])) * 512;
			long millis = Long.parseLong(fields[6]) + Long.parseLong(fields[10]);
			long[] disk = {transfers, bytes, millis, Long.parseLong(fields[11]), Long.parseLong(fields[12])};
			rows.add(disk(fields[2], disk));
			for (int i = 0; i < total.length; i++) {
				total[i] += disk[i];
			}
		}
		rows.add(disk("_Total", total));
		return rows;
	}

	/** counts: transfers, bytes, milliseconds spent on transfers, in flight, milliseconds busy. */
	private static Map<String, Object> disk(String name, long[] counts) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("Name", name);
		putTimestamps(row);
		row.put("DiskTransfersPersec", counts[0]);
		row.put("DiskBytesPersec", counts[1]);
		row.put("AvgDiskBytesPerTransfer", counts[1]);
		row.put("AvgDiskBytesPerTransfer_Base", counts[0]);
		row.put("AvgDisksecPerTransfer", counts[2] * Frequency / 1000);
		row.put("AvgDisksecPerTransfer_Base", counts[0]);
		row.put("CurrentDiskQueueLength", counts[3]);
		// Unlike a real idle counter, which ticks only while the disk is idle, this value is the
		// current 100 ns clock minus the busy milliseconds times 10000. For example, 2000 ms busy
		// subtracts 20000000 from Timestamp_Sys100NS. So it only makes sense as a difference
		// between two samples.
		row.put("PercentIdleTime", (Long) row.get("Timestamp_Sys100NS") - counts[4] * 10000);
		return row;
	}

	/**
	 * CPU times from /proc/stat, interrupts from /proc/interrupts: one row per CPU, and _Total with
	 * the times averaged over the CPUs as WMI gives them.
	 */
	private static List<Map<String, Object>> processorTimes() {
		List<Long> interrupts = new ArrayList<Long>();
		for (String line : lines("/proc/interrupts")) {
			String[] fields = line.trim().split("\\s+");
			for (int i = 1; i < fields.length && fields[i].matches("[0-9]+"); i++) {
				while (interrupts.size() < i) {
					interrupts.add(0L);
				}
				interrupts.set(i - 1, interrupts.get(i - 1) + Long.parseLong(fields[i]));
			}
		}
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (String line : lines("/proc/stat")) {
			String[] fields = line.split("\\s+");
			if (!fields[0].startsWith("cpu")) {
				continue;
			}
			String id = fields[0].substring(3);
			long interruptCount = 0;
			for (int i = 0; i < interrupts.size(); i++) {
				if (id.isEmpty() || id.equals(String.valueOf(i))) {
					interruptCount += interrupts.get(i);
				}
			}
			long cpus = id.isEmpty() ? Runtime.getRuntime().availableProcessors() : 1;
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("Name", id.isEmpty() ? "_Total" : id);
			putTimestamps(row);
			row.put("PercentUserTime", (Long.parseLong(fields[1]) + Long.parseLong(fields[2])) * Hundred_Ns_Per_Tick / cpus);
			row.put("PercentPrivilegedTime", (Long.parseLong(fields[3]) + Long.parseLong(fields[6]) + Long.parseLong(fields[7])) * Hundred_Ns_Per_Tick / cpus);
			row.put("InterruptsPerSec", interruptCount);
			rows.add(row);
		}
		return rows;
	}

	/** Memory from /proc/meminfo, paging from /proc/vmstat. */
	private static Map<String, Object> memory() {
		Map<String, Long> vmstat = new LinkedHashMap<String, Long>();
		for (String line : lines("/proc/vmstat")) {
			String[] pair = line.split(" ");
			vmstat.put(pair[0], Long.parseLong(pair[1]));
		}
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		putTimestamps(row);
		row.put("AvailableKBytes", meminfo("MemAvailable"));
		row.put("CommitLimit", meminfo("CommitLimit") * 1024);
		row.put("PageFaultsPerSec", value(vmstat, "pgfault"));
		row.put("PagesInputPerSec", value(vmstat, "pswpin"));
		row.put("PagesOutputPerSec", value(vmstat, "pswpout"));
		row.put("PageWritesPerSec", value(vmstat, "pswpout"));
		row.put("PagesPerSec", value(vmstat, "pswpin") + value(vmstat, "pswpout"));
		return row;
	}

	private static Map<String, Object> system() {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		putTimestamps(row);
		for (String line : lines("/proc/stat")) {
			if (line.startsWith("procs_running ")) {
				row.put("ProcessorQueueLength", Long.parseLong(line.split(" ")[1]));
			}
		}
		return row;
	}

	/** Swap areas from /proc/swaps (in KB), one row each and a _Total row. */
	private static List<Map<String, Object>> pagingFiles() {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		long used = 0;
		long size = 0;
		for (String line : lines("/proc/swaps")) {
			String[] fields = line.split("\\s+");
			if (fields.length < 4 || !fields[2].matches("[0-9]+")) {
				continue;
			}
			rows.add(pagingFile(fields[0], Long.parseLong(fields[3]), Long.parseLong(fields[2])));
			used += Long.parseLong(fields[3]);
			size += Long.parseLong(fields[2]);
		}
		rows.add(pagingFile("_Total", used, size));
		return rows;
	}

	private static Map<String, Object> pagingFile(String name, long used, long size) {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		row.put("Name", name);
		row.put("PercentUsage", used);
		row.put("PercentUsage_Base", size);
		return row;
	}

	/** Interface counters from /proc/net/dev. */
	private static List<Map<String, Object>> networkInterfaces() {
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (String line : lines("/proc/net/dev")) {
			String[] nameAndCounters = line.split(":", 2);
			if (nameAndCounters.length < 2) {
				continue;
			}
			String[] fields = nameAndCounters[1].trim().split("\\s+");
			Map<String, Object> row = new LinkedHashMap<String, Object>();
			row.put("Name", nameAndCounters[0].trim());
			putTimestamps(row);
			row.put("BytesReceivedPersec", Long.parseLong(fields[0]));
			row.put("BytesSentPersec", Long.parseLong(fields[8]));
			row.put("PacketsReceivedErrors", Long.parseLong(fields[2]));
			row.put("PacketsOutboundErrors", Long.parseLong(fields[10]));
			rows.add(row);
		}
		return rows;
	}

	/** TCP counters from the Tcp lines of /proc/net/snmp. */
	private static Map<String, Object> tcp() {
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		putTimestamps(row);
		String[] names = null;
		for (String line : lines("/proc/net/snmp")) {
			if (!line.startsWith("Tcp:")) {
				continue;
			}
			if (names == null) {
				names = line.split(" ");
				continue;
			}
			String[] values = line.split(" ");
			for (int i = 1; i < names.length && i < values.length; i++) {
				if (names[i].equals("RetransSegs")) {
					row.put("SegmentsRetransmittedPersec", Long.parseLong(values[i]));
				}
			}
		}
		return row;
	}

	private static void putTimestamps(Map<String, Object> row) {
		row.put("Frequency_PerfTime", Frequency);
		row.put("Timestamp_PerfTime", System.nanoTime() / 100);
		row.put("Frequency_Sys100NS", Frequency);
		row.put("Timestamp_Sys100NS", (System.currentTimeMillis() + Windows_Epoch_Offset_Millis) * 10000);
	}

	/** A WMI datetime: yyyyMMddHHmmss.ffffff and the offset from UTC in minutes. */
	private static String wmiDate(long millis) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		TimeZone zone = TimeZone.getDefault();
		format.setTimeZone(zone);
		int offsetMinutes = zone.getOffset(millis) / 60000;
		return format.format(new Date(millis)) + String.format(".%06d%+04d", (millis % 1000) * 1000, offsetMinutes);
	}

	private static long bootTimeSeconds() {
		for (String line : lines("/proc/stat")) {
			if (line.startsWith("btime ")) {
				return Long.parseLong(line.substring(6).trim());
			}
		}
		return 0;
	}

	private static long meminfo(String key) {
		for (String line : lines("/proc/meminfo")) {
			if (line.startsWith(key + ":")) {
				return Long.parseLong(line.replaceAll("[^0-9]", ""));
			}
		}
		return 0;
	}

	private static long value(Map<String, Long> values, String key) {
		Long value = values.get(key);
		return value == null ? 0 : value;
	}

	private static String hostname() {
		return read("/proc/sys/kernel/hostname");
	}

	private static String read(String path) {
		List<String> lines = lines(path);
		return lines.isEmpty() ? "" : lines.get(0).trim();
	}

	private static List<String> lines(String path) {
		try {
			return Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return Collections.emptyList();
		}
	}
}
