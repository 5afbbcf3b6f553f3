/*
 * Confirms that a host answers SNMP by sending one GET for a fixed OID through a session built
 * from the user's SNMP settings. It returns the host name when the first returned value is
 * non-empty and ERR otherwise; an invalid port throws IOException. The value is kept in
 * sysDescription for getSysDescription, so that getter holds the result of the last call that got
 * a reply.
 */
package com.meldaro.uptime.erdc.discovery;

import com.ireasoning.protocol.snmp.SnmpPdu;
import com.ireasoning.protocol.snmp.SnmpSession;
import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.communication.SnmpSettings;
import com.meldaro.uptime.erdc.snmp.SnmpSessionFactory;

import java.io.IOException;

public class SnmpDiscoveryPerformer implements DiscoveryPerformer {
    private Integer timeoutInMillis;
    private String sysDescription;

    @Override
    public String performDiscovery(final Parameters userInput) throws IOException {
        final String hostname = userInput.getString("hostname");
        final SnmpSettings snmpSettings = SnmpSettings.createFromSnmpErdcParameters(userInput);

        if (!isPortValid(snmpSettings)) {
            throw new IOException("Invalid Port Number");
        }

        SnmpSession session = null;
        SnmpPdu retPdu = null;
        try {
            session = SnmpSessionFactory.getSession(hostname, snmpSettings);

            // The timeout applies only if setTimeoutInMillis was called before this; otherwise the
            // session keeps its own default.
            if (timeoutInMillis != null) {
                session.setTimeout(timeoutInMillis);
            }

            retPdu = session.snmpGetRequest(".1.3.6.1.2.1.1.1.0");
        } catch (final IOException e) {
            // The session may still be null if getSession itself failed, hence the check before
            // closing.
            if (session != null) {
                session.close();
            }
            return "ERR";
        }
        session.close();
        if (retPdu == null) {
            return "ERR";
        }

        sysDescription = getResultString(retPdu);

        if ((sysDescription == null) || sysDescription.equals("")) {
            return "ERR";
        } else {
            return hostname;
        }
    }

    private boolean isPortValid(final SnmpSettings snmpSettings) {
        final Integer port = snmpSettings.getPort();
        return ValidationConditions.isPortValid(port);
    }

    private String getResultString(final SnmpPdu retPdu) {
        return retPdu.getVarBind(0).getValue().toString();
    }

    public void setTimeoutInMillis(final Integer timeoutInMillis) {
        this.timeoutInMillis = timeoutInMillis;
    }

    public String getSysDescription() {
        return sysDescription;
    }
}
