package com.meldaro.uptime.database.session;

import com.meldaro.uptime.database.Session;

/**
 * Result type T is returned to the caller of SessionTemplate once the commit succeeds.
 */
public interface SessionCallback<T> {
    /**
     * Callback interface for use with {@link SessionTemplate}. Called with an open session; when this method returns
     * normally, the session's changes are committed, if anything is thrown, they are not committed.
     */
    T doInSession(Session session);
}
