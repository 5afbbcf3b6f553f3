/*
 * Builds one accumulator per host for a report by running a series of loaders over the same entity
 * list and merging their rows into a map keyed by host id. collectVMWareData calls the load steps
 * in a fixed order. Each step looks up or creates the host's accumulator through getAccumulator
 * and then sets or adds its figures, so a host appears in the result if any loader returns a row
 * for it. CPU data is averaged per host, with CPU count and total MHz filled in from each host's
 * CPU configuration. Network, disk, filesystem usage and CPU samples are bounded by the report's
 * start and end, while filesystem totals, memory and host details are loaded without a time range.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.cpuent.AggregateAverager;
import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulator;
import com.meldaro.uptime.base.display.report.cpuent.AggregateInfoLoader;
import com.meldaro.uptime.base.display.report.cpuent.CpuSystemConfigurationByHostLoader;
import com.meldaro.uptime.base.display.report.cpuent.SampleAggregateInfo;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.timeperiod.TimePeriod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VirtualizationDataCollector {

	public List<VirtualizationDataAccumulator> collectVMWareData(DisplayParameters parameters) {

		// Keying by host id lets rows from different loaders for the same host merge into one
		// accumulator.
		Map<Long, VirtualizationDataAccumulator> map = new HashMap<Long, VirtualizationDataAccumulator>();

		loadAggregateInfo(parameters, map);

		loadNetwork(parameters, map);

		loadDisk(parameters, map);

		loadFilesystemTotal(parameters, map);

		loadFilesystemInfo(parameters, map);

		loadTotalMemory(parameters, map);

		// Host info runs last and sets the architecture and OS version that the sorter groups by;
		// a host with no host-info row keeps them unset.
		loadHostInfo(parameters, map);

		List<VirtualizationDataAccumulator> list = new ArrayList<VirtualizationDataAccumulator>();
		// The list follows HashMap iteration order, which is not defined.
		list.addAll(map.values());
		return list;
	}

	private void loadAggregateInfo(DisplayParameters parameters, Map<Long, VirtualizationDataAccumulator> map) {
		AggregateInfoLoader cpuLoader = new AggregateInfoLoader();
		cpuLoader.setEntityList(parameters.getEntityList());
		cpuLoader.setStart(parameters.getStart());
		cpuLoader.setEnd(parameters.getEnd());
		// System, user and wait-I/O CPU time are all requested.
		cpuLoader.setUseSys(true);
		cpuLoader.setUseUsr(true);
		cpuLoader.setUseWio(true);
		List<SampleAggregateInfo> cpuData = (List<SampleAggregateInfo>) cpuLoader.execute();
		// null is passed for the daily-hours period.
		AggregateAverager averager = fillAverager(parameters.getEntityList(), null, new VirtualizationCPUAndMemoryAverager());
		List<AggregateDataAccumulator> cpuAccumulatorList = averager.average(cpuData);
		// Each averaged CPU accumulator is attached to the host whose id it carries.
		for (AggregateDataAccumulator cpuAccumulator: cpuAccumulatorList) {
			VirtualizationDataAccumulator vmw = getAccumulator(map, cpuAccumulator.getHostId());
			vmw.setCpuAccumulator(cpuAccumulator);
		}
	}

	/**
	 * Seeds the averager with one CPU accumulator per entity, carrying its host id, host name, CPU
	 * count and MHz, before any samples are averaged, and returns the same averager it was given.
	 */
	private AggregateAverager fillAverager(List<Long> entityList, TimePeriod dailyHours, AggregateAverager result) {

		result.setDailyHours(dailyHours);

		UptimeHostNameMapLoader hostNameLoader = new UptimeHostNameMapLoader();
		// The host-name map is loaded once and reused for every entity; an entity missing from it
		// gets a null hostname.
		Map<Long, String> hostnameMap = (Map<Long, String>) hostNameLoader.execute();

		for (Long entityId : entityList) {
			AggregateDataAccumulator accumulator = new AggregateDataAccumulator();
			accumulator.setHostId(entityId);
			accumulator.setHostname(hostnameMap.get(entityId));
			doExtraWork(accumulator);
			result.addAccumulator(accumulator);
		}

		return result;
	}

	/**
	 * Sets CPU count to the number of configured CPUs and CPU MHz to the sum of their known
	 * speeds; for example, CPUs of 2000, null and 2400 MHz give a count of 3 and 4400 MHz.
	 */
	private void doExtraWork(AggregateDataAccumulator accumulator) {
		CpuSystemConfigurationByHostLoader loader = new CpuSystemConfigurationByHostLoader();
		loader.setHostId(accumulator.getHostId());
		List<CPUConfiguration> cpus = (List<CPUConfiguration>) loader.load();
		Long totalMhz = 0L;
		accumulator.setCpuCount(cpus.size());
		for (CPUConfiguration cpu : cpus) {
			Long megaHertz = cpu.getMegaHertz();
			// CPUs with no speed still count toward the CPU count but add nothing to the MHz
			// total.
			if (megaHertz != null) {
				totalMhz += megaHertz;
			}
		}
		// The Long sum is narrowed with intValue, so only totals within int range are kept
		// unchanged.
		accumulator.setCpuMhz(totalMhz.intValue());
	}

	private void loadHostInfo(DisplayParameters parameters, Map<Long, VirtualizationDataAccumulator> map) {
		SampleHostInfoLoader hostLoader = new SampleHostInfoLoader();
		hostLoader.setEntityList(parameters.getEntityList());
		List<SampleHostInfo> osList = (List<SampleHostInfo>) hostLoader.execute();
		for (SampleHostInfo info : osList) {
			Long hostId = info.getHostId();
			VirtualizationDataAccumulator vmw = getAccumulator(map, hostId);
			// The raw architecture and OS strings are parsed together, and both results are then
			// read back from the parser.
			ArchitectureAndOSParser parser = new ArchitectureAndOSParser();
			parser.parse(info.getArch(), info.getOsVer());
			vmw.setOsVersion(parser.getOS());
			vmw.setArchitecture(parser.getArchitecture());
			// Custom fields are copied only when the report options include displaycustom;
			// otherwise they stay unset.
			if (parameters.getReportOptions().contains("displaycustom")) {
				vmw.setCustom1(info.getCustom1());
				vmw.setCustom2(info.getCustom2());
				vmw.setCustom3(info.getCustom3());
				vmw.setCustom4(info.getCustom4());
			}
		}
	}

	private void loadTotalMemory(DisplayParameters parameters, Map<Long, VirtualizationDataAccumulator> map) {
		SampleMemoryTotalLoader memLoader = new SampleMemoryTotalLoader();
		memLoader.setEntityList(parameters.getEntityList());
		// Maps each host id to a memory figure, which is stored on the host's accumulator as total
		// memory in MiB.
		Map<Long, Double> freeMemory = (Map<Long, Double>) memLoader.execute();
		for (Long host : freeMemory.keySet()) {

			VirtualizationDataAccumulator vmw = getAccumulator(map, host);
			vmw.setTotalMemoryMiB(freeMemory.get(host));
		}
	}

	private void loadFilesystemInfo(DisplayParameters parameters, Map<Long, VirtualizationDataAccumulator> map) {
		SampleFilesystemInfoLoader fsInfoLoader = new SampleFilesystemInfoLoader();
		fsInfoLoader.setEntityList(parameters.getEntityList());
		fsInfoLoader.setStart(parameters.getStart());
		fsInfoLoader.setEnd(parameters.getEnd());

		List<SampleFilesystemInfo> fsData2 = (List<SampleFilesystemInfo>) fsInfoLoader.execute();
		for (SampleFilesystemInfo info : fsData2) {
			Long hostId = info.getHostId();
			VirtualizationDataAccumulator vmw = getAccumulator(map, hostId);
			// Each filesystem sample adds its used space through addToFileSystemAverage, so a host
			// with several samples gets several additions.
			vmw.addToFileSystemAverage(info.getSpaceUsedMiB());
		}
	}

	private void loadFilesystemTotal(DisplayParameters parameters, Map<Long, VirtualizationDataAccumulator> map) {
		SampleFilesystemTotalLoader fsLoader = new SampleFilesystemTotalLoader();
		fsLoader.setEntityList(parameters.getEntityList());

		List<SampleFilesystemTotal> fsData = (List<SampleFilesystemTotal>) fsLoader.execute();
		for (SampleFilesystemTotal info : fsData) {
			Long hostId = info.getHostId();
			VirtualizationDataAccumulator vmw = getAccumulator(map, hostId);
			// This value is set rather than added, so if a host has several total rows the last
			// one wins.
			vmw.setFileSystemTotalGiBytes(info.getTotalGiBytes());
		}
	}

	private void loadDisk(DisplayParameters parameters, Map<Long, VirtualizationDataAccumulator> map) {
		SampleDiskInfoLoader diskLoader = new SampleDiskInfoLoader();
		diskLoader.setEntityList(parameters.getEntityList());
		diskLoader.setStart(parameters.getStart());
		diskLoader.setEnd(parameters.getEnd());
		List<SampleDiskInfo> diskData = (List<SampleDiskInfo>) diskLoader.execute();
		for (SampleDiskInfo info : diskData) {
			Long hostId = info.getHostId();
			VirtualizationDataAccumulator vmw = getAccumulator(map, hostId);
			// Each disk sample's read/write rate is added to the host's disk I/O figure.
			vmw.addToDiskIOAverage(info.getRwSec());
		}
	}

	private void loadNetwork(DisplayParameters parameters, Map<Long, VirtualizationDataAccumulator> map) {
		SampleNetworkInfoLoader netLoader = new SampleNetworkInfoLoader();
		netLoader.setEntityList(parameters.getEntityList());
		netLoader.setStart(parameters.getStart());
		netLoader.setEnd(parameters.getEnd());
		List<SampleNetworkInfo> netData = (List<SampleNetworkInfo>) netLoader.execute();
		for (SampleNetworkInfo info : netData) {
			Long hostId = info.getHostId();
			VirtualizationDataAccumulator vmw = getAccumulator(map, hostId);
			// Inbound and outbound rates feed the same network figure, as two separate additions
			// per sample.
			vmw.addToNetworkIOAverage(info.getInMibps());
			vmw.addToNetworkIOAverage(info.getOutMibps());
		}
	}

	/**
	 * Creates and stores an empty accumulator the first time a host id is seen, so every loader
	 * can write to it without a null check.
	 */
	private VirtualizationDataAccumulator getAccumulator(Map<Long, VirtualizationDataAccumulator> map, Long host) {
		if (map.get(host) == null) {
			map.put(host, new VirtualizationDataAccumulator());
		}
		return map.get(host);
	}

}
