/*
 * Saves a change to a Windows host's collection method. populate must run first, because it
 * captures the entity id, the requested method and the whole parameter set that save then uses.
 * save builds the matching WindowsCollectionMethod, runs its changeToTarget, and then logs the
 * change with the host's display name.
 */
package com.meldaro.uptime.base.command.switchbase;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.DataServiceSaver;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class WindowsCollectionMethodSaver extends DataServiceSaver {

    private static final Logger logger = LogManager.getLogger(WindowsCollectionMethodSaver.class);
    private Long entityId;
    private String connection;
    private Parameters parameters;

    /**
     * The comparison is written with the constant first, so a null method is not "agent" and is
     * handled as WMI.
     */
    private boolean isAgent(String connection) {
        return "agent".equals(connection);
    }

    @Override
    public void populate(Parameters commandElements) {
        entityId = commandElements.getLong("entity_id");
        connection = commandElements.getString("collection_method");
        // The whole parameter set is kept so the chosen collection method can read its own fields,
        // such as the WMI credentials.
        parameters = commandElements;
    }

    @Override
    public void save(Session session) {
        updateCollectionMethod(parameters, entityId, connection, session);
        // Logs only after the change has completed, reloading the host to build its display name.
        logCollectionMethodUpdated(connection, entityId, session);
    }

    private void updateCollectionMethod(Parameters parameters, Long entityId, String connection, Session session) {
        WindowsCollectionMethod collectionMethodUpdater = getCollectionMethod(connection, parameters);
        collectionMethodUpdater.changeToTarget(session, entityId);
    }

    private void logCollectionMethodUpdated(String connection, Long entityId, Session session) {
        String displayName = getDisplayName(entityId, session);
        String connectionType = getConnectionType(connection);
        logger.info(displayName + " - updated Element type (" + connectionType + ")");
    }

    /**
     * Maps the raw value to a log label, e.g. "agent" gives "Agent", while "wmi" or any other
     * value gives "WMI".
     */
    private String getConnectionType(String connection) {
        String connectionType;
        if (isAgent(connection)) {
            connectionType = "Agent";
        } else {
            connectionType = "WMI";
        }
        return connectionType;
    }

    /**
     * The same test as getConnectionType, so the logged label always matches the implementation
     * that ran.
     */
    private WindowsCollectionMethod getCollectionMethod(String collectionMethod, Parameters parameters) {
        if (isAgent(collectionMethod)) {
            return new AgentCollectionMethod(parameters);
        } else {
            return new WmiCollectionMethod(parameters);
        }
    }

    private String getDisplayName(Long entityId, Session session) {
        UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
        loader.setId(entityId);
        UptimeHost entity = loader.load(session);
        // The formatter is given both the hostname and the display name and picks what to show
        // from them.
        return UptimeHostNameFormatter.getNameToDisplay(entity.getHostname(), entity.getDisplayName());
    }

    @Override
    public String getName() {
        // Identifier under which this saver is registered as a data service command.
        return "WINDOWS_COLLECTION_METHOD";
    }

}
