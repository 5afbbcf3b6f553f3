package com.meldaro.uptime.base.display.report.cpuent;

import com.meldaro.uptime.base.display.report.MultiFieldComparator;

/**
 * Compares accumulators by the field selected with the sort key.
 */
public class AggregateDataAccumulatorComparator extends MultiFieldComparator<AggregateDataAccumulator> {

	/**
	 * Denotes which field to use in comparing two entities.
	 * @param entity the <code>AggregateDataAccumulator</code> class, in current implementation
	 * @return the field's value in question.
	 */
    public Comparable getValue(AggregateDataAccumulator entity) {
        // Both sortBy and the literal are compared case-sensitively; any key not listed, including
        // "hostname", falls through to sorting by hostname.
        if ("cpucount".equals(sortBy)) {
            return entity.getCpuCount();
        } else if ("cpumhz".equals(sortBy)) {
            return entity.getCpuMhz();
        } else if ("punitstotal".equals(sortBy)) {
            return entity.getPunits();
        } else if ("punitsusedtotal".equals(sortBy)) {
            return entity.getTotalPunitsUsed();
        } else if ("punitsusedpartial".equals(sortBy)) {
			return entity.getFilteredPunitsUsed();
		} else if ("cpuutiltotal".equals(sortBy)) {
            return entity.getTotalCPUAverage();
        } else if ("cpuutilpartial".equals(sortBy)) {
			return entity.getFilteredAverage();

		} else if ("cpusys".equals(sortBy)) {
            // These return Double, unlike the Integer keys above, so each comparison involves
            // values of only one type.
            return entity.getDailySysAverage();
        } else if ("cpuwio".equals(sortBy)) {
            return entity.getDailyWioAverage();
        }

        String hostname = entity.getHostname();
        if (hostname != null) {
            // Lowercased so hostname order ignores case; a null hostname is returned as is for the
            // base comparator to handle.
            return hostname.toLowerCase();
        }
        return hostname;
    }
}
