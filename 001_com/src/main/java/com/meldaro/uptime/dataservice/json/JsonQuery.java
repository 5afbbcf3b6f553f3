/*
 * Base for data-service queries that answer with one JSON document. getResultSet opens a session
 * from SessionManager and lets the subclass build its result in getJasonResultSet; it then commits
 * and closes that session on every path. Subclasses wrap their root object with buildResults. The
 * id, userId and other typed getters read the Parameters given to setParameters, so setParameters
 * has to come before getResultSet.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.util.Debug;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceQuery;
import com.meldaro.uptime.dataservice.DataServiceResultSet;

import java.sql.SQLException;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonQuery implements DataServiceQuery {
    private static final String KNOWN_PARAM_USER_ID = "userId";
    public static final String KNOWN_OBJECT_ID = "id";
    private Parameters parameters;

    /**
     * Replaced on each getResultSet call and closed when that call returns, so subclasses should
     * use it only inside getJasonResultSet.
     */
    protected Session session;
    private Logger logger = LogManager.getLogger(getClass());

    public void setParameters(Parameters commandElements) {
        this.parameters = commandElements;
    }

    public Parameters getParameters() {
        return parameters;
    }

    public DataServiceResultSet getResultSet() {
        session = createSession();
        try {
            return getJasonResultSet();
        } catch (JSONException e) {
            // A JSON error yields an empty JsonResultSet, which renders as "{}" instead of failing
            // the request.
            return new JsonResultSet();
        } finally {
            commit();
        }
    }

    private Session createSession() {
        return SessionManager.getSession();
    }

    private void commit() {
        try {
            session.commit();
            session.close();
        } catch (SQLException e) {
            // Commit or close failures are only logged, so the caller still receives its result.
            logger.error("Could not commit session");
            Debug.printStackTrace(e);
        }
    }

    public abstract JsonResultSet getJasonResultSet() throws JSONException;

    protected JsonResultSet buildResults(JSONObject root) {
        JsonResultSet results = new JsonResultSet();
        results.setData(root);
        return results;
    }

    public Long getId() {
        return getLongParameter(KNOWN_OBJECT_ID);
    }
    public Long getUserId() {
        return getLongParameter(KNOWN_PARAM_USER_ID);
    }

    public Long getLongParameter(String key) {
        return parameters.getLong(key);
    }

    public String getStringParameter(String key) {
        return parameters.getString(key);
    }
}
