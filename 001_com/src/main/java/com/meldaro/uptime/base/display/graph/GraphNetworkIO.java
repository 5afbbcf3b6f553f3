/*
 * Graphs in_bytes and out_bytes from the _netstats table sorted by interface, rescaling values
 * before the chart is built. process runs the query and passes the series to postProcessing, which
 * sets unitsToUse. Only then does it give those units to setGraphData, so the two calls must stay
 * in that order.
 */
package com.meldaro.uptime.base.display.graph;

import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.queries.TableColumnsLoader;
import com.meldaro.uptime.base.util.SeriesDataKilobitFormatter;

import java.util.ArrayList;
import java.util.List;

public class GraphNetworkIO extends GraphGenerator {

    /**
     * Axis units chosen by postProcessing; null until it has run.
     */
    private String unitsToUse;
    @Override
    public DataContainer process() {

        TableColumnsLoader query = new TableColumnsLoader();
        setStandardParameters(query);
        setGraphSelectList(query);
        query.setTable("_netstats");
        ArrayList<String> columns = new ArrayList<String>();
        columns.add("in_bytes");
        columns.add("out_bytes");
        query.setColumns(columns);
        query.setPerfGroup("netstats");
        query.setSortByColumn("iface_name");
        List<Series> results = query.queryGetSeriesList();
        postProcessing(results);
        setGraphData(results, "Network I/O",unitsToUse);
        return graphData;
    }
    @SuppressWarnings("deprecation")
    public void postProcessing(List<Series> results) {
        
        unitsToUse =  getParameterUnitsByNameAndGroup("netstats", "in_bytes");
        // Values in packets per second are left as they are. Any other unit is rescaled by the
        // kilobit formatter, which also supplies the new unit abbreviation, such as Gbit/s in the
        // test.
        if(!"pkts/s".equals(unitsToUse))
        {
            SeriesDataKilobitFormatter formatter = new SeriesDataKilobitFormatter();
            formatter.format(results);
            unitsToUse = formatter.getNewUnitAbbreviation();
        }
    }
    
    public String getUnitsToUse() {
        return unitsToUse;
    }

}
