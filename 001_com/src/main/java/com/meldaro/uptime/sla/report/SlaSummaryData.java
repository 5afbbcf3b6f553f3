/*
 * Holds what SlaSummaryDataLoader.load returns for one SLA: its name, its details and the
 * summaries for each period.
 */
package com.meldaro.uptime.sla.report;

import com.meldaro.uptime.base.entity.sla.SlaDetails;
import com.meldaro.uptime.sla.SlaSummary;

import java.util.List;

public class SlaSummaryData {
    private String slaName;
    /**
     * Null until set. ReportSlaSummary and SlaHistoryHelper read this list and the details without
     * null checks, so the loader must fill both.
     */
    private List<SlaSummary> summaryData;
    private SlaDetails slaDetails;

    public String getSlaName() {
        return slaName;
    }

    public void setSlaName(String slaName) {
        this.slaName = slaName;
    }

    public List<SlaSummary> getSummaryData() {
        return summaryData;
    }

    public void setSummaryData(List<SlaSummary> summuraryData) {
        this.summaryData = summuraryData;
    }

    public SlaDetails getSlaDetails() {
        return slaDetails;
    }

    public void setSlaDetails(SlaDetails slaDetails) {
        this.slaDetails = slaDetails;
    }
}
