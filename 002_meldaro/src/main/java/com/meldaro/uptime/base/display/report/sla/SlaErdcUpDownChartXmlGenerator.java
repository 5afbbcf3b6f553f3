/*
 * Builds the query-string part of the URL for SlaErdcUpDownChart, whose genData reads these keys
 * back from its miscellaneous parameters.
 */
package com.meldaro.uptime.base.display.report.sla;

public class SlaErdcUpDownChartXmlGenerator extends ChartXmlGenerator {
    private Long erdcId;
    private boolean displayDates;
    private Long slaId;

    @Override
    protected String generateQueryStringVariables() {
        StringBuilder buf = new StringBuilder();

        // The ids are appended only when set, while displayDates is always appended, as true or
        // false.
        if (erdcId != null) {
            buf.append("&erdcId=" + erdcId);
        }

        if (slaId != null) {
            buf.append("&slaId=" + slaId);
        }

        buf.append("&displayDates=" + displayDates);

        return buf.toString();
    }

    @Override
    protected String getChartName() {
        return "SlaErdcUpDownChart";
    }

    public Long getErdcId() {
        return erdcId;
    }

    public void setErdcId(Long erdcId) {
        this.erdcId = erdcId;
    }

    public void setDisplayDates(boolean displayDates) {
        this.displayDates = displayDates;
    }

    public void setSlaId(Long slaId) {
        this.slaId = slaId;
    }
}
