/*
 * Polls an SNMP agent once a second, forever, and prints how far the system, user and wait CPU
 * counters and the tick count have moved since the last printed sample. All queries share one
 * communicator session, which is opened once before the loop.
 */
package com.meldaro.uptime.erdc.snmp.mib.functionaltest;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.snmp.SnmpErdcParameters;
import com.meldaro.uptime.erdc.snmp.UcdData;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMibDataRetriever;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpSystemStats;

public class FilterCpuTestApp {

	public static void main(String[] args) throws Exception {
		Parameters params = new Parameters();
		SnmpErdcParameters parameters = new SnmpErdcParameters(params);

		parameters.setHostname("snmp-agent.example");
		parameters.setPort(161);
		parameters.setTimeout(new Seconds(1));
		parameters.setReadCommunity("READ_COMMUNITY_PLACEHOLDER");
		parameters.setVerbose(true);

		SnmpCommunicator communicator = new SnmpCommunicator();
		communicator.setParameters(parameters);
		communicator.openSession();
		// All previous values start at zero, so the first line printed shows the absolute counters
		// rather than deltas.
		long olduser = 0;
		long oldsys = 0;
		long oldwait = 0;
		long oldticks = 0;
		long oldtotal = 0;
		// poll CPU counters every second and print the deltas whenever they change
		for(;;) {
			UcdSnmpMibDataRetriever retriever = new UcdSnmpMibDataRetriever(communicator);
			UcdData data = retriever.runSnmpQuery();
			UcdSnmpSystemStats stats = data.getSystemStats();
			// Converting a null or non-numeric reply with new Long throws NumberFormatException,
			// which ends the program.
			long newuser = new Long(stats.getSsCpuRawUser());
			long newsys = new Long(stats.getSsCpuRawSystem());
			long newwait = new Long(stats.getSsCpuRawWait());
			long newticks = new Long(stats.getSystemTicks());
			long newtotal = newuser + newsys + newwait;
			long user = newuser - olduser;
			long sys = newsys - oldsys;
			long wait = newwait - oldwait;
			long ticks = newticks - oldticks;
			long total = newtotal - oldtotal;
			// The stored values advance only when the CPU sum changes, so the tick delta covers
			// every poll since the last print. For example, user 100→103, system 50→51 and wait
			// 900→906 print "1/3/6/10:" followed by the tick delta.
			if (newtotal != oldtotal) {
				System.out.println(sys + "/" + user + "/" + wait + "/" + total + ":" + ticks);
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
