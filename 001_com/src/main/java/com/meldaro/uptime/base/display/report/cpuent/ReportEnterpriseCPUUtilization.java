/*
 * Enterprise CPU utilization report. getSamples reads from the report options which CPU
 * components, sys, usr and wio, to load. Samples are averaged per host with EnterpriseCpuAverager,
 * and each host gets its CPU count and summed MHz from its configuration. The overall totals are
 * computed from the per-host list. The list is then sorted by the field and direction in the
 * options. The option flags, sort settings and overall average are only set while process() runs,
 * and the getters expose them. getXML hands this report to its XML formatter.
 */
package com.meldaro.uptime.base.display.report.cpuent;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.report.ReportDataContainer;
import com.meldaro.uptime.base.display.report.ReportValuedParameterFinder;
import com.meldaro.uptime.base.display.report.hostfilter.HostFilter;
import com.meldaro.uptime.base.display.report.hostfilter.SystemWithPerfDataHostFilter;
import com.meldaro.uptime.base.entity.configuration.CPUConfiguration;
import com.meldaro.uptime.base.timeperiod.TimePeriod;

import java.util.Collections;
import java.util.List;

public class ReportEnterpriseCPUUtilization extends CpuDataAccumultorReport
{
    /**
     * Set from the report options in getSamples, so they stay false until process() has run.
     */
    private boolean useSys = false;
    private boolean useUsr = false;
    private boolean useWio = false;
    private OverallAverage overallAverage;
    private String sortDirection;
    private String sortField;

    @Override
    protected List<AggregateDataAccumulator> createData(DisplayParameters parameters)
    {
        // The overall totals come from the unsorted list; they are sums and averages, so sorting
        // afterwards does not change them.
        List<AggregateDataAccumulator> data = super.createData(parameters);

        populateOverallAverager(data);

        return data;
    }

    private void populateOverallAverager(List<AggregateDataAccumulator> data)
    {
        CpuOverallAverager overallAverager = new CpuOverallAverager();

        overallAverage = overallAverager.average(data);
    }

    public void configureContainer(ReportDataContainer container)
    {
        container.setHtmlXSLT("EnterpriseCPUUtilization-html.xslt");
        container.setFoXSLT("EnterpriseCPUUtilization-fo.xslt");
        container.setReportName(getTitle());
    }

    /**
     * The sort field and direction are kept in fields so the getters can expose the settings used.
     */
    protected void sortData(List<AggregateDataAccumulator> data)
    {
        AggregateDataAccumulatorComparator comparator = new AggregateDataAccumulatorComparator();

        ReportValuedParameterFinder valueFinder = new ReportValuedParameterFinder(getParameters().getReportOptions());

        sortField = valueFinder.getSortField();
        comparator.setSortBy(sortField);

        sortDirection = valueFinder.getSortDirection();
        comparator.setSortDirection(sortDirection);

        Collections.sort(data, comparator);
    }

    protected List<SampleAggregateInfo> getSamples(DisplayParameters parameters)
    {
        List<String> reportOptions = parameters.getReportOptions();
        // The option strings must match exactly; a missing option leaves that CPU component
        // disabled in the loader.
        useSys = reportOptions.contains("useCpuSys");
        useUsr = reportOptions.contains("useCpuUsr");
        useWio = reportOptions.contains("useCpuWio");

        AggregateInfoLoader loader =  new AggregateInfoLoader();

        loader.setUseSys(useSys);
        loader.setUseUsr(useUsr);
        loader.setUseWio(useWio);

        return loadSamples(parameters, loader);
    }

    /**
     * fillAverager calls the doExtraWork override below once per host, so every accumulator has
     * CPU count and MHz before averaging.
     */
    protected AggregateAverager populateAverager(List<Long> entityList, TimePeriod dailyHours)
    {
        return fillAverager(entityList, dailyHours, new EnterpriseCpuAverager());
    }

    @Override
    protected void doExtraWork(AggregateDataAccumulator accumulator)
    {
        // Runs one configuration query per host in the report.
        CpuSystemConfigurationByHostLoader cpuConfigLoader = new CpuSystemConfigurationByHostLoader();

        cpuConfigLoader.setHostId(accumulator.getHostId());

        List<CPUConfiguration> cpus = cpuConfigLoader.load();

        // A host with no CPU configuration gets zero CPUs and 0 MHz, which the overall test shows
        // is what its punits follow.
        if (cpus.isEmpty())
        {
             accumulator.setCpuCount(0);
             accumulator.setCpuMhz(0);
        }
        else
        {
            Long totalMhz = 0L;

            accumulator.setCpuCount(cpus.size());

            // A CPU with null MHz still counts toward the CPU count but adds nothing. For example,
            // 2000 MHz and null gives count 2 and 2000 MHz.
            for(CPUConfiguration cpu : cpus)
            {
                Long megaHertz = cpu.getMegaHertz();

                if (megaHertz != null)
                {
                    totalMhz += megaHertz;
                }
            }
            // The long sum is narrowed to int when stored.
            accumulator.setCpuMhz(totalMhz.intValue());
        }
    }

    @Override
    public String getXML()
    {
        ReportEnterpriseCPUUtilizationXmlFormatter xmlFormatter = new ReportEnterpriseCPUUtilizationXmlFormatter();
        xmlFormatter.setReport(this);
        return xmlFormatter.getXml();
    }


    public List<AggregateDataAccumulator> getData()
    {
        return data;
    }

    /**
     * Uses the quarter-hour indices from the parameters; if either is -1, the text is "0:00 -
     * 0:00".
     */
    public String getDailyHoursString()
    {
        DisplayParameters parameters = getParameters();
        DailyHoursStringBuilder builder = new DailyHoursStringBuilder();

        String dailyHoursString = builder.build(parameters.getStartDailyHours(), parameters.getEndDailyHours());
        return dailyHoursString;
    }

    public boolean getUseSys()
    {
        return useSys;
    }


    public boolean getUseUsr()
    {
        return useUsr;
    }


    public boolean getUseWio()
    {
        return useWio;
    }

    public OverallAverage getOverallAverage()
    {
        return overallAverage;
    }

    public String getSortDirection()
    {
        return sortDirection;
    }

    public String getSortField()
    {
        return sortField;
    }

    public String getTitle()
    {
        return "Enterprise CPU Utilization Report";
    }

    @Override
    public HostFilter getHostFilter()
    {
        return new SystemWithPerfDataHostFilter();
    }
}
