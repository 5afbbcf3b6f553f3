/*
 * Renders a virtualization report as XML: a header, a target machine block, then one entity
 * element per accumulator, grouped under architecture and OS elements. Each accumulator first gets
 * a star value from comparing its processing units used, network IO and disk IO against the target
 * machine's capacity. This happens before sorting, so the values stay with each accumulator.
 * Sorted groups are cut down to the target architecture unless it is "All Architectures".
 * setReport must be called before getXml, which reads the report for the header, target machine
 * and data.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulator;
import com.meldaro.uptime.base.util.XmlWriter;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ReportServerVirtualizationXmlFormatter {

    /**
     * Set through setReport; getXml, setStarValues and writeHeader all dereference it without a
     * null check.
     */
    private ReportServerVirtualization report;
    /**
     * Whole numbers with grouping and no fraction, e.g. 1234567.8 becomes "1,234,568".
     */
    private final DecimalFormat df = new DecimalFormat("#,###,###");
    /**
     * Up to two decimals with trailing zeros dropped, e.g. 1234.5 becomes "1,234.5" and 2.0
     * becomes "2".
     */
    private final DecimalFormat dfDecimal = new DecimalFormat("#,###,###.##");

    public String getXml() {
        XmlWriter writer = new XmlWriter();

        // writeHeader opens report and header but closes only once, so the closeAll at the end
        // closes whatever is still open.
        this.writeHeader(writer);
        TargetMachine tm = report.getTargetMachine();
        writer.appendNoEncoding(getTargetMachineXml(tm));

        writer.open("entities");
        // Star values must be set here, before sorting, because getEntityXml later reads them back
        // from each accumulator.
        List<VirtualizationDataAccumulator> unsorted = setStarValues(tm);
        
        VirtualizationDataAccumulatorSorter sorter = new VirtualizationDataAccumulatorSorter();
        Map<String, Map<String, List<VirtualizationDataAccumulator>>> sortedList = sorter.sort(unsorted);
        // With a target architecture that matches no group, the map comes back empty and no
        // architecture elements are written.
        sortedList = stripNonMatchingArchitectures(tm.getArchitecture(), sortedList);
        
        for (String arch : sortedList.keySet()) {
            writer.open("architecture");
            writer.attribute("type", arch);
            
            //sub sort by os
            Map<String, List<VirtualizationDataAccumulator>> sortedOSList = sortedList.get(arch);

            for (Map.Entry<String, List<VirtualizationDataAccumulator>> osToVirtualizationData : sortedOSList.entrySet()) {

                writer.open("os");
                writer.attribute("type", osToVirtualizationData.getKey());
                List<VirtualizationDataAccumulator> accumulatorList = osToVirtualizationData.getValue();
                
                for (VirtualizationDataAccumulator accumulator : accumulatorList) {
                   // Each entity is built in its own writer and appended as already formed XML.
                   writer.appendNoEncoding(getEntityXml(accumulator, tm));
                }
                writer.close();
            }
            writer.close();
        }
        
        writer.closeAll();
        return writer.toString();
    }

    /**
     * Returns the given map itself for "All Architectures". Otherwise it returns a new TreeMap
     * holding at most the one matching architecture, or nothing, and the input map is left
     * unchanged.
     */
    public Map<String, Map<String, List<VirtualizationDataAccumulator>>> stripNonMatchingArchitectures(String architecture, Map<String, Map<String, List<VirtualizationDataAccumulator>>> sortedList) {
        if ("All Architectures".equals(architecture)) {
            return sortedList;
        }

        Map<String, Map<String, List<VirtualizationDataAccumulator>>> strippedList = new TreeMap<String, Map<String, List<VirtualizationDataAccumulator>>>();

        Map<String, List<VirtualizationDataAccumulator>> archList = sortedList.get(architecture);
        if (archList != null) {
            strippedList.put(architecture, archList);
        }
        return strippedList;
    }

    /**
     * Set the star value for all the unsorted data, these will remain the
     * same even after they are sorted
     */
    private List<VirtualizationDataAccumulator> setStarValues(TargetMachine tm) {
        List<VirtualizationDataAccumulator> unsorted = report.getData();
        
        for (VirtualizationDataAccumulator accumulator : unsorted) {
            // Highlights are turned into a graphic name and then into 1.0, 0.5 or 0.0, which
            // starValueToGraphic reverses when the entity is written.
            accumulator.setStarValue(starValueForGraphicName(getStarGraphic(tm, accumulator)));
        } 
        
        return unsorted;
        
    }

    /**
     * Rates each of the three metrics against the matching target machine capacity and combines
     * the three highlights into one star graphic name.
     */
    private String getStarGraphic(TargetMachine tm, VirtualizationDataAccumulator accumulator) {
        String punitsHighlight = highlightValue(tm.getPunits(), accumulator.getCpuAccumulator().getTotalPunitsUsed());
        String netioHighlight  = highlightValue(tm.getNetIO(), accumulator.getNetworkIOAverage());
        String diskioHighlight = highlightValue(tm.getDiskIO(), accumulator.getDiskIOAverage());

       String graphic = graphicNameForValues(punitsHighlight, netioHighlight, diskioHighlight);
        return graphic;
    }

    /**
     * Unrecognized names, including "star-none.jpg", map to 0.0.
     */
    private Double starValueForGraphicName(String graphic) {
        if ("star-full.jpg".equals(graphic)) {
            return new Double(1.0);
        } else if ("star-half.jpg".equals(graphic)) {
            return new Double(0.5);
        } else {
            return new Double(0.0);
        }

    }

    /**
     * The order of checks matters: any value outside good/ok/no (including null or "") gives none,
     * then any "no" gives none, then all three "good" gives full. What remains is a mix of good
     * and ok, e.g. good, ok, good gives half.
     */
    public String graphicNameForValues(String punits, String netio,String diskio) {
        if (invalidHilightValue(punits) || invalidHilightValue(netio) || invalidHilightValue(diskio)) {
            return "star-none.jpg";
        } else if("no".equals(punits) || "no".equals(netio) || "no".equals(diskio)){
            return "star-none.jpg";
        }else if("good".equals(punits) && "good".equals(netio) && "good".equals(diskio)){
            return "star-full.jpg";
        }else {
            return "star-half.jpg";
        }

    }

    private boolean invalidHilightValue(String highlight) {
        // Only these three exact, case-sensitive strings count as valid.
        if ("good".equals(highlight) || "ok".equals(highlight) || "no".equals(highlight)) {
            return false;
        } else
            return true;
    }

    /**
     * Returns "good" if value is at most 10% of total, "ok" if at most 25%,
     * "no" if above 25% or if either argument is null.
     */
    public String highlightValue(Number total, Number value) {
        if (total == null || value == null) {
            return "no";
        }
        Double ten = new Double(10);
        Double twentyFive = new Double(25);

        // Example: 26 of 100 is 26.0, above 25, so "no"; 25 of 100 is not above 25, so "ok". A
        // zero total gives Infinity for a positive value ("no"), and 0 of 0 gives NaN, which fails
        // both comparisons and yields "good".
        Double percent = new Double((value.doubleValue() / total.doubleValue()) * 100);

        if (percent > twentyFive) {
            return "no";
        } else if (percent > ten) {
            return "ok";
        } else {
            return "good";
        }
    }
    

    private void writeHeader(XmlWriter writer) {
        writer.open("report");
        writer.open("header");

        // The title and both formatted dates come from the report, so it must already be set.
        writer.simpleTag("title", report.getTitle());

        writer.simpleTag("datestart", report.calendarToFormattedString(report.getStart()));
        writer.simpleTag("dateend", report.calendarToFormattedString(report.getEnd()));

        writer.close();
    }

    /**
     * Every capacity value is truncated with intValue, so each getter must return non-null here.
     */
    private String getTargetMachineXml(TargetMachine tm) {
        XmlWriter writer = new XmlWriter();
        writer.open("targetmachine");

        writer.simpleTag("punits", tm.getPunits().intValue());
        writer.simpleTag("arch", tm.getArchitecture());
        writer.simpleTag("diskio", tm.getDiskIO().intValue());
        writer.simpleTag("mhz", tm.getMhz().intValue());
        writer.simpleTag("netio", tm.getNetIO().intValue());
        writer.simpleTag("numcpus", tm.getNumCpus().intValue());

        writer.close();
        return writer.toString();
    }

    private String getEntityXml(VirtualizationDataAccumulator accumulator, TargetMachine tm) {
        // Attribute name shared by the three highlighted metric tags.
        String highlight = "highlight";

        AggregateDataAccumulator cpuAccumulator = accumulator.getCpuAccumulator();
        Integer totalPunitsUsed = cpuAccumulator.getTotalPunitsUsed();
        // Highlights are recomputed here for the per-metric attributes; only the overall star
        // value is read back from the accumulator.
        String punitsHighlight  = highlightValue(tm.getPunits(), totalPunitsUsed);
        Double netIOAvg = accumulator.getNetworkIOAverage();
        String netioHighlight = highlightValue(tm.getNetIO(), netIOAvg);
        Double diskIOAverage = accumulator.getDiskIOAverage();
        String diskioHighlight  = highlightValue(tm.getDiskIO(), diskIOAverage);

        XmlWriter writer = new XmlWriter();

        writer.open("entity");

        // The star value must be non-null; getXml sets it on every accumulator of the report data
        // before sorting.
        writer.attribute("stargraphic", starValueToGraphic(accumulator.getStarValue()));

        writer.simpleTag("name", formatString(cpuAccumulator.getHostname()));

        // Missing numbers print "n/a" and missing strings print empty text, so every entity has
        // the same set of child tags.
        writer.simpleTag("memory_total_MiB", formatNumberDecimal(accumulator.getTotalMemoryMiB()));
        writer.simpleTag("memory_free_MiB", formatNumberDecimal(cpuAccumulator.getFreeMemoryAverage()));
        writer.simpleTag("punits_avail", formatNumber(cpuAccumulator.getPunits()));

        writer.simpleTagWithAttribute("avg_punits_used", formatNumber(totalPunitsUsed), highlight, punitsHighlight);
        writer.simpleTag("filesystem_total_GiB", formatNumberDecimal(accumulator.getFileSystemTotalGiBytes()));
        writer.simpleTag("avg_filesystem_used_GiB", formatNumberDecimal(accumulator.getFileSystemAverage()));
        writer.simpleTagWithAttribute("avg_disk_io_MiBps", formatNumberDecimal(diskIOAverage), highlight,  diskioHighlight);
        writer.simpleTagWithAttribute("avg_network_io_Mibps", formatNumberDecimal(netIOAvg), highlight, netioHighlight);
        writer.simpleTag("architecture", formatString(accumulator.getArchitecture()));
        writer.simpleTag("os", formatString(accumulator.getOsVersion()));
        
        writeCustomFields(accumulator, writer);
        
        writer.close();
        return writer.toString();
    }
    
    /**
     * Uses Double.equals, so only exactly 1.0 and 0.5 map to full and half; a null star value
     * throws.
     */
    private String starValueToGraphic(Double starValue) {
        if(starValue.equals(new Double(1.0))){
            return "star-full.jpg";
        }else if(starValue.equals(new Double(0.5))){
            return "star-half.jpg";
        }else{
            return "star-none.jpg";
        }
    }

    /**
     * Always writes a custom element with an empty flag; once any field is present, all four tags
     * are written, and null ones come out as empty text.
     */
    private void writeCustomFields(VirtualizationDataAccumulator accumulator, XmlWriter writer) {
        writer.open("custom");
        
        if(hasCustomField(accumulator)){
            writer.attribute("empty", "false");

            writer.simpleTag("custom1", formatString(accumulator.getCustom1()));
            writer.simpleTag("custom2", formatString(accumulator.getCustom2()));
            writer.simpleTag("custom3", formatString(accumulator.getCustom3()));
            writer.simpleTag("custom4", formatString(accumulator.getCustom4()));
        }else{
            writer.attribute("empty", "true");
        }
        
        writer.close("custom");
    }
    
    /**
     * Empty strings count as values; only all four being null makes this false.
     */
    private boolean hasCustomField(VirtualizationDataAccumulator accumulator){
        //if any of the custom fields has a value then we return true
        if(accumulator.getCustom1() == null && accumulator.getCustom2() == null
            && accumulator.getCustom3()==null && accumulator.getCustom4() == null){
            return false;
        }
        return true;
    }

    /**
     * Null becomes "n/a"; otherwise dfDecimal formats it, e.g. 12.345 becomes "12.35".
     */
    private String formatNumberDecimal(Number value) {
        if (value != null) {
            return dfDecimal.format(value);
        } else
            return "n/a";
    }

    /**
     * Null becomes "n/a"; otherwise df formats it with no fraction, e.g. 1500 becomes "1,500".
     */
    private String formatNumber(Number value) {
        if (value != null) {
            return df.format(value);
        } else
            return "n/a";
    }

    /**
     * Null becomes an empty string so the tag is still written.
     */
    private String formatString(String value) {
        if (value != null) {
            return value;
        } else
            return "";
    }

    public void setReport(ReportServerVirtualization report) {
        this.report = report;
    }

}
