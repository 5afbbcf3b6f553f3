/*
 * Reads the stored counter for a domain, subdomain and name, and replaces it with the current
 * count and time. It hands back the previous reading so callers can compare old and new. domain,
 * subdomain and timeInSeconds come from setters and stay set across calls, while
 * loadAndUpdateCounter sets the name and current count for each call. When no row exists, a
 * counter with null values stands in, and nothing is saved when the current count is null.
 */
package com.meldaro.uptime.base.util.counter;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

/**
 * The value counter updater is used in conjunction with value counters saving values across monitoring.
 */
public class ValueCounterUpdater extends Loader<ValueCounter> {
    private String domain;
    private String subdomain;
    private Long timeInSeconds;
    private String name;
    private Long currentCount;


    /**
     * Records the arguments in fields, then relies on the inherited load() to use them.
     */
    public ValueCounter loadAndUpdateCounter(String name, Long currentCount) {
        this.name = name;
        this.currentCount = currentCount;
        return load();
    }

    /**
     * Loads the saved counter and saves the current value provided.
     *
     * @param session database session
     * @return saved previous value counter
     */
    public ValueCounter load(Session session) {
        DatabaseValueCounter dbCounter = loadDbCounter(session, name);
        // Taken before setCounter replaces it, so the returned object is the earlier reading, not
        // the one just saved.
        ValueCounter counter = dbCounter.getCounter();
        ValueCounter newCounter = new ValueCounter();
        newCounter.setCounter(currentCount);
        newCounter.setTimeInSeconds(timeInSeconds);

        // Only save when a current value was provided.
        if (currentCount != null) {
            dbCounter.setCounter(newCounter);
            InstanceSaver<DatabaseValueCounter> saver = new InstanceSaver<DatabaseValueCounter>(new DatabaseValueCounterMetaData());
            saver.setConnectorFromSession(session);
            saver.setObjectToSave(dbCounter);
            saver.execute();
        }
        return counter;
    }

    private DatabaseValueCounter loadDbCounter(Session session, String name) {
        DatabaseValueCounterLoader loader = getLoader(session, name);
        DatabaseValueCounter dbCounter = loader.execute();
        // With no stored row, the default counter has a null count and time, so deltas computed
        // from it are null.
        if (dbCounter == null) {
            dbCounter = getDefaultCounter(name);
        }
        return dbCounter;
    }

    private DatabaseValueCounter getDefaultCounter(String name) {
        DatabaseValueCounter dbCounter = new DatabaseValueCounter();
        dbCounter.setDomain(this.domain);
        dbCounter.setSubdomain(this.subdomain);
        dbCounter.setName(name);
        dbCounter.setCounter(new ValueCounter());
        return dbCounter;
    }

    private DatabaseValueCounterLoader getLoader(Session session, String name) {
        DatabaseValueCounterLoader loader = new DatabaseValueCounterLoader();
        loader.setConnectorFromSession(session);
        loader.setDomain(domain);
        loader.setSubdomain(subdomain);
        loader.setName(name);
        return loader;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setSubdomain(String subdomain) {
        this.subdomain = subdomain;
    }

    public void setTimeInSeconds(Long timeInSeconds) {
        this.timeInSeconds = timeInSeconds;
    }

}
