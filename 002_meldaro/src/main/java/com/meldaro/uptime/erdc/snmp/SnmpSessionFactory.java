/*
 * Creates iReasoning SnmpSession objects for a host, either from stored SNMP settings or from a
 * ready connection definition. Every session gets a 20 second timeout, and version 3 sessions also
 * receive user, authentication and privacy parameters.
 */
package com.meldaro.uptime.erdc.snmp;

import com.ireasoning.protocol.snmp.SnmpSession;
import com.meldaro.uptime.erdc.communication.SnmpSettings;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class SnmpSessionFactory {

    public static SnmpSession getSession(String hostname, SnmpSettings snmpSettings) throws IOException {
        SnmpConnectionDefinition connectionDefinition = SnmpConnectionDefinition.createFrom(snmpSettings);
        return getSession(hostname, connectionDefinition);
    }

    private static boolean isVersion3(SnmpConnectionDefinition connectionDefinition) {
        return connectionDefinition.version == SnmpSettings.Version.v3;
    }

    public static SnmpSession getSession(String hostname, SnmpConnectionDefinition connectionDefinition) throws IOException {
        int connectionType = 0;

        // The read community is passed for both community arguments, and the connection type is
        // passed as 0.
        SnmpSession session = new SnmpSession(hostname, connectionDefinition.port, connectionDefinition.readCommunity,
                        connectionDefinition.readCommunity, connectionDefinition.version.getSnmpConst(), connectionType);

        // 20 seconds convert to 20000 milliseconds, narrowed to int for setTimeout.
        long timeOutInMilliseconds = TimeUnit.MILLISECONDS.convert(20, TimeUnit.SECONDS);
        session.setTimeout((int) timeOutInMilliseconds);

        // Sessions of other versions rely only on the community string; the v3 user and key
        // settings are applied only here.
        if (isVersion3(connectionDefinition)) {
            session.setV3Params(connectionDefinition.authUsername, connectionDefinition.authType.getSnmpConst(), connectionDefinition.authPassword,
                    connectionDefinition.privacyType.getSnmpConst(), connectionDefinition.privacyPassword);
        }
        return session;
    }
}
