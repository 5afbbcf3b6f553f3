/*
 * Turns a raw counter reading into the change since the last stored reading. It loads the row for
 * the configured domain, subdomain and name, or starts a blank one. It asks that row's
 * ValueCounter for the delta, then stores the new reading and sample time and saves the row. All
 * setters are needed before applyCounterToValue, and the loader field is reused on every call
 * unless setLoader replaces it.
 */
package com.meldaro.uptime.base.util.counter;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

public class CounterManager
{
	private String domain;
	private String subdomain;
	private String name;
	private Long valueLong;
	private Long sampleTimeAsSeconds;
	private DatabaseValueCounterLoader loader = new DatabaseValueCounterLoader();

	public Double applyCounterToValue( Session session ) {
		loader.setConnectorFromSession(session);
		loader.setDomain(domain);
		loader.setSubdomain(subdomain);
		loader.setName(name);
		DatabaseValueCounter dbCounter = loader.execute();
		// No stored row: a blank counter stands in, so the delta is taken against an empty
		// ValueCounter.
		if( dbCounter == null ) {
			dbCounter = new DatabaseValueCounter();
			dbCounter.setDomain(domain);
			dbCounter.setSubdomain(subdomain);
			dbCounter.setName(name);
			dbCounter.setCounter(new ValueCounter());
		}
		ValueCounter counter = dbCounter.getCounter();
		// The delta must be taken before the next two lines overwrite the stored reading with the
		// new one.
		Double newValue = calculateValueDelta(valueLong, counter);
		counter.setCounter(valueLong);
		counter.setTimeInSeconds(sampleTimeAsSeconds);
		InstanceSaver<DatabaseValueCounter> saver = new InstanceSaver<DatabaseValueCounter>(new ValueCounterTable());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(dbCounter);
		saver.execute();
		return newValue;
	}

	/**
	 * A null delta from ValueCounter passes through as null rather than zero.
	 */
	private Double calculateValueDelta(Long value, ValueCounter counter) {
		Long longDelta = counter.calculateValueDelta(value);
		if (longDelta == null) return null;
		return new Double(longDelta);
	}

	public void setDomain( String domain ) {
		this.domain = domain;
	}

	public void setLoader(DatabaseValueCounterLoader loader) {
		this.loader = loader;
	}

	public void setName( String name ) {
		this.name = name;
	}

	public void setSampleTimeAsSeconds( Long sampleTimeAsSeconds ) {
		this.sampleTimeAsSeconds = sampleTimeAsSeconds;
	}

	public void setSubdomain( String subdomain ) {
		this.subdomain = subdomain;
	}

	public void setValueLong( Long valueLong ) {
		this.valueLong = valueLong;
	}
}
