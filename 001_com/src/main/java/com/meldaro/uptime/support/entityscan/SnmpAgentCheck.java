/*
 * Builds a plain-text report for one SNMP host by reading RFC1213, HOST-RESOURCES and UCD-SNMP MIB
 * data over one SnmpCommunicator session. checkSystem fills SnmpErdcParameters from the stored
 * parameters. For entity type 7 in query mode, it also overrides the v3 user name, passwords and
 * port, and it always sets the host name. The session is opened once before the command loop and
 * closed in finally. Each MIB command has its own try, so one failing query appends a message and
 * the loop continues. A failure outside those blocks, such as in openSession, makes checkSystem
 * return null instead of a partial report.
 */
package com.meldaro.uptime.support.entityscan;

import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.snmp.Rfc1213Data;
import com.meldaro.uptime.erdc.snmp.SnmpErdcParameters;
import com.meldaro.uptime.erdc.snmp.UcdData;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesData;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrSWRun;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrSWRunPerf;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrStorage;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesHrSystem;
import com.meldaro.uptime.erdc.snmp.mib.HostResourcesMibDataRetriever;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213Interface;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213MibDataRetriever;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213System;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMemory;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMibDataRetriever;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpSystemStats;

import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Logger;

public class SnmpAgentCheck extends UptimeHostEntity {

    /**
     * SNMP v3 user name; it reaches the parameters only when the entity type is 7 and query mode
     * is on.
     */
    private String userName; //SNMP v3	
    private String port;
    /**
     * SNMP v3 authentication password, passed on through getAuthPassword.
     */
    private String authPass;
    /**
     * SNMP v3 privacy password, passed on through getPrivPassword.
     */
    private String privPass;
    private static Logger logger = Logger.getLogger(EntityScan.class);

