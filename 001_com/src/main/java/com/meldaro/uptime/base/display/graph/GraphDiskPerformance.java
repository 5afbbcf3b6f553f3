/*
 * Builds a disk performance graph for the current entity from the diskstats data. process splits a
 * "Total" choice from the real disk names, queries the disks, and appends a separately loaded
 * total series when "Total" was chosen. For the column "all" it instead graphs six fixed columns
 * for the first disk only. When the column's description mentions bytes, every series, the total
 * included, is rescaled, and bytes is replaced by the new unit in series names and axis label.
 * setQueryLimit is a hook for subclasses to cap the query.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;
import com.meldaro.uptime.base.erdc.metadata.ParameterMetaDataLookup;
import com.meldaro.uptime.base.util.SeriesDataKilobyteFormatter;

import java.util.ArrayList;
import java.util.List;

public class GraphDiskPerformance extends GraphGenerator {

	/**
	 * Both fields are set at the start of process and read later by getQuery and setDisks, so
	 * process must set them first.
	 */
	private boolean shouldAddTotalSeries;
	private List<String> disks;

	@Override
	public DataContainer process() {
		String graphColumn = getGraphColumn();
		List<String> selectOptions = getParameters().getGraphSelectList();
		shouldAddTotalSeries = shouldAddTotalSeries(selectOptions);
		disks = getDisksToGraph(selectOptions);
		TableColumnsLoader query = getQuery(graphColumn);

		List<Series> results = query.queryGetSeriesList();
		if (shouldAddTotalSeries) {
			Series totalSeries = getTotalSeries(graphColumn);
			results.add(totalSeries);
		}
		String originalUnits = query.lookupParamShortDescription("diskstats", graphColumn);
		String leftAxisUnits = getLeftAxisLabel(graphColumn);
		String newSeriesUnits = originalUnits;
		// The check ignores case, but replaceAll swaps only "Bytes" or "bytes"; with a new
		// abbreviation of KB, "bytes/sec" becomes "KB/sec".
		if (originalUnits.toLowerCase().contains("bytes")) {
			SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
			formatter.setPreconvertAdjustment(1.0 / 1024);
			results = formatter.format(results);
			String newUnitAbbreviation = formatter.getNewUnitAbbreviation();
			newSeriesUnits = newSeriesUnits.replaceAll("[Bb]ytes", newUnitAbbreviation);
			leftAxisUnits = leftAxisUnits.replaceAll("[Bb]ytes", newUnitAbbreviation);
		}
		for (Series s : results) {
			fixFriendlyName(s, newSeriesUnits, graphColumn);
			graphData.addSeries(s);
		}

		graphData.setHeaderLine1("Disk Performance");
		setHeaderLine2WithDateRange();
		graphData.setDisplayHeader(true);
		graphData.setDisplayLegend(true);
		graphData.setLeftAxisLabel(leftAxisUnits);
		graphData.setLeftAxisMinimum(0);
		graphData.setLeftAxisAutomatic(true);

		return graphData;
	}

	/**
	 * Loads the total series for the same column, entity and date range as the main query.
	 */
	private Series getTotalSeries(String graphColumn) {
		TotalDiskSeriesLoader loader = new TotalDiskSeriesLoader();
		loader.setColumnName(graphColumn);
		loader.setStart(getStart().getTime());
		loader.setEnd(getEnd().getTime());
		loader.setEntityId(getCurrentEntity());

		return loader.execute();

	}

	private List<String> getDisksToGraph(List<String> selectOptions) {
		ArrayList<String> disksToGraph = new ArrayList<String>();
		for (String options : selectOptions) {
			if (isActualDisk(options)) {
				disksToGraph.add(options);
			}
		}
		return disksToGraph;
	}

	private boolean isGraphAllMetrics() {
		return getGraphColumn().equals("all");
	}

	private boolean isActualDisk(String disk) {
		return !"Total".equals(disk);
	}

	private boolean shouldAddTotalSeries(List<String> selectOptions) {
		return selectOptions.contains("Total");
	}

	/**
	 * Rewrites the text after the last '-' as "- " plus the unit, so "sda - bytes/s" with unit
	 * KB/s gives "sda - KB/s". Names with no '-', or one only at index 0, keep their names, as do
	 * all-metrics graphs.
	 */
	private void fixFriendlyName(Series s, String newSeriesUnits, String graphColumn) {
		String friendlyName = s.getFriendlyName();
		int index = friendlyName.lastIndexOf('-');
		if (index > 0 &&
			!graphColumn.equals("all")) {
			friendlyName = friendlyName.substring(0, index) + "- " + newSeriesUnits;
			s.setFriendlyName(friendlyName);
		}
	}

	private TableColumnsLoader getQuery(String graphColumn) {
		TableColumnsLoader query = new TableColumnsLoader();
		setStandardParameters(query);

		query.setTable("_diskstats");
		setDisks(query, graphColumn);

		ArrayList<String> columns = getColumnsToGraph(graphColumn);

		query.setColumns(columns);
		query.setPerfGroup("diskstats");
		query.setSortByColumn("disk_name");
		setQueryLimit(query);
		return query;
	}

	private void setDisks(TableColumnsLoader query, String graphColumn) {
		if (isGraphAllMetrics()) {
			setFirstDiskForAllMetrics(query);
		} else {
			query.setGraphSelectList(disks);
		}
	}

	/**
	 * Expects at least one disk besides "Total"; with none, get(0) throws
	 * IndexOutOfBoundsException.
	 */
	private void setFirstDiskForAllMetrics(TableColumnsLoader query) {
		String firstDisk = disks.get(0);
		ArrayList<String> singleListDisk = new ArrayList<String>();
		singleListDisk.add(firstDisk);
		query.setGraphSelectList(singleListDisk);
	}

	/**
	 * For "all", returns the six diskstats columns in a fixed order; any other value becomes the
	 * only column.
	 */
	protected ArrayList<String> getColumnsToGraph(String graphColumn) {
		ArrayList<String> columns = new ArrayList<String>();
		if (graphColumn.equals("all")) {
			columns.add("pct_time_busy");
			columns.add("avg_queue_req");
			columns.add("rw_sec");
			columns.add("blocks_sec");
			columns.add("avg_wait_time");
			columns.add("avg_serv_time");
		} else {
			columns.add(graphColumn);
		}
		return columns;
	}

	/**
	 * For "all", returns a fixed label covering the six columns' units; otherwise it looks up the
	 * column's unit. It uses its own lookup, not the inherited field that setLookup replaces.
	 */
	private String getLeftAxisLabel(String graphColumn) {
		ParameterMetaDataLookup lookup = new ParameterMetaDataLookup();
		String units;
		if (graphColumn.equals("all")) {
			units = "%, blocks/s, ms, bytes";
		} else {
			units = lookup.lookupUnit(getCurrentEntity(), "diskstats", graphColumn);
		}
		return units;
	}
	
	protected void setQueryLimit(TableColumnsLoader query) {
		// Subclasses override this to restrict the query results.
	}
	
	
}
