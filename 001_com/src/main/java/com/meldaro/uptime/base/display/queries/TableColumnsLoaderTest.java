/*
 * Unit tests that check the SQL text TableColumnsLoader builds, without running it against a
 * database, plus one check of its getTop ranking. setUp points a fresh loader at table _cpu sorted
 * by cpu_id. Each test then sets the graph selections, plain columns or sum columns, calls
 * constructSqlStatment, and only afterwards reads getSqlQuery to compare it with an expected
 * string. The expected strings share one parameter order: erdc_id, range start inclusive, range
 * end exclusive, then one placeholder per selected sort value.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import junit.framework.TestCase;

public class TableColumnsLoaderTest  extends TestCase {

	private TableColumnsLoader loader;
	/**
	 * JUnit 3 creates a new test instance for each test method, so this object and the loader
	 * start fresh in every test.
	 */
	private PerformanceGathererInfo perfInfo = new PerformanceGathererInfo();
	
	@Override
	protected void setUp() throws Exception {
		loader = new TableColumnsLoader();
		perfInfo.setBaseClass("ERDCSolaris");
		perfInfo.setBaseId("11");
		perfInfo.setInstanceId("1");
		loader.setPerformanceGathererInfo(perfInfo);
		// The sort column is selected right after sample_time, and each graph selection filters on
		// it; it appears as performance_cpu.cpu_id in the expected queries.
		loader.setSortByColumn("cpu_id");
		// Given as _cpu, the table appears as performance_cpu in every expected query.
		loader.setTable("_cpu");
	}
	
	/* checks the query construction rather than executing the query */
	public void testCreateQuery() {
		// A single selection yields a single cpu_id = ? term; the value 1 is never written into
		// the SQL, only its placeholder.
		List<String> list = new ArrayList<String>();
	    list.add("1");
	    loader.setGraphSelectList(list);
	    List<String> newColumns = new ArrayList<String>();
	    newColumns.add("cpu_usr");
	    loader.setColumns(newColumns);
		loader.constructSqlStatment();
		// The comparison is exact, including the double space before order by, so any change to
		// the builder's spacing breaks this test.
		assertEquals("SELECT performance_sample.sample_time, performance_cpu.cpu_id, " +
	                "performance_cpu.cpu_usr FROM performance_cpu " +
	                "INNER JOIN performance_sample on performance_sample.id = " +
	                "performance_cpu.sample_id WHERE (performance_sample.erdc_id = ? " +
	                "AND performance_sample.sample_time >= ? AND performance_sample.sample_time < ? ) " +
	                "AND (performance_cpu.cpu_id = ?)  order by performance_sample.sample_time", 
	                loader.getSqlQuery());
	}
	
	// situation could be: user unchecked all cpu's and all available attributes so no info needs to be displayed
	// the loader should return only the sample time column
	public void testEmptyQuery() {
		// neither a sort column nor any selection is given
		loader.setSortByColumn(null);
		// With the sort column null and both lists empty, the expected query selects only
		// sample_time and has no cpu_id filter clause.
		loader.setGraphSelectList(new ArrayList<String>());
		loader.setColumns(new ArrayList<String>());
		loader.constructSqlStatment();
		String expected = "SELECT performance_sample.sample_time FROM performance_cpu " +
        "INNER JOIN performance_sample on performance_sample.id = " +
        "performance_cpu.sample_id WHERE (performance_sample.erdc_id = ? " +
        "AND performance_sample.sample_time >= ? AND performance_sample.sample_time < ? )  " +
        "order by performance_sample.sample_time";
		// Both sides are normalised because this test does not assert the spacing left where the
		// omitted filter clause would be.
		assertEquals(removeExtraInternalWhiteSpace(expected), removeExtraInternalWhiteSpace(loader.getSqlQuery()));
	}
	
	public void testStrHelper() {
		String bloated = "      This          has         many spaces      ";
		String expected = "This has many spaces";
		String result = removeExtraInternalWhiteSpace(bloated);
		assertEquals(expected, result);		
	}

	/**
	 * Trims the ends, then collapses each run of space characters into one. The pattern matches
	 * only spaces, so tabs and line breaks are kept; the padded sentence in testStrHelper becomes
	 * This has many spaces.
	 */
	public String removeExtraInternalWhiteSpace(String bloatedStr) {
		bloatedStr = bloatedStr.trim();
		bloatedStr = bloatedStr.replaceAll("[ ]+"," ");
		return bloatedStr;
	}
	

	public void testMixedOrderQuery() {
		List<String> list = new ArrayList<String>();
		// Three selections produce three cpu_id placeholders joined by OR; since only placeholders
		// are written, the order 9, 6, 1 does not change the text.
		list.add("9"); list.add("6"); list.add("1");
		loader.setGraphSelectList(list);
		List<String> newColumns = new ArrayList<String>();
		newColumns.add("cpu_usr");
		newColumns.add("idle");
		newColumns.add("memsize");
		loader.setColumns(newColumns);
		loader.constructSqlStatment();
		assertEquals("SELECT performance_sample.sample_time, performance_cpu.cpu_id, " +
				"performance_cpu.cpu_usr, performance_cpu.idle, performance_cpu.memsize " +
				"FROM performance_cpu INNER JOIN performance_sample on performance_sample.id " +
				"= performance_cpu.sample_id WHERE (performance_sample.erdc_id = ? " +
				"AND performance_sample.sample_time >= ? AND performance_sample.sample_time < ? ) " +
				"AND (performance_cpu.cpu_id = ? OR performance_cpu.cpu_id = ? OR " +
				"performance_cpu.cpu_id = ?)  order by performance_sample.sample_time", 
				loader.getSqlQuery());
		
		// Reusing the same loader shows that the setters replace the previous lists and
		// constructSqlStatment rebuilds the query. The column order changes the SQL, while the
		// selection order does not.
		list = new ArrayList<String>();
		list.add("1"); list.add("9"); list.add("6");		
		loader.setGraphSelectList(list);
		newColumns = new ArrayList<String>();
		newColumns.add("cpu_usr");
		newColumns.add("memsize");
		newColumns.add("idle");
		loader.setColumns(newColumns);
		loader.constructSqlStatment();
		assertEquals("SELECT performance_sample.sample_time, performance_cpu.cpu_id, " +
				"performance_cpu.cpu_usr, performance_cpu.memsize, performance_cpu.idle " +
				"FROM performance_cpu INNER JOIN performance_sample on performance_sample.id " +
				"= performance_cpu.sample_id WHERE (performance_sample.erdc_id = ? " +
				"AND performance_sample.sample_time >= ? AND performance_sample.sample_time < ? ) " +
				"AND (performance_cpu.cpu_id = ? OR performance_cpu.cpu_id = ? OR " +
				"performance_cpu.cpu_id = ?)  order by performance_sample.sample_time", 
				loader.getSqlQuery());
	}

	public void testSumColumnsQuery(){
		List<String> list = new ArrayList<String>();
		list.add("9"); list.add("6"); list.add("1");
		loader.setGraphSelectList(list);
		ArrayList<String> sumColumns = new ArrayList<String>();
		sumColumns.add("cpu_usr"); sumColumns.add("cpu_wio"); sumColumns.add("cpu_sys");
		// All sum columns are joined with + inside one sum(...), aliased sumColumns rather than
		// the display name set on the next line.
		loader.setSumColumns(sumColumns);
		loader.setSumColumnsDisplayName("cpu_total");
		loader.setPerfGroup("mpstats");
		loader.setSortByColumn("cpu_id");
		loader.constructSqlStatment();
		// Summing adds a GROUP BY on sample_time and the sort column, so rows with the same time
		// and cpu id collapse into one. No plain columns were set, so the select list ends with
		// the sum.
		assertEquals("SELECT performance_sample.sample_time, performance_cpu.cpu_id, " +
				"sum(performance_cpu.cpu_usr+performance_cpu.cpu_wio+performance_cpu.cpu_sys) as sumColumns " +
				"FROM performance_cpu " +
				"INNER JOIN performance_sample on performance_sample.id = performance_cpu.sample_id " +
				"WHERE (performance_sample.erdc_id = ? AND " +
				"performance_sample.sample_time >= ? AND performance_sample.sample_time < ? ) AND " +
				"(performance_cpu.cpu_id = ? OR performance_cpu.cpu_id = ? OR " +
				"performance_cpu.cpu_id = ?) GROUP BY "+
				"performance_sample.sample_time, performance_cpu.cpu_id "+ 
				" order by performance_sample.sample_time",
				loader.getSqlQuery());
	}
	
	public void testSumColumnsWithIdenticalTimestampsQuery() {
		List<String> list = new ArrayList<String>();
		list.add("9"); 
		loader.setGraphSelectList(list);
		ArrayList<String> columns = new ArrayList<String>();
		columns.add("cpu_usr");	columns.add("cpu_sys");
		loader.setColumns(columns);
		loader.setPerfGroup("mpstats");
		loader.setSortByColumn("cpu_id");
		// With this flag each plain column is wrapped in sum(...) under its own name, and the same
		// GROUP BY as in a sum-column query is added.
		loader.setSumIdenticalTimestamps(true);
		loader.constructSqlStatment();
		assertEquals("SELECT performance_sample.sample_time, performance_cpu.cpu_id, " +
				"sum(performance_cpu.cpu_usr) as cpu_usr, " +
				"sum(performance_cpu.cpu_sys) as cpu_sys " +
				"FROM performance_cpu " +
				"INNER JOIN performance_sample on performance_sample.id = performance_cpu.sample_id " +
				"WHERE (performance_sample.erdc_id = ? AND " +
				"performance_sample.sample_time >= ? AND performance_sample.sample_time < ? ) " +
				"AND (performance_cpu.cpu_id = ?) GROUP BY performance_sample.sample_time, " +
				"performance_cpu.cpu_id "+ 
				" order by performance_sample.sample_time",
				loader.getSqlQuery());
	}
	
	/**
	 * Plain columns follow the sum expression in the select list and, as they are not in the
	 * GROUP BY, are summed as well.
	 */
	public void testSumColumnsAndComponentsQuery(){
		List<String> list = new ArrayList<String>();
		list.add("9"); list.add("6"); list.add("1");
		loader.setGraphSelectList(list);
		ArrayList<String> columns = new ArrayList<String>();
		columns.add("something"); columns.add("completely"); columns.add("unrelated");
		loader.setColumns(columns);
		ArrayList<String> sumColumns = new ArrayList<String>();
		sumColumns.add("cpu_usr"); sumColumns.add("cpu_wio"); sumColumns.add("cpu_sys");
		loader.setSumColumns(sumColumns);
		loader.setSumColumnsDisplayName("cpu_total");
		loader.setPerfGroup("mpstats");
		loader.setSortByColumn("cpu_id");
		loader.constructSqlStatment();
		assertEquals("SELECT performance_sample.sample_time, performance_cpu.cpu_id, sum(performance_cpu.cpu_usr+performance_cpu.cpu_wio+performance_cpu.cpu_sys) as sumColumns, sum(performance_cpu.something) as something, sum(performance_cpu.completely) as completely, sum(performance_cpu.unrelated) as unrelated FROM performance_cpu INNER JOIN performance_sample on performance_sample.id = performance_cpu.sample_id WHERE (performance_sample.erdc_id = ? AND performance_sample.sample_time >= ? AND performance_sample.sample_time < ? ) AND (performance_cpu.cpu_id = ? OR performance_cpu.cpu_id = ? OR performance_cpu.cpu_id = ?) GROUP BY performance_sample.sample_time, performance_cpu.cpu_id  order by performance_sample.sample_time",
				loader.getSqlQuery());
	}
	
	public void testTopCount() {
		List<Series> seriesList = new ArrayList<Series>();
		// Eight values with a tie at 115 and two zeros; sorted high to low they are 115, 115, 14,
		// 12, 9, 1, 0, 0, so the expected top five sums are 115, 115, 14, 12 and 9.
		Double[] dataSums = {new Double(12), new Double(14), new Double(115), new Double(0),
				new Double(0), new Double(9), new Double(1), new Double(115)};
		for (int i=0; i<dataSums.length; i++) {
			Series newSeries = new Series();
			// Each series gets one point at x = i, so its data sum is that single value.
			newSeries.addDataPoint(i, dataSums[i]);
			seriesList.add(newSeries);
		}
		int topLimit = 5;
		loader.setTopCount(topLimit);
		List<Series> shortenedList = loader.getTop(seriesList);
		
		// getTop must leave the input list at all eight series and hand back a separate, shorter
		// list.
		assertEquals(dataSums.length, seriesList.size());
		assertEquals(topLimit, shortenedList.size());
		// Sorting the expected values in reverse lets the loop check that getTop returns series in
		// descending data-sum order, keeping both tied 115 series.
		Arrays.sort(dataSums, Collections.reverseOrder());
		for (int i=0; i<dataSums.length && i<topLimit; i++) {
			assertEquals(dataSums[i], shortenedList.get(i).getDataSum());
		}
	}
	
}
