/*
 * Picks the name shown to users for a stored report. For a background report whose saved name
 * looks up to a ReportGenerator, that generator's title replaces the saved name; in every other
 * case the saved name is returned unchanged.
 */
package com.meldaro.uptime.base.display.report.stored;

import com.meldaro.uptime.base.display.Generator;
import com.meldaro.uptime.base.display.ReportGeneratorLookup;
import com.meldaro.uptime.base.display.report.ReportGenerator;

public class ReportName {

    public static String getFinalNameForUser(StoredReport storedReport) {
        String savedName = storedReport.getName();

        if (storedReport.isBackground()) {
            Generator generator = getGenerator(savedName);
            // The instanceof check is false for generators that are not reports and for null.
            if (isReport(generator)) {
                return generator.getTitle();
            }
        }

        return savedName;
    }

    private static Generator getGenerator(String savedName) {
        ReportGeneratorLookup reportGeneratorLookup = new ReportGeneratorLookup();
        return reportGeneratorLookup.lookup(savedName);
    }

    private static boolean isReport(Generator generator) {
        return generator instanceof ReportGenerator;
    }

}
