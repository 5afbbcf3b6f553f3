/*
 * Returns one row describing the stored report fetched by the query id: its id, name, description,
 * a scheduled flag, and its options flattened to a single string by a properties converter.
 */
package com.meldaro.uptime.dataservice.simple;

import com.meldaro.uptime.base.display.report.stored.StoredReport;
import com.meldaro.uptime.base.display.report.stored.StoredReportTable;
import com.meldaro.uptime.base.util.PropertiesToStringConverter;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

public class GetStoredReport extends SimpleDataServiceQuery{

    @Override
    public String getName() {
        return "GET_STORED_REPORT";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        StoredReport report = getReport();
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        rs.setValue("id", report.getId());
        rs.setValue("name", report.getName());
        rs.setValue("description", report.getDescription());
        // The scheduled flag is written as the string "1" or "0" rather than through
        // setBooleanDeprecated.
        rs.setValue("scheduled", isScheduled(report));
        
        PropertiesToStringConverter converter = new PropertiesToStringConverter();
        // The converter needs its properties set before convert is called; the options string it
        // produces goes into report_options.
        converter.setProperties(report.getReportOptions());
        String reportOptions = converter.convert();
        rs.setValue("report_options", reportOptions);
        return rs;
    }

    private StoredReport getReport() {
        // A generic instance loader bound to the stored report table looks the report up by id.
        InstanceLoader<StoredReport> loader = new InstanceLoader<StoredReport>(new StoredReportTable());
        loader.setId(getId());
        return loader.execute();
    }

    private String isScheduled(StoredReport report) {
        return report.isScheduled() ? "1" : "0";
    }

}
