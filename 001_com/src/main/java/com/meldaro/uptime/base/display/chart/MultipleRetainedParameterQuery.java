package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;
import com.meldaro.uptime.base.display.queries.RetainedParameterQuery;
import com.meldaro.uptime.base.display.retained.SingleRetainedParameterPair;
import com.meldaro.uptime.database.DatabaseWorker;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * An instance of this class loads and returns data from the retained parameter
 * tables.
 * 
 */
public class MultipleRetainedParameterQuery extends AdhocReportQuery implements DatabaseWorker<List<Series>> {

	/** The retained parameters to load data for. */
	private List<SingleRetainedParameterPair> paramsToGraph;

	/**
	 * Runs one retained-parameter query per pair with the shared start and end; paramsToGraph must
	 * be set first or this throws.
	 */
	public List<Series> queryGetSeriesList() throws SQLException {
		List<Series> results = new ArrayList<Series>();
		//for each of these, query the RetainedParameterQuery
		for (SingleRetainedParameterPair pair : paramsToGraph) {

			RetainedParameterQuery query = new RetainedParameterQuery();
			query.setStart(start);
			query.setEnd(end);

			query.setRetainedParameterId(pair.getRetainedParameterId());
			query.setRetainedParameterType(pair.getErdcDataType());
			query.setRetainedParameterInstanceId(pair.getInstanceId());
			List<Series> result = query.queryGetSeriesList();
			// Only the first series of each result is renamed to the pair's friendly name; any
			// further series keep their names.
			if (result.size() > 0) {
				Series series = result.get(0);
				series.setFriendlyName(pair.getFriendlyName());
			}
			results.addAll(result);
		}

		return results;
	}

	/**
	 * Never called: queryGetSeriesList never hands this worker to a connector.
	 */
	public List<Series> doWork(PreparedStatement stmt) throws SQLException {
		return null;
	}

	/**
	 * Set the retained parameters data for the query.
	 * @param retained The retained parameter data associated with the query.
	 */
	public void setRetained(List<SingleRetainedParameterPair> retained) {
		this.paramsToGraph = retained;
	}
}
