/*
 * Builds Gantt-chart data of VMware instance motion for the current entity. It looks up the
 * entity's VMware UUID, runs EsxInstanceMotionQuery with the standard parameters and that UUID,
 * and takes the first series it returns. It converts that series into Gantt form and configures
 * the inherited graphData with headers and the axis. The current entity must be set before process
 * is called.
 */
package com.meldaro.uptime.base.display;

import com.meldaro.uptime.base.display.graph.EsxInstanceMotionQuery;
import com.meldaro.uptime.base.display.graph.GraphGenerator;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationBasicInfoByHostLoader;

import java.util.List;

public class GraphEsxInstanceMotion extends GraphGenerator {

    public DataContainer process() {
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
        // The axis is one higher than the number of labels in the Gantt series; for example, three
        // ESX servers give a maximum of 4.
        graphData.setLeftAxisMaximum(ganttSeries.getLabelValueMap().size() + 1);
        graphData.setGanttVerticalSize(10);
        return graphData;
    }

    private Series getResults() {
        EsxInstanceMotionQuery query = new EsxInstanceMotionQuery();
        setStandardParameters(query);
        query.setUuid(getCurrentEntityUuid());
        List<Series> results = query.queryGetSeriesList();
        // Only the first series is used; an empty result list throws IndexOutOfBoundsException
        // here.
        return results.get(0);
    }

    private Series convertToGantt(Series series) {
        SeriesToGanttSeriesConverter converter = new SeriesToGanttSeriesConverter();
        converter.setSeries(series);
        return converter.convert();
    }

    private String getCurrentEntityUuid() {
        Long entityId = getCurrentEntity();
        SystemConfigurationBasicInfoByHostLoader loader = new SystemConfigurationBasicInfoByHostLoader();
        loader.setHostId(entityId);
        SystemConfiguration sysConfig = loader.load();

        // The host's system configuration supplies the VMware UUID that the query filters on.
        return sysConfig.getVmwareUuid();
    }
}
