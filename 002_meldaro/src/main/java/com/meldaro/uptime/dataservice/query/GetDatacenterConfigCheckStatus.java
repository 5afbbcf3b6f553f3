/*
 * Reports the last configuration check of the data center given by the query id as five
 * heading/value/css rows. Four are status rows for configuration replication, recent performance
 * data, server time sync and the web server; the last row is the time of the most recent run. Each
 * status is a nullable Boolean mapped to UNKNOWN, OK or CRIT, and CssChooser picks the style from
 * that text.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.display.DateFormatFactory;
import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheck;
import com.meldaro.uptime.base.ems.datacenter.DataCenterConfigCheckTable;
import com.meldaro.uptime.base.util.CssChooser;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GetDatacenterConfigCheckStatus extends SimpleDataServiceQuery {
    public DataServiceResultSet getResultSet() {
        BasicDataServiceResultSet resultSet = new BasicDataServiceResultSet();

        Long dataCenterId = getId();

        // Never null: when no check record exists, a fresh DataCenterConfigCheck is used, so the
        // rows are still produced from its default values.
        DataCenterConfigCheck configStatus = loadConfigCheck(dataCenterId);

        // The row order here is the display order: four status rows, then the plain run-time row.
        addStatusRow(resultSet, "Configuration Replication", configStatus.getConfigPull());
        addStatusRow(resultSet, "Recent Data Check", configStatus.getHasRecentPerformanceData());
        addStatusRow(resultSet, "Server Time Check", configStatus.getInTimeSync());
        addStatusRow(resultSet, "Status of Web Server", configStatus.getHttpCheck());
        String lastRunTime = getFormattedTime(configStatus);
        addPlainRow(resultSet, "Last Run", lastRunTime);

        return resultSet;
    }

    private String getFormattedTime(DataCenterConfigCheck configStatus) {
        Date lastRunTime = configStatus.getLastRunTime();
        if (lastRunTime == null) {
            // A missing run time is shown as text instead of a date, so the "Last Run" row always
            // has a value.
            return "Config retrieval did not run yet.";
        }
        SimpleDateFormat format = DateFormatFactory.createGuiFormat();
        return format.format(lastRunTime);
    }

    private void addPlainRow(BasicDataServiceResultSet resultSet, String heading, String value) {
        // Plain rows get an empty css string rather than a status style.
        addRow(resultSet, heading, value,"");
    }

    private void addStatusRow(BasicDataServiceResultSet resultSet, String heading, Boolean result) {
        String state = getState(result);
        // The css comes from the state text, so "OK", "CRIT" and "UNKNOWN" each get their own
        // style.
        addRow(resultSet, heading, state, CssChooser.getCss(state));
    }

    private void addRow(BasicDataServiceResultSet resultSet, String heading, String value, String css) {
        resultSet.makeNewRow();
        resultSet.setValue("heading", heading);
        resultSet.setValue("value", value);
        resultSet.setValue("css", css);
    }

    /**
     * Null means the check result is not known and is kept apart from false. For example, null
     * gives "UNKNOWN" and false gives "CRIT".
     */
    private String getState(Boolean state) {
        if (state == null) {
            return "UNKNOWN";
        } else if (state) {
            return "OK";
        } else {
            return "CRIT";
        }
    }

    private DataCenterConfigCheck loadConfigCheck(Long dataCenterId) {
        InstanceLoader<DataCenterConfigCheck> loader = new InstanceLoader<DataCenterConfigCheck>(new DataCenterConfigCheckTable());
        loader.setId(dataCenterId);
        DataCenterConfigCheck execute = loader.execute();
        if (execute == null) {
            return new DataCenterConfigCheck();
        }
        return execute;
    }

    public String getName() {
        return "GET_DATACENTER_CONFIG_CHECK_STATUS";
    }
}
