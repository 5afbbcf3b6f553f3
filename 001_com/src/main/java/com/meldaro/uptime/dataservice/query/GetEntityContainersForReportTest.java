/*
 * Tests GetEntityContainersForReport through GetEntityFakesForReport, whose filtered map is always
 * empty and whose labels are "id" and "name". The tests cover case-insensitive sorting, duplicate
 * names, null input, report lookup by name and the columns of the result. Each test gets a fresh
 * fake from setUp.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.appavail.ReportApplicationAvailability;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class GetEntityContainersForReportTest extends TestCase {
    private GetEntityFakesForReport fakesForReport;
    protected void setUp() throws Exception {
        fakesForReport = new GetEntityFakesForReport();
    }


    public void testCaseInsensitiveSorting() {
        Map<Long,String> testMap = this.getTestDataMap();

       
        Map<Long,String> sortedMap = fakesForReport.getSortedMap(testMap);
        Object[] sortedNames = sortedMap.values().toArray();

        assertEquals(testMap.size(), sortedNames.length);
        // "CCC" lands between "aaa" and "zzz" only because the sort ignores case; plain String
        // order would put it first, since upper-case letters sort before lower-case ones.
        assertEquals("aaa", sortedNames[0]);
        assertEquals("CCC", sortedNames[1]);
        assertEquals("zzz", sortedNames[2]);
    }

    /**
     * Containers whose names are equal or differ only in case each keep their own row.
     */
    public void testSameNamesKeepEachContainer() {
        Map<Long,String> testMap = new HashMap<Long,String>();
        testMap.put(1L, "web");
        testMap.put(2L, "Web");
        testMap.put(3L, "web");

        assertEquals(3, fakesForReport.getSortedMap(testMap).size());
    }

    public void testFailedReportLookup() {
        // An unknown name must come back as null rather than as an exception.
        assertNull(fakesForReport.getReport("Bogus report"));
    }

    public void testReportLookupHappyPath() {
        ReportGenerator reportGenerator = fakesForReport.getReport("ReportApplicationAvailability");
        assertTrue(reportGenerator instanceof ReportApplicationAvailability);

    }

    public void testGetEmptyResultSetOnFailedReportLookup() {
        // A null generator works here because the fake's getFilteredResultsMap ignores its
        // argument and returns an empty map, so the result has no rows and no columns.
        DataServiceResultSet rs = fakesForReport.getResultSetForGenerator(null);
        assertFalse(rs.next());
        List<String> columns = rs.getColumnNames();
        assertEquals(0, columns.size());

    }

    public void testGetResultSetForUnknownReportIsEmpty() {
        Parameters parameters = new Parameters();
        parameters.put("report", "Bogus report");
        parameters.put("userId", "1");
        fakesForReport.setParameters(parameters);
        // This goes through getResultSet, which returns the empty result before it sets the user
        // id or asks the subclass for data.
        assertFalse(fakesForReport.getResultSet().next());
    }

    public void testSingleRowColumnNames() {
        Map<Long, String> resultsMap = new HashMap<Long,String>();
        resultsMap.put(1L, "name");

        BasicDataServiceResultSet rows = fakesForReport.getRows(resultsMap);
        List<String> columns = rows.getColumnNames();
        // One row is enough for both labels to show up as columns, whereas the empty result above
        // has none.
        assertEquals(2, columns.size());

        assertTrue(columns.contains(fakesForReport.getRowIdLabel()));
        assertTrue(columns.contains(fakesForReport.getRowNameLabel()));
    }

    public void testGetEmptSortedMapOnNullResults() {
        Map<Long,String> map = fakesForReport.getSortedMap(null);
        assertTrue(map.isEmpty());
    }

    private Map<Long, String> getTestDataMap() {
        Map<Long, String> testMap = new HashMap<Long,String>();
        testMap.put(1L, "CCC");
        testMap.put(2L, "zzz");
        testMap.put(42L, "aaa");

        return testMap;
    }
}
