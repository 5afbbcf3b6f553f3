package com.meldaro.uptime.base.util.counter;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

/**
 * The value counter manager is used to record values and produce the difference between the recorded and current
 * values.
 */
public class CounterManager {

    private DatabaseValueCounterLoader loader = new DatabaseValueCounterLoader();
    private String domain;
    private String subdomain;
    private String name;
    private Long valueLong;
    private Long sampleTimeAsSeconds;

    /**
     * Takes the current value and applies the counter to it.
     * The counter and time values are saved.
     *
     * @param session database session object
     * @return difference from the previously saved value, or null if there is none
     */
    public Double applyCounterToValue(Session session) {
        // The lookup key is domain, subdomain and name. When no row matches, a new record with an
        // empty counter is made.
        loader.setConnectorFromSession(session);
        loader.setDomain(domain);
        loader.setSubdomain(subdomain);
        loader.setName(name);
        DatabaseValueCounter dbCounter = loader.execute();
        if (dbCounter == null) {
            dbCounter = new DatabaseValueCounter();
            dbCounter.setDomain(domain);
            dbCounter.setSubdomain(subdomain);
            dbCounter.setName(name);
            dbCounter.setCounter(new ValueCounter());
        }
        ValueCounter counter = dbCounter.getCounter();
        // The delta is taken before the stored value is overwritten, e.g. stored 100 and new 150
        // gives 50.0. It is null on the first sample or when the value went down.
        Double newValue = calculateValueDelta(valueLong, counter);
        counter.setCounter(valueLong);
        counter.setTimeInSeconds(sampleTimeAsSeconds);
        // The new value and time are saved even when the delta is null, so the next call has a
        // baseline.
        InstanceSaver<DatabaseValueCounter> saver = new InstanceSaver<DatabaseValueCounter>(new DatabaseValueCounterMetaData());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(dbCounter);
        saver.execute();
        return newValue;
    }

    private Double calculateValueDelta(Long value, ValueCounter counter) {
        Long longDelta = counter.calculateValueDelta(value);
        if (longDelta == null) {
            return null;
        }
        return new Double(longDelta.doubleValue());
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setLoader(DatabaseValueCounterLoader loader) {
        this.loader = loader;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSampleTimeAsSeconds(Long sampleTimeAsSeconds) {
        this.sampleTimeAsSeconds = sampleTimeAsSeconds;
    }

    public void setSubdomain(String subdomain) {
        this.subdomain = subdomain;
    }

    public void setValueLong(Long valueLong) {
        this.valueLong = valueLong;
    }
}
