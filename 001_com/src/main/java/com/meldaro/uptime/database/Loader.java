/*
 * Runs the abstract load inside a session from SessionManager, commits, and always closes the
 * session. If load throws, nothing is committed and the exception propagates.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.session.SessionManager;

public abstract class Loader<T> {
    public abstract T load(Session session);

    public T load() {
        Session session = SessionManager.getSession();
        Transaction tx = session.beginTransaction();
        T result = null;

        try {
            result = load(session);
            tx.commit();
        } finally {
            session.close();
        }

        return result;
    }
}
