/*
 * Reads the system scalars and the interface table from an SNMP agent into a new Rfc1213Data on
 * each call. runSnmpQuery creates the result object and lets loadSystemData fill its system part.
 * It then walks the interface table, assigns each binding to an interface bean by column prefix,
 * and drops interfaces whose description starts with 'lo'.
 */
package com.meldaro.uptime.erdc.snmp.mib;

import com.ireasoning.protocol.snmp.SnmpPdu;
import com.ireasoning.protocol.snmp.SnmpSession;
import com.ireasoning.protocol.snmp.SnmpTableModel;
import com.ireasoning.protocol.snmp.SnmpVarBind;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.snmp.Rfc1213Data;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Rfc1213MibDataRetriever
	extends SnmpDataRetriever {
    private static final String sysDescr = ".1.3.6.1.2.1.1.1.0";
    private static final String sysUpTime = ".1.3.6.1.2.1.1.3.0";
    private static final String sysContact = ".1.3.6.1.2.1.1.4.0";
    private static final String sysName = ".1.3.6.1.2.1.1.5.0";
    private static final String sysLocation = ".1.3.6.1.2.1.1.6.0";
    private static final String ifTable = ".1.3.6.1.2.1.2.2";
    // Column prefixes; the interface index follows
    private static final String ifTable_ifDescr = ".1.3.6.1.2.1.2.2.1.2.";
    private static final String ifTable_ifMtu = ".1.3.6.1.2.1.2.2.1.4.";
    private static final String ifTable_ifSpeed = ".1.3.6.1.2.1.2.2.1.5.";
    private static final String ifTable_ifPhysAddress = ".1.3.6.1.2.1.2.2.1.6.";
    private static final String ifTable_ifInOctets = ".1.3.6.1.2.1.2.2.1.10.";
    private static final String ifTable_ifInErrors = ".1.3.6.1.2.1.2.2.1.14.";
    private static final String ifTable_ifOutOctets = ".1.3.6.1.2.1.2.2.1.16.";
    private static final String ifTable_ifOutErrors = ".1.3.6.1.2.1.2.2.1.20.";
    /**
     * Replaced on every runSnmpQuery call, so earlier results are left as they were.
     */
    private Rfc1213Data data;

    public Rfc1213MibDataRetriever(SnmpCommunicator communicator) {
	super(communicator);
    }

    public Rfc1213Data runSnmpQuery() throws IOException {
	Rfc1213Data rfc1213Data = null;
	// Created before loadSystemData, which stores the system entry here instead of returning it.
	this.data = new Rfc1213Data();
	SnmpSession session = this.getSnmpSession();
	this.loadSystemData(session);
	SnmpTableModel ifData = session.snmpGetTable(ifTable);

	int rowCount = ifData.getRowCount();
	List<Rfc1213Interface> interfaceList = new ArrayList<Rfc1213Interface>();

	// Draw the data row by row, col by col
	for (int i = 0; i < rowCount; i++) {
	    SnmpVarBind[] binds = ifData.getRow(i);
	    Rfc1213Interface iface = new Rfc1213Interface();
	    // Columns are matched by prefix rather than by position, so column order in the row does
	    // not matter and unmatched columns are ignored. The trailing dot in each prefix keeps
	    // columns apart: a name ending '.2.2.1.20.3' does not start with the ifDescr prefix
	    // '.2.2.1.2.', because the character after that '2' is '0'.
	    for (SnmpVarBind bind : binds) {
		String oid = bind.getName().toString();
		String value = bind.getValue().toString();

		if ((oid == null) || (oid.length() <= 0))
		    continue;

		if (oid.startsWith(ifTable_ifDescr)) {
		    iface.setIfDescr(value);
		} else if (oid.startsWith(ifTable_ifMtu)) {
		    iface.setIfMtu(value);
		} else if (oid.startsWith(ifTable_ifSpeed)) {
		    iface.setIfSpeed(value);
		} else if (oid.startsWith(ifTable_ifPhysAddress)) {
		    iface.setIfPhyAddress(value);
		} else if (oid.startsWith(ifTable_ifInOctets)) {
		    iface.setIfInOctets(value);
		} else if (oid.startsWith(ifTable_ifInErrors)) {
		    iface.setIfInErrors(value);
		} else if (oid.startsWith(ifTable_ifOutOctets)) {
		    iface.setIfOutOctets(value);
		} else if (oid.startsWith(ifTable_ifOutErrors)) {
		    iface.setIfOutErrors(value);
		}
	    }
	    // Filters by description text, so 'lo' and 'lo0' are excluded, as is any other description
	    // that starts with those two letters.
	    if (!iface.getIfDescr().startsWith("lo")) {
		interfaceList.add(iface);
	    }
	}
	this.data.setInterfaceList(interfaceList);
	rfc1213Data = this.data;

	return rfc1213Data;
    }

    /**
     * Fetches the five scalars in one GET. Unlike the host resources retriever, it stores the
     * values untrimmed, and sysUpTime goes into the system ticks field.
     */
    private void loadSystemData(SnmpSession session) throws IOException {
	String[] systemOids = new String[] { sysDescr,
		sysContact,
		sysName,
		sysLocation,
		sysUpTime
	};
	SnmpPdu pdu = session.snmpGetRequest(systemOids);
	SnmpVarBind[] varBinds = pdu.getVarBinds();
	Rfc1213System system = new Rfc1213System();
	for (SnmpVarBind bind : varBinds) {
	    String oid = bind.getName().toString();
	    String value = bind.getValue().toString();

	    if (sysDescr.equals(oid)) {
		system.setSysDescr(value);
	    }
	    if (sysContact.equals(oid)) {
		system.setSysContact(value);
	    }
	    if (sysName.equals(oid)) {
		system.setSysName(value);
	    }
	    if (sysLocation.equals(oid)) {
		system.setSysLocation(value);
	    }
	    if (sysUpTime.equals(oid)) {
		system.setSystemTicks(value);
	    }
	}
	this.data.setSystem(system);
    }
}
