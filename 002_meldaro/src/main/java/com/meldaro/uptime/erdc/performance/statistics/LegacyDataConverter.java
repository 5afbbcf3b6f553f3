/*
 * Turns a PerformanceData snapshot into a DataSample by copying its arrays field by field into the
 * newer sample child objects. convert sets the host id and a sample time, then runs one populate
 * step per kind of data and returns the filled sample. Every list-based step sets an empty list
 * when the source array or list is null. The aggregate step instead sets nothing when its source
 * is missing.
 */
package com.meldaro.uptime.erdc.performance.statistics;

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

	public static DataSample convert(PerformanceData performanceData) {
		DataSample sample = new DataSample();
		sample.setHostId(performanceData.getHostId());
		// The sample time is the moment of conversion, not a time read from performanceData.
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
		// ESX workloads are passed through as they are, with no null check or copying.
		sample.setEsxWorkloads(performanceData.getEsxWorkloads());
		populateLpars(performanceData, sample);
		return sample;
	}


	private static void populateLpars(PerformanceData performanceData, DataSample sample) {
		List<LparWorkload> lpars = new ArrayList<LparWorkload>();
		// A non-null list from performanceData is used directly, not copied. The new empty list is
		// kept only when the source is null.
		List<LparWorkload> sampleLpars = performanceData.getLparWorkloads();
		if (sampleLpars != null) {
			lpars = sampleLpars;
		}
		sample.setLparWorkloads(lpars);
	}


	private static void populateNrmData(PerformanceData performanceData, DataSample sample) {
		NrmData nrmData = performanceData.getNrmData();
		sample.setNrmData(nrmData);
		if (nrmData != null) {
			// Links the NRM data back to this sample, but only when it exists. A null value is
			// still set on the sample.
			nrmData.setDataSample(sample);
		}
	}

	/**
	 * Builds one Who per WhoData entry, copying the user name and session count.
	 */
	private static void populateWho(PerformanceData performanceData, DataSample sample) {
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


	/**
	 * Copies each VxVolData's disk group, volume name, read/write operation counts, block counts
	 * and averages into a Vxvol.
	 */
	private static void populateVxvol(PerformanceData performanceData, DataSample sample) {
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


	/**
	 * Builds one ProcessInfo per PsData entry, in array order.
	 */
	private static void populateProcessInfo(PerformanceData performanceData, DataSample sample) {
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
				// The system CPU time is taken from usr_sys_seconds.
				procinfo.setSystemCpuTimeUsed(data.usr_sys_seconds);
				try {
					// A start date that LegacyDateParser cannot parse leaves the start time null.
					// The process is still added, so one bad date does not drop the process or the
					// whole sample.
					procinfo.setStartTime(LegacyDateParser.parseDate(data.startDateStr));
				} catch (ParseException parseException) {
					procinfo.setStartTime(null);
				}

				procinfo.setProcessName(data.processName);

				procList.add(procinfo);
			}
		}
		sample.setProcesses(procList);
	}


	private static void populateNetwork(PerformanceData performanceData, DataSample sample) {
		List<Network> netList = new ArrayList<Network>();
		NetData[] netData = performanceData.getNetData();
		if (netData != null) {
			for (NetData data : netData) {
				// Null entries in the network array are skipped. The other array-copying steps do
				// not check their elements.
				if (data != null) {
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
		}
		sample.setNetworks(netList);
	}


	/**
	 * Copies each MPCpuData's id, user/system/wait percentages and the xcal, intr and smtx
	 * counters into a Cpu.
	 */
	private static void populateCpu(PerformanceData performanceData, DataSample sample) {
		List<Cpu> cpuList = new ArrayList<Cpu>();
		MPCpuData[] mpCpuData = performanceData.getMpCpu();
		if (mpCpuData != null) {
			for (MPCpuData data : mpCpuData) {
				Cpu cpu = new Cpu();
				cpu.setCpuId(data.cpu_id);
				cpu.setCpuUsr(data.cpu_usr);
				cpu.setCpuSys(data.cpu_sys);
				cpu.setCpuWio(data.cpu_wio);
				cpu.setXcal(data.xcal);
				cpu.setIntr(data.intr);
				cpu.setSmtx(data.smtx);

				// These nine Cpu fields have no source in MPCpuData and are explicitly left null.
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


	/**
	 * Maps each FSData's filesystem, mount point, percent used, available, used and total size
	 * onto a FilesystemCapacity.
	 */
	private static void populateFilesystemCapacity(PerformanceData performanceData, DataSample sample) {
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


	private static void populateDisks(PerformanceData data, DataSample sample) {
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
		// The summed disk is copied even when diskData is null, so it can be set while the disk
		// list is empty.
		sample.setSummedDisk(data.getSummedDisk());
	}


	/**
	 * Builds an Aggregate only when SADC CPU data is present. Without it, the sample's aggregate
	 * is not set at all, rather than set to an empty object.
	 */
	private static void populateAggregateData(PerformanceData data, DataSample sample) {
		SadcCpuData sadcCpuData = data.getSadcCpu();
		if (sadcCpuData != null) {
			Aggregate aggregate = new Aggregate();
			// The CPU, free-memory and free-swap values are boxed into Doubles. The remaining
			// fields are passed to their setters as they are.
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
			// TCP retransmissions come from performanceData itself, not from the SADC record.
			aggregate.setTcpRetrans(data.getTcpRetrans());
			aggregate.setWorstDiskBusy(sadcCpuData.worst_disk_busy);
			aggregate.setWorstDiskUsage(sadcCpuData.worst_disk_usage);
			aggregate.setUsedSwapPercent(sadcCpuData.used_swap_percent);
			sample.setAggregateSymmetrically(aggregate);
		}
	}

}
