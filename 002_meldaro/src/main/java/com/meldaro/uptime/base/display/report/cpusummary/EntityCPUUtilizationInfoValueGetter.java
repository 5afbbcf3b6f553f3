/*
 * Maps a report sort-field name to the Integer value to compare for one EntityCPUUtilizationInfo.
 * A suffix of Cpu, Memory or PageScan picks a statistics series, and a prefix of average, maximum
 * or minimum picks the figure within it. Other names fall back to cpuCount or megaHertz.
 */
package com.meldaro.uptime.base.display.report.cpusummary;

public class EntityCPUUtilizationInfoValueGetter {
	private final EntityCPUUtilizationInfo info;
	
	public EntityCPUUtilizationInfoValueGetter(EntityCPUUtilizationInfo info) {
		this.info = info;
	}

	public Integer getValue(String sortField) {
		if (sortField == null)
			return null;
		StatisticPoints stats = getStats(sortField);
		Integer value = null;
		// This branch is also taken when the entity has no series for the suffix, so maximumMemory
		// with no memory data ends as null from getBasicValue.
		if (stats == null) {
			value = getBasicValue(sortField);
		} else {
			value = getValueFromStats(sortField, stats);
		}
		if (value == null)
			return null;
		return value.intValue();
	}

	private Integer getBasicValue(String sortField) {
		Integer value = null;
		// For example, cpuCount returns the CPU count, while hostname or any unknown name returns
		// null.
		if ("cpuCount".equals(sortField))
			value = info.getCpuCount();
		else if ("megaHertz".equals(sortField))
			value = info.getMegaHertz();
		return value;
	}
	private StatisticPoints getStats(String sortField) {
		StatisticPoints result = null;
		if (sortField.endsWith("Cpu")) {
			result = info.getCpuData();
		} else if(sortField.endsWith("Memory")) {
			result = info.getMemoryData();
		} else if (sortField.endsWith("PageScan")) {
			result = info.getPageScanData();
		}
		return result;
	}

	private Integer getValueFromStats(String sortField, StatisticPoints stats) {
		Integer value = null;
		if (sortField.startsWith("average")) {
			value = stats.getAverage();
		} else if (sortField.startsWith("maximum")) {
			value = stats.getMaximum();
		} else if (sortField.startsWith("minimum")) {
			value = stats.getMinimum();
		}
		return value;
	}
}
