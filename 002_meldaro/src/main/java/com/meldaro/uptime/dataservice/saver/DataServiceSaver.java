/*
 * Base for named commands that write or delete records. Subclasses fill their fields in populate,
 * implement save(Session), and may override delete(Session). The no-argument save and delete open
 * a session from SessionManager, run the subclass work, commit, and close the session in a finally
 * block. An SQLException is rethrown as a RuntimeException.
 */
package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.NameableCommand;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.sql.SQLException;

public abstract class DataServiceSaver implements NameableCommand {

    public abstract void populate(Parameters commandElements);

    public abstract void save(Session session);

    public void save() {
        Session session = SessionManager.getSession();
        try {
            save(session);
            session.commit();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            session.close();
        }


    }

    public void delete() {
        Session session = SessionManager.getSession();
        try {
            delete(session);
            session.commit();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } finally {
            session.close();
        }
    }

    /**
     * Does nothing by default, so delete() on a saver without an override only commits and closes
     * a session.
     */
    public void delete(Session session) { }

    /**
     * Treats an id of 0 like a missing id: both become null, which subclasses read as a new
     * record. For example, id=0 returns null and id=42 returns 42.
     */
    protected Long getId(Parameters commandParms) {
        Long id = commandParms.getLong("id");
        if (Long.valueOf(0l).equals(id)) {
            id = null;
        }
        return id;
    }

    protected Long getIdForResult() {
        return null;
    }

    /**
     * Returns a single row with result "done" and the id from getIdForResult, which is null unless
     * a subclass overrides it.
     */
    public DataServiceResultSet getLastResult() {
        BasicDataServiceResultSet result = new BasicDataServiceResultSet();
        result.makeNewRow();
        result.setValue("result", "done");
        result.setValue("id", getIdForResult());
        return result;
    }

}
