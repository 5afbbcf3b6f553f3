/*
 * Cleans up the option map of every stored report and saves each report back. Entries are sorted
 * by key into three kinds: hidden legacy or select-all checkbox keys, known text fields from a
 * fixed set, and everything else. The first two kinds lose entries whose value is "false", and the
 * rest get "true" written over "false" or, under reportoptions keys, over empty values. Removal
 * goes through the entry iterator so the map can shrink while it is walked.
 */
package com.meldaro.setup.upgrade.version7;

import com.google.common.collect.Sets;
import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StoredReportCheckboxOptionsUpgrader extends Installer {
		
	/**
	 * Holds whole keys in the form reportoptions[name], e.g. "cpuThreshold" is stored as
	 * "reportoptions[cpuThreshold]", so lookups compare full keys.
	 */
	private static final Set<String> ReportOptionsTextFields = getReportOptions("incDisk",
																				"exclDisk",
																				"incFileSystems",
																				"exclFileSystems",
																				"cpuThreshold",
																				"queueThreshold",
																				"criticalThreshold",
																				"regexpFilter",
																				"bytesPerBlock",
																				"threshold",
																				"percentile",
																				"packetstobytesratio",
																				"mhz",
																				"diskother",
																				"netother");
	
	private static Set<String> getReportOptions(String ... reportOptions) {
		Set<String> set = Sets.newHashSetWithExpectedSize(reportOptions.length);
		for (String reportOption : reportOptions) {
			set.add("reportoptions[" + reportOption + "]");
		}
		return set;
	}
	
	@Override
	public void install(Session session) throws Exception {
		InstanceListLoader<StoredReport> loader = new InstanceListLoader<StoredReport>(new StoredReportTable());
		List<StoredReport> storedReports = loader.execute(session);
		for (StoredReport storedReport : storedReports) {
			// Keys and values are turned into text with String.valueOf, so a null becomes "null"
			// and is never treated as "false" or empty.
			for (Iterator<Map.Entry<Object, Object>> it = storedReport.getReportOptions().entrySet().iterator(); it.hasNext(); ) {
			    Map.Entry<Object, Object> entry = it.next();
			    final String key = String.valueOf(entry.getKey());
			    final String value = String.valueOf(entry.getValue());
			    if (isLegacyHiddenCheckbox(key) || isSelectAllCheckbox(key)) {
			    	if ("false".equals(value)) {
			    		it.remove();
			    	}
			    } else if (isReportOptionsTextField(key)) {
			    	if ("false".equals(value)) {
			    		it.remove();
			    	}
			    } else  {
			    	// && binds tighter than ||, so any key with the value "false" becomes "true",
			    	// while an empty value changes only under a key starting with reportoptions.
			    	if (isReportOptions(key) && value.isEmpty() || "false".equals(value)) {
			    		entry.setValue("true");
			    	}
			    }
			}
			// Every report is saved, whether or not any of its options changed.
			InstanceSaverCollection.save(storedReport, session);
		}
	}
	
	private boolean isLegacyHiddenCheckbox(String key) {
		return key.startsWith("checkbox_");
	}
	
	private boolean isSelectAllCheckbox(String key) {
		return key.startsWith("value_[selectAll");
	}
	
	private boolean isReportOptionsTextField(String key) {
		return ReportOptionsTextFields.contains(key);
	}
	
	private boolean isReportOptions(String key) {
		return key.startsWith("reportoptions");
	}
}
