/*
 * Groups the performance readings for one host, from CPU, disk, network, filesystem and process
 * figures to virtualization workloads, so they can be passed around as one object. Each group has
 * a plain getter and setter that hand out and keep the same array or list reference, with no
 * copying or checks. Every field stays null until set except tcpRetrans, which starts at 0, and
 * esxWorkloads, which starts as an empty list.
 */
package com.meldaro.uptime.erdc.performance;

import com.meldaro.uptime.erdc.esx.EsxWorkload;
import com.meldaro.uptime.erdc.lpar.LparWorkload;
import com.meldaro.uptime.erdc.performance.statistics.DiskSum;
import com.meldaro.uptime.erdc.performance.statistics.NrmData;

import java.util.ArrayList;
import java.util.List;

public class PerformanceData {
	private SadcCpuData sadcCpu;
	private MPCpuData[] mpCpu;
	private DiskData[] diskData;
	private VxVolData[] vxvolData;
	private NetData[] netData;
	private long tcpRetrans = 0;
	private FSData[] fsData;
	private PsData[] psData;
	private WhoData[] whoData;
	private NrmData nrmData;
	private Long hostId;
	/**
	 * Starts as an empty list, so callers can iterate it without a null check unless
	 * setEsxWorkloads stores a null.
	 */
	private List<EsxWorkload> esxWorkloads = new ArrayList<EsxWorkload>();
	/**
	 * Unlike esxWorkloads, this starts null, so callers must check it before iterating.
	 */
	private List<LparWorkload> lparWorkloads;
	
	/**
	 * Separate from diskData and not computed from it here; it holds whatever DiskSum a caller
	 * sets.
	 */
	private DiskSum summedDisk;

	public DiskData[] getDiskData() {
		return diskData;
	}
	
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
	
	public WhoData[] getWhoData() {
		return whoData;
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
	
	public List<EsxWorkload> getEsxWorkloads() {
		return esxWorkloads;
	}
	
	public void setEsxWorkloads(List<EsxWorkload> esxWorkloads) {
		this.esxWorkloads = esxWorkloads;
	}

	public List<LparWorkload> getLparWorkloads() {
		return lparWorkloads;
	}

	public void setLparWorkloads(List<LparWorkload> workloads) {
		this.lparWorkloads = workloads;
	}

}
