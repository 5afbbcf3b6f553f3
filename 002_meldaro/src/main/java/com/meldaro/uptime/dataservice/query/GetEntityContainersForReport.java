package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.Generator;
import com.meldaro.uptime.base.display.ReportGeneratorLookup;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.Map;
import java.util.TreeMap;

/**
 * Base for queries that list a report's entity containers as id/name rows sorted by name, ignoring
 * case.
 */
public abstract class GetEntityContainersForReport extends SimpleDataServiceQuery {

    public ReportGenerator getReport(final String reportName) {
        final ReportGeneratorLookup lookup = new ReportGeneratorLookup();
        
        ReportGenerator reportGenerator = null;
        // Lookup failures are swallowed, so an unknown report name yields null here.
        try {
            final Generator reportClass = lookup.lookup(reportName);
            reportGenerator = (ReportGenerator) reportClass;
        } catch (final RuntimeException e) {
            // do nothing
        }

        return reportGenerator;
    }

    @Override
    public DataServiceResultSet getResultSet() {
        final String reportName = parameters.get("report");
        final ReportGenerator reportGenerator = getReport(reportName);
        // An unknown report name gives an empty result, since getReport then returns null.
        if (reportGenerator == null) {
            return new BasicDataServiceResultSet();
        }
        reportGenerator.setUserId(getUserId());

        return getResultSetForGenerator(reportGenerator);
    }

    public DataServiceResultSet getResultSetForGenerator(final ReportGenerator reportGenerator) {
        final Map<Long, String> filteredResults = getFilteredResultsMap(reportGenerator);
        final Map<String, Long> sortedResults = getSortedMap(filteredResults);
        return getRows(sortedResults);
    }

    public abstract Map<Long, String> getFilteredResultsMap(final ReportGenerator reportGenerator);

    public Map<String, Long> getSortedMap(final Map<Long, String> resultsMap) {
        // Names become keys, so two containers whose names differ only in case collapse into one
        // row and the last one put wins.
        final Map<String, Long> map = new TreeMap<String, Long>(String.CASE_INSENSITIVE_ORDER);

        // A null map gives an empty result rather than failing.
        if (resultsMap == null) {
            return map;
        }

        for (final Map.Entry<Long, String> resultEntry : resultsMap.entrySet()) {
            map.put(resultEntry.getValue(), resultEntry.getKey());
        }

        return map;
    }

    public BasicDataServiceResultSet getRows(final Map<String, Long> resultsMap) {
        final BasicDataServiceResultSet results = new BasicDataServiceResultSet();

        final String rowIdLabel = getRowIdLabel();
        final String rowNameLabel = getRowNameLabel();
        // Iterates the sorted map, so rows come out in case-insensitive name order.
        for (final String name : resultsMap.keySet()) {
            results.makeNewRow();

            final Long id = resultsMap.get(name);
            results.setValue(rowIdLabel, id);
            results.setValue(rowNameLabel, name);
        }

        return results;
    }

    protected abstract String getRowIdLabel();

    protected abstract String getRowNameLabel();

}
