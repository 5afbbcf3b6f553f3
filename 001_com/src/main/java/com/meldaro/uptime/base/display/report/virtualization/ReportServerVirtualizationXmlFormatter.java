/*
 * Builds the server virtualization report as an XML string from the report set through setReport,
 * which must be called before getXml. getXml first scores every accumulator in the report data. It
 * rates machine units used, network I/O and disk I/O against the target machine's capacity and
 * stores a star value of 1, 0.5 or 0 on each accumulator. The accumulators are then grouped into a
 * map of maps, which getXml walks as architecture then OS, and the map is cut down to the target
 * architecture. Each accumulator is written as an entity element, and that element turns the
 * stored star value back into a graphic name.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import com.meldaro.uptime.base.display.report.cpuent.AggregateDataAccumulator;
import com.meldaro.uptime.base.util.XmlWriter;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ReportServerVirtualizationXmlFormatter {

    private ReportServerVirtualization report;
    private DecimalFormat df = new DecimalFormat("#,###,###");
    private DecimalFormat dfDecimal = new DecimalFormat("#,###,###.##");

    /**
     * writeHeader leaves the report element open and the loop leaves entities open, so closeAll at
     * the end closes both of them. setStarValues has to run before getEntityXml, because each
     * entity reads back the star value that was stored on its accumulator.
     */
    public String getXml() {
        XmlWriter writer = new XmlWriter();
        writeHeader(writer);
        TargetMachine tm = report.getTargetMachine();
        writer.appendNoEncoding(getTargetMachineXml(tm));
        writer.open("entities");
        List<VirtualizationDataAccumulator> unsorted = setStarValues(tm);
        VirtualizationDataAccumulatorSorter sorter = new VirtualizationDataAccumulatorSorter();
        Map<String, Map<String, List<VirtualizationDataAccumulator>>> sortedList = sorter.sort(unsorted);
        // If the target architecture is not a key in the grouped map, the map comes back empty and
        // no architecture elements are written.
        sortedList = stripNonMatchingArchitectures(tm.getArchitecture(), sortedList);
        for (String arch : sortedList.keySet()) {
            writer.open("architecture");
            writer.attribute("type", arch);
            Map<String, List<VirtualizationDataAccumulator>> sortedOSList = sortedList.get(arch);
            for (String os : sortedOSList.keySet()) {
                writer.open("os");
                writer.attribute("type", os);
                List<VirtualizationDataAccumulator> accumulatorList = sortedOSList.get(os);
                for (VirtualizationDataAccumulator accumulator : accumulatorList) {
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
     * "All Architectures" returns the same map instance unchanged. Any other value returns a new
     * TreeMap with at most the one matching entry. For example, with keys arch1, arch2 and arch3
     * and the architecture "arch1", only arch1 is kept.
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
     * This changes the accumulators in the list that report.getData returns, and hands back that
     * same list rather than a copy of it.
     */
    private List<VirtualizationDataAccumulator> setStarValues(TargetMachine tm) {
        List<VirtualizationDataAccumulator> unsorted = report.getData();
        for (VirtualizationDataAccumulator accumulator : unsorted) {
            accumulator.setStarValue(starValueForGraphicName(getStarGraphic(tm, accumulator)));
        }
        return unsorted;
    }

    /**
     * These three ratings are worked out again in getEntityXml, so any change to the inputs here
     * must be matched there or the stars will disagree with the highlight attributes.
     */
    private String getStarGraphic(TargetMachine tm, VirtualizationDataAccumulator accumulator) {
        String punitsHighlight = highlightValue(tm.getPunits(), accumulator.getCpuAccumulator().getTotalPunitsUsed());
        String netioHighlight = highlightValue(tm.getNetIO(), accumulator.getNetworkIOAverage());
        String diskioHighlight = highlightValue(tm.getDiskIO(), accumulator.getDiskIOAverage());
        String graphic = graphicNameForValues(punitsHighlight, netioHighlight, diskioHighlight);
        return graphic;
    }

    /**
     * Converts a graphic name into the number stored on the accumulator: full is 1, half is 0.5,
     * and any other name is 0. starValueToGraphic reverses this mapping.
     */
    private Double starValueForGraphicName(String graphic) {
        if ("star-full.jpg".equals(graphic)) {
            return new Double(1);
        }
        if ("star-half.jpg".equals(graphic)) {
            return new Double(0.5);
        }
        return new Double(0);
    }

    /**
     * The checks are ordered. Any rating outside good, ok and no (including null or empty) gives
     * no star, and so does any "no". All three "good" gives a full star. Every remaining mix of
     * good and ok with at least one ok gives a half star, for example good, ok, good.
     */
    public String graphicNameForValues(String punits, String netio, String diskio) {
        if (invalidHilightValue(punits) || invalidHilightValue(netio) || invalidHilightValue(diskio)) {
            return "star-none.jpg";
        }
        if ("no".equals(punits) || "no".equals(netio) || "no".equals(diskio)) {
            return "star-none.jpg";
        }
        if ("good".equals(punits) && "good".equals(netio) && "good".equals(diskio)) {
            return "star-full.jpg";
        }
        return "star-half.jpg";
    }

    private boolean invalidHilightValue(String highlight) {
        if (!"good".equals(highlight) && !"ok".equals(highlight) && !"no".equals(highlight)) {
            return true;
        }
        return false;
    }

    /**
     * The result depends on value as a percent of total. Above 25 gives "no", above 10 up to 25
     * gives "ok", and 10 or below gives "good", so the boundaries 25 and 10 fall into the better
     * band. For example, 95.192 of 100 is 95.192 percent and gives "no". A null on either side
     * also gives "no".
     */
    public String highlightValue(Number total, Number value) {
        if (total == null || value == null) {
            return "no";
        }
        Double ten = new Double(10);
        Double twentyFive = new Double(25);
        // A positive value over a zero total gives an infinite percent, which lands in the "no"
        // branch.
        Double percent = new Double(value.doubleValue() / total.doubleValue() * 100);
        if (percent > twentyFive) {
            return "no";
        }
        if (percent > ten) {
            return "ok";
        }
        return "good";
    }

    /**
     * The header is closed but report is left open on purpose, so that the target machine and
     * entities elements nest inside it.
     */
    private void writeHeader(XmlWriter writer) {
        writer.open("report");
        writer.open("header");
        writer.simpleTag("title", report.getTitle());
        writer.simpleTag("datestart", report.calendarToFormattedString(report.getStart()));
        writer.simpleTag("dateend", report.calendarToFormattedString(report.getEnd()));
        writer.close();
    }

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

    /**
     * A null number is written as "n/a" and a null string as empty text. A missing I/O or units
     * figure still gets the highlight "no", because highlightValue treats null that way.
     */
    private String getEntityXml(VirtualizationDataAccumulator accumulator, TargetMachine tm) {
        final String highlight = "highlight";
        AggregateDataAccumulator cpuAccumulator = accumulator.getCpuAccumulator();
        Integer totalPunitsUsed = cpuAccumulator.getTotalPunitsUsed();
        String punitsHighlight = highlightValue(tm.getPunits(), totalPunitsUsed);
        Double netIOAvg = accumulator.getNetworkIOAverage();
        String netioHighlight = highlightValue(tm.getNetIO(), netIOAvg);
        Double diskIOAverage = accumulator.getDiskIOAverage();
        String diskioHighlight = highlightValue(tm.getDiskIO(), diskIOAverage);
        XmlWriter writer = new XmlWriter();
        writer.open("entity");
        writer.attribute("stargraphic", starValueToGraphic(accumulator.getStarValue()));
        writer.simpleTag("name", formatString(cpuAccumulator.getHostname()));
        writer.simpleTag("memory_total_MiB", formatNumberDecimal(accumulator.getTotalMemoryMiB()));
        writer.simpleTag("memory_free_MiB", formatNumberDecimal(cpuAccumulator.getFreeMemoryAverage()));
        // df rounds to whole numbers with grouping, so 1234567.6 prints as "1,234,568". dfDecimal
        // keeps up to two decimals and drops trailing zeros, so 3.0 prints as "3" and 1234.5
        // prints as "1,234.5".
        writer.simpleTag("punits_avail", formatNumber(cpuAccumulator.getPunits()));
        writer.simpleTagWithAttribute("avg_punits_used", formatNumber(totalPunitsUsed), highlight, punitsHighlight);
        writer.simpleTag("filesystem_total_GiB", formatNumberDecimal(accumulator.getFileSystemTotalGiBytes()));
        writer.simpleTag("avg_filesystem_used_GiB", formatNumberDecimal(accumulator.getFileSystemAverage()));
        writer.simpleTagWithAttribute("avg_disk_io_MiBps", formatNumberDecimal(diskIOAverage), highlight, diskioHighlight);
        writer.simpleTagWithAttribute("avg_network_io_Mibps", formatNumberDecimal(netIOAvg), highlight, netioHighlight);
        writer.simpleTag("architecture", formatString(accumulator.getArchitecture()));
        writer.simpleTag("os", formatString(accumulator.getOsVersion()));
        writeCustomFields(accumulator, writer);
        writer.close();
        return writer.toString();
    }

    /**
     * Double.equals needs an exact match, so any stored value other than exactly 1 or 0.5,
     * including zero, maps to no star.
     */
    private String starValueToGraphic(Double starValue) {
        if (starValue.equals(new Double(1))) {
            return "star-full.jpg";
        }
        if (starValue.equals(new Double(0.5))) {
            return "star-half.jpg";
        }
        return "star-none.jpg";
    }

    /**
     * The empty attribute is "true" only when all four custom values are null. If any one is set,
     * all four tags are written, and the null ones appear as empty text.
     */
    private void writeCustomFields(VirtualizationDataAccumulator accumulator, XmlWriter writer) {
        writer.open("custom");
        if (hasCustomField(accumulator)) {
            writer.attribute("empty", "false");
            writer.simpleTag("custom1", formatString(accumulator.getCustom1()));
            writer.simpleTag("custom2", formatString(accumulator.getCustom2()));
            writer.simpleTag("custom3", formatString(accumulator.getCustom3()));
            writer.simpleTag("custom4", formatString(accumulator.getCustom4()));
        } else {
            writer.attribute("empty", "true");
        }
        writer.close("custom");
    }

    private boolean hasCustomField(VirtualizationDataAccumulator accumulator) {
        if (accumulator.getCustom1() == null && accumulator.getCustom2() == null && accumulator.getCustom3() == null && accumulator.getCustom4() == null) {
            return false;
        }
        return true;
    }

    private String formatNumberDecimal(Number value) {
        if (value != null) {
            return dfDecimal.format(value);
        }
        return "n/a";
    }

    private String formatNumber(Number value) {
        if (value != null) {
            return df.format(value);
        }
        return "n/a";
    }

    private String formatString(String value) {
        if (value != null) {
            return value;
        }
        return "";
    }

    public void setReport(ReportServerVirtualization report) {
        this.report = report;
    }
}
