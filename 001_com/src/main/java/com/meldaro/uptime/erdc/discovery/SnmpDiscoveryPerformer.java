/*
 * Checks that a host answers SNMP by reading the MIB-II sysDescr.0 object through a session from
 * SnmpSessionFactory. On a non-empty reply it stores the description for getSysDescription and
 * returns the hostname. An IOException, a null reply or an empty description gives ERR.
 */
package com.meldaro.uptime.erdc.discovery;

import com.ireasoning.protocol.snmp.SnmpPdu;
import com.ireasoning.protocol.snmp.SnmpSession;
import com.meldaro.uptime.erdc.helper.CommonPerfErdcParameters;
import com.meldaro.uptime.erdc.snmp.SnmpErdcParameters;
import com.meldaro.uptime.erdc.snmp.SnmpSessionFactory;

import java.io.IOException;

public class SnmpDiscoveryPerformer implements DiscoveryPerformer {

    /**
     * Null keeps the session's default timeout; set it through setTimeoutInMillis before calling
     * performDiscovery.
     */
    private Integer timeoutInMillis;
    private String sysDescription;

    public String performDiscovery(CommonPerfErdcParameters parameters) {
        SnmpErdcParameters snmpParameters = (SnmpErdcParameters) parameters;
        SnmpPdu retPdu = null;
        SnmpSession session = null;
        try {
            session = SnmpSessionFactory.getSession(snmpParameters);
            if (timeoutInMillis != null) {
                session.setTimeout(timeoutInMillis);
            }
            retPdu = session.snmpGetRequest(".1.3.6.1.2.1.1.1.0");
        } catch (IOException e) {
            if (session != null) {
                session.close();
            }
            return "ERR";
        }
        // The session is closed here on the success path, and in the catch on IOException.
        session.close();

        if (retPdu == null)
            return "ERR";

        // Stored on the instance, so it reflects the last call that got a reply.
        sysDescription = getResultString(retPdu);
        if (sysDescription == null || sysDescription.equals(""))
            return "ERR";
        return parameters.getHostname();
    }

    private String getResultString(SnmpPdu retPdu) {
        return retPdu.getVarBind(0).getValue().toString();
    }

    public void setTimeoutInMillis(Integer timeoutInMillis) {
        this.timeoutInMillis = timeoutInMillis;
    }

    public String getSysDescription() {
        return sysDescription;
    }
}