    @Override
    public String checkSystem() {

        // In query mode this is an empty Parameters, otherwise the settings stored for the host id
        // (see UptimeHostEntity.getParameters).
        SnmpErdcParameters parameters = new SnmpErdcParameters(super.getParameters());
        PerformanceData performanceData = new PerformanceData();
        // entity type 7 is SNMP v3, 6 is SNMP v1/v2
        if (super.getEntityType().intValue() == 7 && super.getQuery()) {
            parameters.setUsername(this.getUserName());
            parameters.setPassword(this.getAuthPassword());
            parameters.setPrivacyPassword(this.getPrivPassword());
            // This parse runs before the try block, so a null or non-numeric port throws
            // NumberFormatException out of checkSystem rather than being reported.
            parameters.setPort(Integer.parseInt(this.getPort()));
        }

        // Set for every entity type and in both modes, so the host given to this object replaces
        // any stored host name.
        parameters.setHostname(super.getHost());

        StringBuilder result = new StringBuilder();
        SnmpCommunicator communicator = new SnmpCommunicator();
        communicator.setParameters(parameters);
        AgentCommunicatorHolder agentHolder = new AgentCommunicatorHolder();
        agentHolder.setSnmpCommunicator(communicator);

        result.append("-------------------------------------------------\n");
        result.append("SNMP Agent\n Host Name: " + super.getHost() + "\n");

        // Type 6 shows the read community, type 7 shows the v3 user and security types, and any
        // other type prints no settings section.
        if (super.getEntityType().intValue() == 6) {
            result.append("Version:  " + parameters.getSnmpVersion() + "\n");
            result.append("Port: " + parameters.getPort() + "\n");
            result.append("Community: " + parameters.getReadCommunity() + "\n");
            result.append("---------------------------------------------------");
            result.append("\n");
        }
        if (super.getEntityType().intValue() == 7) {
            result.append("Version:   " + parameters.getSnmpVersion());
            result.append("\n");
            result.append("Port: " + parameters.getPort() + "\n");
            result.append("Username:    " + parameters.getUsername());
            result.append("\n");
            result.append("Authentication Type:  " + parameters.getAuthType());
            result.append("\n");
            result.append("Privacy Type:    " + parameters.getPrivacyType());
            result.append("\n");
            result.append("---------------------------------------------------");
        }
        // Each matching command builds a new retriever over the shared communicator, and a failed
        // query resets the variable to null.
        Rfc1213MibDataRetriever rfc1213Mib = null;
        HostResourcesMibDataRetriever hostResourcesMib = null;
        UcdSnmpMibDataRetriever ucdSnmpMib = null;
        long first;
        long second;
        long timeToRunSingle;
        long firstall;
        try {
            communicator.openSession();
            // Taken after openSession, so the time spent opening the session is not counted in the
            // total.
            firstall = System.currentTimeMillis();
            for (String command : super.getEntityCommands()) {
                first = System.currentTimeMillis();
                // Matching is exact and case-sensitive; an unrecognised command appends only a
                // timing block, with no command line.
                if (command.equals("rfc")) {
                    try {
                        rfc1213Mib = new Rfc1213MibDataRetriever(communicator);
                        logger.debug("Getting RFC1213 data...");
                        Rfc1213Data data = rfc1213Mib.runSnmpQuery();
                        result.append("RFC Information\n<<<\n");
                        Rfc1213System system = data.getSystem();
                        result.append("System Contact: " + system.getSysContact() + "\n");
                        result.append("System Description:" + system.getSysDescr() + "\n");
                        result.append("System Location: " + system.getSysLocation() + "\n");
                        result.append("System Name: " + system.getSysName() + "\n");
                        result.append("System Ticks: " + system.getSystemTicks() + "\n\n");

                        // The raw Iterator is cast per element, so anything other than an
                        // Rfc1213Interface in the list throws ClassCastException, which the
                        // generic catch reports.
                        Iterator iterInterfaces = data.getInterfaceList().iterator();
                        while (iterInterfaces.hasNext()) {
                            Rfc1213Interface temp = (Rfc1213Interface) iterInterfaces.next();
                            result.append("Interface Description: " + temp.getIfDescr());
                            result.append("\n");
                            result.append("Interface Physical Address: " + temp.getIfPhyAddress());
                            result.append("\n");
                            result.append("Inteface Input Errors: " + temp.getIfInErrors());
                            result.append("\n");
                            result.append("Interface Input/Oct Erors: " + temp.getIfInOctets());
                            result.append("\n");
                            result.append("Interface MTU:  " + temp.getIfMtu());
                            result.append("\n");
                            result.append("Interface Output Errors: " + temp.getIfOutErrors());
                            result.append("\n");
                            result.append("Interface Out/Oct: " + temp.getIfOutOctets());
                            result.append("\n");
                            result.append("Interface Speed: " + temp.getIfSpeed());
                            result.append("\n");
                        }
                    } catch (java.lang.ArrayIndexOutOfBoundsException e) {
                        result.append("Internal SNMP exception generated [IRAPI]" + e.toString());
                    } catch (Exception e) {
                        result.append("Can't get RFC1213 MIB Data" + e.toString());
                        rfc1213Mib = null;
                    }
                }
                if (command.equals("hostresources")) {
                    try {
                        hostResourcesMib = new HostResourcesMibDataRetriever(communicator);
                        logger.debug("Getting HOST-RESOURCES data...");
                        HostResourcesData hostResources = hostResourcesMib.runSnmpQuery();
                        result.append("Host Resources\n<<<\n");
                        HostResourcesHrSystem system = hostResources.getSystem();
                        // The memory entry and each disk below are HostResourcesHrStorage records,
                        // each reporting a description, size and used amount.
                        HostResourcesHrStorage memory = hostResources.getMemory();
                        result.append("System Date: " + system.getHrSystemDate() + "\n");
                        result.append("Max Processes: " + system.getHrSystemMaxProcesses() + "\n");
                        result.append("Max Num Users: " + system.getHrSystemNumUsers() + "\n");
                        result.append("System Uptimel " + system.getHrSystemUptime() + "\n");
                        result.append("System Memory Storage: " + memory.getHrStorageDescr() + "\n");
                        result.append("Total Size" + memory.getHrStorageSize() + "\n");
                        result.append("Amount used" + memory.getHrStorageUsed() + "\n");

                        // Each disk adds three lines; an empty disk list adds nothing.
                        for (Iterator iterator = hostResources.getDiskList().iterator(); iterator.hasNext();) {
                            HostResourcesHrStorage disk = (HostResourcesHrStorage) iterator.next();
                            result.append("Description:" + disk.getHrStorageDescr() + "\n");
                            result.append("Size: " + disk.getHrStorageSize() + "\n");
                            result.append("Used: " + disk.getHrStorageUsed() + "\n");
                        }
                        Map<String, HostResourcesHrSWRun> procMap = hostResources.getProcessMap();
                        Map<String, HostResourcesHrSWRunPerf> procPerfMap = hostResources.getProcessPerfMap();
                        result.append("\tPid");
                        result.append("\tName");
                        result.append("\tUsr/sec");
                        result.append("\tMem\n");


                        // Walks the process map by pid and looks up the performance map with the
                        // same key.
                        Iterator<String> iter = procMap.keySet().iterator();
                        while (iter.hasNext()) {
                            String pid = iter.next();
                            HostResourcesHrSWRun proc = procMap.get(pid);
                            HostResourcesHrSWRunPerf procPerf = procPerfMap.get(pid);
                            // A process is listed only when both maps hold its pid. For example, a
                            // pid that has a run entry but no perf entry is skipped silently.
                            if (proc != null && procPerf != null) {
                                result.append("\t" + proc.getHrSWRunIndex());
                                result.append("\t" + proc.getHrSWRunName());
                                result.append("\t :" + procPerf.getHrSWRunPerfCPU());
                                result.append("\t " + procPerf.getHrSWRunPerfMem());
                                result.append("\n");
                            }
                        }
                    } catch (Exception e) {
                        result.append("Can't get HOST-RESOURCES MIB Data" + e.toString());
                        hostResourcesMib = null;
                    }
                }
                if (command.equals("ucdsnmp")) {
                    try {
                        // The header is appended before the query, so a failure message appears
                        // directly under it.
                        result.append("\nUCDSnmp Information\n<<<\n");

                        ucdSnmpMib = new UcdSnmpMibDataRetriever(communicator);
                        logger.debug("Getting UCD-SNMP data...");
                        UcdData data = ucdSnmpMib.runSnmpQuery();
                        UcdSnmpMemory memory = data.getMemory();
                        UcdSnmpSystemStats systemStats = data.getSystemStats();
                        result.append("Cpu System: " + systemStats.getSsCpuRawSystem() + "\n");
                        result.append("Cpu User: " + systemStats.getSsCpuRawUser() + "\n");
                        result.append("Cpu Wait: " + systemStats.getSsCpuRawWait() + "\n");
                        result.append(" Mem Avail Real: " + memory.getMemAvailReal() + "\n");
                        result.append(" Mem Avail Swap: " + memory.getMemAvailSwap() + "\n");
                        result.append("Total Memory Free: " + memory.getMemTotalFree() + "\n");
                        result.append("Total Real Memory: " + memory.getMemTotalReal() + "\n");
                        result.append("Total Swap Memory: " + memory.getMemTotalSwap() + "\n");

                    } catch (Exception e) {
                        result.append("Can't get UCD-SNMP MIB Data" + e.toString());
                        ucdSnmpMib = null;
                    }
                    // These calls run after every "ucdsnmp" command, whether or not the query
                    // above succeeded.
                    performanceData.setTcpRetrans(0L);
                    performanceData.setWhoData(null);
                    performanceData.setVxvolData(null);
                }
                second = System.currentTimeMillis();
                timeToRunSingle = second - first;
                result.append("________________________________________\n");
                // Integer division truncates, so 999 ms prints as 0 seconds.
                result.append("Time to run in Seconds:   " + timeToRunSingle / 1000 + "\n");
                result.append("________________________________________\n");
            }
            long secondall = System.currentTimeMillis();
            long timeToRunAll = secondall - firstall;
            result.append("________________________________________\n");
            result.append("Total Time In Seconds:   " + timeToRunAll / 1000 + "\n");
        } catch (Exception ex) {
            // The whole report built so far is discarded; the finally block still closes the
            // session before null is returned.
            return null;
        } finally {
            // Runs on success, on the null return and if openSession itself threw.
            communicator.closeSession();
        }
        // Logs the builder, whose string form is the complete report.
        logger.debug(result);
        return result.toString();
    }

    @Override
    public void setPrivPassword(String pass) {
        this.privPass = pass;
    }

    @Override
    public String getPrivPassword() {
        return this.privPass;
    }

    @Override
    public void setAuthPassword(String pass) {
        this.authPass = pass;

    }

    @Override
    public String getAuthPassword() {
        return this.authPass;
    }

    @Override
    public void setUserName(String user) {
        this.userName = user;
    }

    @Override
    String getUserName() {
        return this.userName;
    }

    @Override
    void setPort(String port) {
        this.port = port;
    }

    @Override
    String getPort() {
        return this.port;
    }
}
