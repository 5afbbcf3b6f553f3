/*
 * Base for queries that list the containers a report can cover as id and name rows. getResultSet
 * looks up the report named by the "report" parameter, gives it the user id and passes it to
 * getResultSetForGenerator. That method asks the subclass for an id-to-name map, sorts it by name
 * and writes one row per entry under the column labels the subclass supplies.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.Generator;
import com.meldaro.uptime.base.display.ReportGeneratorLookup;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public abstract class GetEntityContainersForReport extends SimpleDataServiceQuery {

    public ReportGenerator getReport(final String reportName) {
        final ReportGeneratorLookup lookup = new ReportGeneratorLookup();
        
        ReportGenerator reportGenerator = null;
        // Any RuntimeException from the lookup is swallowed, including a ClassCastException when
        // the found generator is not a ReportGenerator, so the method returns null.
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
        final Map<Long, String> sortedResults = getSortedMap(filteredResults);
        return getRows(sortedResults);
    }

    /**
     * Subclasses return the id-to-name entries to list for the given generator; a null return
     * yields no rows.
     */
    public abstract Map<Long, String> getFilteredResultsMap(final ReportGenerator reportGenerator);

    public Map<Long, String> getSortedMap(final Map<Long, String> resultsMap) {
        // Ids stay the keys, so containers with the same name each keep their row; they are sorted
        // by name ignoring case, then by id.
        final Map<Long, String> map = new TreeMap<Long, String>(new Comparator<Long>() {
            @Override
            public int compare(final Long first, final Long second) {
                // Names must not be null, because they are read straight from resultsMap. For
                // example, "beta" (id 1), "Alpha" (id 7) and "alpha" (id 3) sort as 3, 7, 1: case
                // is ignored and the tie is broken by id.
                final int byName = String.CASE_INSENSITIVE_ORDER.compare(resultsMap.get(first), resultsMap.get(second));
                return byName != 0 ? byName : first.compareTo(second);
            }
        });

        // The comparator above is only called once entries are put, so building it before this
        // null check does no harm.
        if (resultsMap == null) {
            return map;
        }

        for (final Map.Entry<Long, String> resultEntry : resultsMap.entrySet()) {
            map.put(resultEntry.getKey(), resultEntry.getValue());
        }

        return map;
    }

    public BasicDataServiceResultSet getRows(final Map<Long, String> resultsMap) {
        final BasicDataServiceResultSet results = new BasicDataServiceResultSet();

        final String rowIdLabel = getRowIdLabel();
        final String rowNameLabel = getRowNameLabel();
        // The key set of the TreeMap from getSortedMap iterates in name order, so the rows come
        // out sorted.
        for (final Long id : resultsMap.keySet()) {
            results.makeNewRow();

            final String name = resultsMap.get(id);
            results.setValue(rowIdLabel, id);
            results.setValue(rowNameLabel, name);
        }

        return results;
    }

    /**
     * These labels are the column names under which getRows writes each id and name.
     */
    protected abstract String getRowIdLabel();

    protected abstract String getRowNameLabel();

}
