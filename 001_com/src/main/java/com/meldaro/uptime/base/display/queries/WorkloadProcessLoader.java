/*
 * Produces stacked-area series of per-process workload for CPU usage, memory used or resident
 * size. queryGetSeriesList stores the report window as timestamps and runs a query with this
 * object as the worker. That query totals each process over the window and picks the top
 * processes. It then loads a series for each one with ProcessWorkloadSeriesMapLoader and combines
 * them for stacking. The stored timestamps are state shared with doWork, so they must be set
 * before the query runs.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.output.StackedAreaSeriesCombiner;
import com.meldaro.uptime.base.util.top10.TopTenFinder;
import com.meldaro.uptime.database.DatabaseWorker;
import com.meldaro.uptime.database.QueryDatabaseConnector;
import com.meldaro.uptime.erdc.performance.statistics.DataSample;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class WorkloadProcessLoader extends AdhocReportQuery implements DatabaseWorker<List<String>> {


	/**
	 * Set by queryGetSeriesList and read by doWork as the second and third query parameters.
	 */
	private Timestamp startTimestamp;
	private Timestamp endTimestamp;

	public List<Series> queryGetCPUWorkload(){
		return queryGetSeriesList("cpu_usage");
	}
	
	public List<Series> queryGetMemsizeWorkload(){
		return queryGetSeriesList("mem_used");
	}

	public List<Series> queryGetRSSWorkload(){
		return queryGetSeriesList("rss");
	}
	
	private List<Series> queryGetSeriesList(String type) {
		getPerfGathererInfo(); // sets gatherer info needed in a worker
		startTimestamp = calendarToTimestamp(start);
		endTimestamp = calendarToTimestamp(end);

		ArrayList<Series> results = new ArrayList<Series>();
		// Runs only after the timestamps above are set, because doWork binds them.
		List<String> top10 = getTopTenProcesses(type);
		String erdcPerfInstanceId = getErdcPerfInstanceId();
		ProcessWorkloadSeriesMapLoader loader = 
		    new ProcessWorkloadSeriesMapLoader(erdcPerfInstanceId, startTimestamp, endTimestamp);
		loader.setTopTenProcesses(top10);
		loader.setWorkloadType(type);
		ProcessSeriesMap map = loader.load();
		// Results follow the order of the top-process list.
		for ( String process : top10 ) {
			results.add(map.getSeriesFor(process));
		}
		return combine(results);
	}

	/**
	 * Take the list of process series, combine them together so that the graph is
	 * a stacked graph.
	 */
	private List<Series> combine(ArrayList<Series> results) {
		StackedAreaSeriesCombiner combiner = new StackedAreaSeriesCombiner();
		combiner.setSeriesList(results);
		combiner.setCombineEqualTimes();
		combiner.combine();
		return combiner.getExpandedSeries();
	}

	private List<String> getTopTenProcesses(String type) {
		// type is inserted into the SQL as a column name of performance_psinfo, aliased value; the
		// three public methods pass cpu_usage, mem_used or rss.
		String query = "SELECT p.proc_name, p." + type + " as value " + 
		"FROM performance_sample s" + DataSample.getSampleTableIndex() + ", performance_psinfo p "
				+ "WHERE p.sample_id = s.id AND s.erdc_id = ? AND s.sample_time >= ?" + 
				" AND s.sample_time < ?";
		QueryDatabaseConnector<List<String>> connector = new QueryDatabaseConnector<List<String>>();
		connector.setSql(query);
		return connector.executeWork(this);
	}

	public List<String> doWork(PreparedStatement stmt) throws SQLException {
		Long instanceId = getErdcPerfInstanceIdAsLong();
		if ( instanceId == null ) return new ArrayList<String>(); 
		stmt.setLong(1, instanceId);
		stmt.setTimestamp(2, startTimestamp);
		stmt.setTimestamp(3, endTimestamp);
		ResultSet rs = stmt.executeQuery();
		// Holds each process's running total across all its rows in the window. For example, rows
		// (java, 2.0), (java, 3.5) and (sshd, 1.0) give java 5.5 and sshd 1.0, and TopTenFinder
		// picks from these totals.
		Map<String,Double> accumulatorMap = new TreeMap<String, Double>();  // key is process name
		while ( rs.next() ) {
			String processName = rs.getString("proc_name");
			Double value = rs.getDouble("value");
			addToMap(accumulatorMap, processName, value);
		}
		TopTenFinder finder = new TopTenFinder();
		return finder.find(accumulatorMap);
	}

	private void addToMap(Map<String, Double> accumulatorMap, String processName, Double value) {
		Double storedValue = accumulatorMap.get(processName);
		// A process seen for the first time starts from 0.0.
		if (storedValue == null) storedValue = 0.0;
		storedValue = storedValue + value;
		accumulatorMap.put(processName, storedValue);
	}

	@Override
	public ArrayList<Series> queryGetSeriesList() throws SQLException {
		return null;
	}

}
