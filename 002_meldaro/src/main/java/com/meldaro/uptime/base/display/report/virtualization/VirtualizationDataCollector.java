/*
 * Collects VMware host metrics for a report into one VirtualizationDataAccumulator per host id.
 * collectVMWareData runs seven loaders in turn, and all of them write into one shared map.
 * getAccumulator creates a host's entry the first time any loader returns a row for that host, so
 * a host appears in the result if at least one loader had data for it. The CPU step pre-builds an
 * averager with CPU count, summed MHz and hostname for every requested entity before it averages
 * the samples. The other loaders copy or add their rows into fields of the same per-host objects.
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

    /**
     * Get VMware data averages for CPU, Memory, filesystem, disk, and network.
     * Also gets ESX host OS version and architecture.
     *
     * @param parameters The parameters
     * @return A list of data found in the DB.
     */

    public List<VirtualizationDataAccumulator> collectVMWareData(DisplayParameters parameters) {
        // Keyed by host id; every loader below writes into this one map, so each host ends with
        // one combined accumulator.
        Map<Long, VirtualizationDataAccumulator> vmwDataTankMap = new HashMap<Long, VirtualizationDataAccumulator>();

        // Each loader fills different fields of the shared accumulators.
        loadAggregateInfo(parameters, vmwDataTankMap);
        loadNetwork(parameters, vmwDataTankMap);
        loadDisk(parameters, vmwDataTankMap);
        loadFilesystemTotal(parameters, vmwDataTankMap);
        loadFilesystemInfo(parameters, vmwDataTankMap);
        loadTotalMemory(parameters, vmwDataTankMap);
        loadHostInfo(parameters, vmwDataTankMap);

        List<VirtualizationDataAccumulator> vmwList = new ArrayList<VirtualizationDataAccumulator>();
        // The result follows HashMap iteration order, not the order of the entity list in the
        // parameters.
        vmwList.addAll(vmwDataTankMap.values());

        return vmwList;
    }

    private void loadAggregateInfo(DisplayParameters parameters, Map<Long, VirtualizationDataAccumulator> vmwDataTankMap) {
        AggregateInfoLoader cpuLoader = new AggregateInfoLoader();
        cpuLoader.setEntityList(parameters.getEntityList());
        cpuLoader.setStart(parameters.getStart());
        cpuLoader.setEnd(parameters.getEnd());
        // System, user and wait-I/O CPU samples are all requested from the loader.
        cpuLoader.setUseSys(true);
        cpuLoader.setUseUsr(true);
        cpuLoader.setUseWio(true);
        List<SampleAggregateInfo> cpuData = cpuLoader.execute();

        // The averager is seeded with one accumulator per requested entity before the samples are
        // averaged; dailyHours is passed as null here.
        AggregateAverager averager = fillAverager(parameters.getEntityList(), null, new VirtualizationCPUAndMemoryAverager());
        List<AggregateDataAccumulator> cpuAccumulatorList = averager.average(cpuData);

        // Each averaged accumulator is attached to its host by host id, and setCpuAccumulator
        // replaces any earlier value.
        for (AggregateDataAccumulator cpuAccumulator : cpuAccumulatorList) {
            VirtualizationDataAccumulator vmw = getAccumulator(vmwDataTankMap, cpuAccumulator.getHostId());
            vmw.setCpuAccumulator(cpuAccumulator);
        }
    }

    /**
     * Sets dailyHours on the averager passed in and adds one accumulator per entity id, with
     * hostname and CPU totals, then returns that same averager.
     */
    private AggregateAverager fillAverager(List<Long> entityList, TimePeriod dailyHours, AggregateAverager result) {
        result.setDailyHours(dailyHours);

        UptimeHostNameMapLoader hostNameLoader = new UptimeHostNameMapLoader();
        // The name map is loaded once per call; an entity id with no entry gets a null hostname.
        Map<Long, String> hostnameMap = hostNameLoader.execute();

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
     * Sets the CPU count and total MHz from the host's CPU configuration rows. For example, two
     * CPUs reporting 2400 and null give a count of 2 and a total of 2400, because a null MHz still
     * counts as a CPU but adds nothing.
     */
    private void doExtraWork(AggregateDataAccumulator accumulator) {
        CpuSystemConfigurationByHostLoader loader = new CpuSystemConfigurationByHostLoader();
        loader.setHostId(accumulator.getHostId());
        List<CPUConfiguration> cpus = loader.load();

        Long totalMhz = 0L;
        accumulator.setCpuCount(cpus.size());

        for (CPUConfiguration cpu : cpus) {
            Long megaHertz = cpu.getMegaHertz();
            if (megaHertz != null) {
                totalMhz += megaHertz;
            }
        }

        // The Long sum is narrowed to an int with intValue.
        accumulator.setCpuMhz(totalMhz.intValue());
    }

    /**
     * Sets OS version and architecture from each host info row; a new parser is built for each
     * row.
     */
    private void loadHostInfo(DisplayParameters parameters, Map<Long, VirtualizationDataAccumulator> vmwDataTankMap) {
        SampleHostInfoLoader hostLoader = new SampleHostInfoLoader();
        hostLoader.setEntityList(parameters.getEntityList());
        List<SampleHostInfo> osList = hostLoader.execute();

        for (SampleHostInfo info : osList) {
            Long hostId = info.getHostId();
            VirtualizationDataAccumulator vmw = getAccumulator(vmwDataTankMap, hostId);

            ArchitectureAndOSParser parser = new ArchitectureAndOSParser();
            parser.parse(info.getArch(), info.getOsVer());
            vmw.setOsVersion(parser.getOS());
            vmw.setArchitecture(parser.getArchitecture());

            // The four custom fields are copied only when the report options include
            // "displaycustom".
            if (parameters.getReportOptions().contains("displaycustom")) {
                vmw.setCustom1(info.getCustom1());
                vmw.setCustom2(info.getCustom2());
                vmw.setCustom3(info.getCustom3());
                vmw.setCustom4(info.getCustom4());
            }
        }
    }

    private void loadTotalMemory(DisplayParameters parameters, Map<Long, VirtualizationDataAccumulator> vmwDataTankMap) {
        SampleMemoryTotalLoader memLoader = new SampleMemoryTotalLoader();
        memLoader.setEntityList(parameters.getEntityList());
        Map<Long, Double> freeMemory = memLoader.execute();

        // Although the variable is named freeMemory, each value is stored as the host's total
        // memory in MiB.
        for (Map.Entry<Long, Double> hostToMemory : freeMemory.entrySet()) {
            VirtualizationDataAccumulator vmw = getAccumulator(vmwDataTankMap, hostToMemory.getKey());
            vmw.setTotalMemoryMiB(hostToMemory.getValue());
        }
    }

    private void loadFilesystemInfo(DisplayParameters parameters, Map<Long, VirtualizationDataAccumulator> vmwDataTankMap) {
        SampleFilesystemInfoLoader fsInfoLoader = new SampleFilesystemInfoLoader();
        fsInfoLoader.setEntityList(parameters.getEntityList());
        fsInfoLoader.setStart(parameters.getStart());
        fsInfoLoader.setEnd(parameters.getEnd());
        List<SampleFilesystemInfo> fsData = fsInfoLoader.execute();

        for (SampleFilesystemInfo info : fsData) {
            Long hostId = info.getHostId();
            VirtualizationDataAccumulator vmw = getAccumulator(vmwDataTankMap, hostId);
            // Every filesystem row adds its used space to the host's running filesystem figure, so
            // a host can contribute many rows.
            vmw.addToFileSystemAverage(info.getSpaceUsedMiB());
        }
    }

    private void loadFilesystemTotal(DisplayParameters parameters, Map<Long, VirtualizationDataAccumulator> vmwDataTankMap) {
        SampleFilesystemTotalLoader fsLoader = new SampleFilesystemTotalLoader();
        fsLoader.setEntityList(parameters.getEntityList());
        List<SampleFilesystemTotal> fsData = fsLoader.execute();
        for (SampleFilesystemTotal info : fsData) {
            Long hostId = info.getHostId();
            VirtualizationDataAccumulator vmw = getAccumulator(vmwDataTankMap, hostId);
            // This is a plain setter, so if a host returns more than one row, the last one wins.
            vmw.setFileSystemTotalGiBytes(info.getTotalGiBytes());
        }
    }

    private void loadDisk(DisplayParameters parameters, Map<Long, VirtualizationDataAccumulator> vmwDataTankMap) {
        SampleDiskInfoLoader diskLoader = new SampleDiskInfoLoader();
        diskLoader.setEntityList(parameters.getEntityList());
        diskLoader.setStart(parameters.getStart());
        diskLoader.setEnd(parameters.getEnd());
        List<SampleDiskInfo> diskData = diskLoader.execute();

        for (SampleDiskInfo info : diskData) {
            Long hostId = info.getHostId();
            VirtualizationDataAccumulator vmw = getAccumulator(vmwDataTankMap, hostId);
            vmw.addToDiskIOAverage(info.getRwSec());
        }
    }

    private void loadNetwork(DisplayParameters parameters, Map<Long, VirtualizationDataAccumulator> vmwDataTankMap) {
        SampleNetworkInfoLoader netLoader = new SampleNetworkInfoLoader();
        netLoader.setEntityList(parameters.getEntityList());
        netLoader.setStart(parameters.getStart());
        netLoader.setEnd(parameters.getEnd());
        List<SampleNetworkInfo> netData = netLoader.execute();

        for (SampleNetworkInfo info : netData) {
            Long hostId = info.getHostId();
            VirtualizationDataAccumulator vmw = getAccumulator(vmwDataTankMap, hostId);
            // Inbound and outbound rates go into the same figure, so one sample adds two values
            // (for example 3 in and 1 out adds 3 and 1).
            vmw.addToNetworkIOAverage(info.getInMibps());
            vmw.addToNetworkIOAverage(info.getOutMibps());
        }
    }

    /**
     * Returns the host's accumulator and creates an empty one if it is absent. A key mapped to
     * null is treated as absent and replaced.
     */
    private VirtualizationDataAccumulator getAccumulator(Map<Long, VirtualizationDataAccumulator> vmwDataTankMap, Long host) {
        if (vmwDataTankMap.get(host) == null) {
            vmwDataTankMap.put(host, new VirtualizationDataAccumulator());
        }
        return vmwDataTankMap.get(host);
    }

}
