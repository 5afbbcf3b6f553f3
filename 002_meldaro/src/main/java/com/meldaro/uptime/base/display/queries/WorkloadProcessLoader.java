/*
 * Base for report queries that chart the ten heaviest processes of one entity, with each subclass
 * choosing the workload column. getWorkloadSeriesList first resolves the entity's performance ERDC
 * instance. It then ranks processes over the window set by setStart and setEnd, loads a series for
 * each ranked process, and stacks them with StackedAreaSeriesCombiner. setEntity, setStart and
 * setEnd must all be called first, because every step reads those fields.
 */
package com.meldaro.uptime.base.display.queries;

import com.meldaro.uptime.base.display.ReportDateFormatter;
import com.meldaro.uptime.base.display.Series;
import com.meldaro.uptime.base.display.output.StackedAreaSeriesCombiner;
import com.meldaro.uptime.base.display.report.ReportQuery;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcIdByEntityLoader;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public abstract class WorkloadProcessLoader implements ReportQuery {

    private Timestamp startTimestamp, endTimestamp;
    private Long entityId;

    protected List<Series> getWorkloadSeriesList(String workloadColumn) {
        Long erdcInstanceId = getPerfErdcId();
        // The top ten names decide both which series are loaded and the order they are added in,
        // so the stacked output follows the ranking.
        List<String> top10 = getTopTenProcesses(erdcInstanceId, workloadColumn);
        ProcessWorkloadSeriesMapLoader loader = new ProcessWorkloadSeriesMapLoader(erdcInstanceId, startTimestamp, endTimestamp);
        loader.setTopTenProcesses(top10);
        loader.setWorkloadType(workloadColumn);
        ProcessSeriesMap map = loader.execute();
        ArrayList<Series> results = new ArrayList<Series>();
        for (String process : top10) {
            results.add(map.getSeriesFor(process));
        }
        return combine(results);
    }

    /**
     * Each call runs a new lookup from entityId to the performance ERDC instance id.
     * getWorkloadSeriesList calls it once and passes the id to both later queries.
     */
    private Long getPerfErdcId() {
        PerformanceErdcIdByEntityLoader loader = new PerformanceErdcIdByEntityLoader();
        loader.setEntityId(entityId);
        return loader.execute();
    }

    private List<Series> combine(List<Series> results) {
        StackedAreaSeriesCombiner combiner = new StackedAreaSeriesCombiner();
        combiner.setSeriesList(results);
        combiner.setCombineEqualTimes();
        combiner.combine();
        return combiner.getExpandedSeries();
    }

    private List<String> getTopTenProcesses(Long erdcInstanceId, String workloadColumn) {
        TopTenProcessNameListLoader loader = new TopTenProcessNameListLoader();
        loader.setWorkloadColumn(workloadColumn);
        loader.setErdcInstanceId(erdcInstanceId);
        loader.setDateRange(startTimestamp, endTimestamp);
        return loader.execute();
    }

    @Override
    public void setStart(Calendar start) {
        startTimestamp = calendarToTimestamp(start);
    }

    @Override
    public void setEnd(Calendar end) {
        endTimestamp = calendarToTimestamp(end);
    }

    private Timestamp calendarToTimestamp(Calendar calendar) {
        ReportDateFormatter dateFormatter = new ReportDateFormatter();
        return dateFormatter.calendarToTimestamp(calendar);
    }

    @Override
    public void setEntity(Long entityId) {
        this.entityId = entityId;
    }
}
