package com.meldaro.uptime.base.util.counter;

/**
 * A convenience object for persisting ValueCounter with the domain, subdomain and name information needed to be able to
 * reload it when needed.
 */
public class DatabaseValueCounter {
    private Long id;
    private String domain;
    private String subdomain;
    private String name;
    private ValueCounter counter;
    private Long counterValue;
    private Long timeInSeconds;
    public ValueCounter getCounter() {
        return counter;
    }

    public void setCounter(ValueCounter counter) {
        this.counter = counter;
    }

    /**
     * @see #setDomain(String)
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Used to set a domain specific id so that shared tables can be used by multiple domains to store values. The one
     * setting this value should use its name and a unique identifier.
     *
     * @param domain value to set
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * @see #setSubdomain(String)
     */
    public String getSubdomain() {
        return subdomain;
    }

    /**
     * Used to set a subdomain specific id for this object to store a value along with its domain specific id.
     *
     * @param domainSpecificId value to set
     */
    public void setSubdomain(String domainSpecificId) {
        this.subdomain = domainSpecificId;
    }

    /**
     * @see #setName(String)
     */
    public String getName() {
        return name;
    }

    /**
     * Used to set an id that represents the value being persisted.
     *
     * @param domainSpecificName value to set
     */
    public void setName(String domainSpecificName) {
        this.name = domainSpecificName;
    }

    /**
     * @return long this value's id
     */
    public Long getId() {
        return id;
    }

    /**
     * @param id state the value's id
     */
    public void setId(Long id) {
        this.id = id;
    }

    public Long getCounterValue() {
        // With a counter attached, its value wins and the counterValue field is ignored. The same
        // holds for the time.
        if (counter != null) {
            return counter.getCounter();
        }
        return counterValue;
    }

    /**
     * The setters create a counter on demand so row loading can fill it column by column.
     */
    public void setCounterValue(Long counterValue) {
        if (counter == null) {
            counter = new ValueCounter();
        }
        counter.setCounter(counterValue);
    }

    public Long getTimeInSeconds() {
        if (counter != null) {
            return counter.getTimeInSeconds();
        }
        return timeInSeconds;
    }

    public void setTimeInSeconds(Long timeInSeconds) {
        if (counter == null) {
            counter = new ValueCounter();
        }
        counter.setTimeInSeconds(timeInSeconds);
    }
}
