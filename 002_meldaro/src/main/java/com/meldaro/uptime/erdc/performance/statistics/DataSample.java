/*
 * Holds one performance sample: its id, the owning instance and host, the sample time, and its
 * child records. The child records are lists of CPU, disk, network, filesystem, process, Vxvol,
 * Who, ESX and LPAR entries, plus three single children: summed disk, aggregate and NRM data. The
 * loaders fill these through DataSamplePopulator, the saver writes them out, and the deleter
 * removes them by sample id. A static helper supplies a MySQL index hint for sample queries.
 */
package com.meldaro.uptime.erdc.performance.statistics;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.lpar.LparWorkload;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DataSample {

    /**
     * Returns an index hint to append right after the table name in a query; it is an empty string
     * on other databases. The leading space lets callers concatenate it without adding their own
     * separator.
     */
    public static String getSampleTableIndex() {
        String useIndex = "";
        if (Uptime.isMysql()) {
            useIndex = " USE INDEX (LATEST_SAMPLE)";
        }
        return useIndex;
    }

    /**
     * Stays null until something assigns it. DataSampleSaver reads it after saving the sample and
     * stamps it onto every child as its sample_id.
     */
    private Long id = null;
    private Long instanceId;
    private Aggregate aggregate = null;
    /**
     * Every list starts empty, so the add methods and the saver's loops work on a freshly built
     * sample. The setters swap in a whole new list, as the populator does with loaded rows.
     */
    private List<Cpu> cpus = new ArrayList<Cpu>();
    private List<Disk> disks = new ArrayList<Disk>();
    /**
     * Null means the sample has no summed-disk row; DataSampleSaver skips null single children
     * instead of writing a row.
     */
    private DiskSum summedDisk = null;
    private List<Vxvol> vxvols = new ArrayList<Vxvol>();
    private List<Network> networks = new ArrayList<Network>();
    private List<FilesystemCapacity> filesystems = new ArrayList<FilesystemCapacity>();
    private List<ProcessInfo> processes = new ArrayList<ProcessInfo>();
    private List<Who> whos = new ArrayList<Who>();
    private Date sampleTime = null;
    private NrmData nrmData = null;
    /**
     * DataSampleSaver uses this to check that the host is monitored and to record the sample as
     * the host's latest.
     */
    private Long hostId;
    private List<EsxWorkload> esxWorkloads = new ArrayList<EsxWorkload>();
    private List<LparWorkload> lparWorkloads = new ArrayList<LparWorkload>();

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
     * Also points the aggregate back at this sample; setAggregate does not. A null aggregate just
     * clears the field.
     */
    public void setAggregateSymmetrically(Aggregate aggregate) {
        this.aggregate = aggregate;
        if (aggregate != null) {
            aggregate.setDataSample(this);
        }
    }

    /**
     * Same back-link as setAggregateSymmetrically, for NRM data; setNrmData leaves the child
     * unlinked.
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
     * Replaces the list reference itself, so later changes to the list passed in show up in this
     * sample.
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
     * Appends to whichever list is current, including one supplied earlier through setProcesses.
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
     * ESX and LPAR workloads follow the same add and set pattern as the other lists.
     */
    public void addEsxWorkLoad(EsxWorkload workload) {
        esxWorkloads.add(workload);
    }

    public List<EsxWorkload> getEsxWorkloads() {
        return esxWorkloads;
    }

    public void setEsxWorkloads(List<EsxWorkload> esxWorkloads) {
        this.esxWorkloads = esxWorkloads;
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
}
