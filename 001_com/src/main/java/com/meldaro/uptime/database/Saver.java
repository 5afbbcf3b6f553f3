/*
 * Saves inside a session from SessionManager: it begins a transaction, calls the abstract save,
 * commits, and always closes the session. If save throws, nothing is committed.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.session.SessionManager;

public abstract class Saver {

    public void save() {
        Session session = SessionManager.getSession();
        try {
            Transaction transaction = session.beginTransaction();
            save(session);
            transaction.commit();
        } finally {
            session.close();
        }
    }

    public abstract void save(Session session);

}
