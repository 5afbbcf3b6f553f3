/*
 * Minimal subclass for tests: it has fixed labels "id" and "name", no query name, and an empty
 * filtered map for any generator, so only the base class's sorting and row building do any work.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.report.ReportGenerator;

import java.util.HashMap;
import java.util.Map;

public class GetEntityFakesForReport extends GetEntityContainersForReport {

    @Override
    protected String getRowIdLabel() {
        return "id";
    }

    @Override
    protected String getRowNameLabel() {
        return "name";
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public Map<Long, String> getFilteredResultsMap(ReportGenerator report) {
        return new HashMap<Long,String>();
    }
}
