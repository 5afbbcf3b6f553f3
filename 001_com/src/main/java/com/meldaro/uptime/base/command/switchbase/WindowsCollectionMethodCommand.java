/*
 * Command entry point that switches one host between agent and WMI collection. It reads entity_id
 * and collection_method, opens a session, runs the matching WindowsCollectionMethod on it, logs
 * the change under the host's display name and then commits. A RuntimeException from the update or
 * the log closes the session without a commit and is rethrown.
 */
package com.meldaro.uptime.base.command.switchbase;

import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.entity.UptimeHostSlimLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.UptimeHostNameFormatter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

public class WindowsCollectionMethodCommand extends BaseCommand {
	private Logger logger = LogManager.getLogger(getClass());
    private Session session;
    
	@Override
	public void execute() throws IOException {
	    Parameters parameters = getParameters();
		Long entityId = parameters.getLong("entity_id");
		String connection = parameters.getString("collection_method");
		session = SessionManager.getSession(); // The session is committed explicitly in closeSession().
		try {
			updateCollectionMethod(parameters, entityId, connection);
			logCollectionMethodUpdated(connection, entityId);
		} catch (RuntimeException ex) {
			// Closing here without a commit discards every save made by changeToTarget on this
			// session.
			session.close();
			throw ex;
		}
	   	// closeSession is reached only if the update and the log both succeed. An exception before
	   	// it closes the session without committing.
	   	closeSession();	    	    
	}

	private void updateCollectionMethod(Parameters parameters, Long entityId, String connection) {
	    WindowsCollectionMethod collectionMethodUpdater = getCollectionMethod(connection, parameters);
		collectionMethodUpdater.changeToTarget(session, entityId);
	}

	private void logCollectionMethodUpdated(String connection, Long entityId) {
		String displayName = getDisplayName(session, entityId);
		String connectionType = getConnectionType(connection);
		logger.info(displayName + " - updated Element type (" + connectionType + ")");
	}

	/**
	 * Uses the same isAgent test as getCollectionMethod, so the logged label always matches the
	 * updater that ran.
	 */
	private String getConnectionType(String connection) {
		String connectionType;
		if(isAgent(connection)){
			connectionType = "Agent";
		} else {
			connectionType = "WMI";
		}
		return connectionType;
	}

    /**
     * Any value other than exactly "agent", including null or "Agent", selects the WMI method.
     */
    private WindowsCollectionMethod getCollectionMethod(String collectionMethod, Parameters parameters) {
        if (isAgent(collectionMethod)) {
            return new AgentCollectionMethod(parameters);
        } else {
            return new WmiCollectionMethod(parameters);
        }
    }
	
	/**
	 * Loads the host after the switch on the same, still uncommitted session;
	 * UptimeHostNameFormatter picks the name from hostname and display name.
	 */
	private String getDisplayName(Session session, Long entityId) {
        UptimeHostSlimLoader loader = new UptimeHostSlimLoader();
        loader.setId(entityId);
        UptimeHost entity = loader.load(session);
	    return UptimeHostNameFormatter.getNameToDisplay(entity.getHostname(), entity.getDisplayName());
	}
	
    protected void closeSession() {
        try {
            // A failed commit is reported to the caller and the session is still closed.
            session.commit();
        }
        catch (SQLException ex) {
            // SQLException is checked and neither closeSession nor execute declares it, so it is
            // wrapped in an unchecked exception.
            throw new IllegalStateException("Commit of collection method change failed", ex);
        }
        finally {
            session.close();
        }
    }

    private boolean isAgent(String connection) {
        return ("agent".equals(connection));
    }
}
