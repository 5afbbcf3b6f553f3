/*
 * Turns a legacy PerformanceData snapshot into a DataSample. convert creates the sample, copies
 * the host id and stamps the conversion time. It then hands the same sample to one populate method
 * per kind of data, and each reads one part of the legacy object and sets the matching child list
 * or object. For list-valued parts, a null legacy array or list becomes an empty list, so these
 * methods never set a null list. Nothing here assigns ids or sample ids to the child objects.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.lpar.LparWorkload;
import com.meldaro.uptime.erdc.performance.DiskData;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.MPCpuData;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PsData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.performance.VxVolData;
import com.meldaro.uptime.erdc.performance.WhoData;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LegacyDataConverter {
	/**
	 * Converts a PerformanceData object to a DataSample Object
	 */
	public static DataSample convert(final PerformanceData performanceData) {
		DataSample sample = new DataSample();
		sample.setHostId(performanceData.getHostId());
		// The sample time is the moment of conversion, not a time read from the legacy data.
		sample.setSampleTime(new Date());
		populateAggregateData(performanceData, sample);
		populateDisks(performanceData, sample);
		populateFilesystemCapacity(performanceData, sample);
		populateCpu(performanceData, sample);
		populateNetwork(performanceData, sample);
		populateProcessInfo(performanceData, sample);
		populateVxvol(performanceData, sample);
		populateWho(performanceData, sample);
		populateNrmData(performanceData, sample);
		populateEsx3(performanceData, sample);
		populateLpars(performanceData, sample);
		return sample;
	}

	private static void populateLpars(final PerformanceData performanceData,
			final DataSample sample) {
		List<LparWorkload> lpars = new ArrayList<LparWorkload>();
		// A non-null legacy list is handed on as that same list object rather than a copy; only a
		// null list is replaced by a new empty one.
		List<LparWorkload> sampleLpars = performanceData.getLparWorkloads();
		if (sampleLpars != null) {
			lpars = sampleLpars;
		}
		sample.setLparWorkloads(lpars);
	}

	private static void populateEsx3(final PerformanceData performanceData,
			final DataSample sample) {

		List<Esx3Workload> esx3Workloads = new ArrayList<Esx3Workload>();
		// Same rule as populateLpars: the legacy list itself, or a new empty list when it is null.
		List<Esx3Workload> sampleEsx3 = performanceData.getEsx3Workloads();
		if (sampleEsx3 != null) {
			esx3Workloads = sampleEsx3;
		}
		sample.setEsx3Workloads(esx3Workloads);

	}

	private static void populateNrmData(
			final PerformanceData performanceData, final DataSample sample) {

		NrmData nrmData = performanceData.getNrmData();
		// The sample's NRM data is set even when it is null; only a non-null value gets the
		// back-reference, so the two objects then refer to each other.
		sample.setNrmData(nrmData);
		if (nrmData != null) {
			nrmData.setDataSample(sample);
		}

	}

	private static void populateWho(final PerformanceData performanceData, final DataSample sample) {
		// Who entries keep the legacy order and are built without filtering, so repeated usernames
		// stay as separate entries.
		List<Who> whoList = new ArrayList<Who>();
		WhoData[] whoData = performanceData.getWhoData();
		if (whoData != null) {
			for (WhoData data : whoData) {
				Who who = new Who();
				who.setUsername(data.who);
				who.setSessionCount(data.numSessions);
				whoList.add(who);
			}
		}
		sample.setWhos(whoList);
	}

	private static void populateVxvol(final PerformanceData performanceData, final DataSample sample) {
		// The eight legacy fields are copied one to one into each Vxvol, with no conversion or
		// checks.
		List<Vxvol> vxvolList = new ArrayList<Vxvol>();
		VxVolData[] vxvolData = performanceData.getVxvolData();
		if (vxvolData != null) {
			for (VxVolData data : vxvolData) {
				Vxvol vxvol = new Vxvol();
				vxvol.setDg(data.vxdg);
				vxvol.setVol(data.vxvol);
				vxvol.setRdOps(data.rd_ops);
				vxvol.setWrOps(data.wr_ops);
				vxvol.setRdBlks(data.rd_blks);
				vxvol.setWrBlks(data.wr_blks);
				vxvol.setAvgRd(data.avg_rd);
				vxvol.setAvgWr(data.avg_wr);
				vxvolList.add(vxvol);
			}
		}
		sample.setVxvols(vxvolList);

	}

	private static void populateProcessInfo(final PerformanceData performanceData,
			final DataSample sample) {
		List<ProcessInfo> procList = new ArrayList<ProcessInfo>();
		PsData[] psData = performanceData.getPsData();
		if (psData != null) {
			for (PsData data : psData) {
				ProcessInfo procinfo = new ProcessInfo();
				procinfo.setProcessId(data.pid);
				procinfo.setParentProcessId(data.ppid);
				procinfo.setUserId(data.uid);
				procinfo.setGroupId(data.gid);
				procinfo.setMemoryUsed(data.memsize);
				procinfo.setResidentSetSize(data.rss);
				procinfo.setCpuUsagePercent(data.cpu_pct);
				procinfo.setMemoryUsagePercent(data.mem_pct);
				procinfo.setUserCpuTimeUsed(data.usr_seconds);
				procinfo.setSystemCpuTimeUsed(data.usr_sys_seconds);
				// A start string that fails to parse leaves the start time null and still keeps
				// the process in the list. A null string, by contrast, makes LegacyDateParser
				// return the current time.
				try {
				procinfo.setStartTime(LegacyDateParser.parseDate(data.startDateStr));
				} catch (ParseException e) {
					procinfo.setStartTime(null);
				}
				procinfo.setProcessName(data.processName);
				procList.add(procinfo);
			}
		}
		sample.setProcesses(procList);

	}

	private static void populateNetwork(final PerformanceData performanceData, final DataSample sample) {
		List<Network> netList = new ArrayList<Network>();
		NetData[] netData = performanceData.getNetData();
		if (netData != null) {
			for (NetData data : netData) {
				// Null entries in the legacy array are dropped, so the list can be shorter than
				// the array: an array of three entries with one null yields two Network objects.
				if (data == null) {
					continue;
				}
				Network network = new Network();
				network.setInterfaceName(data.net_interface);
				network.setInBytes(data.inbytes);
				network.setOutBytes(data.outbytes);
				network.setCollisions(data.collisions);
				network.setInErrors(data.inerrs);
				network.setOutErrors(data.outerrs);
				netList.add(network);
			}
		}
		sample.setNetworks(netList);

	}

	private static void populateCpu(final PerformanceData performanceData, final DataSample sample) {
		List<Cpu> cpuList = new ArrayList<Cpu>();
		MPCpuData[] mpCpuData = performanceData.getMpCpu();
		if (mpCpuData != null) {
			for (MPCpuData data : mpCpuData) {
				Cpu cpu = new Cpu();
				// Only the seven counters that MPCpuData carries are copied; one Cpu is built per
				// legacy entry, in array order.
				cpu.setCpuId(data.cpu_id);
				cpu.setCpuUsr(data.cpu_usr);
				cpu.setCpuSys(data.cpu_sys);
				cpu.setCpuWio(data.cpu_wio);
				cpu.setXcal(data.xcal);
				cpu.setIntr(data.intr);
				cpu.setSmtx(data.smtx);
				
				// Legacy data carries no values for the remaining counters
				cpu.setMinf(null);
				cpu.setMjf(null);
				cpu.setIthr(null);
				cpu.setCsw(null);
				cpu.setIcsw(null);
				cpu.setMigr(null);
				cpu.setSrw(null);
				cpu.setSyscl(null);
				cpu.setIdle(null);
				cpuList.add(cpu);
			}
		}
		sample.setCpus(cpuList);
	}

	private static void populateFilesystemCapacity(final PerformanceData performanceData,
			final DataSample sample) {
		List<FilesystemCapacity> filesystemList = new ArrayList<FilesystemCapacity>();
		FSData[] fsData = performanceData.getFsData();
		if (fsData != null) {
			for (FSData data : fsData) {
				FilesystemCapacity fscap = new FilesystemCapacity();
				fscap.setFilesystem(data.filesystem);
				fscap.setMountPoint(data.mount);
				fscap.setPercentUsed(data.pct_used);
				fscap.setSpaceAvail(data.avail);
				fscap.setSpaceUsed(data.used);
				fscap.setTotalSize(data.size);
				filesystemList.add(fscap);
			}
		}
		sample.setFilesystems(filesystemList);	
	}

	private static void populateDisks(final PerformanceData data, final DataSample sample) {
		List<Disk> diskList = new ArrayList<Disk>();
		DiskData[] diskData = data.getDiskData();
		if (diskData != null) {
			for (DiskData dd : diskData) {
				Disk disk = new Disk();
				disk.setAverageQueuedRequests(dd.avqueue);
				disk.setAverageServiceTime(dd.avserv);
				disk.setAverageWaitTime(dd.avwait);
				disk.setBlocksPerSecond(dd.blks_s);
				disk.setDiskName(dd.diskdevice);
				disk.setPercentTimeBusy(dd.pct_busy);
				disk.setReadWritePerSecond(dd.rw_s);
				diskList.add(disk);
			}
		}
		sample.setDisks(diskList);
		// The summed disk is taken as is from the legacy object and set even when null; it is not
		// computed from the per-disk list built above.
		sample.setSummedDisk(data.getSummedDisk());
	}

	private static void populateAggregateData(final PerformanceData data, final DataSample sample) {
		SadcCpuData sadcCpuData = data.getSadcCpu();
		// Without SADC CPU data no Aggregate is built and the sample's aggregate is left
		// untouched, unlike the list parts, which always get at least an empty list.
		if (sadcCpuData != null) {
			Aggregate aggregate = new Aggregate();
			// The first five values are wrapped with new Double(...) before being set; the
			// remaining fields are passed as they are.
			aggregate.setCpuUsr(new Double(sadcCpuData.cpu_usr));
			aggregate.setCpuSys(new Double(sadcCpuData.cpu_sys));
			aggregate.setCpuWio(new Double(sadcCpuData.cpu_wio));
			aggregate.setFreeMem(new Double(sadcCpuData.freemem));
			aggregate.setFreeSwap(new Double(sadcCpuData.freeswap));
			aggregate.setRunQueue(sadcCpuData.run_queue);
			aggregate.setRunOcc(sadcCpuData.run_occ);
			aggregate.setReadCache(sadcCpuData.read_cache);
			aggregate.setWriteCache(sadcCpuData.write_cache);
			aggregate.setPgOutPerSecond(sadcCpuData.pg_out_s);
			aggregate.setPpgOutPerSecond(sadcCpuData.ppg_out_s);
			aggregate.setPgFreePerSecond(sadcCpuData.pg_free_s);
			aggregate.setPgScanPerSecond(sadcCpuData.pg_scan_s);
			aggregate.setAtchPerSecond(sadcCpuData.atch_s);
			aggregate.setPgInPerSecond(sadcCpuData.pg_in_s);
			aggregate.setPpgInPerSecond(sadcCpuData.ppg_in_s);
			aggregate.setPfltPerSecond(sadcCpuData.pflt_s);
			aggregate.setVfltPerSecond(sadcCpuData.vflt_s);
			aggregate.setSlockPerSecond(sadcCpuData.slock_s);
			aggregate.setNumProcs(sadcCpuData.num_procs);
			aggregate.setProcRead(sadcCpuData.proc_read);
			aggregate.setProcWrite(sadcCpuData.proc_write);
			aggregate.setProcBlock(sadcCpuData.proc_block);
			aggregate.setDnlc(sadcCpuData.dnlc);
			aggregate.setForkPerSecond(sadcCpuData.fork_s);
			aggregate.setExecPerSecond(sadcCpuData.exec_s);
			// TCP retransmissions come from the PerformanceData itself rather than from the SADC
			// record, though they are stored on the same aggregate.
			aggregate.setTcpRetrans(data.getTcpRetrans());
			aggregate.setWorstDiskBusy(sadcCpuData.worst_disk_busy);
			aggregate.setWorstDiskUsage(sadcCpuData.worst_disk_usage);
			aggregate.setUsedSwapPercent(sadcCpuData.used_swap_percent);
			sample.setAggregateSymmetrically(aggregate);
		}
	}
}
