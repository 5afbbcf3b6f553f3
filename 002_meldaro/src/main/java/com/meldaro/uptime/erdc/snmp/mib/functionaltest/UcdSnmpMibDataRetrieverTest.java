package com.meldaro.uptime.erdc.snmp.mib.functionaltest;

import com.meldaro.uptime.erdc.snmp.UcdData;
import com.meldaro.uptime.erdc.snmp.functionaltest.SnmpTestBase;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMemory;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpMibDataRetriever;
import com.meldaro.uptime.erdc.snmp.mib.UcdSnmpSystemStats;
import com.meldaro.uptime.test.NotInTestSuite;

import java.io.IOException;

/**
 * Tests UcdSnmpMibDataRetriever against a real SNMP system.
 * In order to run these tests, you may have to do port forwarding,
 * being sure to set the $CLASSPATH properly.
 */
@NotInTestSuite(reason = "Integration test, requires working SNMP system.")
public class UcdSnmpMibDataRetrieverTest extends SnmpTestBase {

	// declare object to be tested
	private UcdSnmpMibDataRetriever ucdSnmb = null;

	/**
	 * Test run snmp query.
	 * @throws IOException the IO exception
	 */
	public void testRunSnmpQuery() throws IOException {
		//CHECKSTYLE:OFF
		ucdSnmb.runSnmpQuery();
		//CHECKSTYLE:ON
	}


	/**
	 * Test system results.
	 * @throws IOException the IO exception
	 */
	public void testSystemResults() throws IOException {
		// The raw CPU counters are compared as exact strings. They are cumulative counters on a
		// live host, so this passes only against an agent whose values stay fixed.
		UcdData data = ucdSnmb.runSnmpQuery();
		UcdSnmpSystemStats system_stats = data.getSystemStats();

		// we have to have some system stats here
		assertNotNull(system_stats);

		// expected raw user CPU value
		assertEquals("0", system_stats.getSsCpuRawUser());

		// expected raw system CPU value
		assertEquals("2", system_stats.getSsCpuRawSystem());

		// expected raw wait CPU value
		assertEquals("96", system_stats.getSsCpuRawWait());
	}


	/**
	 * Test InetResults.
	 * @throws IOException the IO exception
	 */
	public void testInetResults() throws IOException {
		// Despite its name, this test checks the memory values, not network data.
		UcdData data = ucdSnmb.runSnmpQuery();

		UcdSnmpMemory memory = data.getMemory();

		// make sure that the memory data is set
		assertNotNull(memory);

		// make sure expected value for MemTotalReal
		assertEquals("269768", memory.getMemTotalReal());

		// there has to be some available real memory
		assertTrue(Long.parseLong(memory.getMemAvailReal()) > 0);

		// there has to be some total free memory
		assertTrue(Long.parseLong(memory.getMemTotalFree()) > 0);

		// there has to be some available swap
		assertTrue(Long.parseLong(memory.getMemAvailSwap()) > 0);

		// there has to be some total swap
		assertTrue(Long.parseLong(memory.getMemTotalSwap()) > 0);
	}

	//CHECKSTYLE:OFF
	@Override
	protected void setUp() throws Exception {
		// The superclass must run first because it supplies the communicator used below.
		super.setUp();
        // instantiate object to be tested
		ucdSnmb = new UcdSnmpMibDataRetriever(communicator);
	}
	//CHECKSTYLE:ON


	//CHECKSTYLE:OFF
	@Override
	protected void tearDown() throws Exception {
		// stop tests
		ucdSnmb = null;
		// call superclass
		super.tearDown();
		
	}
	//CHECKSTYLE:ON
}
