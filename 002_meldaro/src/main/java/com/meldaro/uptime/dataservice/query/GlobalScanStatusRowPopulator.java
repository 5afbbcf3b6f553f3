/*
 * Fills per-status counts and CSS classes into summary rows and keeps a running total across them.
 * For each row, callers pass its counts to setStatuses, which makes them current and adds them to
 * the totals. They then call populateStatus on the row already opened in the result set.
 * appendTotalRow finally opens a new row with the summed counts. Only OK, WARN, CRIT, MAINT and
 * UNKNOWN are written out.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.util.HashMap;
import java.util.Map;

public class GlobalScanStatusRowPopulator {
	/**
	 * Sums of every map passed to setStatuses; for example, {OK=2, WARN=1} then {OK=3} give {OK=5,
	 * WARN=1}.
	 */
	private final Map<String, Integer> totalStatusCounts = new HashMap<String, Integer>();
	/**
	 * Null until setStatuses is first called, so populateStatus depends on that call coming first.
	 */
	private Map<String, Integer> currentStatusMap;

	public GlobalScanStatusRowPopulator() {
	}

	public void populateStatus(BasicDataServiceResultSet resultSet) {
		populateStatusFromMap(resultSet, currentStatusMap);
	}

	private void populateStatusFromMap(BasicDataServiceResultSet resultSet,
			Map<String, Integer> statusMap) {
		populateStateStatus(resultSet, statusMap, "OK");
		populateStateStatus(resultSet, statusMap, "WARN");
		populateStateStatus(resultSet, statusMap, "CRIT");
		populateStateStatus(resultSet, statusMap, "MAINT");
		populateStateStatus(resultSet, statusMap, "UNKNOWN");
	}

	private void populateStateStatus(BasicDataServiceResultSet resultSet,
			Map<String, Integer> statusMap, String state) {
		final Integer count = getCount(statusMap,state);
		// Keys are lower-cased, so OK gives ok_count and ok_count_class.
		final String countKey = state.toLowerCase()+"_count";
		final String cssKey = countKey+"_class";
		resultSet.setValue(countKey,count);
		resultSet.setValue(cssKey, getStatusCssClass(state, count));
	}

	private String getStatusCssClass(String status, final Integer count) {
		return GlobalScanCssRowSelector.getStatusCssClass(status, count);
	}

	private Integer getCount(Map<String, Integer> statusMap, String state) {
		Integer count = statusMap.get(state);
		// A status missing from the map is written as 0, which also selects the OK class.
		if (count == null) {
			return 0;
		}
		return count;
	}

	public void appendTotalRow(BasicDataServiceResultSet resultSet) {
		resultSet.makeNewRow();
		resultSet.setValue("is_total_row", "true");
		resultSet.setValue("name", "Total");
		populateStatusFromMap(resultSet,totalStatusCounts);
	}

	private void updateTotalStatus(Map<String, Integer> statusMap) {
		for (Map.Entry<String, Integer> entry : statusMap.entrySet()) {
			String status = entry.getKey();
			Integer currentCount = totalStatusCounts.get(status);
			if (currentCount == null) {
				currentCount = 0;
			}
			totalStatusCounts.put(status, currentCount + entry.getValue());
		}
	}

	public void setStatuses(Map<String, Integer> statusMap) {
		currentStatusMap = statusMap;
		updateTotalStatus(statusMap);
	}
}
