/*
 * Reads report settings from a list of option strings, where valued options are written name=value
 * and flags are bare names. Lookups scan the list in order and take the first option that starts
 * with name=. The private integer and double helpers turn a missing or unparsable value into zero.
 * Flag getters need the whole option to match exactly.
 */
package com.meldaro.uptime.base.display.report;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class ReportValuedParameterFinder
{
	private List<String> reportOptions;

	public ReportValuedParameterFinder(List<String> reportOptions)
	{
		this.reportOptions = reportOptions;
	}

	public Integer getCriticalThreshold()
	{
		return getCriticalThresholdAsDouble().intValue();
	}

	/**
	 * A missing threshold gives 0.0. A present value is parsed with new Double, so an unparsable
	 * one throws NumberFormatException.
	 */
	public Double getCriticalThresholdAsDouble()
	{
		Double result = 0.0;

		String value = getValue("criticalThreshold");
		if (value != null)
		{
			result = new Double(value);
		}

		return result;
	}

	/**
	 * Splits the matched option on =, skips the name and keeps the next token.
	 * criticalThreshold=90 gives 90, and a=b=c gives b. name= alone gives null, because
	 * StringTokenizer yields no empty tokens.
	 */
	public String getValue(String parameterName)
	{
		String value = null;

		String parameterString = findValuedParameter(parameterName);
		if (parameterString != null)
		{
			StringTokenizer tokenizer = new StringTokenizer(parameterString, "=");
			tokenizer.nextToken();
			if (tokenizer.hasMoreElements())
			{
				value = tokenizer.nextToken();
			}
		}

		return value;
	}

	/**
	 * parseInt throws on null as well as on bad text, so a missing option also yields 0.
	 */
	private Integer getValueAsInteger(String parameterName)
	{
		String stringValue = getValue(parameterName);

		try
		{
			return Integer.parseInt(stringValue);
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	private Double getValueAsDouble(String parameterName)
	{
		String stringValue = getValue(parameterName);

		try
		{
			return Double.parseDouble(stringValue);
		}
		catch (Exception e)
		{
			return 0.0;
		}
	}

	/**
	 * Appending = keeps a name from matching a longer one, so cpu does not match cpuThreshold=5.
	 */
	private String findValuedParameter(String parameterName)
	{
		String result = null;

		Iterator i = reportOptions.iterator();
		while (i.hasNext())
		{
			String option = (String) i.next();
			if (option.startsWith(parameterName + "="))
			{
				result = option;
				break;
			}
		}

		return result;
	}

	public String getRegexpFilter()
	{
		return getValue("regexpFilter");
	}

	public String getSortField()
	{
		return getValue("sortField");
	}

	public String getSortDirection()
	{
		return getValue("sortDirection");
	}

	/**
	 * Needs the whole option to equal the name, so showdetails=1 does not set the flag.
	 */
	public boolean hasParameter(String parameter)
	{
		return reportOptions.contains(parameter);
	}

	public String getEntityGroupNames()
	{
		return getValue("entityGroupNames");
	}

	/**
	 * Summary mode is the default and is turned off only by a bare showdetails option.
	 */
	public boolean getSummaryOnly()
	{
		return !hasParameter("showdetails");
	}

	public String getArch()
	{
		return getValue("arch");
	}

	public String getDiskIO()
	{
		return getValue("diskio");
	}

	public String getNetIO()
	{
		return getValue("netio");
	}

	public Integer getNumCpus()
	{
		return getValueAsInteger("numcpus");
	}

	public Integer getMhz()
	{
		return getValueAsInteger("mhz");
	}

	public Integer getDiskOther()
	{
		return getValueAsInteger("diskother");
	}

	public Integer getNetOther()
	{
		return getValueAsInteger("netother");
	}

	public Integer getPacketsToBytesRatio()
	{
		return getValueAsInteger("packetstobytesratio");
	}

	public Double getCpuThreshold()
	{
		return getValueAsDouble("cpuThreshold");
	}

	public Double getQueueThreshold()
	{
		return getValueAsDouble("queueThreshold");
	}

	public boolean showProcesses()
	{
		return hasParameter("showProcesses");
	}

	public boolean maintainScale()
	{
		return hasParameter("maintainScale");
	}

	public boolean useCpuSys()
	{
		return hasParameter("useCpuSys");
	}

	public boolean useCpuUsr()
	{
		return hasParameter("useCpuUsr");
	}

	public boolean useCpuWio()
	{
		return hasParameter("useCpuWio");
	}

	public Integer getBytesPerBlock()
	{
		return getValueAsInteger("bytesPerBlock");
	}

	public boolean outputInMegabytes()
	{
		return hasParameter("outputInMegabytes");
	}
}
