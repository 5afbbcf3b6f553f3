/*
 * Builds the XML body of a file-system capacity growth report. For each entity it writes an entity
 * element holding a name, a fileSystem block labelled "Total", and one fileSystem block per
 * mountpoint unless the report is in summary mode. Each fileSystem block nests start, end and
 * delta blocks with the same four items: sizes get grouping separators and the percentage gets a
 * trailing percent sign. Every open on the inherited writer is matched by a close, so elements
 * nest correctly. The header also gets the regexp filter, critical threshold and entity group
 * names.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.ReportXmlWriter;
import com.meldaro.uptime.base.util.XmlWriter;

import java.text.DecimalFormat;
import java.util.List;

public class ReportFSCapacityGrowthXmlWriter extends ReportXmlWriter {

    /**
     * Kept with its concrete type so the body can call getInfoList and isSummaryMode, which the
     * base class reference does not offer.
     */
    private ReportFSCapacityGrowth report;

    public ReportFSCapacityGrowthXmlWriter(ReportFSCapacityGrowth report) {
        super(report);

        this.report = report;
    }

    @Override
    protected void outputBody() {
        List<FSCapacityGrowthInfo> list = report.getInfoList();
        for (FSCapacityGrowthInfo info : list) {
            writer.open("entity");

            String name = info.getEntityName();
            String entityDescription = info.getEntityDescription();
            // The description is appended only when it is neither null nor empty; for example
            // "web01" and "prod" give "web01 -- prod".
            if ((entityDescription != null) && (!entityDescription.equals(""))) {
                name += " -- " + entityDescription;
            }
            writer.simpleTagNoNewline("name", name);

            outputFileSystemTotal(info, "Total");
            if (!report.isSummaryMode()) {
                // Mountpoint blocks follow the Total block, so Total is always the first
                // fileSystem inside an entity.
                for (String mountpoint : info.getMountpoints()) {
                    ouputFileSystem(mountpoint, info.getStartInfo(mountpoint),
                            info.getEndInfo(mountpoint), info.getDelta(mountpoint));
                }
            }
            writer.close(); // entity
        }
    }

    private void outputFileSystemTotal(FSCapacityGrowthInfo info, String mountpoint) {
        ouputFileSystem(mountpoint, info.getStartTotal(),
                info.getEndTotal(), info.getDeltaTotal());
    }

    private void ouputFileSystem(String mountpoint,
            FSCapacityInfo startInfo, FSCapacityInfo endInfo, FSCapacityInfo deltaInfo) {

        writer.open("fileSystem");
        writer.simpleTagNoNewline("mountPoint", mountpoint);

        writer.open("start");
        outputInfoItem(startInfo);
        writer.close();

        writer.open("end");
        outputInfoItem(endInfo);
        writer.close();

        writer.open("delta");
        outputInfoItem(deltaInfo);
        writer.close();
        // This second close ends the fileSystem element opened at the top of the method.
        writer.close();
    }

    private void outputInfoItem(FSCapacityInfo info) {
        writer.simpleTagNoNewline("totalSize", getLongString(info.getTotalSize()));
        // The formatted value is the element text and the raw value goes in the number attribute;
        // for example 1234567 gives text "1,234,567" with number="1234567".
        writer.simpleTagWithAttributeNoNewLine("spaceUsed", getLongString(info.getSpaceUsed()), "number",
                Long.toString(info.getSpaceUsed()));
        writer.simpleTagWithAttributeNoNewLine("spaceAvailable", getLongString(info.getSpaceAvailable()), "number",
                Long.toString(info.getSpaceAvailable()));
        writer.simpleTagNoNewline("percentUsed", getPercentString(info.getPercentUsed()));
    }

    private String getLongString(long longVal) {
        // The grouping separator follows the default locale, so 1234 gives "1,234" under English
        // settings and 0 gives "0".
        DecimalFormat df = new DecimalFormat("###,###,##0");
        return df.format(longVal);
    }

    private String getPercentString(long longVal) {
        // No scaling is done; 42 gives "42%".
        return Long.toString(longVal) + "%";
    }

    @Override
    protected void outputExtraHeaderItems(XmlWriter writer) {
        ReportValuedParameterFinder finder = getFinder();
        outputRegexpFilter(writer, finder);
        outputCriticalThreshold(writer, finder);
        outputEntityGroupNames(writer, finder);
    }
}
