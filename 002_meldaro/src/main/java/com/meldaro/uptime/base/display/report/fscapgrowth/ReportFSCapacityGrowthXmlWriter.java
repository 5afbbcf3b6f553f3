/*
 * Writes the report body as XML: one entity element per info, with the entity name joined to its
 * description. Each entity gets a "Total" fileSystem element and, outside summary mode, one
 * fileSystem element per mountpoint name. Every fileSystem holds start, end and delta blocks with
 * size, used, available and percent values. The header adds the regexp filter, the critical
 * threshold and the entity group names.
 */
package com.meldaro.uptime.base.display.report.fscapgrowth;

import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.ReportXmlWriter;
import com.meldaro.uptime.base.util.XmlWriter;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class ReportFSCapacityGrowthXmlWriter extends ReportXmlWriter
{
	private final ReportFSCapacityGrowth report;

	public ReportFSCapacityGrowthXmlWriter(ReportFSCapacityGrowth report)
	{
		super(report);
		this.report = report;
	}
	
	@Override
	protected void outputBody()
	{
		List<FSCapacityGrowthInfo> list = report.getInfoList();
		// Sorts the report's own list in place using the infos' natural ordering, so the report
		// keeps this order after writing.
		Collections.sort(list);
		for (FSCapacityGrowthInfo info : list)
		{
			writer.open("entity");
			String name = info.getEntityName();
			String entityDescription = info.getEntityDescription();
			// For example, name "host1" with description "db" becomes "host1 -- db"; a null or
			// empty description leaves the name alone.
			if (entityDescription != null && !entityDescription.equals(""))
			{
				name += " -- " + entityDescription;
			}
			writer.simpleTagNoNewline("name", name);
			outputFileSystemTotal(info, "Total");

			if (!report.isSummaryMode())
			{
				for (String mountpoint : info.getNames())
				{
					ouputFileSystem(mountpoint, info.getStartCapacity(mountpoint), info.getEndInfo(mountpoint), info.getDelta(mountpoint));
				}
			}

			writer.close();
		}			
	}

	private void outputFileSystemTotal(FSCapacityGrowthInfo info, String mountpoint)
	{
		ouputFileSystem(mountpoint, info.getStartTotal(), info.getEndTotal(), info.getDeltaTotal());
	}
	
	private void ouputFileSystem(String mountpoint, CapacityInfo startInfo, CapacityInfo endInfo, CapacityInfo deltaInfo)
	{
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
		// The outer close ends fileSystem, balancing the four opens above.
		writer.close();
	}

	private void outputInfoItem(CapacityInfo info)
	{
		writer.simpleTagNoNewline("totalSize", getLongString(info.getTotalSize()));
		// The text shows the grouped display string while the attribute keeps the raw digits, e.g.
		// 1234567 gives text "1,234,567" and number="1234567".
		writer.simpleTagWithAttributeNoNewLine("spaceUsed", getLongString(info.getSpaceUsed()), "number", Long.toString(info.getSpaceUsed()));
		writer.simpleTagWithAttributeNoNewLine("spaceAvailable", getLongString(info.getSpaceAvailable()), "number", Long.toString(info.getSpaceAvailable()));
		writer.simpleTagNoNewline("percentUsed", getPercentString(info.getPercentUsed()));
	}

	private String getLongString(long longVal)
	{
		// The pattern groups thousands and always prints at least one digit, so 0 gives "0".
		// `DecimalFormat` uses the default locale's symbols, so the separator can differ from a
		// comma.
		DecimalFormat df = new DecimalFormat("###,###,##0");
		return df.format(longVal);
	}

	private String getPercentString(long longVal)
	{
		// No scaling or rounding: 42 gives "42%".
		return Long.toString(longVal) + "%";
	}

	@Override
	protected void outputExtraHeaderItems(XmlWriter writer)
	{
		ReportValuedParameterFinder finder = getFinder();
		outputRegexpFilter(writer, finder);
		outputCriticalThreshold(writer, finder);
		outputEntityGroupNames(writer, finder);
	}
}
