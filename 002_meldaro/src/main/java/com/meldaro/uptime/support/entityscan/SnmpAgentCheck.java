/*
 * Builds a plain-text report for an SNMP-monitored host. It resolves SnmpSettings from the
 * entity's parameters, or in query mode for entity type 7 from a fresh v3 configuration built from
 * this object's credentials. It opens one SnmpCommunicator session and runs each queued command
 * ("rfc", "hostresources", "ucdsnmp") through its MIB retriever, appending the results and
 * per-command timings. Each MIB block catches its own failures so later commands still run, and
 * the session is closed in a finally block.
 */
package com.meldaro.uptime.support.entityscan;

import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.communication.SnmpSettings;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.snmp.Rfc1213Data;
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

import java.io.IOException;
import java.util.Map;

import org.apache.log4j.Logger;

public class SnmpAgentCheck extends UptimeHostEntity {
	/**
	 * These four fields are only read when the entity type is 7 and query mode is on; otherwise
	 * the stored SNMP settings are used.
	 */
	private String userName;
	private String port;
	private String authPass;
	private String privPass;
	
	private static final Logger logger = Logger.getLogger(EntityScan.class);
     
    /**
     * Returns the report text, or null when an IOException escapes the per-command handlers.
     */
    public String checkSystem(){
        // Settings are always built from the parameters first; in query mode getParameters yields
        // an empty Parameters object, so the v3 branch below replaces them for type 7.
        SnmpSettings snmpSettings = SnmpSettings.createFromSnmpErdcParameters(this.getParameters());
		PerformanceData performanceData = new PerformanceData();
		
		// Both conditions must hold: type 7 outside query mode keeps the stored settings, and
		// query mode for other types keeps the settings built from empty parameters.
		if((super.getEntityType()==7)&&super.getQuery())
		{
                    // The stored settings are discarded entirely, so only version, port,
                    // credentials and the fixed MD5/DES choices below are set on this object.
                    snmpSettings = new SnmpSettings();
                    snmpSettings.setVersion(SnmpSettings.Version.v3);
                    // This parse runs before the try block, so a null or non-numeric port makes
                    // NumberFormatException propagate out of checkSystem.
                    snmpSettings.setPort(Integer.parseInt(this.getPort()));
                    snmpSettings.setAuthUsername(this.getUserName());
                    snmpSettings.setAuthPassword(this.getAuthPassword());
                    snmpSettings.setAuthType(SnmpSettings.AuthType.MD5);
                    snmpSettings.setPrivacyPassword(this.getPrivPassword());
                    snmpSettings.setPrivacyType(SnmpSettings.PrivacyType.DES);
                    
		}
                StringBuilder result = new StringBuilder();
		// The communicator is created here but only connects at openSession inside the try, so a
		// connection failure is handled there.
		SnmpCommunicator communicator = new SnmpCommunicator(this.getHost(),snmpSettings);
		AgentCommunicatorHolder agentHolder = new AgentCommunicatorHolder();
		agentHolder.setSnmpCommunicator(communicator);
		
                

		result.append("-------------------------------------------------\n");
		result.append("SNMP Agent\n Host Name: " + super.getHost() + "\n");
		// Type 6 prints the community string and type 7 prints the v3 user and security types; any
		// other type gets only the host-name header.
		if(super.getEntityType() == 6)
                {
                result.append("Version:  " + snmpSettings.getVersionString() + "\n" );
		result.append("Port: " + snmpSettings.getPort() + "\n");
		result.append("Community: " + snmpSettings.getReadCommunity() + "\n" );
		result.append("---------------------------------------------------");
                result.append("\n");
                }
                if(super.getEntityType() == 7)
                {
		result.append("Version:   " + snmpSettings.getVersionString());
		result.append("\n");
		result.append("Port: " + snmpSettings.getPort() + "\n");
		result.append("Username:    " + snmpSettings.getAuthUsername());
                result.append("\n");
		result.append("Authentication Type:  " + snmpSettings.getAuthTypeString());
		result.append("\n");
		result.append("Privacy Type:    " + snmpSettings.getIReasoningPrivacyType());
                result.append("\n");
		result.append("---------------------------------------------------");		
                }
                try {
                        // Opening the session inside the try lets an IOException from the
                        // connection return null, and the finally still calls closeSession even if
                        // opening failed.
                        communicator.openSession();
                        long firstall = System.currentTimeMillis();
		
			// Commands run in the order they were added, and several may match in one pass of the
			// list, since each is checked against every block.
			for(String command : super.getEntityCommands()) {
                                long first = System.currentTimeMillis();
				// Each MIB block below has its own try/catch, so one failing query appends an
				// error message and the loop moves on to the next command.
				if("rfc".equals(command)) {
				 	Rfc1213MibDataRetriever rfc1213Mib = null;
					try {
						// Each retriever wraps the single shared communicator, so every query uses
						// the one open session.
						rfc1213Mib = new Rfc1213MibDataRetriever(communicator);
						logger.debug("Getting RFC1213 data...");
                                                Rfc1213Data data = rfc1213Mib.runSnmpQuery();
						result.append("RFC Information\n<<<\n");
                                                Rfc1213System system = data.getSystem();
                                                result.append("System Contact: " +  system.getSysContact() + "\n");
                                                result.append("System Description:" + system.getSysDescr() + "\n");
                                                result.append("System Location: " + system.getSysLocation() + "\n");
                                                result.append("System Name: " + system.getSysName() + "\n");
                                                result.append("System Ticks: " + system.getSystemTicks() + "\n\n");
                                                // One eight-line block is appended per interface,
                                                // and the labels are fixed text printed as they are.
                                                for(Rfc1213Interface temp : data.getInterfaceList())
                                                {
                                                    result.append("Interface Description: " + temp.getIfDescr());
                                                    result.append("\n");
                                                    result.append("Interface Physical Address: " + temp.getIfPhyAddress());
                                                    result.append("\n");
                                                    result.append("Inteface Input Errors: " + temp.getIfInErrors());
                                                    result.append("\n");
                                                    result.append("Interface Input/Oct Erors: " + temp.getIfInOctets());
                                                    result.append("\n");
                                                    result.append("Interface MTU:  "  + temp.getIfMtu());
                                                    result.append("\n");
                                                    result.append("Interface Output Errors: " + temp.getIfOutErrors());
                                                    result.append("\n");
                                                    result.append("Interface Out/Oct: " + temp.getIfOutOctets());
                                                    result.append("\n");
                                                    result.append("Interface Speed: " + temp.getIfSpeed());
                                                    result.append("\n");
                                                }
					
					} catch (ArrayIndexOutOfBoundsException e) {
                                                result.append("Internal SNMP exception generated [IRAPI]" + e.toString());
 					} catch (Exception e) {
						result.append("Can't get RFC1213 MIB Data" + e.toString());
						rfc1213Mib = null;
					}
				
				
				}

		//Host Resources MIB gathering 
				if("hostresources".equals(command)) {
					HostResourcesMibDataRetriever hostResourcesMib = null;
					try {
						// A new retriever is created per command, so repeating "hostresources" in
						// the command list queries the MIB again.
						hostResourcesMib = new HostResourcesMibDataRetriever(communicator);
						logger.debug("Getting HOST-RESOURCES data...");
                                                HostResourcesData hostResources = hostResourcesMib.runSnmpQuery();
						result.append("Host Resources\n<<<\n");
                                                HostResourcesHrSystem system = hostResources.getSystem();
                                                HostResourcesHrStorage memory = hostResources.getMemory();
                                                result.append("System Date: " + system.getHrSystemDate() + "\n");
                                                result.append("Max Processes: " + system.getHrSystemMaxProcesses() + "\n");
                                                result.append("Max Num Users: " + system.getHrSystemNumUsers() + "\n");
                                                result.append("System Uptimel " + system.getHrSystemUptime() + "\n");
                                                result.append("System Memory Storage: " + memory.getHrStorageDescr() + "\n");
                                                result.append("Total Size" + memory.getHrStorageSize() + "\n");
                                                result.append("Amount used" + memory.getHrStorageUsed() + "\n");
                                                // Disks are listed one three-line block per storage
                                                // entry, after the single memory entry.
                                                for(HostResourcesHrStorage disk : hostResources.getDiskList())
                                                {
                                                    result.append("Description:" + disk.getHrStorageDescr() + "\n");
                                                    result.append("Size: " + disk.getHrStorageSize() + "\n");
                                                    result.append("Used: " + disk.getHrStorageUsed() + "\n");
                                                }
						

						// Processes and their performance data come as two maps keyed by the same
						// string, and they are joined on that key below.
						Map<String, HostResourcesHrSWRun> procMap = hostResources.getProcessMap();
						Map<String, HostResourcesHrSWRunPerf> procPerfMap = hostResources.getProcessPerfMap();

                	
						result.append("\tPid");
						result.append("\tName");
						result.append("\tUsr/sec");
						result.append("\tMem\n");
						for(Map.Entry<String, HostResourcesHrSWRun> procEntry : procMap.entrySet()) {
							HostResourcesHrSWRun proc = procEntry.getValue();
							HostResourcesHrSWRunPerf procPerf = procPerfMap.get(procEntry.getKey());
							// A process row is printed only when both maps hold an entry for the
							// key; for example, a key found in procMap but missing from
							// procPerfMap produces no row.
							if(proc != null  && procPerf != null) {
								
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

		//UCD-SNMP-MIB data gathering
				if("ucdsnmp".equals(command)) {
					UcdSnmpMibDataRetriever ucdSnmpMib = null;
					
					try {
                                                // The heading is appended before the query, so a
                                                // failure message appears under it instead of
                                                // standing alone.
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
                                        // These three assignments sit after the try/catch, so they
                                        // run for every "ucdsnmp" command whether the query
                                        // succeeded or failed.
                                        performanceData.setTcpRetrans(0L);
					performanceData.setWhoData(null);
					performanceData.setVxvolData(null);
				} 
                                long second =  System.currentTimeMillis();
                                long timeToRunSingle = second - first;
                result.append("________________________________________\n");
                // Integer division truncates to whole seconds; for example, 2500 ms shows as 2.
                result.append("Time to run in Seconds:   " + timeToRunSingle/1000 + "\n");
                result.append("________________________________________\n");
			}
                    long secondall =System.currentTimeMillis();
                    long timeToRunAll =  secondall - firstall;
                    result.append("________________________________________\n");
                    result.append("Total Time In Seconds:   " + timeToRunAll/1000 + "\n");

                
                }catch (IOException ex) {
                    return null;
                } finally {
			// Closing in finally releases the session on success, on the IOException path, and
			// when an unchecked exception propagates.
			communicator.closeSession();
		}
		// The whole report is logged at debug level before it is returned.
		logger.debug(result);
               
                return result.toString();
        
    }

  
	
	
    /**
     * Overrides the base class no-op; the value is used as the v3 privacy password in the type 7
     * query branch.
     */
    public void setPrivPassword(String pass){
        this.privPass = pass;
    }
	public String getPrivPassword(){
		return this.privPass;
	}
	/**
	 * Overrides the base class no-op; the value is used as the v3 authentication password.
	 */
	public void setAuthPassword(String pass) {
		this.authPass =pass;
	}
	
	public String getAuthPassword() {
		return this.authPass;
	}
  	/**
  	 * Public here while the base method is protected; Java allows an override to widen access.
  	 */
  	public void setUserName (String user) {
		this.userName = user;
	}
	protected String getUserName() {
		return this.userName;
	}
	
	/**
	 * The stored text is parsed with Integer.parseInt only in the type 7 query branch.
	 */
	protected void setPort(final String port) {
		this.port = port;
	}
	protected String getPort() {
		return this.port;
	}
	
}
