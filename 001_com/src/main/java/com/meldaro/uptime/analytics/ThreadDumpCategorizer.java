/*
 * Sorts thread stacks into buckets keyed by the first substring, from a fixed list of package,
 * class and method names, that each stack contains. Any stack that is not blank and matches none
 * of them is printed. showFindings then prints a count for each bucket and the full stacks of the
 * log4j bucket only.
 */
package com.meldaro.uptime.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ThreadDumpCategorizer {

    /**
     * Maps a listed key to the stacks filed under it; only keys that matched at least once are
     * present.
     */
    private HashMap<String, List<String>> map = new HashMap<>();

    public void addThreadStack(String threadStack) {
        // Order decides the bucket: a stack holding both a log4j frame and a MonitorHTTP frame is
        // counted under log4j alone.
        String[] keys = new String[]{
                "org.apache.log4j",
                "com.meldaro.uptime.erdc.baseclass.UptimeAgentMonitor",
                "com.meldaro.uptime.erdc.MonitorApplicationStatus",
                "com.meldaro.uptime.erdc.MonitorPerformanceCheck",
                "com.meldaro.uptime.base.event.erdc.ERDCEventProcessor.processResult",
                "com.meldaro.uptime.base.event.erdc.ERDCEventProcessor.shouldRun",
                "com.meldaro.uptime.erdc.PerfERDC.getMemSize",
                "com.meldaro.uptime.erdc.PerfERDC.getPerformanceOutput",
                "com.meldaro.uptime.erdc.baseclass.Monitor.getPerformanaceErdcOfEntity",
                "com.meldaro.uptime.erdc.MonitorPing.pingHost",
                "com.meldaro.uptime.erdc.WmiApplicableMonitor.monitor",
                "com.meldaro.uptime.erdc.MonitorHTTP",
                "com.meldaro.uptime.scriptexecutor.AsyncCharReader",
                "com.meldaro.uptime.erdc.MonitorTCP",
                "com.meldaro.uptime.erdc.baseclass.OracleQueryingMonitor",
                "jcifs.smb.SmbTransport",
                "com.meldaro.uptime.erdc.communication.AgentChannel",
                "com.meldaro.uptime.license.LicenseValidityChecker",
                "com.meldaro.uptime.scriptexecutor.ExecutableRunner",
                "com.meldaro.uptime.erdc.performance.PerformanceDataRetriever",
                "com.meldaro.uptime.erdc.baseclass.MySqlQueryingMonitor",
                "com.meldaro.uptime.erdc.MonitorSmb",
                "com.meldaro.uptime.erdc.PerfERDC.setCritStateAndMessage",
                "com.meldaro.uptime.erdc.lpar.SshCommunicator",
                "com.meldaro.uptime.base.event.erdc.NotificationStatusProcessor"
        };
        for (String key : keys) {
            if (threadStack.contains(key)) {
                addToKey(key, threadStack);
                // Returning on the first match files each stack under exactly one key.
                return;
            }
        }
        String trim = threadStack.trim();
        // Blank stacks, such as the empty strings the finder emits for blank lines, are dropped
        // without a message.
        if (!trim.isEmpty()) {
            System.err.println("CAN'T CATGEGORIZE : " + trim);
        }
    }

    private void addToKey(String key, String threadStack) {
        List<String> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        list.add(threadStack);
    }

    public void showFindings() {
        // HashMap iteration order is unspecified, so the bucket lines may appear in any order.
        Set<Map.Entry<String, List<String>>> entrySet = map.entrySet();
        for (Map.Entry<String, List<String>> entry : entrySet) {
            String key = entry.getKey();
            List<String> threadStacks = entry.getValue();
            System.err.println(" FOR STACK " + key + " there are " + threadStacks.size() + " stacks");
            System.err.println("==========================");
        }

        // Stays null when no stack mentioned log4j, in which case only the counts are printed.
        List<String> threadStacks = map.get("org.apache.log4j");
        if (threadStacks != null) {
            for (String threadStack : threadStacks) {
                System.err.println(threadStack);
            }
        }
    }
}
