/*
 * Builds the usual service metrics chart data through the parent class, then passes it with the
 * "ruleId" request parameter to SloChartModifier, which adjusts it in place. The title gains a
 * second line with the rule string whenever getRuleString is non-null.
 */
package com.meldaro.uptime.base.display.chart;

import com.meldaro.uptime.base.display.report.ranged.SloChartModifier;

public class SloRetainedChart extends ChartServiceMetrics {

    @Override
    public ChartDataContainer process() {
        ChartDataContainer chartDataContainer = super.process();
        String ruleIdString = getParameters().getMiscellaneous().get("ruleId");
        SloChartModifier modifier = new SloChartModifier();
        modifier.modifyChart(this, chartDataContainer, ruleIdString);
        return chartDataContainer;
    }

    @Override
    protected String getChartTitle() {
        String ruleString = getRuleString();
        String title = super.getChartTitle();
        if (ruleString != null) {
            return title + "\n" + ruleString;
        }
        return title;
    }
}
