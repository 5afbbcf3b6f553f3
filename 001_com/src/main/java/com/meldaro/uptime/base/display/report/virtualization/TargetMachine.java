/*
 * Holds the capacity figures of a machine used as a virtualization target: architecture, CPU count
 * and speed, disk and network throughput, and a derived punits value. The constructor builds the
 * lookup tables for the disk and network dropdown labels. createFromReportOptions then parses the
 * options through ReportValuedParameterFinder and fills the fields, preferring a typed other
 * number over a dropdown label. The setters change one field each and never recompute punits.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a machine that the user specifies as a target for their
 * virtualization efforts.
 *
 * Once instantiated, its options and settings are created from a list of report settings passed in.
 *
 */
public class TargetMachine {

    private String architecture;
    private Integer numCpus;
    private Integer mhz;
    private Integer diskIO;
    private Integer netIO;
    
    private Integer punits; //NOTE: punits is not loaded from reportOptions, it is derived from mhz and numCpus

    private ReportValuedParameterFinder valueFinder;
    private Map<String, Integer> diskIOMap;
	private Map<String, Integer> netIOMap;
	
    public static final Integer DEFAULT_MHZ = new Integer(2000);

    public TargetMachine() {
        setupDiskIOMap();
        setupNetIOMap();
    }

    /**
     * Maps each disk interface label to its throughput figure; a label that is not in this table
     * gives null from get.
     */
    private void setupDiskIOMap() {
        diskIOMap = new HashMap<String, Integer>();
        diskIOMap.put("ATA", 133);
        diskIOMap.put("SCSI", 320);
        diskIOMap.put("iSCSI", 100);
        diskIOMap.put("SATA", 150);
        diskIOMap.put("SATA II", 300);
        diskIOMap.put("Fibre", 400);
    }

    /**
     * Network labels map to figures on a scale where 1Gbit is 1024 and 10Gbit is 10240.
     */
    private void setupNetIOMap() {
        netIOMap = new HashMap<String, Integer>();
        netIOMap.put("10Mbit", 10);
        netIOMap.put("100Mbit", 100);
        netIOMap.put("1Gbit", 1024);
        netIOMap.put("10Gbit", 10240);
    }

    /**
     * Must run before the getters return parsed values. punits is computed last, from the possibly
     * defaulted mhz: mhz=1000 with numcpus=1 gives 1000, while a zero mhz with 2 CPUs gives 2000
     * times 2, that is 4000.
     */
    public void createFromReportOptions(List<String> reportOptions) {
        this.valueFinder = new ReportValuedParameterFinder(reportOptions);

        architecture = valueFinder.getArch();
        numCpus = valueFinder.getNumCpus();
        mhz = valueFinder.getMhz();
        // Only a zero is replaced; a null mhz stays null, since equals(null) is false.
        if (new Integer(0).equals(mhz)) { // if an invalid or no value was given
            mhz = DEFAULT_MHZ;
        }
        //netIO
        Integer otherNetIO = valueFinder.getNetOther();
        // A non-null, nonzero netother wins over the dropdown: netother=30 with netio=100Mbit
        // gives 30, and without it the 100Mbit label gives 100.
        if ((otherNetIO != null) && (otherNetIO.equals(0) == false)) {
            netIO = otherNetIO;
        } else {
            netIO = netIOMap.get(valueFinder.getNetIO());
        }
        //diskIO
        Integer otherDiskIO = valueFinder.getDiskOther();
        if ((otherDiskIO != null) && (otherDiskIO.equals(0) == false)) {
            diskIO = otherDiskIO;
        } else {
            // A diskio label that is unknown or absent leaves diskIO null, because HashMap.get
            // returns null for it.
            diskIO = diskIOMap.get(valueFinder.getDiskIO());
        }
        
        //calculate punits
        //We're defining 1 punit to be 1Mhz of 1 CPU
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

    /**
     * Returns the live table, so changes made through it affect later lookups on this instance.
     */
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
