/*
 * Holds the results of one performance collection: a SadcCpuData record, arrays of MPCpuData,
 * DiskData, VxVolData, NetData, FSData, PsData and WhoData, lists of ESX and LPAR workloads, a
 * DiskSum and an NrmData. Plain getters and setters store and return the given references. Only
 * tcpRetrans starts at zero; every other field is null until it is set.
 */
package com.meldaro.uptime.erdc.performance;

import com.meldaro.uptime.erdc.esx3.Esx3Workload;
import com.meldaro.uptime.erdc.lpar.LparWorkload;
import com.meldaro.uptime.erdc.performance.statistics.DiskSum;
import com.meldaro.uptime.erdc.performance.statistics.NrmData;

import java.util.List;

public class PerformanceData {
	
	/**
	 * Aggregate CPU record; AgentCpuValidator sums its sys, usr and wio fields and compares the
	 * total against 100.
	 */
	private SadcCpuData sadcCpu;
	private MPCpuData[] mpCpu;
	private DiskData[] diskData;
	private VxVolData[] vxvolData;
	private NetData[] netData;
	
	/**
	 * This is a primitive long, so unlike the other fields it reads as 0, not null, when never
	 * set.
	 */
	private long tcpRetrans = 0;
	
	private FSData[] fsData;
    private PsData[] psData;
    private WhoData[] whoData;
    private NrmData nrmData;
    
    /**
     * This is a boxed Long, so getHostId returns null until setHostId is called, and callers that
     * unbox it must check for null first.
     */
    private Long hostId;
    
    private List<Esx3Workload> esx3Workloads;
    private List<LparWorkload> lparWorkloads;

	/**
	 * This is kept separately from diskData; neither setter derives one from the other, so each
	 * must be set on its own.
	 */
	private DiskSum summedDisk;

	public DiskData[] getDiskData() {
		return diskData;
	}

	/**
	 * The array reference itself is stored, so later changes to the caller's array are visible
	 * through getDiskData.
	 */
	public void setDiskData(DiskData[] diskData) {
		this.diskData = diskData;
	}

	public DiskSum getSummedDisk() {
		return summedDisk;
	}

	public void setSummedDisk(DiskSum summedDisk) {
		this.summedDisk = summedDisk;
	}

	public FSData[] getFsData() {
		return fsData;
	}

	public void setFsData(FSData[] fsData) {
		this.fsData = fsData;
	}

	public MPCpuData[] getMpCpu() {
		return mpCpu;
	}

	public void setMpCpu(MPCpuData[] mpCpu) {
		this.mpCpu = mpCpu;
	}

	public NetData[] getNetData() {
		return netData;
	}

	public void setNetData(NetData[] netData) {
		this.netData = netData;
	}

	public PsData[] getPsData() {
		return psData;
	}

	public void setPsData(PsData[] psData) {
		this.psData = psData;
	}

	public SadcCpuData getSadcCpu() {
		return sadcCpu;
	}

	public void setSadcCpu(SadcCpuData sadcCpu) {
		this.sadcCpu = sadcCpu;
	}

	public long getTcpRetrans() {
		return tcpRetrans;
	}

	public void setTcpRetrans(long tcpRetrans) {
		this.tcpRetrans = tcpRetrans;
	}

	public VxVolData[] getVxvolData() {
		return vxvolData;
	}

	public void setVxvolData(VxVolData[] vxvolData) {
		this.vxvolData = vxvolData;
	}
	
	public WhoData[] getWhoData(){
		return this.whoData;
	}

	public void setWhoData(WhoData[] whoData) {
		this.whoData = whoData;
	}

	public NrmData getNrmData() {
		return nrmData;
	}

	public void setNrmData(NrmData nrmData) {
		this.nrmData = nrmData;
	}

	public Long getHostId() {
		return hostId;
	}

	public void setHostId(Long hostId) {
		this.hostId = hostId;
	}

	public List<Esx3Workload> getEsx3Workloads() {
		return esx3Workloads;
	}

	public void setEsx3Workloads(List<Esx3Workload> esx3Workloads) {
		this.esx3Workloads = esx3Workloads;
	}

	public List<LparWorkload> getLparWorkloads() {
		return lparWorkloads;
	}

	public void setLparWorkloads(List<LparWorkload> workloads) {
		this.lparWorkloads = workloads;
	}
}
