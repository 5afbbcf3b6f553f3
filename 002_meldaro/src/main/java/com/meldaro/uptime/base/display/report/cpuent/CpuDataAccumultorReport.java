/*
 * Base for CPU reports that turn raw performance samples into per-host averages. process() stores
 * the report's entities on the parameters, then createData asks the subclass for a prepared
 * averager and its samples and feeds the samples through the averager. The subclass then sorts the
 * resulting accumulators, and the report is wrapped in a ReportDataContainer that the subclass
 * configures. fillAverager and loadSamples are shared helpers: one pre-registers every host with
 * its hostname, the other runs an AggregateInfoLoader over the report window. getHeaderXml writes
 * the common report header.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import com.meldaro.uptime.base.display.DailyHoursTimePeriodBuilder;
import com.meldaro.uptime.base.display.DataContainer;
import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportGenerator;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.entity.UptimeHostNameMapLoader;
import com.meldaro.uptime.base.timeperiod.TimePeriod;
import com.meldaro.uptime.base.util.XmlWriter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class CpuDataAccumultorReport extends ReportGenerator {

    /**
     * Set by process(); holds the sorted per-host results of the last run.
     */
    protected List<AggregateDataAccumulator> data;

    public DataContainer process() {
        DisplayParameters parameters = getParameters();
        // This must come first, because createData and loadSamples read the entity list from these
        // parameters.
        parameters.setEntityList(getEntitiesForReport());

        data = createData(parameters);

        sortData(data);
        return createContainer();
    }

    protected abstract void sortData(List<AggregateDataAccumulator> dataList);

    protected abstract List<SampleAggregateInfo> getSamples(DisplayParameters params);

    protected abstract AggregateAverager populateAverager(List<Long> entityList, TimePeriod dailyHours);

    public abstract void configureContainer(ReportDataContainer container);

    private ReportDataContainer createContainer() {
        ReportDataContainer container = new ReportDataContainer();
        container.addReportEntity(this);
        configureContainer(container);

        return container;
    }

    protected List<AggregateDataAccumulator> createData(DisplayParameters params) {
        TimePeriod dailyHours = params.getDailyHours();
        AggregateAverager averager = populateAverager(params.getEntityList(), dailyHours);
        List<SampleAggregateInfo> samples = getSamples(params);
        // Null samples give an empty result rather than the hosts pre-registered in the averager.
        if (samples == null) {
            return new ArrayList<AggregateDataAccumulator>();
        }
        return averager.average(samples);
    }

    protected AggregateAverager fillAverager(List<Long> entityList, TimePeriod dailyHours, AggregateAverager result) {
        result.setDailyHours(dailyHours);
        UptimeHostNameMapLoader hostNameLoader = new UptimeHostNameMapLoader();
        Map<Long, String> hostnameMap = hostNameLoader.execute();
        // Pre-registering each host means hosts with no samples still appear in the averages. A
        // host missing from the name map gets a null hostname.
        for (Long entityId : entityList) {
            AggregateDataAccumulator accumulator = new AggregateDataAccumulator();
            accumulator.setHostId(entityId);
            accumulator.setHostname(hostnameMap.get(entityId));
            doExtraWork(accumulator);
            result.addAccumulator(accumulator);
        }

        return result;
    }

    /**
     * Hook for subclasses to fill extra accumulator fields before the accumulator is registered;
     * empty by default.
     */
    protected void doExtraWork(AggregateDataAccumulator accumulator) {
    }

    /**
     * Only the window and hosts are set here. The loader's usr, sys and wio flags keep whatever
     * the caller set; if left unset, each is false and every total is 0.
     */
    protected List<SampleAggregateInfo> loadSamples(DisplayParameters params, AggregateInfoLoader loader) {
        loader.setStart(params.getStart());
        loader.setEnd(params.getEnd());
        loader.setEntityList(params.getEntityList());
        return loader.execute();
    }

    protected String getHeaderXml(DisplayParameters params, String title) {
        XmlWriter writer = new XmlWriter();
        Double criticalThreshold = getCriticalThreshold(params);
        DailyHoursTimePeriodBuilder builder = new DailyHoursTimePeriodBuilder();

        writer.open("header");
        writer.simpleTag("title", title);
        writer.simpleTag("datestart", calendarToFormattedString(getStart()));
        writer.simpleTag("dateend", calendarToFormattedString(getEnd()));
        writer.open("dailyhours");
        // Without daily hours, the header shows the full day, 00:00 to 23:59.
        if (params.getDailyHours() == null) {
            writer.simpleTag("start", "00:00");
            writer.simpleTag("end", "23:59");
        } else {
            writer.simpleTag("start", builder.getAsString(params.getStartDailyHours()));
            writer.simpleTag("end", builder.getAsString(params.getEndDailyHours()));
        }
        writer.close();
        writer.simpleTag("threshold", criticalThreshold.doubleValue());
        writer.close();
        return writer.toString();
    }

    private Double getCriticalThreshold(DisplayParameters params) {
        ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(params.getReportOptions());
        Double criticalThreshold = valueFinder.getCriticalThresholdAsDouble();
        return criticalThreshold;
    }
}
