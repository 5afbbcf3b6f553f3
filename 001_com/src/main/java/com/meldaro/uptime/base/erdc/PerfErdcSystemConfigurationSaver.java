/*
 * Saves a host's system configuration, adding a change-log entry only when the change detector
 * reports a difference from the stored configuration. save loads the stored configuration for the
 * host and builds a detector from the stored configuration to the new one. When the detector
 * reports isChangingWindowsBase, save copies agent version, architecture and OS version into the
 * stored configuration and saves it again. When the change log is non-empty, it writes an
 * EntityConfigurationChange row and then the new configuration. setHostId and
 * setSystemConfiguration must both be called before save.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.base.entity.configuration.ConfigurationChangeDetector;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationChange;
import com.meldaro.uptime.base.entity.configuration.EntityConfigurationChangeMetaData;
import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationByHostLoader;
import com.meldaro.uptime.base.entity.configuration.SystemConfigurationSaver;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

import java.util.Date;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class PerfErdcSystemConfigurationSaver extends Saver {

    /**
     * New configuration for the host. save stamps its sample time and entity id, and
     * updateOldConfig reads its fields.
     */
    private SystemConfiguration systemConfiguration;
    private Long hostId;

    private Logger logger = LogManager.getLogger(getClass());

    @Override
    public void save(Session session) {
        // Without a host id nothing is loaded or written, not even the change record.
        if (hostId != null) {
            // One timestamp is shared by the patched old configuration, the change record and the
            // new configuration, so all rows written in one call carry the same sample time.
            Date sampleTime = new Date();
            SystemConfiguration oldConfig = getOldConfig(session, hostId);
            ConfigurationChangeDetector changeDetector = getChangeDetector(oldConfig, systemConfiguration);
            if (changeDetector.isChangingWindowsBase()) {
                logger.debug(changeDetector.getChangeLog());
                // Only agent version, architecture and OS version are carried over; the stored
                // configuration's other fields keep their loaded values.
                updateOldConfig(oldConfig, sampleTime);
                saveConfiguration(session, hostId, oldConfig);
            }
            String log = changeDetector.getChangeLog();
            // Only a non-empty log leads to the change record and the new configuration being
            // written.
            if (isConfigurationChanged(log)) {
                EntityConfigurationChange change = createConfigurationChange(log, sampleTime, hostId);
                logConfigurationChange(session, change);
                systemConfiguration.setSampleTime(sampleTime);
                systemConfiguration.setEntityId(hostId);
                saveConfiguration(session, hostId, systemConfiguration);
            }
        }
    }

    private void updateOldConfig(SystemConfiguration oldConfig, Date sampleTime) {
        oldConfig.setAgentVersion(systemConfiguration.getAgentVersion());
        oldConfig.setArchitecture(systemConfiguration.getArchitecture());
        oldConfig.setOsVersion(systemConfiguration.getOsVersion());
        oldConfig.setSampleTime(sampleTime);
    }

    private boolean isConfigurationChanged(String log) {
        // An empty string means no change. A null log counts as a change, because "".equals(null)
        // is false.
        return !"".equals(log);
    }

    private SystemConfiguration getOldConfig(Session session, Long hostId) {
        SystemConfigurationByHostLoader loader = new SystemConfigurationByHostLoader();
        loader.setHostId(hostId);
        return loader.load(session);
    }

    private ConfigurationChangeDetector getChangeDetector(SystemConfiguration oldConfig, SystemConfiguration newConfig) {
        ConfigurationChangeDetector detector = new ConfigurationChangeDetector();
        detector.setFromConfiguration(oldConfig);
        detector.setToConfiguration(newConfig);
        return detector;
    }

    private void logConfigurationChange(Session session, EntityConfigurationChange changeLog) {
        // The change record is written through a generic InstanceSaver built from
        // EntityConfigurationChangeMetaData and bound to the caller's session.
        InstanceSaver<EntityConfigurationChange> saver = new InstanceSaver<>(new EntityConfigurationChangeMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(changeLog);
        saver.execute();
    }


    private EntityConfigurationChange createConfigurationChange(String log, Date sampleTime, Long hostId) {
        EntityConfigurationChange change = new EntityConfigurationChange();
        change.setEntityId(hostId);
        change.setDescription(log);
        change.setSampleTime(sampleTime);
        return change;
    }

    private void saveConfiguration(Session session, Long hostId,
            SystemConfiguration systemConfiguration) {
        // Both the patched old configuration and the new one go through this method, so the two
        // writes use the same host id and session.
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
