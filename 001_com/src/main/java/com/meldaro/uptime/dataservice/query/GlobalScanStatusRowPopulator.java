/*
 * Writes per-status count and CSS class columns into result rows and keeps running totals across
 * them. For each row, the caller calls setStatuses and then populateStatus; setStatuses must come
 * first, or the current map is null. appendTotalRow finally adds a row built from the accumulated
 * totals.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.util.HashMap;
import java.util.Map;

/**
 * Special object that tracks the current status and total status. When you append a total row, this
 * has a map of all the current status and the total status.
 */
public class GlobalScanStatusRowPopulator {
    /**
     * Accumulates over the life of this object and is never reset, so a fresh instance is needed
     * per result set.
     */
    private Map<String, Integer> totalStatusCounts = new HashMap<String, Integer>();
    private Map<String, Integer> currentStatusMap;

    public void populateStatus(BasicDataServiceResultSet resultSet) {
        populateStatusFromMap(resultSet, currentStatusMap);
    }

    /**
     * Always writes all five states, so every row has the same ten columns.
     */
    private void populateStatusFromMap(BasicDataServiceResultSet resultSet, Map<String, Integer> statusMap) {
        populateStateStatus(resultSet, statusMap, "OK");
        populateStateStatus(resultSet, statusMap, "WARN");
        populateStateStatus(resultSet, statusMap, "CRIT");
        populateStateStatus(resultSet, statusMap, "MAINT");
        populateStateStatus(resultSet, statusMap, "UNKNOWN");
    }

    /**
     * For example, state "WARN" with count 2 sets warn_count=2 and warn_count_class="SummaryRow
     * Warn", while count 0 gives "SummaryRow OK".
     */
    private void populateStateStatus(BasicDataServiceResultSet resultSet, Map<String, Integer> statusMap, String state) {
        Integer count = getCount(statusMap, state);
        String countKey = state.toLowerCase() + "_count";
        String cssKey = countKey + "_class";

        resultSet.setValue(countKey, count);
        resultSet.setValue(cssKey, getStatusCssClass(state, count));
    }

    private String getStatusCssClass(String status, Integer count) {
        return GlobalScanCssRowSelector.getStatusCssClass(status, count);
    }

    /**
     * A state missing from the map counts as 0, so its column is still written.
     */
    private Integer getCount(Map<String, Integer> statusMap, String state) {
        Integer count = statusMap.get(state);
        if(count == null){
            count = 0;
        }
        return count;
    }

    public void appendTotalRow(BasicDataServiceResultSet resultSet) {
        resultSet.makeNewRow();
        resultSet.setValue("is_total_row", "true");
        resultSet.setValue("name", "Total");
        populateStatusFromMap(resultSet, totalStatusCounts);
    }

    /**
     * For example, totals {OK:3} plus {OK:2, WARN:1} become {OK:5, WARN:1}. Keys outside the five
     * known states are summed but never written.
     */
    private void updateTotalStatus(Map<String, Integer> statusCountMap){
        for(Map.Entry<String, Integer> entry : statusCountMap.entrySet()){
            String status = entry.getKey();
            Integer currentCount = totalStatusCounts.get(status);
            if(currentCount == null){
                currentCount = 0;
            }
            totalStatusCounts.put(status, currentCount + entry.getValue());
        }
    }

    /**
     * Passing the same map twice adds its counts to the totals twice.
     */
    public void setStatuses(Map<String, Integer> statusMap) {
        this.currentStatusMap = statusMap;
        updateTotalStatus(statusMap);
    }
}
