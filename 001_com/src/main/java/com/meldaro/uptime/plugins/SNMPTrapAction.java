/*
 * Sends an SNMP trap built from action parameters to a configured host. setParameters reads host,
 * port, community and an optional base OID, calling fail for each missing required value but
 * carrying on. run has the parameters append their variable bindings under the base OID, adds the
 * enterprise OID binding, and sends the trap with an uptime of zero. Success calls finished; each
 * caught error goes through logError to both fail and the log.
 */
package com.meldaro.uptime.plugins;

import com.ireasoning.protocol.snmp.SnmpEncodingException;
import com.ireasoning.protocol.snmp.SnmpOID;
import com.ireasoning.protocol.snmp.SnmpTrap;
import com.ireasoning.protocol.snmp.SnmpTrapSender;
import com.ireasoning.protocol.snmp.SnmpVarBind;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SNMPTrapAction extends BaseAction {

	private Logger logger = LogManager.getLogger(SNMPTrapAction.class);
	private String defaultBaseOid = ".1.3.6.1.4.1.24216";
	private String snmpTrapHost;
	private String snmpCommunity;
	private String snmpCustomOid;
	private int snmpPort;
	private boolean callerSpecifiedOid = false;
	private ActionParameters parameters;

	public void setParameters(ActionParameters params) {
		setArguments(params);
	}

	/**
	 * An OID given as an empty string counts as not specified, so the default base is used.
	 */
	private String getBaseId() {
		if( callerSpecifiedOid )
			return snmpCustomOid;
		return defaultBaseOid;
	}

	public void run() {
		try {
			Collection<SnmpVarBind> vars = new ArrayList<SnmpVarBind>();
			parameters.addSnmpVars(vars, getBaseId() );
			addEnterpriseOid(vars);
			SnmpVarBind[] varBinds = new SnmpVarBind[vars.size()];
			varBinds = vars.toArray(varBinds);

			long sysUpTime = 0;
			SnmpTrap trap = new SnmpTrap(sysUpTime, new SnmpOID(getBaseId()), varBinds);

			try {
				logger.debug("Sending SNMP trap to host="+snmpTrapHost+":"+snmpPort);
				SnmpTrapSender.sendTrap(snmpTrapHost, snmpPort, trap, false, snmpCommunity);
				finished("Sent trap to " + snmpTrapHost + " on port " + snmpPort);
			}
			catch (UnknownHostException e) {
				logError("Unknown Host: " + snmpTrapHost);
			}
			catch(SnmpEncodingException e) {
				logError("Bad encoding");
			}

		}
		catch (Exception e) {
			// Catches anything else raised while building or sending, including a
			// NullPointerException if run comes before setParameters.
			logError("Sending SNMP Trap event");
		}
	}

	private void logError(String errorMessage) {
		fail(errorMessage);
		logger.error(errorMessage);
	}

	private void addEnterpriseOid(Collection<SnmpVarBind> vars) {
		vars.add(new SnmpVarBind(SnmpTrap.SNMP_TRAP_ENTERPRISE_OID, new SnmpOID(getBaseId())));
	}

	public void setArguments(ActionParameters params) {

		this.parameters = params;

		String value = params.get("SNMP Trap Host:");
		if(value == null) {
			fail("No SNMP trap host provided");
		} else {
			// A host value recognised as dynamic is replaced by the hostname carried in the
			// parameters.
			if(params.isDynamicHostname(value)) {
				this.snmpTrapHost = params.getHostname();
			} 
			else {
				this.snmpTrapHost = value;
			}
		}

		value = params.get("SNMP Trap Port:");
		if(value == null) fail("No SNMP trap port provided"); 
		else this.snmpPort = Integer.parseInt(value);

		value = params.get("SNMP Trap Community:");
		if(value == null) fail("No SNMP trap community provided"); 
		else this.snmpCommunity = value;

		value = params.get("SNMP Trap OID (optional):");
		if(value == null) callerSpecifiedOid = false;
		else {
			snmpCustomOid = value;
			if (snmpCustomOid.isEmpty()) callerSpecifiedOid = false;
			else callerSpecifiedOid = true;
		}

	}

}
