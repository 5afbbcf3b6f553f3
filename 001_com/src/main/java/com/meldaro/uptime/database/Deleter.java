package com.meldaro.uptime.database;

/**
 * A delete operation that takes its connection context from the session it is given.
 */
public abstract class Deleter {
    public abstract void delete(Session session);
}
