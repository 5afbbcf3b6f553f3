/*
 * A base for graph generators in which each subclass's process method fills the shared graphData
 * and returns it. The helpers apply the entity and date range to queries, build queries over a
 * table and a list of columns, look up parameter units, and set the common header, legend and
 * left-axis defaults.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.Generator;
import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.erdc.instance.DefiningErdcBaseByEntityIdLoader;
import com.meldaro.uptime.base.erdc.metadata.ParameterMetaDataLookup;

import java.util.ArrayList;
import java.util.List;

public abstract class GraphGenerator extends Generator {
    /**
     * There is one container per generator, and series are only ever appended, so running process
     * twice on the same instance adds the series twice.
     */
    protected GraphDataContainer graphData = new GraphDataContainer();
    protected ReportDateFormatter dateFormatter = new ReportDateFormatter();
    protected ParameterMetaDataLookup lookup = new ParameterMetaDataLookup();

    protected String getParameterUnitsByNameAndGroup(String paramGroup, String paramName) {
        String unit = lookup.lookupUnit(getCurrentEntity(), paramGroup, paramName);
        return unit;
    }

    /**
     * Gives the query the generator's current entity and its start and end.
     */
    protected void setStandardParameters(ReportQuery query) {
        query.setEntity(getCurrentEntity());
        query.setStart(getStart());
        query.setEnd(getEnd());
    }

    /**
     * The dates appear in the default string form of getTime(), not through any date formatter.
     */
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
     * Applies the shared defaults: header and legend shown, the date range on the second line, and
     * a minimum of 0 with both automatic axis flags on.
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

    protected void setCustomLeftAxisIncrement(double increment) {
        graphData.setLeftAxisIncrement(increment);
    }

    /**
     * Columns keep the order given; the table name is passed through unchanged, and callers may
     * pass an empty one.
     */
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
     * True only for the two named defining bases; any other result, including null, gives false.
     */
    protected boolean isWindows(Long firstEntity) {
        DefiningErdcBaseByEntityIdLoader loader = new DefiningErdcBaseByEntityIdLoader();
        loader.setEntityId(firstEntity);
        String result = loader.execute();
        return "ERDCwindows".equals(result) || "ERDCwmi".equals(result);
    }

    /**
     * Adds the series without touching the header or axis settings.
     */
    protected void addQueryResultsToGraph(TableColumnsLoader query) {
        List<Series> results = query.queryGetSeriesList();
        for (Series s : results) {
            graphData.addSeries(s);
        }
    }
}
