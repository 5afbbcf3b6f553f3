/*
 * Row object for the value_counter table, holding the lookup keys and a nested ValueCounter. The
 * counterValue and timeInSeconds accessors expose that counter's fields as flat properties.
 */
package com.meldaro.uptime.base.util.counter;

public class DatabaseValueCounter
{
	private Long id;
	private String domain;
	private String subdomain;
	private String name;
	private ValueCounter counter;

	public ValueCounter getCounter() {
		return counter;
	}

	public void setCounter(ValueCounter counter) {
		this.counter = counter;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain( String domain ) {
		this.domain = domain;
	}

	public String getSubdomain() {
		return subdomain;
	}

	public void setSubdomain( String domainSpecificId ) {
		this.subdomain = domainSpecificId;
	}

	public String getName() {
		return name;
	}

	public void setName( String domainSpecificName ) {
		this.name = domainSpecificName;
	}

	public Long getId() {
		return id;
	}

	public void setId( Long id ) {
		this.id = id;
	}

	/**
	 * Returns null when no nested counter exists instead of failing.
	 */
	public Long getCounterValue() {
		if( counter != null ) return counter.getCounter();
		return null;
	}

	public void setCounterValue( Long counterValue ) {
		// Creates the nested counter on first use, so setting either flat property on a fresh row
		// works while the other stays unset.
		if( counter == null ) counter = new ValueCounter();
		counter.setCounter(counterValue);
	}

	public Long getTimeInSeconds() {
		if( counter != null ) return counter.getTimeInSeconds();
		return null;
	}

	public void setTimeInSeconds( Long timeInSeconds ) {
		if( counter == null ) counter = new ValueCounter();
		counter.setTimeInSeconds(timeInSeconds);
	}
}
