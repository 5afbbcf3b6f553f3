/*
 * Builds chart XML that points at SlaErdcUpDownChart. erdcId and slaId are added to the query only
 * when set, and displayDates is always appended.
 */
package com.meldaro.uptime.base.display.report.sla;

public class SlaErdcUpDownChartXmlGenerator extends ChartXmlGenerator {
    private Long erdcId;
    private boolean displayDates;
    private Long slaId;

    /**
     * Parameters appear in a fixed order, for example "&erdcId=1&slaId=2&displayDates=false".
     */
    protected StringBuffer generateQueryStringVariables() {
        StringBuffer buf = new StringBuffer();
        if(erdcId != null) {
            buf.append("&erdcId="+erdcId);
        }
        if(slaId != null) {
            buf.append("&slaId="+slaId);
        }
        buf.append("&displayDates="+displayDates);
        return buf;
    }

    @Override
    protected String getChartName() { return "SlaErdcUpDownChart"; }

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
