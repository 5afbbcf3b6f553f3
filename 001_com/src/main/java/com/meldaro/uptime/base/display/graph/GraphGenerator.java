/*
 * Base for graph generators: subclasses implement process, build TableColumnsLoader queries with
 * these helpers, fill the shared graphData container and return it. setStandardParameters binds
 * the current entity and date range to a query. getSimpleQuery adds a table and ordered columns,
 * and setGraphData runs the query and applies the common header, legend and axis settings. Unit
 * lookups go through a ParameterMetaDataLookup that setLookup can replace.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Generator;
import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.AdhocReportQuery;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;
import com.meldaro.uptime.base.erdc.instance.ErdcBaseClassByEntityIdLoader;
import com.meldaro.uptime.base.erdc.metadata.ParameterMetaDataLookup;

import java.util.ArrayList;
import java.util.List;

public abstract class GraphGenerator extends Generator {

	/**
	 * There is one container per generator instance, and addSeries appends, so repeated
	 * setGraphData calls keep adding series to it.
	 */
	protected GraphDataContainer graphData = new GraphDataContainer();
	protected ReportDateFormatter dateFormatter = new ReportDateFormatter();
	protected ParameterMetaDataLookup lookup = new ParameterMetaDataLookup();

	protected String getParameterUnitsByNameAndGroup(String paramGroup, String paramName) {
		String unit = lookup.lookupUnit(getCurrentEntity(), paramGroup, paramName);
		return unit;
	}

	protected void setStandardParameters(AdhocReportQuery query) {
		query.setEntity(getCurrentEntity());
		query.setStart(getStart());
		query.setEnd(getEnd());
	}

	protected void setHeaderLine2WithDateRange() {
		graphData.setHeaderLine2("Date Range: " + getStart().getTime() + " - " + getEnd().getTime());
	}

	protected void setGraphSelectList(TableColumnsLoader query) {
		query.setGraphSelectList(getParameters().getGraphSelectList());
	}

	protected String getGraphColumn() {
		return getParameters().getGraphColumn();
	}

	protected void setGraphData(TableColumnsLoader query, String title, String units) {
		List<Series> results = null;
		results = query.queryGetSeriesList();
		setGraphData(results, title, units);
	}

	/**
	 * Appends the results in order, then sets header, legend and axis label.
	 * setLeftAxisAutomatic(true) turns both automatic minimum and maximum on after the minimum is
	 * set to 0.
	 */
	protected void setGraphData(List<Series> results, String title, String units) {
		for (Series s : results) {
			graphData.addSeries(s);
		}

		graphData.setHeaderLine1(title);
		setHeaderLine2WithDateRange();
		graphData.setDisplayHeader(true);
		graphData.setDisplayLegend(true);
		graphData.setLeftAxisLabel(units);
		graphData.setLeftAxisMinimum(0);
		graphData.setLeftAxisAutomatic(true);
	}

	protected TableColumnsLoader getSimpleQuery(String table, String... columnNames) {
		TableColumnsLoader query = new TableColumnsLoader();
		setStandardParameters(query);
		query.setTable(table);
		ArrayList<String> columns = new ArrayList<String>();
		for (String columnName : columnNames) {
			columns.add(columnName);
		}
		query.setColumns(columns);
		return query;
	}

	@Override
	public String getTitle() {
		return null;
	}

	public void setLookup(ParameterMetaDataLookup lookup) {
		this.lookup = lookup;
	}

	/**
	 * True only when the entity's base class is ERDCwindows or ERDCwmi; a null loader result gives
	 * false because equals is called on the literals.
	 */
	protected boolean isWindows(Long firstEntity) {
		ErdcBaseClassByEntityIdLoader loader = new ErdcBaseClassByEntityIdLoader();
		loader.setEntityId(firstEntity);
		String result = loader.execute();
		return "ERDCwindows".equals(result) || "ERDCwmi".equals(result);
	}
}
