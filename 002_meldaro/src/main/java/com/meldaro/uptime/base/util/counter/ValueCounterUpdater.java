/*
 * Loads the stored counter for a domain, subdomain and name, replaces it with a new reading, and
 * returns the previous state so a caller can compare old and new samples. Domain, subdomain and
 * time are set beforehand. Name and count travel through fields to load(Session), so overlapping
 * calls on one instance would share them.
 */
package com.meldaro.uptime.base.util.counter;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

public class ValueCounterUpdater extends Loader<ValueCounter>
{
	private String domain;
	private String subdomain;
	private Long timeInSeconds;
	private String name;
	private Long currentCount;

	public ValueCounter loadAndUpdateCounter(String name, Long currentCount) {
		this.name = name;
		this.currentCount = currentCount;
		return load();
	}

	@Override
	public ValueCounter load(Session session) {
		DatabaseValueCounter dbCounter = loadDbCounter(session, name);
		ValueCounter counter = dbCounter.getCounter();

		// A fresh object replaces the loaded one instead of being mutated into it, so the returned
		// counter keeps the old values.
		ValueCounter newCounter = new ValueCounter();
		newCounter.setCounter(currentCount);
		newCounter.setTimeInSeconds(timeInSeconds);

		// A null count leaves the stored row untouched and saves nothing, though the previous
		// counter is still returned.
		if( currentCount != null ) {
			dbCounter.setCounter( newCounter );

			InstanceSaver<DatabaseValueCounter> saver = new InstanceSaver<DatabaseValueCounter>(new ValueCounterTable());
			saver.setConnectorFromSession(session);
			saver.setObjectToSave(dbCounter);
			saver.execute();
		}
		return counter;
	}

	private DatabaseValueCounter loadDbCounter(Session session, String name) {
		DatabaseValueCounterLoader loader = getLoader(session, name);
		DatabaseValueCounter dbCounter = loader.execute();

		if( dbCounter == null ) {
			// With no stored row, a blank one is built, so the first call returns a ValueCounter
			// with no reading or time.
			dbCounter = getDefaultCounter(name);
		}
		return dbCounter;
	}

	private DatabaseValueCounter getDefaultCounter(String name) {
		DatabaseValueCounter dbCounter;
		dbCounter = new DatabaseValueCounter();
		dbCounter.setDomain( domain );
		dbCounter.setSubdomain( subdomain );
		dbCounter.setName(name);
		dbCounter.setCounter( new ValueCounter() );
		return dbCounter;
	}

	private DatabaseValueCounterLoader getLoader(Session session, String name) {
		DatabaseValueCounterLoader loader = new DatabaseValueCounterLoader();
		loader.setConnectorFromSession(session);
		loader.setDomain( domain );
		loader.setSubdomain(subdomain);
		loader.setName(name);
		return loader;
	}

	public void setDomain( String domain ) {
		this.domain = domain;
	}

	public void setSubdomain( String subdomain ) {
		this.subdomain = subdomain;
	}

	public void setTimeInSeconds( Long timeInSeconds ) {
		this.timeInSeconds = timeInSeconds;
	}
}
