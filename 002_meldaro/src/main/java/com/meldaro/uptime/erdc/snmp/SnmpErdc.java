/*
 * Agent data collector that gathers performance and configuration data over SNMP through the SNMP
 * retrievers set in the constructor. setParameters loads this instance's SNMP settings from the
 * database into a field. Every SnmpCommunicator built afterwards combines that field with the
 * current hostname and host id. Communicators are built from the field as it stands, which stays
 * null until setParameters has run.
 */
package com.meldaro.uptime.erdc.snmp;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceSlimLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionCallback;
import com.meldaro.uptime.database.session.SessionTemplate;
import com.meldaro.uptime.erdc.PerfERDC;
import com.meldaro.uptime.erdc.communication.AgentCommunicatorHolder;
import com.meldaro.uptime.erdc.communication.SnmpCommunicator;
import com.meldaro.uptime.erdc.communication.SnmpSettings;
import com.meldaro.uptime.erdc.communication.SnmpSettingsLoader;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.performance.UsedSwapPercentCollector;

public class SnmpErdc extends PerfERDC {

	private SnmpSettings snmpSettings;

	public SnmpErdc() {
		this.setPerformanceDataRetriever(new SnmpPerformanceDataRetriever());
		this.setConfigurationDataRetriever(new SnmpConfigurationDataRetriever());
		this.erdcClass = "SnmpErdc";
	}

	/**
	 * Each call builds a new communicator, so holders never share one; the holder carries only the
	 * SNMP communicator.
	 */
	@Override
	public AgentCommunicatorHolder getAgentHolder() {
		AgentCommunicatorHolder agentHolder = new AgentCommunicatorHolder();
		SnmpCommunicator communicator = getSnmpCommunicator();
		agentHolder.setSnmpCommunicator(communicator);
		return agentHolder;
	}

	private SnmpCommunicator getSnmpCommunicator() {
		SnmpCommunicator communicator = new SnmpCommunicator(getHostname(), snmpSettings);
		communicator.setHostId(getHostId());

		return communicator;
	}

	/**
	 * Besides the CPU data, the swap collector gets a base configuration from a separate
	 * memory-only SNMP query. That query opens and closes its own session on a new communicator
	 * and yields null when it fails.
	 */
	@Override
	protected UsedSwapPercentCollector getUsedSwapPercentCollector(SadcCpuData sadcCpu) {
		UsedSwapPercentCollector collector = new UsedSwapPercentCollector(sadcCpu);
		collector.setBaseSystemConfiguration(getBaseSystemConfiguration());
		return collector;
	}

	private SystemConfiguration getBaseSystemConfiguration() {
		SnmpMemoryOnlyConfigurationDataRetriever memoryRetriever = new SnmpMemoryOnlyConfigurationDataRetriever();
		SystemConfiguration systemConfig = null;
		systemConfig = memoryRetriever.retrieve(getSnmpCommunicator());
		return systemConfig;
	}

	@Override
	public void setParameters(Parameters params, Long instanceId) {
		super.setParameters(params, instanceId);
        Long erdcId = this.getInstanceId();
		SnmpSettings settings = getSnmpSettingsByErdcId(erdcId);
        this.snmpSettings = settings;
	}

    /**
     * Runs in one database session: the instance id is first resolved to its entity id through the
     * slim instance loader, and the SNMP settings are then loaded for that entity.
     */
    private SnmpSettings getSnmpSettingsByErdcId(Long erdcId) {
        SnmpSettings settings = SessionTemplate.execute(new SessionCallback<SnmpSettings>() {
            @Override
            public SnmpSettings doInSession(Session session) {
                Long entityId = getEntityId(session, erdcId);
                SnmpSettingsLoader snmpSettingsLoader = new SnmpSettingsLoader(session);
                return snmpSettingsLoader.load(entityId);
            }

            // Loads only the instance record, to read its entity id; the settings are keyed by
            // entity, not by instance.
            private Long getEntityId(Session session, Long erdcId) {
                ErdcInstanceSlimLoader erdcLoader = new ErdcInstanceSlimLoader();
                erdcLoader.setId(erdcId);
                ErdcInstance erdc = erdcLoader.execute(session);
                return erdc.getEntityId();
            }
        });
        return settings;
    }
}
