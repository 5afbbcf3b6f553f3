/*
 * Gives the ConfigurationUpdateGatherer base the network device hooks: the "SNMP Communicator"
 * label, an SnmpCommunicator, and a NetworkDeviceConfigurationRetriever. The communicator pairs
 * the host name with SNMP settings loaded from the database for the instance's host id.
 */
package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.entity.configuration.NetworkDeviceConfiguration;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionCallback;
import com.meldaro.uptime.database.session.SessionTemplate;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.communication.SnmpSettings;
import com.meldaro.uptime.erdc.communication.SnmpSettingsLoader;
import com.meldaro.uptime.erdc.configuration.ConfigurationRetriever;
import com.meldaro.uptime.erdc.networkdevice.NetworkDeviceConfigurationRetriever;

public class NetworkDeviceConfigurationUpdateGatherer extends ConfigurationUpdateGatherer<NetworkDeviceConfiguration, SnmpCommunicator> {

    @Override
    protected String getIdentification() {
        return "SNMP Communicator";
    }

    @Override
    protected SnmpCommunicator getCommunicator() {
        // The host id of the inherited erdcInstance serves as the entity id for the settings
        // lookup.
        Long entityId = erdcInstance.getHostId();
        final SnmpSettings snmpSettings = getSnmpSettings(entityId);
        return new SnmpCommunicator(getHostname(), snmpSettings);
    }

    private SnmpSettings getSnmpSettings(final Long entityId) {
        // SessionTemplate.execute hands a Session to the callback and returns the callback's
        // result. The loader is built from that session.
        final SnmpSettings snmpSettings = SessionTemplate.execute(new SessionCallback<SnmpSettings>() {
            @Override
            public SnmpSettings doInSession(Session session) {
                SnmpSettingsLoader snmpCommunicationLoader = new SnmpSettingsLoader(session);
                return snmpCommunicationLoader.load(entityId);
            }
        });
        return snmpSettings;
    }

    @Override
    protected ConfigurationRetriever<NetworkDeviceConfiguration, SnmpCommunicator> getConfigurationRetriever() {
        // Each call returns a new retriever.
        return new NetworkDeviceConfigurationRetriever();
    }
}
