/*
 * Base for named commands that produce JSON. A caller sets the request parameters, then calls
 * getResult, which opens a database session in the protected field, runs the subclass's
 * getJsonData, and commits and closes that session whatever happens. The id and userId helpers
 * read typed values from the stored parameters, so setParameters must come first.
 */
package com.meldaro.uptime.dataservice.json;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.NameableCommand;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonQuery implements NameableCommand {
    private static final String KNOWN_PARAM_USER_ID = "userId";
    public static final String KNOWN_OBJECT_ID = "id";

    private Parameters parameters;
    protected Session session;

    @Override
    public abstract String getName();

    public void setParameters(Parameters commandElements) {
        this.parameters = commandElements;
    }

    public Parameters getParameters() {
        return parameters;
    }

    /**
     * A JSONException is logged and turned into an empty result whose string is null; any other
     * exception still passes through the finally block, so the session is committed and closed
     * before the exception propagates.
     */
    public JsonResultData getResult() {
        session = createSession();
        try {
            return getJsonData();
        } catch (JSONException e) {
            StackLogger.error(this, e, "Json query exception while executing: %s", getName());
        } finally {
            commit();
        }
        return new JsonResultData();
    }

    private Session createSession() {
        return SessionManager.getSession();
    }

    private void commit() {
        // Close runs even when commit throws SQLException, which is only logged, so the caller of
        // getResult never learns that a commit failed.
        try {
            session.commit();
        } catch (SQLException e) {
            StackLogger.error(this, e, "Could not commit session.");
        } finally {
            session.close();
        }
    }

    public abstract JsonResultData getJsonData() throws JSONException;

    protected JsonResultData buildResults(JSONArray jsonData) {
        return new JsonResultData(jsonData);
    }

    protected JsonResultData buildResults(JSONObject jsonData) {
        return new JsonResultData(jsonData);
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

    public String getStringParameter(final String key) {
        return parameters.getString(key);
    }
}
