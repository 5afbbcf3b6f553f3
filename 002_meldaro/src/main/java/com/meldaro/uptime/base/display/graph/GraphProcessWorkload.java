/*
 * Base for the top-workload graphs: subclasses set a title, a sort column and an optional top
 * count, and process() builds a TableColumnsLoader over the _psinfo table for the single column
 * from getGraphColumn(), summing rows that share a timestamp. When that column is mem_used or rss,
 * the returned series are rescaled by a shared kilobyte formatter, then added to graphData before
 * the header and axis are set up. Axis setup reads back the series already in graphData, so it
 * must run after they are added.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Perform processing to generate graph data for the Workload graphs.
 */
public abstract class GraphProcessWorkload extends GraphGenerator {
	
	/**
	 * Kept as a field so the unit chosen during formatResults is still there when setupAxis sets
	 * the axis label.
	 */
	private final SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
	private String sortByColumn;
	private String title;
	private boolean setGraphSelectList = false;
	/**
	 * Null leaves the query's row limit unset; the subclasses shown set 10.
	 */
	private Integer topCount = null;
	
	@Override
	public DataContainer process() {
		TableColumnsLoader query = new TableColumnsLoader();
		setStandardParameters(query);
		query.setTable("_psinfo");
		if(setGraphSelectList) {
			setGraphSelectList(query);
		}
		String graphColumn = getGraphColumn();
		query.setColumns(singleColumnList(graphColumn));
		query.setPerfGroup("psinfo");
		query.setSortByColumn(sortByColumn);
		if(topCount != null) {
			query.setTopCount(topCount);
		}
		query.setSumIdenticalTimestamps(true);
		List<Series> results = formatResults(query, graphColumn);
		for(Series s : results) {
			graphData.addSeries(s);
		}
		setupHeaderLines();
		setupAxis(graphColumn);
		return graphData;
	}

	private List<Series> formatResults(TableColumnsLoader query, String graphColumn) {
		List<Series> results = query.queryGetSeriesList();
		if("mem_used".equals(graphColumn) || "rss".equals(graphColumn)) {
			results = formatter.format(results);
		}
		return results;
	}
	
	private List<String> singleColumnList(String graphColumn) {
		ArrayList<String> columns = new ArrayList<String>();
		columns.add(graphColumn);
		return columns;
	}
	
	private void setupAxis(String graphColumn) {
		if("mem_used".equals(graphColumn) || "rss".equals(graphColumn)) {
			graphData.setLeftAxisLabel(formatter.getNewUnitAbbreviation());
		} else if("cpu_usage".equals(graphColumn)) {
			graphData.setLeftAxisLabel("%");
		}
		graphData.setLeftAxisMinimum(0);
		graphData.setLeftAxisAutomatic(true);
		graphData.setSynchronousStackedArea();
		// A custom tick step is used only when every series spans less than one unit.
		if(deltaYValueLessThan1()) {
            setCustomLeftAxisIncrement(getSmallLeftAxisIncrement());
        }
	}
	
	/**
     * @return <code>true</code> if (max Y value - min Y value) for all series is less than 1
     */
    protected boolean deltaYValueLessThan1() {
        List<Series> seriesList = graphData.getSeriesList();
        for (Series series : seriesList) {
            Double maxValue = series.getMaximumPositiveYValue();
            Double minValue = series.getMinimumPositiveYValue();
            // A series with maximum 0.99 and minimum 0 gives 0.99, so the loop goes on. Maximum 1
            // gives 1.0 and returns false at once. An empty list returns true.
            Double delta = maxValue - minValue;
            if (delta >= 1.0) {
                return false;
            }
        }
        return true;
    }
	
	protected Double getSmallLeftAxisIncrement() {
	    List<Series> seriesList = graphData.getSeriesList();
	    double max = 0.0d;
	    double min = 0.0d;
	    for (Series series : seriesList) {
	        // Maxima are summed across series, while min keeps only the last series' minimum. For
	        // maxima 0.9 and 0.5 the tests expect about 1.4 / 10 = 0.14.
	        max += series.getMaximumPositiveYValue();
	        min = series.getMinimumPositiveYValue();
	    }
	    Double delta = max - min;
	    return delta / 10;
	}

	private void setupHeaderLines() {
		graphData.setHeaderLine1(title);
		setHeaderLine2WithDateRange();
		graphData.setDisplayHeader(true);
		graphData.setDisplayLegend(true);
	}
	
	public void setSortByColumn(String sortByColumn) {
		this.sortByColumn = sortByColumn;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setSetGraphSelectList(boolean setGraphSelectList) {
		this.setGraphSelectList = setGraphSelectList;
	}

	public void setTopCount(Integer topCount) {
		this.topCount = topCount;
	}

}
