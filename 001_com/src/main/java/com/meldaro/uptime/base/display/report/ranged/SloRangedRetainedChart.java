/*
 * A chart that runs the base processing and then applies SloChartModifier, using the "ruleId"
 * miscellaneous parameter, and adds the rule string to its title on a second line.
 */
package com.meldaro.uptime.base.display.report.ranged;

import com.meldaro.uptime.base.display.chart.ChartDataContainer;

public class SloRangedRetainedChart extends ChartRangedObjectData {

    @Override
    public ChartDataContainer process() {
        ChartDataContainer chartDataContainer = super.process();
        // If the key is absent the value is null, parsing fails inside getRule, and only the x
        // axis is adjusted.
        String ruleIdString = getParameters().getMiscellaneous().get("ruleId");

        SloChartModifier modifier = new SloChartModifier();
        modifier.modifyChart(this, chartDataContainer, ruleIdString);
        
        return chartDataContainer;
    }

    @Override
    protected String getChartTitle() {
        String string = getRuleString();
        String title  = super.getChartTitle();
        
        // With no rule string the base title is used unchanged.
        if (string != null) {
            return title + "\n" + string;
        }
        
        return title;
    }


}
