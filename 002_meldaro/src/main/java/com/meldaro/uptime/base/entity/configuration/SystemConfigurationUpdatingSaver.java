/*
 * Saves a configuration only when it differs from the one stored for the host, and records what
 * changed. It loads the host's current configuration, compares it with the incoming one through
 * ConfigurationChangeDetector, and on a new or changed configuration writes an
 * EntityConfigurationChange row and then a fresh snapshot through SystemConfigurationSaver. A host
 * switching to the Windows base case first gets its old configuration saved again with a few
 * fields refreshed.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class SystemConfigurationUpdatingSaver extends Saver {

	private SystemConfiguration systemConfiguration;
	private Long hostId;
	private static final Logger logger = LogManager
			.getLogger(SystemConfigurationUpdatingSaver.class);

	@Override
	public void save(Session session) {
		if (hostId == null) {
			// without a host there is nothing to save the configuration against
			return;
		}
		// One timestamp is shared by the change record, the new snapshot and the refreshed old
		// snapshot, so all of them line up.
		Date sampleTime = new Date();
		SystemConfiguration oldConfig = getOldConfig(session, hostId);
		ConfigurationChangeDetector changeDetector = getChangeDetector(
				oldConfig, systemConfiguration);
		changeDetector.detectChanges();
		// Both blocks can run in a single call; when they do, the refreshed old configuration is
		// saved first and the incoming one second.
		if (changeDetector.isChangingWindowsBase()) {
			// Changing an SNMP Windows host to a Windows Base host
			logger.debug(changeDetector.getChangeLog());
			// update the old config with static windows info
			updateOldConfig(oldConfig, sampleTime);
			// save the updated old config as the new config
			saveNewConfig(session, hostId, oldConfig);
		}
		// When neither flag is set, nothing is written, and the incoming object's sample time and
		// entity id are left as they were.
		if (changeDetector.isConfigurationNew()
				|| changeDetector.isConfigurationChanged()) {
			EntityConfigurationChange change = createConfigurationChange(
					changeDetector.getChangeLog(), sampleTime, hostId);
			saveConfigurationChange(session, change);
			systemConfiguration.setSampleTime(sampleTime);
			systemConfiguration.setEntityId(hostId);
			saveNewConfig(session, hostId, systemConfiguration);
		}
	}

	/**
	 * Only the agent version, architecture, OS version and sample time are copied across;
	 * everything else, including the child lists, keeps its old values.
	 */
	private void updateOldConfig(SystemConfiguration oldConfig, Date sampleTime) {
		oldConfig.setAgentVersion(systemConfiguration.getAgentVersion());
		oldConfig.setArchitecture(systemConfiguration.getArchitecture());
		oldConfig.setOsVersion(systemConfiguration.getOsVersion());
		oldConfig.setSampleTime(sampleTime);
	}

	private SystemConfiguration getOldConfig(Session session, Long hostId) {
		SystemConfigurationByHostLoader loader = new SystemConfigurationByHostLoader();
		loader.setHostId(hostId);
		return loader.load(session);
	}

	private ConfigurationChangeDetector getChangeDetector(
			SystemConfiguration oldConfig,
			SystemConfiguration newConfig) {
		ConfigurationChangeDetector detector = new ConfigurationChangeDetector();
		detector.setFromConfiguration(oldConfig);
		detector.setToConfiguration(newConfig);
		return detector;
	}

	private void saveConfigurationChange(Session session,
			EntityConfigurationChange changeLog) {
		// The change record is saved before the new snapshot, so a change is logged even if
		// writing the snapshot later fails.
		InstanceSaverCollection.save(changeLog, session);
	}

	private EntityConfigurationChange createConfigurationChange(String log,
			Date sampleTime, Long hostId) {
		EntityConfigurationChange change = new EntityConfigurationChange();
		change.setEntityId(hostId);
		change.setDescription(log);
		change.setSampleTime(sampleTime);
		return change;
	}

	/**
	 * A new SystemConfigurationSaver is created for each call, so the two possible saves in one
	 * run share no saver state.
	 */
	private void saveNewConfig(Session session, Long hostId,
			SystemConfiguration systemConfiguration) {
		SystemConfigurationSaver configSaver = new SystemConfigurationSaver();
		configSaver.setHostId(hostId);
		configSaver.setSystemConfiguration(systemConfiguration);
		configSaver.save(session);
	}

	public void setHostId(Long hostId) {
		this.hostId = hostId;
	}

	public void setSystemConfiguration(SystemConfiguration systemConfiguration) {
		this.systemConfiguration = systemConfiguration;
	}

}
