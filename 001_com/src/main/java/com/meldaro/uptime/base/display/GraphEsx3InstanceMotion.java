/*
 * Builds the graph data for a Gantt chart of VMware instance motion for the current entity. The
 * entity id is mapped to its VMware UUID, the motion query returns a series, the series is
 * converted to Gantt form, and the result is added to the inherited graphData with header and axis
 * settings.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.display.graph.EsxInstanceMotionQuery;
import com.meldaro.uptime.base.display.graph.GraphGenerator;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationBasicInfoByHostLoader;

import java.sql.SQLException;
import java.util.List;

/**
 * Graph of VMware instance motion, drawn by converting the {@link EsxInstanceMotionQuery} {@link Series}
 * into a Gantt {@link Series}.
 *
 */
public class GraphEsx3InstanceMotion extends GraphGenerator {

    @Override
    public DataContainer process() {
        // Fetching comes before conversion, and the converted series supplies the label count used
        // for the axis below.
        Series series = getResults();
        Series ganttSeries = convertToGantt(series);

        graphData.addSeries(ganttSeries);
        graphData.setGantt(true);

        graphData.setHeaderLine1("VMware Instance Motion");
        setHeaderLine2WithDateRange();
        graphData.setDisplayHeader(true);

        graphData.setDisplayLegend(false);
        graphData.setLeftAxisLabel("ESX Server");
        graphData.setLeftAxisAutomatic(false);
        // The axis maximum is the number of distinct labels plus one; three servers give a maximum
        // of 4.
        graphData.setLeftAxisMaximum(ganttSeries.getLabelValueMap().size() + 1);

        graphData.setGanttVerticalSize(10);

        return graphData;
    }

    private Series getResults(){

        EsxInstanceMotionQuery query = new EsxInstanceMotionQuery();
        setStandardParameters(query);

        query.setUuid(getCurrentEntityUuid());

        List<Series> results;

        try {
            // The SQLException is rethrown as a RuntimeException because process() declares no
            // checked exceptions.
            results = query.queryGetSeriesList();
        }
        catch (SQLException e) {
            throw new RuntimeException(e);
        }

        // Only the first series in the query result is used; an empty result list makes get(0)
        // throw.
        Series series = results.get(0);
        return series;
    }

    private Series convertToGantt(Series series) {
        SeriesToGanttSeriesConverter converter = new SeriesToGanttSeriesConverter();
        converter.setSeries(series);
        return converter.convert();
    }

    /**
     * Maps the current entity id to the VMware UUID held in that host's system configuration.
     */
    private String getCurrentEntityUuid() {
        Long entityId = getCurrentEntity();

        SystemConfigurationBasicInfoByHostLoader loader = new SystemConfigurationBasicInfoByHostLoader();
        loader.setHostId(entityId);

        SystemConfiguration sysConfig = loader.load();
        return sysConfig.getVmwareUuid();
    }

}
