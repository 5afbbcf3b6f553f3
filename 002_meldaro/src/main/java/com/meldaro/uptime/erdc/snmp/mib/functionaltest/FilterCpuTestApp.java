/*
 * Polls one SNMP host about once a second through UcdSnmpMibDataRetriever and prints how the raw
 * system, user and wait CPU counters and the uptime ticks changed since the last printed sample.
 * The old values start at zero, so the first printed line shows absolute counts.
 */
package com.meldaro.uptime.erdc.snmp.mib.functionaltest;

import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.communication.SnmpSettings;
import com.meldaro.uptime.erdc.snmp.UcdData;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMibDataRetriever;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpSystemStats;

public class FilterCpuTestApp {

	public static void main(String[] args) throws Exception {
		SnmpSettings snmpSettings = new SnmpSettings();
		snmpSettings.setPort(161);
		snmpSettings.setReadCommunity("READ_COMMUNITY_PLACEHOLDER");
		SnmpCommunicator communicator = new SnmpCommunicator("snmphost.example", snmpSettings);
		
		communicator.openSession();
		
		long olduser = 0L;
		long oldsys = 0L;
		long oldwait = 0L;
		long oldticks = 0L;
		long oldtotal = 0L;
		
		while (true) {
			UcdSnmpMibDataRetriever retriever = new UcdSnmpMibDataRetriever(communicator);
			UcdData data = retriever.runSnmpQuery();
			
			UcdSnmpSystemStats stats = data.getSystemStats();
			
			// Parses the string counters; a value that is not a decimal integer throws
			// NumberFormatException and ends the loop.
			long newuser = new Long(stats.getSsCpuRawUser()).longValue();
			long newsys = new Long(stats.getSsCpuRawSystem()).longValue();
			long newwait = new Long(stats.getSsCpuRawWait()).longValue();
			long newticks = new Long(stats.getSystemTicks()).longValue();
			
			long newtotal = newuser + newsys + newwait;
			
			long user = newuser - olduser;
			long sys = newsys - oldsys;
			long wait = newwait - oldwait;
			long ticks = newticks - oldticks;
			long total = newtotal - oldtotal;
			
			// Baselines advance only when the total moves, so with totals 100, 100, 130 the second
			// poll prints nothing and the third prints 30, measured against 100.
			if (newtotal != oldtotal) {
				System.out.println(sys+"/"+user+"/"+wait+"/"+total+":"+ticks);
				olduser = newuser;
				oldsys = newsys;
				oldwait = newwait;
				oldticks = newticks;
				oldtotal = newtotal;
			}
			
			Thread.sleep(1000);
		}
		
	}
}
