/*
 * Converts a stored report into display parameters for an on-demand run: after the standard
 * conversion it clears the scheduled flag and sets the output type to "report". Both values
 * overwrite whatever the stored options produced.
 */
package com.meldaro.uptime.base.display.report.stored;

import com.meldaro.uptime.base.display.DisplayParameters;
import com.meldaro.uptime.dataservice.simple.StoredReportParameterParser;

public class RunOnDemandReportParser {

    public DisplayParameters createDisplayParameters(StoredReport storedReport) {
        StoredReportParameterParser parser = new StoredReportParameterParser();
        parser.setStoredReport(storedReport);
        DisplayParameters dp = parser.convert();
        disablePreFetchingImagesForOnDemandRun(dp);
        forceToHtmlReport(dp);
        return dp;
    }

    /**
     * Always generates html reports.
     */
    private void forceToHtmlReport(DisplayParameters dp) {
        dp.setOutputType("report");
    }

    private void disablePreFetchingImagesForOnDemandRun(DisplayParameters dp) {
        dp.setScheduled(false);
    }
}
