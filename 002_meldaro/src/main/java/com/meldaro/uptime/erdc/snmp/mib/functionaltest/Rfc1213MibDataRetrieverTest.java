package com.meldaro.uptime.erdc.snmp.mib.functionaltest;

import com.meldaro.uptime.erdc.snmp.Rfc1213Data;
import com.meldaro.uptime.erdc.snmp.functionaltest.SnmpTestBase;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213Interface;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213MibDataRetriever;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213System;
import com.meldaro.uptime.test.NotInTestSuite;

import java.io.IOException;
import java.util.List;

/**
 * Tests Rfc1213MibDataRetriever against a real SNMP system.
 * In order to run these tests, you may have to do port forwarding,
 * being sure to set the $CLASSPATH properly.
 */
@NotInTestSuite(reason = "Integration test, requires working SNMP system.")
public class Rfc1213MibDataRetrieverTest extends SnmpTestBase {

	// declare object to be tested
	private Rfc1213MibDataRetriever rfc1213 = null;

	/**
	 * Test run snmp query.
	 * @throws IOException the IO exception
	 */
	public void testRunSnmpQuery() throws IOException {
		//CHECKSTYLE:OFF
		rfc1213.runSnmpQuery();
		//CHECKSTYLE:ON
	}


	/**
	 * Test system results.
	 * @throws IOException the IO exception
	 */
	public void testSystemResults() throws IOException {
		// The expected values below are fixed strings from one specific test host. Pointing the
		// test at another host makes it fail.
		Rfc1213Data data = rfc1213.runSnmpQuery();
		Rfc1213System system = data.getSystem();

		// we have to have some system here
		assertNotNull(system);

		// the following should be the name of the system, but it could change
		assertEquals("testhost1", system.getSysName());

		// the system description should be the following
		assertEquals("Linux testhost1 2.6.18-53.el5 #1 SMP Mon Nov 12 02:22:48 EST 2007 i686", system.getSysDescr());

		// the following must be the system location
		assertEquals("VM - ESX5", system.getSysLocation());

		// the following must be the system contact
		assertEquals("Sys Admins", system.getSysContact());
	}


	/**
	 * Test InetResults.
	 * @throws IOException the IO exception
	 */
	public void testInetResults() throws IOException {
		// Interface checks only assert presence, except for the description, which must be one of
		// a fixed set.
		Rfc1213Data data = rfc1213.runSnmpQuery();
		List<Rfc1213Interface> interfaceList = data.getInterfaceList();

		// the list of interfaces must exist
		assertNotNull(interfaceList);

		// go through all interfaces
		for (Rfc1213Interface iface : interfaceList) {
			// get the name of the interface, it has to exist
			String descr = iface.getIfDescr();
			assertNotNull(descr);

			// we have a list of descriptions to match on because they could change
			assertTrue(descr.equals("eth0") || descr.equals("sit0"));

			// make sure that the MTU is set
			assertNotNull(iface.getIfMtu());

			// make sure that the speed is at all set
			assertNotNull(iface.getIfSpeed());

			// I don't know why the MAC address wouldn't be set, but this checks for that
			assertNotNull(iface.getIfPhyAddress());

			// make sure that the in octets has something in it
			assertNotNull(iface.getIfInOctets());

			// the number of input errors must be set
			assertNotNull(iface.getIfInErrors());

			// there better be some output octets set
			assertNotNull(iface.getIfOutOctets());

			// the number of output errors must be set
			assertNotNull(iface.getIfOutErrors());
		}
	}

	//CHECKSTYLE:OFF
	@Override
	protected void setUp() throws Exception {
		// The superclass must run first because it supplies the communicator used below.
		super.setUp();

        // instantiate object to be tested
		rfc1213 = new Rfc1213MibDataRetriever(communicator);
	}
	//CHECKSTYLE:ON


	//CHECKSTYLE:OFF
	@Override
	protected void tearDown() throws Exception {
		// stop tests
		rfc1213 = null;
		// call superclass
		super.tearDown();

	}
	//CHECKSTYLE:ON
}
