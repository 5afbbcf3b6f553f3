/*
 * Keeps a running Long sum: the first addValue takes the value as it is, each later one adds to
 * it, and setValue replaces the total outright.
 */
package com.meldaro.uptime.erdc.esx.metrics;

public class AddingValueHolder implements ValueHolder<Long>
{
  private Long value;

  @Override
  public void addValue(Long value)
  {
    if (this.value == null)
      this.value = value;
    else
      this.value += value;
  }

  @Override
  public void setValue(Long value)
  {
    this.value = value;
  }

  @Override
  public Long getValue()
  {
    return value;
  }

  @Override
  public void setValue(ValueHolder<Long> valueHolder)
  {
    Long otherValue = valueHolder.getValue();
    // A source holder with no value leaves this total untouched.
    if (otherValue != null)
      setValue(otherValue.longValue());
  }
}
