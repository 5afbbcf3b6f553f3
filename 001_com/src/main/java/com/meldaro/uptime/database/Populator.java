/*
 * Fills in objects one at a time through the abstract populate, in the collection's iteration
 * order. Subclasses read the session, which setSession must supply beforehand.
 */
package com.meldaro.uptime.database;

import java.util.Collection;

public abstract class Populator<T> {
    protected Session session;

    public void populate(Collection<T> objects) {
        for (T t : objects)
            populate(t);
    }

    public abstract void populate(T object);

    public void setSession(Session session) {
        this.session = session;
    }
}
