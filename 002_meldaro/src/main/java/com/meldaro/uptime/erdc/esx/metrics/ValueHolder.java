package com.meldaro.uptime.erdc.esx.metrics;

/**
 * Interface to define behaviour for an object which
 * can hold 1 or more values and will summarise
 * these values in some way
 */
public interface ValueHolder<T extends Number> {

    /**
     * Adds a new value
     */
    public void addValue(Long value);

    /**
     * Sets the value
     */
    public void setValue(Long value);

    /**
     * Gets the summarised value
     * @return the value
     */
    public T getValue();

    /**
     *  Sets the current value from an existing holder
     */
    public void setValue(ValueHolder<T> holder);
}
