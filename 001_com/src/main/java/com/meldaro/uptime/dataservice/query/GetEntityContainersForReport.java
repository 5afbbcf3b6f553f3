/*
 * Base for queries that list the id and name of containers, such as entity groups, that a named
 * report covers. getResultSet looks up the generator for the "report" parameter and gives it the
 * caller's user id. getResultSetForGenerator then asks the subclass for an id-to-name map, sorts
 * it and writes one row per entry under the subclass's two column labels.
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
import java.util.Set;
import java.util.TreeMap;

public abstract class GetEntityContainersForReport extends SimpleDataServiceQuery {

    public ReportGenerator getReport(String reportName) {
   
        ReportGeneratorLookup lookup = new ReportGeneratorLookup();

        ReportGenerator reportGenerator = null;
        // A ClassCastException from the cast is also a RuntimeException, so a name that resolves
        // to a generator that is not a report also yields null.
        try {
            Generator reportClass = lookup.lookup(reportName);
            reportGenerator = (ReportGenerator) reportClass;
        } catch (RuntimeException rte) {
            // an unknown report name yields null
        }

        return reportGenerator;
    }
    
    public DataServiceResultSet getResultSet() {
    	String reportName = parameters.get("report");
        ReportGenerator reportGenerator = getReport(reportName);

        // An unknown report name gives an empty result, since getReport then returns null.
        if (reportGenerator == null) {
            return new BasicDataServiceResultSet();
        }
        // The user id is set before getResultSetForGenerator, so the generator already holds it
        // when the subclass reads from it.
        reportGenerator.setUserId(getUserId());

        return getResultSetForGenerator(reportGenerator);
    }
    
    public DataServiceResultSet getResultSetForGenerator(ReportGenerator reportGenerator) {
		
    	Map<Long, String> filteredResults = getFilteredResultsMap(reportGenerator);
        
    	Map<Long,String> sortedResults = getSortedMap(filteredResults);
    	
    	return getRows(sortedResults);
    }

    public abstract Map<Long, String> getFilteredResultsMap(ReportGenerator reportGenerator);
	/**
	 * Ids stay the keys, so ids with names equal (or equal ignoring case) each keep their own row.
	 */
	public Map<Long,String> getSortedMap(final Map<Long, String> resultsMap) {
		// Sorted case-insensitively by name, then by id.
		Map<Long,String> map = new TreeMap<Long,String>(new Comparator<Long>() {
			public int compare(Long first, Long second) {
				int byName = String.CASE_INSENSITIVE_ORDER.compare(resultsMap.get(first), resultsMap.get(second));
				// The id tie-break is needed because TreeMap treats a comparison of 0 as the same
				// key. For example, 1:"web" and 3:"web" are equal by name, and 1 < 3 keeps them as
				// separate entries.
				return byName != 0 ? byName : first.compareTo(second);
			}
		});
		// The comparator is built first but is never called on an empty map, so null input returns
		// an empty TreeMap.
		if (resultsMap == null) {
			return map;
		}
		
		Set<Long> reportIds = resultsMap.keySet();
		for (Long reportId : reportIds) {
			map.put(reportId, resultsMap.get(reportId));
		}
		return map;
	}

	public BasicDataServiceResultSet getRows(Map<Long,String> resultsMap) {
		BasicDataServiceResultSet results = new BasicDataServiceResultSet();
		String rowIdLabel = getRowIdLabel();
		String rowNameLabel = getRowNameLabel();
		
		// Rows follow the map's own iteration order, so the sort is kept only when the map passed
		// in is the TreeMap from getSortedMap.
		for (Long id : resultsMap.keySet()) {
			results.makeNewRow();
			String name = resultsMap.get(id);
			results.setValue(rowIdLabel, id);
			results.setValue(rowNameLabel, name);
		}
		return results;
	}

	protected abstract String getRowIdLabel();
	protected abstract String getRowNameLabel();
	
}
