/*
 * Describes a target machine built from report options: architecture, CPU count and speed, disk
 * and network throughput, and punits as MHz times CPU count. The constructor fills two tables that
 * turn dropdown labels into throughput numbers. createFromReportOptions parses the options through
 * ReportValuedParameterFinder and resolves each value, letting a nonzero "other" figure win over
 * the dropdown label and replacing a 0 MHz with DEFAULT_MHZ before punits is computed.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TargetMachine {
	private String architecture;
	private Integer numCpus;
	private Integer mhz;
	private Integer diskIO;
	private Integer netIO;
	private Integer punits;
	/**
	 * Label-to-number tables for the dropdown choices; filled once in the constructor and exposed
	 * as they are by their getters.
	 */
	private Map<String, Integer> diskIOMap;
	private Map<String, Integer> netIOMap;
	public static final Integer DEFAULT_MHZ = new Integer(2000);
	
	public TargetMachine() {
		setupDiskIOMap();
		setupNetIOMap();
	}

	private void setupDiskIOMap() {
		diskIOMap = new HashMap<String, Integer>();
		
		diskIOMap.put("ATA",133);
		diskIOMap.put("SCSI",320);
		diskIOMap.put("iSCSI",100);
		diskIOMap.put("SATA",150);
		diskIOMap.put("SATA II",300);
		diskIOMap.put("Fibre",400);
	}
	
	private void setupNetIOMap() {
		netIOMap = new HashMap<String, Integer>();
		
		netIOMap.put("10Mbit", 10);
		netIOMap.put("100Mbit", 100);
		netIOMap.put("1Gbit", 1024);
		netIOMap.put("10Gbit", 10240);
	}

	public void createFromReportOptions(List<String> reportOptions) {
		ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(reportOptions);
		architecture = valueFinder.getArch();
		
		numCpus = valueFinder.getNumCpus();
		
		mhz = valueFinder.getMhz();
		// Only an exact 0 falls back to DEFAULT_MHZ; a null mhz stays null.
		if (Integer.valueOf(0).equals(mhz)) {
			mhz = DEFAULT_MHZ;
		}
		
		Integer otherNetIO = valueFinder.getNetOther();
		// A null or 0 override means the dropdown label is used; a label missing from netIOMap
		// leaves netIO null. The disk branch below follows the same rule.
		if ((otherNetIO == null) || otherNetIO.equals(0)) {
			netIO = netIOMap.get(valueFinder.getNetIO());
		} else {
			netIO = otherNetIO;
		}
		
		Integer otherDiskIO = valueFinder.getDiskOther();
		if ((otherDiskIO == null) || otherDiskIO.equals(0)) {
			diskIO = diskIOMap.get(valueFinder.getDiskIO());
		} else {
			diskIO = otherDiskIO;
		}
		
		// Uses mhz after the default is applied; for example mhz 1000 and numCpus 1 give punits
		// 1000.
		punits = mhz * numCpus;
	}

	public String getArchitecture() {
		return architecture;
	}

	public void setArchitecture(String architecture) {
		this.architecture = architecture;
	}

	public Integer getDiskIO() {
		return diskIO;
	}

	public void setDiskIO(Integer diskIO) {
		this.diskIO = diskIO;
	}

	public Integer getMhz() {
		return mhz;
	}

	public void setMhz(Integer mhz) {
		this.mhz = mhz;
	}

	public Integer getNetIO() {
		return netIO;
	}

	public void setNetIO(Integer netIO) {
		this.netIO = netIO;
	}

	public Integer getNumCpus() {
		return numCpus;
	}

	public void setNumCpus(Integer numCpus) {
		this.numCpus = numCpus;
	}

	public Map<String, Integer> getDiskIOMap() {
		return diskIOMap;
	}

	public Map<String, Integer> getNetIOMap() {
		return netIOMap;
	}

	public Integer getPunits() {
		return punits;
	}

	public void setPunits(Integer punits) {
		this.punits = punits;
	}
}
