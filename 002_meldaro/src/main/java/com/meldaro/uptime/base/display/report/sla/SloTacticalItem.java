/*
 * Holds one SLO's report data: name, description, outage timeline, the generator for its outage
 * chart, and member ids. It also keeps its retained charts, split into two lists by whether the
 * chart has a rule id. Items sort by name, ignoring case.
 */
package com.meldaro.uptime.base.display.report.sla;

import com.meldaro.uptime.sla.time.timeline.TimeLine;

import java.util.ArrayList;
import java.util.List;

public class SloTacticalItem implements Comparable<SloTacticalItem> {

	private String name;
	private String description;
	private TimeLine outages;
	private SloOutagesChartXmlGenerator outageChartGenerator;
	/**
	 * Both chart lists are final and are filled only through addRetainedChartItem; the getters
	 * return the lists themselves.
	 */
	private final List<SloChartItem> nonRuledCharts = new ArrayList<>();
	private final List<SloChartItem> ruledCharts = new ArrayList<>();
	private List<Long> memberIds = new ArrayList<>();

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

	public void setOutageChartGenerator(SloOutagesChartXmlGenerator outageChart) {
		this.outageChartGenerator = outageChart;
	}
	
	public List<SloChartItem> getNonRuledCharts() {
        return nonRuledCharts;
    }

    public void addRetainedChartItem(SloChartItem retainedChart) {
        // getChart() must be non-null here. A chart with no rule id goes to the non-ruled list,
        // and any other goes to the ruled list.
        Long ruleId = retainedChart.getChart().getRuleId();

        if (ruleId == null) {
            nonRuledCharts.add(retainedChart);
        }
        else {
            ruledCharts.add(retainedChart);
        }
    }

	public List<SloChartItem> getRuledCharts() {
		return ruledCharts;
	}

	public List<Long> getMemberIds() {
		return memberIds;
	}

	public void setMemberIds(List<Long> memberIds) {
		this.memberIds = memberIds;
	}
	
	@Override
    public int compareTo(SloTacticalItem o) {
		// A null argument sorts this item after it. Both names must be non-null, since
		// compareToIgnoreCase is called on them.
		if (o == null) {
            return 1;
        }
		
        return this.name.compareToIgnoreCase(o.getName());
    }
}
