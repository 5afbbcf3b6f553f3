/*
 * Sends one SNMP trap carrying the alert. setParameters reads host, port, community and an
 * optional base OID from the settings. run then builds the variable bindings from
 * ActionParameters, adds the enterprise OID binding and sends the trap, recording success or the
 * error on the base action.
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

/**
 * This action will send an SNMP trap message to the host provided via the
 * 'SNMP Trap Host:' parameter. The notification details are sent as variables
 * under the base OID.
 */
public class SNMPTrapAction extends BaseAction {
	private static final Logger logger = LogManager
			.getLogger(SNMPTrapAction.class);
	private static final String defaultBaseOid = ".1.3.6.1.4.1.24216";

	private String snmpTrapHost;
	private String snmpCommunity;
	private String snmpCustomOid;
	private int snmpPort;
	private boolean callerSpecifiedOid = false;
	private ActionParameters parameters;

	@Override
	public void setParameters(ActionParameters params) {
		setArguments(params);
	}

	/**
	 * An OID given in the settings wins; an absent or empty one falls back to the default, and
	 * both the bindings and the trap's enterprise use this value.
	 */
	private String getBaseId() {
		if (callerSpecifiedOid) {
			return snmpCustomOid;
		}
		return defaultBaseOid;
	}

	@Override
	public void run() {
		try {
			Collection<SnmpVarBind> vars = new ArrayList<SnmpVarBind>();
			parameters.addSnmpVars(vars, getBaseId());
			addEnterpriseOid(vars);

			SnmpVarBind[] varBinds = new SnmpVarBind[vars.size()];
			varBinds = vars.toArray(varBinds);

			// Passed as the trap's uptime field, which is always zero here.
			long sysUpTime = 0;

			SnmpTrap trap = new SnmpTrap(sysUpTime, new SnmpOID(getBaseId()),
					varBinds);
			try {
				logger.debug("Sending SNMP trap to host=" + snmpTrapHost + ":"
						+ snmpPort);
				SnmpTrapSender.sendTrap(snmpTrapHost, snmpPort, trap, false,
						snmpCommunity);
				finished("Sent trap to " + snmpTrapHost + " on port " + snmpPort);
			} catch (UnknownHostException e1) {
				logError("Unknown Host: " + snmpTrapHost);
			} catch (SnmpEncodingException e1) {
				logError("Bad encoding");
			}
		} catch (Exception e) {
			// Any other exception ends here with a generic failure message.
			logError("Sending SNMP Trap event");
		}
	}

    private void logError(String errorMessage) {
    	fail(errorMessage);
		logger.error(errorMessage);
	}

	private void addEnterpriseOid(Collection<SnmpVarBind> vars) {
		vars.add(new SnmpVarBind(SnmpTrap.SNMP_TRAP_ENTERPRISE_OID,
				new SnmpOID(getBaseId())));
	}

	/**
	 * A missing host, port or community calls fail, but the later steps still run, and run can
	 * still overwrite the status on a successful send; a port that is not a number throws
	 * NumberFormatException to the caller.
	 */
	public void setArguments(ActionParameters params) {
		this.parameters = params;

		String value = params.get("SNMP Trap Host:");
		if (value == null ) {
			fail("No SNMP trap host provided");
		} else {
	        // The $HOSTNAME$ placeholder sends the trap to the monitored host itself.
	        if (params.isDynamicHostname(value)) {
	            this.snmpTrapHost = params.getHostname();
	        } else {
		        this.snmpTrapHost = value;
	        }
		}

		value = params.get("SNMP Trap Port:");
		if (value == null ) {
			fail("No SNMP trap port provided");
		} else {
			this.snmpPort = Integer.parseInt(value);
		}

		value = params.get("SNMP Trap Community:");
		if (value == null ) {
			fail("No SNMP trap community provided");
		} else {
		    this.snmpCommunity = value;
		}

		value = params.get("SNMP Trap OID (optional):");
		if(null == value) {
		    this.callerSpecifiedOid = false;
		} else {
		    this.snmpCustomOid = value;
		    // compareTo returns 0 only for an equal string, so an empty OID counts as not given.
		    if(0 == "".compareTo(snmpCustomOid)) {
		            this.callerSpecifiedOid = false;
		    } else {
		        this.callerSpecifiedOid = true;
		    }
		}
	}
}
