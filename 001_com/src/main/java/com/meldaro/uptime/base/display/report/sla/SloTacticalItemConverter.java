/*
 * Turns a ServiceLevelObjective into an SloTacticalItem for a report window given in epoch
 * milliseconds by startDate and endDate. Both dates must be set before convertSlo, because every
 * chart and the outage generator unbox them into Calendars. convertSlo gathers the outage
 * timeline, which is computed only when calculateOutages is set, then the outage chart generator
 * and the member ids. It then walks every member instance and makes one chart item per retained
 * parameter that is not a string. A ranged parameter gets a chart built by
 * RangedObjectChartBuilder and any other parameter gets an SloRetainedChart. When a matching
 * critical rule exists, its id is stamped on the chart, which moves the item into the item's ruled
 * list.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.base.display.chart.ServiceMetricsChart;
import com.meldaro.uptime.base.display.chart.SloRetainedChart;
import com.meldaro.uptime.base.display.report.ranged.RangedObjectChartBuilder;
import com.meldaro.uptime.base.display.report.ranged.RangedObjectCoreVariable;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.sla.ServiceLevelObjective;
import com.meldaro.uptime.base.entity.sla.SloMembership;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.rule.ERDCSimpleRule;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.sla.SloSummary;
import com.meldaro.uptime.sla.SloSummaryCalculator;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodConverter;
import com.meldaro.uptime.sla.time.timeline.ContinuousTimeLine;
import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SloTacticalItemConverter {
    private Long startDate;
    private Long endDate;
    
    /**
     * Shared across calls; getDowntime overwrites its timeline each time, so one converter should
     * not run conversions concurrently.
     */
    private SloSummaryCalculator summaryCalculator = new SloSummaryCalculator();

    /**
     * Intersected with the downtime in getDowntime; can be replaced through setMonitoringPeriod.
     */
    private CombinedTimePeriod monitoringPeriod = new CombinedTimePeriod();

    /**
     * Defaults to false, in which case convertSlo attaches an empty TimeLine.
     */
    private boolean calculateOutages;

    /**
     * Only forwarded to the ranged chart builder.
     */
    private boolean testing = false;

    /**
     * Member memberships are read twice, once for ids and once for charts, so both follow the same
     * membership order.
     */
    public SloTacticalItem convertSlo(ServiceLevelObjective objective) {
        SloTacticalItem item = new SloTacticalItem();

        item.setName(objective.getName());
        item.setDescription(objective.getDescription());
        item.setOutages(getDowntime(objective));
        item.setOutageChartGenerator(getOutageChartGenerator(objective));
        item.setMemberIds(getMemberErdcIds(objective));
        
        List<SloChartItem> chartItems = getRetainedCharts(objective);
        
        for (SloChartItem chartItem : chartItems) {
            item.addRetainedChartItem(chartItem);
        }

        return item;
    }

    private List<Long> getMemberErdcIds(ServiceLevelObjective slo) {
        List<Long> memberIdList = new ArrayList<Long>();
        
        // One id per membership in list order; duplicates are kept.
        for (SloMembership member : slo.getMemberErdcs()) {
            memberIdList.add(member.getInstanceId());
        }
        
        return memberIdList;
    }

    private List<SloChartItem> getRetainedCharts(ServiceLevelObjective objective) {
        List<SloChartItem> retainedChartItems = new ArrayList<SloChartItem>();

        for (SloMembership membership : objective.getMemberErdcs()) {
            ErdcInstance erdc = membership.getInstance();

            retainedChartItems.addAll(createChartsForErdc(erdc));
        }

        return retainedChartItems;
    }
    
    private List<SloChartItem> createChartsForErdc(ErdcInstance erdc) {
        List<SloChartItem> retainedChartItems = new ArrayList<SloChartItem>();
        // Only non-string parameters reach the loop, so an instance with only string parameters
        // contributes no charts.
        List<ErdcRetainedParameter> retainedParameters = getRetainedPameters(erdc);

        for (ErdcRetainedParameter param : retainedParameters) {
            SloChartItem chartItem = createSloChartItem(param, erdc);
            // The chart must be set here, before the caller passes the item to
            // addRetainedChartItem, which reads its rule id.
            chartItem.setChart(getChartForRetainedParameter(param, erdc));

            retainedChartItems.add(chartItem);
        }

        return retainedChartItems;
    }

    /**
     * Example: three retained parameters with one of type STRING yield a two-element list in the
     * original order.
     */
    private List<ErdcRetainedParameter> getRetainedPameters(ErdcInstance erdc) {
        List<ErdcRetainedParameter> retainedParameters = erdc.getConfiguration().getRetainedParameters();
        List<ErdcRetainedParameter> filteredList = new ArrayList<ErdcRetainedParameter>();

        for (ErdcRetainedParameter parameter : retainedParameters) {
            if (isNonStringParameter(parameter)) {
                filteredList.add(parameter);
            }
        }

        return filteredList;
    }
    
    private boolean isNonStringParameter(ErdcRetainedParameter parameter) {
        return parameter.getParameter().getDataType() != ErdcDataType.STRING;
    }

    /**
     * The rule id is set only when findCritRule finds a match; otherwise it stays as the chart was
     * created, and the item lands in the non-ruled list.
     */
    public ServiceMetricsChart getChartForRetainedParameter(ErdcRetainedParameter retainedParam, ErdcInstance erdc) {
        ServiceMetricsChart chart = createNonRuledChart(retainedParam, erdc);
        ERDCSimpleRule rule = findCritRule(retainedParam, erdc);

        if (rule != null) {
            chart.setRuleId(rule.getRuleId());
        }

        return chart;
    }

    /**
     * Start and end come from a fresh DisplayParameters, so they equal startDate and endDate
     * converted to Date.
     */
    private SloOutagesChartXmlGenerator getOutageChartGenerator(ServiceLevelObjective objective) {
        DisplayParameters parameters = createDisplayParameters();
        SloOutagesChartXmlGenerator gen = new SloOutagesChartXmlGenerator();

        gen.setStart(parameters.getStart().getTime());
        gen.setEnd(parameters.getEnd().getTime());
        gen.setSloId(objective.getId());
        gen.setSloName(objective.getName());
        gen.setEntity(objective.getEntityId());
        return gen;
    }
    
    private DisplayParameters createDisplayParameters() {
        DisplayParameters parameters = new DisplayParameters();

        Calendar start = Calendar.getInstance();
        // A null startDate or endDate fails here with NullPointerException on unboxing.
        start.setTimeInMillis(startDate);
        parameters.setStart(start);

        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endDate);
        parameters.setEnd(end);

        return parameters;
    }

    private TimeLine getDowntime(ServiceLevelObjective objective) {
        if (!calculateOutages) {
            return new TimeLine();
        }

        // The report window is the frame for both the calculator and the monitoring-period
        // conversion, so the two timelines line up.
        ContinuousTimeLine frame = new ContinuousTimeLine(startDate, endDate);
        // Must precede calculateSloSummary, since the shared calculator keeps the timeline from
        // the previous call otherwise.
        summaryCalculator.setTimeLine(new TimeLine(frame));
        SloSummary sloSummary = summaryCalculator.calculateSloSummary(objective);
        TimeLine downtime = sloSummary.getServiceAvailability().getDownTime();
        // Downtime is consolidated before it is intersected with the monitoring period.
        downtime.consolidate();

        // restrict the downtime to the monitoring period within the report frame
        CombinedTimePeriodConverter converter = new CombinedTimePeriodConverter();
        converter.setFrameInterval(frame);
        TimeLine weCareAbout = converter.convert(monitoringPeriod);

        return downtime.logicalAnd(weCareAbout);
    }

    private ServiceMetricsChart createNonRuledChart(ErdcRetainedParameter retainedParameter, ErdcInstance erdc) {
        // RANGED data goes to the ranged chart builder; every other non-string type gets a plain
        // SloRetainedChart.
        if (isRanged(retainedParameter)) {
            return createRangedNonRuledChart(retainedParameter, erdc);
        } else {
            return createNonRangedNonRuledChart(retainedParameter, erdc);
        }
    }

    private boolean isRanged(ErdcRetainedParameter retainedParameter) {
        ErdcDataType dataType = retainedParameter.getParameter().getDataType();
        return dataType == ErdcDataType.RANGED;
    }
    
    public SloRetainedChart createNonRangedNonRuledChart(ErdcRetainedParameter retainedParameter, ErdcInstance erdcInstance) {
        DisplayParameters parameters = createDisplayParameters();

        // The chart is tied to the retained parameter by id and to the instance by the instance
        // id.
        parameters.setRetainedParameterId(retainedParameter.getId());
        parameters.setRetainedParameterInstanceId(erdcInstance.getId());

        SloRetainedChart slaRetainedChart = new SloRetainedChart();
        slaRetainedChart.setParameters(parameters);

        return slaRetainedChart;
    }

    public ServiceMetricsChart createRangedNonRuledChart(ErdcRetainedParameter retainedParameter, ErdcInstance erdcInstance) {
        RangedObjectChartBuilder builder = new RangedObjectChartBuilder();
        
        builder.setAreaChart(false);
        builder.setSlaChart(true);

        // The flag is one-way, so once setTesting is called every later ranged chart is built in
        // testing mode.
        if (testing) {
            builder.setTesting();
        }

        RangedObjectCoreVariable var = RangedObjectCoreVariable.from(erdcInstance, retainedParameter);

        // Each chart gets its own DisplayParameters built from startDate and endDate.
        return builder.getStaticChart("Custom", createDisplayParameters(), var);
    }

    /**
     * Only the display names are filled here; createChartsForErdc sets the chart afterwards.
     */
    public SloChartItem createSloChartItem(ErdcRetainedParameter retainedParameter, ErdcInstance erdcInstance) {
        UptimeHost uptimeHost = erdcInstance.getUptimeHost();
        String nameToDisplay = getNameToDisplay(uptimeHost);

        SloChartItem retainedChart = new SloChartItem();
        retainedChart.setEntityName(nameToDisplay);
        retainedChart.setErdcName(erdcInstance.getName());
        retainedChart.setRetainedName(retainedParameter.getName());

        return retainedChart;
    }

    public String getNameToDisplay(UptimeHost uptimeHost) {
        // Passes both the hostname and the display name, leaving the choice between them to the
        // formatter.
        return UptimeHostNameFormatter.getNameToDisplay(uptimeHost.getHostname(), uptimeHost.getDisplayName());
    }

    public void setSummaryCalculator(SloSummaryCalculator sloSummaryCalculator) {
        this.summaryCalculator = sloSummaryCalculator;
    }

    /**
     * Returns the first rule in configuration order that is critical and targets the same
     * parameter, or null if none does.
     */
    public ERDCSimpleRule findCritRule(ErdcRetainedParameter retainedParameter, ErdcInstance erdc) {
        List<ERDCSimpleRule> rules = erdc.getConfiguration().getSimpleRules();

        for (ERDCSimpleRule rule : rules) {
            if (isCritical(rule) && ruleParamIdMatchesRetainedParamId(retainedParameter, rule)) {
                return rule;
            }
        }

        return null;
    }

    public boolean ruleParamIdMatchesRetainedParamId(ErdcRetainedParameter retainedParameter, ERDCSimpleRule rule) {
        ErdcParameter retainedParam = retainedParameter.getParameter();
        ErdcParameter ruleParam = rule.getParameter();

        // Ids are compared with equals, so equal values match even as distinct objects; a null
        // retained parameter id throws NullPointerException.
        return retainedParam.getId().equals(ruleParam.getId());
    }

    public boolean isCritical(ERDCSimpleRule rule) {
        // Only rules whose type equals 3 count as critical here.
        return rule.getRuleType() == 3;
    }

    public Long getEndDate() {
        return endDate;
    }

    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    public Long getStartDate() {
        return startDate;
    }

    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    public void setMonitoringPeriod(CombinedTimePeriod monitoringPeriod) {
        this.monitoringPeriod = monitoringPeriod;
    }
    
    public void setCalculateOutages(boolean calculateOutages) {
        this.calculateOutages = calculateOutages;
    }

    public void setTesting() {
        this.testing = true;
    }
}
