package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;
import com.meldaro.uptime.wmi.WmiResult;
import com.meldaro.uptime.wmi.WmiResultSet;

/**
 * Counts Windows processes whose name, minus extension, equals the configured name ignoring case,
 * and reports the count as a soft pass either way.
 */
public class MonitorProcessCheckWmi extends WmiMonitor {
    
    private String processName;

    public MonitorProcessCheckWmi(ErdcInstance perfErdc) {
        super(perfErdc);
    }

    @Override
    protected void doWork() {
        // Every process is fetched and filtered here rather than in the query.
        WmiResultSet rs = query("select * from Win32_Process");
        int occurances = 0;
        for (WmiResult wmiResult : rs) {
            String process = wmiResult.getString("Name");
            String basename = stripOffExtension(process);
            // "Java.EXE" strips to "Java" and matches a configured "java".
            if (processName.equalsIgnoreCase(basename)) {
                occurances++;
            }
        }
        // Both branches call setSoftPass; a missing process changes only the message text.
        if (occurances > 0) {
            setSoftPass("Process: \"" + processName + "\" running with " + occurances + " instances");
        } else {
            setSoftPass("Process:\"" + processName + "\" not found");
        }
        addVariable("processoccurrences", String.valueOf(occurances));
    }

    private String stripOffExtension(String process) {
        int lastIndexOf = process.lastIndexOf(".");
        // Only a dot after the first character counts, so ".hidden" keeps its full name.
        if (lastIndexOf > 0) {
            return process.substring(0, lastIndexOf);
        }
        return process;
    }

    @Override
    public void setMonitorErdcParameters(CommonMonitorParameters parameters) {
        this.processName = parameters.getStringParameter("procname");
        
    }


}
