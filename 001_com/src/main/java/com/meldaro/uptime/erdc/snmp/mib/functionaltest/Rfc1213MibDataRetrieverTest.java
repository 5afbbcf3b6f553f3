/*
 * Checks the RFC1213 retriever against a live agent. One test compares the system group with exact
 * strings, and the other requires every interface to have one of two expected descriptions and
 * non-null counters. Both tests depend on the configuration of the host being queried.
 */
package com.meldaro.uptime.erdc.snmp.mib.functionaltest;

import com.meldaro.uptime.erdc.snmp.Rfc1213Data;
import com.meldaro.uptime.erdc.snmp.functionaltest.SnmpTestBase;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213Interface;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213MibDataRetriever;
import com.meldaro.uptime.erdc.snmp.mib.Rfc1213System;

import java.io.IOException;
import java.util.List;

public class Rfc1213MibDataRetrieverTest extends SnmpTestBase {

	private Rfc1213MibDataRetriever rfc1213 = null;

	public void testRunSnmpQuery() throws IOException {
		rfc1213.runSnmpQuery();
	}

	public void testSystemResults() throws IOException {
		Rfc1213Data data = rfc1213.runSnmpQuery();
		Rfc1213System system = data.getSystem();
		assertNotNull(system);
		// The assertions need exact equality, so any change to the agent's name, description,
		// location or contact fails this test.
		assertEquals("testhost.example", system.getSysName());
		assertEquals("Linux testhost.example 2.6.18-53.el5 #1 SMP Mon Nov 12 02:22:48 EST 2007 i686", system.getSysDescr());
		assertEquals("VM - ESX5", system.getSysLocation());
		assertEquals("Sys Admins", system.getSysContact());
	}

	public void testInetResults() throws IOException {
		Rfc1213Data data = rfc1213.runSnmpQuery();
		List<Rfc1213Interface> interfaceList = data.getInterfaceList();
		assertNotNull(interfaceList);
		// An empty interface list passes. Each listed interface must be named eth0 or sit0 and
		// have every checked field present.
		for (Rfc1213Interface iface : interfaceList) {
			String descr = iface.getIfDescr();
			assertNotNull(descr);
			assertTrue(descr.equals("eth0") || descr.equals("sit0"));
			assertNotNull(iface.getIfMtu());
			assertNotNull(iface.getIfSpeed());
			assertNotNull(iface.getIfPhyAddress());
			assertNotNull(iface.getIfInOctets());
			assertNotNull(iface.getIfInErrors());
			assertNotNull(iface.getIfOutOctets());
			assertNotNull(iface.getIfOutErrors());
		}
	}

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // The base class setup runs first, so its communicator is in place when the retriever is
        // built.
        rfc1213 = new Rfc1213MibDataRetriever(communicator);
    }

    @Override
    protected void tearDown() throws Exception {
    	rfc1213 = null;
        super.tearDown();
    }

}
