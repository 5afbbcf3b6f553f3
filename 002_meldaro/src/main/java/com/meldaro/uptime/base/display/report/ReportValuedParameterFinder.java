/*
 * Reads report settings from a list of option strings, where valued options look like name=value
 * and flags are bare names. getValue finds the first entry starting with "name=" and returns the
 * text after the '='. The typed getters convert that text, and the boolean getters test for an
 * exact flag entry through hasParameter. The list is held by reference, so entries added later are
 * visible.
 */
package com.meldaro.uptime.base.display.report;

import java.util.List;
import java.util.StringTokenizer;

public class ReportValuedParameterFinder {

	private final List<String> reportOptions;
	
	public ReportValuedParameterFinder(final List<String> reportOptions) {
		this.reportOptions = reportOptions;
	}

	public Integer getCriticalThreshold() {
		// The double is truncated, e.g. "50.9" gives 50, and an absent option gives 0.
		return getCriticalThresholdAsDouble().intValue();
	}
	
	public Double getCriticalThresholdAsDouble() {
		Double result = 0.0D;
		final String value = getValue("criticalThreshold");
		// An absent option gives 0.0. Text that is present but not numeric lets the Double
		// constructor's NumberFormatException propagate, unlike the private helpers, which return
		// 0.
		if ( value != null ) {
			result = new Double(value);
		}
		return result;
	}
	
	
	public String getValue(final String parameterName) {
		String result = null;
		final String value = findValuedParameter("" + parameterName);
		if ( value != null ) {
			// The first token is the name itself and is skipped, so the result is the next token:
			// "x=" gives null and "x=a=b" gives "a".
			final StringTokenizer tokenizer = new StringTokenizer(value, "=");
			tokenizer.nextToken();
			if ( tokenizer.hasMoreElements() ) {
				result = tokenizer.nextToken();
			}
		}
		return result;
	}
	
	private Integer getValueAsInteger(final String parameterName) {
		final String stringValue = getValue(parameterName);
		Integer result = 0;
		try {
			// A missing option passes null, which parseInt rejects, so both absent and malformed
			// values yield 0.
			result = Integer.parseInt(stringValue);
		} catch (Exception e) {
			result = 0;
		}
		return result;
	}

	private Double getValueAsDouble(final String parameterName) {
		final String stringValue = getValue(parameterName);
		Double result = 0D;
		try {
			result = Double.parseDouble(stringValue);
		} catch (Exception e) {
			result = 0D;
		}
		return result;
	}
	
	private String findValuedParameter(final String parameterName) {
		String result = null; 
		for ( final String option : reportOptions ) {
			// The match includes '=', so "arch" does not match "architecture=..."; the first
			// matching entry wins.
			if ( option.startsWith(parameterName + "=")) {
				result = option;
				break;
			}
		}
		return result;
	}
	
	public String getRegexpFilter() {
		return getValue("regexpFilter");
	}
	
	public String getSortField() {
		return getValue("sortField");
	}
	
	public String getSortDirection() {
		return getValue("sortDirection");
	}
	
	public boolean hasParameter(final String string) {
		// Requires an exact, case-sensitive entry, so "showProcesses=true" would not count as the
		// flag.
		return reportOptions.contains(string);
	}

	public String getEntityGroupNames() {
		return getValue("entityGroupNames");
	}
	
	public boolean getSummaryOnly() {
		// Summary mode is the default; only the bare "showdetails" flag turns it off.
		return !hasParameter("showdetails");
	}

	public String getArch() {
		return getValue("arch");
	}

	public String getDiskIO() {
		return getValue("diskio");
	}

	public String getNetIO() {
		return getValue("netio");
	}

	public Integer getNumCpus() {
		return getValueAsInteger("numcpus");
	}
	
	public Integer getMhz() {
		return getValueAsInteger("mhz");
	}

	public Integer getDiskOther() {
		return getValueAsInteger("diskother");
	}
	
	public Integer getNetOther() {
		return getValueAsInteger("netother");
	}
	
	public Integer getPacketsToBytesRatio() {
		return getValueAsInteger("packetstobytesratio");
	}
	
	public Double getCpuThreshold() {
		return getValueAsDouble("cpuThreshold");
	}
	
	public Double getQueueThreshold() {
		return getValueAsDouble("queueThreshold");
	}
	
	public boolean showProcesses() {
		return hasParameter("showProcesses");
	}

	public boolean maintainScale() {
		return hasParameter("maintainScale");
	}
	
	public boolean useCpuSys() {
		return hasParameter("useCpuSys");
	}

	public boolean useCpuUsr() {
		return hasParameter("useCpuUsr");
	}

	public boolean useCpuWio() {
		return hasParameter("useCpuWio");
	}
	
	public Integer getBytesPerBlock() {
		return getValueAsInteger("bytesPerBlock");
	}
	
	public boolean outputInMegabytes() {
		return hasParameter("outputInMegabytes");
	}
	
	
}
