/*
 * Looks up a Windows service by its caption over WMI and reports its State. doWork runs a WQL
 * query on Win32_Service and fails hard when no row comes back. Otherwise it stores the state in
 * the servicestatus variable and builds the pass message from that variable.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;
import com.meldaro.uptime.wmi.WmiResult;

public class MonitorServiceCheckWmi extends WmiMonitor {
    private String serviceName;

    public MonitorServiceCheckWmi(ErdcInstance perfErdc) {
        super(perfErdc);
    }

    @Override
    protected void doWork() {
        final String serviceState = getServiceState();
        if (serviceState == null) {
            setHardFail("Service '" + serviceName + "' could not be found via WMI");
        } else {
            // Must precede getOkMessage, which reads the value back through getValueFor.
            addVariable("servicestatus", serviceState);
            setSoftPass(getOkMessage());
        }
    }

    private String getOkMessage() {
        return "Service '" + serviceName + "' found, status: " + getValueFor("servicestatus");
    }

    private String getServiceState() {
        QueryMetaData metaData = new QueryMetaData();
        metaData.query = "select * from Win32_Service where Caption = '" + escapeWqlString(serviceName) + "'";
        // Only the first matching row is used.
        WmiResult result = getFirstResultFromQuery(metaData.query);

        if (result != null) {
            return result.getString("State");
        }
        return null;
    }

    // escapes backslashes and single quotes for use inside a quoted WQL literal
    private static String escapeWqlString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped, so the backslashes added for quotes
        // are not doubled again: a'b\c becomes a\'b\\c.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @Override
    public void setMonitorErdcParameters(CommonMonitorParameters parameters) {
        serviceName = parameters.getStringParameter("servicename");
    }
}
