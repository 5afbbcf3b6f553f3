/*
 * Runs the UCD retriever against a live agent and checks its system stats and memory results. Each
 * test issues a new query through the communicator from SnmpTestBase.
 */
package com.meldaro.uptime.erdc.snmp.mib.functionaltest;

import com.meldaro.uptime.erdc.snmp.UcdData;
import com.meldaro.uptime.erdc.snmp.functionaltest.SnmpTestBase;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMemory;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMibDataRetriever;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpSystemStats;

import java.io.IOException;

public class UcdSnmpMibDataRetrieverTest extends SnmpTestBase {

	private UcdSnmpMibDataRetriever ucdSnmb = null;

	public void testRunSnmpQuery() throws IOException {
		ucdSnmb.runSnmpQuery();
	}

	public void testSystemResults() throws IOException {
		UcdData data = ucdSnmb.runSnmpQuery();
		UcdSnmpSystemStats systemStats = data.getSystemStats();
		assertNotNull(systemStats);
		// These exact counter strings depend on the agent's reported CPU state. The systemTicks
		// value is not checked.
		assertEquals("0", systemStats.getSsCpuRawUser());
		assertEquals("2", systemStats.getSsCpuRawSystem());
		assertEquals("96", systemStats.getSsCpuRawWait());
	}

	public void testInetResults() throws IOException {
		UcdData data = ucdSnmb.runSnmpQuery();
		UcdSnmpMemory memory = data.getMemory();
		assertNotNull(memory);
		// Total real memory must equal an exact figure. The other four memory values only need to
		// parse as positive numbers.
		assertEquals("269768", memory.getMemTotalReal());
		assertTrue(Long.parseLong(memory.getMemAvailReal()) > 0);
		assertTrue(Long.parseLong(memory.getMemTotalFree()) > 0);
		assertTrue(Long.parseLong(memory.getMemAvailSwap()) > 0);
		assertTrue(Long.parseLong(memory.getMemTotalSwap()) > 0);
	}

	@Override
	protected void setUp() throws Exception {
		super.setUp();
		ucdSnmb = new UcdSnmpMibDataRetriever(communicator);
	}

	@Override
	protected void tearDown() throws Exception {
		ucdSnmb = null;
		super.tearDown();
	}

}
