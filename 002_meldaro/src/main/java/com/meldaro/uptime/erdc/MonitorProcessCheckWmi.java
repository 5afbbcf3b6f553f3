/*
 * Counts running Windows processes that match a configured name by querying Win32_Process over
 * WMI. Names are compared without their extension and ignoring case. The count is published as the
 * "processoccurrences" variable. processName comes from setMonitorErdcParameters, so that must run
 * before doWork.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;
import com.meldaro.uptime.wmi.WmiResult;
import com.meldaro.uptime.wmi.WmiResultSet;

public class MonitorProcessCheckWmi extends WmiMonitor {

    private String processName; /*The process we are looking for*/

    public MonitorProcessCheckWmi(ErdcInstance perfErdc) {
        super(perfErdc);
    }

    @Override
    protected void doWork() {

        WmiResultSet rs = query("select * from Win32_Process");
        int occurances = 0;

        //Count occurances of this process by looking at process name 
        for (WmiResult wmiResult : rs) { 
            String process = wmiResult.getString("Name");
            String basename = stripOffExtension(process);  
            // For example, "notepad.exe" is stripped to "notepad", which matches a procname of
            // "Notepad".
            if (processName.equalsIgnoreCase(basename)) {
                occurances++; //If found process name add by 1
            }
        }

        // Both outcomes call setSoftPass; only the message text differs.
        if (occurances > 0) {
            setSoftPass("Process: \""+processName+"\" running with " + occurances  + " instances");
        } else {
            setSoftPass("Process:\""+processName +"\" not found");
        }

        this.addVariable("processoccurrences", String.valueOf(occurances)); //Add occurrances as monitor variable
    }

    private String stripOffExtension(String process) {
        int lastIndexOf = process.lastIndexOf('.');
        // Requiring the index to be above 0 keeps a name whose only dot is its first character,
        // such as ".hidden", whole. A name like "a.b.exe" becomes "a.b".
        if (lastIndexOf > 0) {
            return process.substring(0, lastIndexOf);
        } else {
            return process;
        }
    }

    @Override
    public void setMonitorErdcParameters(CommonMonitorParameters parameters) {
        this.processName = parameters.getStringParameter("procname");
    }
}
