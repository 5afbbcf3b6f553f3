/*
 * Shared base for the CPU utilization reports. process() first puts the entities from
 * getEntitiesForReport into the display parameters. It then has createData build one accumulator
 * per host, lets the subclass sort that list, and wraps this report in a ReportDataContainer that
 * the subclass configures. createData asks the subclass for an averager, which is usually built
 * with fillAverager, and for samples, which are usually loaded with loadSamples, then has the
 * averager fold the samples into the accumulators. The result stays in the data field, so
 * process() must run before anything reads it. getHeaderXml writes the common header block.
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

public abstract class CpuDataAccumultorReport extends ReportGenerator
{

    /**
     * Null until process() runs; it then holds the sorted per-host accumulators that subclasses
     * expose to their formatters.
     */
    protected List<AggregateDataAccumulator> data;

    public DataContainer process()
    {
        DisplayParameters parameters = getParameters();
        // Must come before createData, because populateAverager and loadSamples both read the
        // entity list from these parameters.
        parameters.setEntityList(getEntitiesForReport());

        data = createData(parameters);

        // sortData gets the same list stored in data, so an in-place sort changes what later
        // readers of data see.
        sortData(data);

        return createContainer();
    }

    public abstract void configureContainer(ReportDataContainer container);

    protected abstract void sortData(List<AggregateDataAccumulator> data);

    protected abstract List<SampleAggregateInfo> getSamples(DisplayParameters parameters);

    protected abstract AggregateAverager populateAverager(List<Long> entityList, TimePeriod dailyHours);

    private ReportDataContainer createContainer()
    {
        ReportDataContainer container = new ReportDataContainer();

        // The container carries this report itself, so its consumers reach the sorted data and
        // totals through this object.
        container.addReportEntity(this);

        configureContainer(container);

        return container;
    }

    protected List<AggregateDataAccumulator> createData(DisplayParameters parameters)
    {
        TimePeriod dailyHours = parameters.getDailyHours();

        // The averager and its per-host accumulators are built before any samples are loaded.
        AggregateAverager averager = populateAverager(parameters.getEntityList(), dailyHours);

        List<SampleAggregateInfo> samples = getSamples(parameters);

        // With no samples, an empty list is returned and the accumulators prepared by
        // populateAverager are dropped.
        if (samples == null)
        {
            return new ArrayList<AggregateDataAccumulator>();
        }

        return averager.average(samples);
    }

    /**
     * Sets the daily-hours filter on the given averager and loads the host id to hostname map
     * once. It then creates one accumulator per entity id, in list order, with a null hostname if
     * the id is not in the map. The same averager is returned.
     */
    protected AggregateAverager fillAverager(List<Long> entityList, TimePeriod dailyHours, AggregateAverager result)
    {
        result.setDailyHours(dailyHours);

        UptimeHostNameMapLoader hostNameLoader = new UptimeHostNameMapLoader();
        Map<Long, String> hostnameMap = (Map<Long, String>) hostNameLoader.execute();

        for (Long entityId : entityList)
        {
            AggregateDataAccumulator accumulator = new AggregateDataAccumulator();

            accumulator.setHostId(entityId);
            accumulator.setHostname(hostnameMap.get(entityId));

            // Runs before the accumulator is registered, so values a subclass adds here are
            // already present when averaging starts.
            doExtraWork(accumulator);

            result.addAccumulator(accumulator);
        }
        return result;
    }

    protected void doExtraWork(AggregateDataAccumulator accumulator)
    {
        //Override in sub class if you need to.
    }

    /**
     * Copies the report's start, end and entity list into the loader before executing it, so the
     * loader queries exactly the report's window and hosts.
     */
    protected List<SampleAggregateInfo> loadSamples(DisplayParameters parameters, AggregateInfoLoader loader)
    {
        loader.setStart(parameters.getStart());
        loader.setEnd(parameters.getEnd());
        loader.setEntityList(parameters.getEntityList());

        return (List<SampleAggregateInfo>) loader.execute();

    }

    /**
     * Builds a header element holding the title, the report start and end dates, a nested
     * dailyhours element and the critical threshold taken from the report options.
     */
    protected String getHeaderXml(DisplayParameters params, String title)
    {
        XmlWriter writer = new XmlWriter();
        Double criticalThreshold = getCriticalThreshold(params);
        DailyHoursTimePeriodBuilder builder = new DailyHoursTimePeriodBuilder();

        writer.open("header");
        writer.simpleTag("title", title);
        writer.simpleTag("datestart", calendarToFormattedString(getStart()));
        writer.simpleTag("dateend", calendarToFormattedString(getEnd()));
        writer.open("dailyhours");

        // With no daily-hours period, the header shows the whole day, 00:00 to 23:59.
        if (params.getDailyHours() != null)
        {
            writer.simpleTag("start", builder.getAsString(params.getStartDailyHours()));
            writer.simpleTag("end", builder.getAsString(params.getEndDailyHours()));
        } else
        {
            writer.simpleTag("start", "00:00");
            writer.simpleTag("end", "23:59");
        }

        // Closes dailyhours; the second close below ends header, so the threshold becomes a direct
        // child of header.
        writer.close();

        writer.simpleTag("threshold", criticalThreshold.doubleValue());

        writer.close();

        return writer.toString();
    }

    private Double getCriticalThreshold(DisplayParameters parameters)
    {
        ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(parameters.getReportOptions());
        Double criticalThreshold = valueFinder.getCriticalThresholdAsDouble();
        return criticalThreshold;
    }

}
