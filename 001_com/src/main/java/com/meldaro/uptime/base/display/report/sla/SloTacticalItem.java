/*
 * Holds the report data for one service level objective: its name, description, outage timeline,
 * outage chart generator, member instance ids and its retained-metric charts. The charts are split
 * into two lists by whether the chart carries a rule id. The constructor starts all three lists
 * empty, so a fresh item never returns null from their getters.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.List;

public class SloTacticalItem {

    private String name;
    private String description;
    private TimeLine outages;
    private SloOutagesChartXmlGenerator outageChartGenerator;
    /**
     * Charts whose chart has no rule id; filled only through addRetainedChartItem.
     */
    private List<SloChartItem> nonRuledCharts;
    /**
     * Charts whose chart has a rule id set.
     */
    private List<SloChartItem> ruledCharts;
    private List<Long> memberIds;

    public SloTacticalItem() {
        nonRuledCharts = new ArrayList<SloChartItem>();
        ruledCharts = new ArrayList<SloChartItem>();
        memberIds = new ArrayList<Long>();
    }

    public TimeLine getOutages() {
        return outages;
    }

    public void setOutages(TimeLine outages) {
        this.outages = outages;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SloOutagesChartXmlGenerator getOutageChartGenerator() {
        return outageChartGenerator;
    }

    public void setOutageChartGenerator(
            SloOutagesChartXmlGenerator outageChart) {
        this.outageChartGenerator = outageChart;
    }

    public List<SloChartItem> getNonRuledCharts() {
        return nonRuledCharts;
    }

    /**
     * The item's chart must already be set, because its rule id decides which list it joins; a
     * null chart throws NullPointerException.
     */
    public void addRetainedChartItem(SloChartItem retainedChart) {
        Long ruleId = retainedChart.getChart().getRuleId();
        
        if (ruleId != null) {
            ruledCharts.add(retainedChart);
        } else {
            nonRuledCharts.add(retainedChart);
        }
    }

    public List<SloChartItem> getRuledCharts() {
        return ruledCharts;
    }

    public List<Long> getMemberIds() {
        return memberIds;
    }

    /**
     * Replaces the list reference itself, so the initial empty list is discarded.
     */
    public void setMemberIds(List<Long> memberIds) {
        this.memberIds = memberIds;
    }

}
