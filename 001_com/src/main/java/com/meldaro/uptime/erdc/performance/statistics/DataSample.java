/*
 * Holds one point-in-time performance sample for a host: its identity (row id, instance id, host
 * id, sample time), the one-per-sample children (aggregate, summed disk, NRM data), lists of
 * per-item metrics, and an optional VMware performance collection. DataSamplePopulator fills it
 * through the list and symmetric setters. DataSampleSaver reads it back through the getters. The
 * add methods append to whichever list the field currently holds, so a list passed to a setter
 * must be non-null and mutable if more items are to be added afterwards.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.lpar.LparWorkload;
import com.meldaro.uptime.vmware.performance.VmwarePerformanceCollection;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A collection of metrics describing a computer system's health and performance within a specific time period.
 *
 */
public class DataSample {
    /**
     * Stays null until the sample row is stored. The populator and the saver use this value as the
     * sample_id that links every child row to this sample, so it must be set before children are
     * loaded or saved.
     */
    private Long id = null;
    /**
     * Stored in the erdc_id column (see DataSampleMetaData). The range loader filters on it.
     */
    private Long instanceId;
    private Aggregate aggregate = null;
    private List<Cpu> cpus = new ArrayList<Cpu>();
    private List<Disk> disks = new ArrayList<Disk>();
    private DiskSum summedDisk = null;
    private List<Vxvol> vxvols = new ArrayList<Vxvol>();
    private List<Network> networks = new ArrayList<Network>();
    private List<FilesystemCapacity> filesystems = new ArrayList<FilesystemCapacity>();
    private List<ProcessInfo> processes = new ArrayList<ProcessInfo>();
    private List<Who> whos = new ArrayList<Who>();
    /**
     * Stored in sample_time. The range loader selects rows at or after a given time and orders
     * them by this column.
     */
    private Date sampleTime = null;
    private NrmData nrmData = null;
    /**
     * Stored in uptimehost_id. DataSampleSaver looks this host up and writes nothing unless the
     * host exists and is monitored.
     */
    private Long hostId;
    private List<Esx3Workload> esx3Workloads = new ArrayList<Esx3Workload>();
    private List<LparWorkload> lparWorkloads = new ArrayList<LparWorkload>();
    /**
     * When non-null, DataSampleSaver hands the whole sample to VmwarePerformanceSaver instead of
     * writing this row and its child lists.
     */
    private VmwarePerformanceCollection vmwarePerfCollection;

    /**
     * Returns a MySQL index hint that starts with a space so it can be appended straight after a
     * table name in SQL text. On other databases it returns an empty string, so appending it
     * leaves the query unchanged.
     */
    public static String getSampleTableIndex() {
        String useIndex = "";
        if (Uptime.isMysql()) {
            useIndex = " USE INDEX (LATEST_SAMPLE)";
        }
        return useIndex;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(Long instanceId) {
        this.instanceId = instanceId;
    }

    public Aggregate getAggregate() {
        return aggregate;
    }

    public void setAggregate(Aggregate aggregate) {
        this.aggregate = aggregate;
    }

    /**
     * Links both directions, so the aggregate can reach its parent. A null argument clears only
     * this side.
     */
    public void setAggregateSymmetrically(Aggregate aggregate) {
        this.aggregate = aggregate;
        if (aggregate != null) {
            aggregate.setDataSample(this);
        }
    }

    /**
     * Same two-way link as the aggregate setter, used by the populator after loading the NRM data
     * row.
     */
    public void setNrmDataSymmetrically(NrmData nrmData) {
        this.nrmData = nrmData;
        if (nrmData != null) {
            nrmData.setDataSample(this);
        }
    }

    public List<Cpu> getCpus() {
        return cpus;
    }

    /**
     * Replaces the list reference without copying it, so later addX calls and outside changes
     * share the same list.
     */
    public void setCpus(List<Cpu> cpus) {
        this.cpus = cpus;
    }

    public List<Disk> getDisks() {
        return disks;
    }

    public void setDisks(List<Disk> disks) {
        this.disks = disks;
    }

    public DiskSum getSummedDisk() {
        return summedDisk;
    }

    public void setSummedDisk(DiskSum summedDisk) {
        this.summedDisk = summedDisk;
    }

    public List<FilesystemCapacity> getFilesystems() {
        return filesystems;
    }

    public void setFilesystems(List<FilesystemCapacity> filesystems) {
        this.filesystems = filesystems;
    }

    public List<Network> getNetworks() {
        return networks;
    }

    public void setNetworks(List<Network> networks) {
        this.networks = networks;
    }

    public List<ProcessInfo> getProcesses() {
        return processes;
    }

    public void setProcesses(List<ProcessInfo> processes) {
        this.processes = processes;
    }

    public List<Vxvol> getVxvols() {
        return vxvols;
    }

    public void setVxvols(List<Vxvol> vxvols) {
        this.vxvols = vxvols;
    }

    public List<Who> getWhos() {
        return whos;
    }

    public void setWhos(List<Who> whos) {
        this.whos = whos;
    }

    public Date getSampleTime() {
        return sampleTime;
    }

    public void setSampleTime(Date sampleTime) {
        this.sampleTime = sampleTime;
    }

    public NrmData getNrmData() {
        return nrmData;
    }

    public void setNrmData(NrmData nrmData) {
        this.nrmData = nrmData;
    }

    public void setHostId(Long hostId) {
        this.hostId = hostId;
    }

    public Long getHostId() {
        return hostId;
    }

    /**
     * Appends to the current processes list. Each later save writes one row per element.
     */
    public void addProcessInfo(ProcessInfo process) {
        processes.add(process);
    }

    public void addDiskInfo(Disk diskInfo) {
        disks.add(diskInfo);
    }

    public void addNetworkInfo(Network network) {
        networks.add(network);
    }

    public void addWhoInfo(Who who) {
        whos.add(who);
    }

    public void addFsInfo(FilesystemCapacity capacity) {
        filesystems.add(capacity);
    }

    public void addVxvol(Vxvol vxvol) {
        vxvols.add(vxvol);
    }

    /**
     * Appends to the ESX3 workload list that is saved under this sample's id.
     */
    public void addEsx3WorkLoad(Esx3Workload workload) {
        esx3Workloads.add(workload);
    }

    public List<Esx3Workload> getEsx3Workloads() {
        return esx3Workloads;
    }

    public void setEsx3Workloads(List<Esx3Workload> esx3Workloads) {
        this.esx3Workloads = esx3Workloads;
    }

    public void addLparWorkload(LparWorkload workload) {
        lparWorkloads.add(workload);
    }

    public List<LparWorkload> getLparWorkloads() {
        return lparWorkloads;
    }

    public void setLparWorkloads(List<LparWorkload> lparWorkloads) {
        this.lparWorkloads = lparWorkloads;
    }

    /**
     * A non-null collection switches DataSampleSaver.save to the VMware path.
     */
    public void setVmwarePerformance(VmwarePerformanceCollection perfCollection) {
        vmwarePerfCollection = perfCollection;
    }

    public VmwarePerformanceCollection getVmwarePerformanceCollection() {
        return vmwarePerfCollection;
    }
}
