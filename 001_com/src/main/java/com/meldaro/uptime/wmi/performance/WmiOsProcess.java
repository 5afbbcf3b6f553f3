/*
 * Sets the uid and gid fields of the given PsData records to the owning user and domain. It lists
 * Win32_Process and calls the WMI method GetOwner on each process whose ProcessId matches a
 * record's pid. Records with no matching process keep their earlier values.
 */
package com.meldaro.uptime.wmi.performance;

import com.meldaro.uptime.erdc.performance.PsData;
import com.meldaro.uptime.wmi.WmiCommunicator;
import com.meldaro.uptime.wmi.WmiResult;
import com.meldaro.uptime.wmi.WmiResultSet;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WmiOsProcess {

    private final WmiCommunicator comm;

    public WmiOsProcess(WmiCommunicator comm) {
        this.comm = comm;
    }

    /**
     * Processes named 'System Idle Process' or 'System' are skipped before the pid lookup, and so
     * are processes with no matching record, so GetOwner runs only for listed pids.
     */
    public void populateOwner(List<PsData> workloads) {
        Map<Long, PsData> processMap = convertToMap(workloads);
        WmiResultSet resultSet = query();

        for (WmiResult wmiResult : resultSet) {
            String name = wmiResult.getString("Name");
            if ("System Idle Process".equals(name) || "System".equals(name)) {
                continue;
            }
            long pid = wmiResult.getLong("ProcessId");
            PsData psData = processMap.get(pid);
            if (psData == null) {
                continue;
            }
            WmiResult result = wmiResult.runQuery("GetOwner");
            psData.uid = result.getString("User");
            psData.gid = result.getString("Domain");
        }
    }

    /**
     * Keys records by pid; if two records share a pid, the later one replaces the earlier, and
     * only the later one gets an owner.
     */
    private Map<Long, PsData> convertToMap(List<PsData> workloads) {
        Map<Long, PsData> map = new HashMap<Long, PsData>();
        for (PsData psData : workloads) {
            map.put(psData.pid, psData);
        }
        return map;
    }

    private WmiResultSet query() {
        return comm.query("select * from Win32_Process");
    }
}
