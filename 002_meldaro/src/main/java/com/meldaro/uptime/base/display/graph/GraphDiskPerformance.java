/*
 * Builds the disk performance graph from the _diskstats table. The selection list may contain the
 * entry "Total", which adds a separately loaded total series and is left out of the per-disk
 * query. The graph column is either a single metric, drawn for every selected disk, or "all",
 * which draws six metrics for the first selected disk only. When the metric's units mention bytes,
 * values are rescaled and the word bytes in the names and axis label is replaced with the new
 * unit. Subclasses can change the query through getColumnsToGraph and setQueryLimit.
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
     * Set in process before getQuery runs, because setDisks reads it while building the query.
     */
    private List<String> disks;

    @Override
    public DataContainer process() {
        String graphColumn = getGraphColumn();
        List<String> selectOptions = getParameters().getGraphSelectList();
        // Checked on the raw selection, since getDisksToGraph drops the "Total" entry.
        boolean shouldAddTotalSeries = shouldAddTotalSeries(selectOptions);
        disks = getDisksToGraph(selectOptions);
        TableColumnsLoader query = getQuery(graphColumn);
        List<Series> results = query.queryGetSeriesList();
        if (shouldAddTotalSeries) {
            Series totalSeries = getTotalSeries(graphColumn);
            results.add(totalSeries);
        }
        // The short description of the parameter is what gets matched against bytes and rewritten
        // into series names.
        String originalUnits = query.lookupParamShortDescription("diskstats", graphColumn);
        String leftAxisUnits = getLeftAxisLabel(graphColumn);
        String newSeriesUnits = originalUnits;
        // 0.0009765625 is exactly 1/1024, so byte values are divided by 1024 before the kilobyte
        // formatter picks a unit. Both "Bytes" and "bytes" are replaced; for example, "bytes/sec"
        // becomes the chosen abbreviation followed by "/sec".
        if (originalUnits.toLowerCase().contains("bytes")) {
            SeriesDataKilobyteFormatter formatter = new SeriesDataKilobyteFormatter();
            formatter.setPreconvertAdjustment(0.0009765625);
            results = formatter.format(results);
            String newUnitAbbreviation = formatter.getNewUnitAbbreviation();
            newSeriesUnits = newSeriesUnits.replaceAll("[Bb]ytes", newUnitAbbreviation);
            leftAxisUnits = leftAxisUnits.replaceAll("[Bb]ytes", newUnitAbbreviation);
        }
        for (Series s : results) {
            fixFriendlyName(s, newSeriesUnits, graphColumn);
            graphData.addSeries(s);
        }
        graphData.setHeaderLine1("Disk Performance Stats");
        setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);
        graphData.setDisplayLegend(true);
        graphData.setLeftAxisLabel(leftAxisUnits);
        graphData.setLeftAxisMinimum(0);
        // The minimum of 0 is recorded, but both automatic flags are then switched on.
        graphData.setLeftAxisAutomatic(true);
        return graphData;
    }

    /**
     * Loads the total over the same entity and time range for the chosen column; process appends
     * it after the per-disk results, so it is always the last series.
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

    /**
     * The match is exact and case-sensitive; any other entry is treated as a disk name.
     */
    private boolean isActualDisk(String disk) {
        return !"Total".equals(disk);
    }

    private boolean shouldAddTotalSeries(List<String> selectOptions) {
        return selectOptions.contains("Total");
    }

    /**
     * Keeps everything before the last '-' and appends "- " plus the units, so "sda - bytes/sec"
     * with units "KB/sec" becomes "sda - KB/sec". Names with no dash, or whose only dash is first,
     * are left as they are, and in "all" mode no name is changed.
     */
    private void fixFriendlyName(Series s, String newSeriesUnits, String graphColumn) {
        String friendlyName = s.getFriendlyName();
        int index = friendlyName.lastIndexOf('-');
        if ((index > 0) && (!"all".equals(graphColumn))) {
            friendlyName = friendlyName.substring(0, index) + "- " + newSeriesUnits;
            s.setFriendlyName(friendlyName);
        }
    }

    private TableColumnsLoader getQuery(String graphColumn) {
        TableColumnsLoader query = new TableColumnsLoader();
        setStandardParameters(query);
        query.setTable("_diskstats");
        setDisks(query);
        List<String> columns = getColumnsToGraph(graphColumn);
        query.setColumns(columns);
        query.setPerfGroup("diskstats");
        query.setSortByColumn("disk_name");
        setQueryLimit(query);
        return query;
    }

    private void setDisks(TableColumnsLoader query) {
        if (isGraphAllMetrics()) {
            setFirstDiskForAllMetrics(query);
        } else {
            query.setGraphSelectList(disks);
        }
    }

    /**
     * Requires at least one non-Total disk in the selection, otherwise get(0) throws. Every other
     * selected disk is ignored in this mode.
     */
    private void setFirstDiskForAllMetrics(TableColumnsLoader query) {
        String firstDisk = disks.get(0);
        ArrayList<String> singleListDisk = new ArrayList<String>();
        singleListDisk.add(firstDisk);
        query.setGraphSelectList(singleListDisk);
    }

    /**
     * "all" expands to a fixed list of six metric columns; anything else is used as a single
     * column name. Subclasses may override this.
     */
    protected List<String> getColumnsToGraph(String graphColumn) {
        ArrayList<String> columns = new ArrayList<String>();
        if ("all".equals(graphColumn)) {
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
     * Uses its own new ParameterMetaDataLookup rather than the inherited lookup field, so
     * setLookup has no effect on this label.
     */
    private String getLeftAxisLabel(String graphColumn) {
        String units;
        ParameterMetaDataLookup lookup = new ParameterMetaDataLookup();
        if ("all".equals(graphColumn)) {
            units = "%, blocks/s, ms, bytes";
        } else {
            units = lookup.lookupUnit(getCurrentEntity(), "diskstats", graphColumn);
        }
        return units;
    }

    /**
     * A hook with no effect here, so the base graph applies no row limit.
     */
    protected void setQueryLimit(TableColumnsLoader query) {
    }
}
