/*
 * Holds a whole number of seconds and converts it to minutes, seconds or milliseconds. Factories
 * and constants build the subclasses. Equality and hashing use the seconds value alone, so
 * intervals of different subclasses with equal seconds are equal.
 */
package com.meldaro.uptime.base.util;

public abstract class TimeInterval
{
	public static final TimeInterval ONE_MINUTE = new Seconds(60);
	public static final TimeInterval ONE_DAY = new Seconds(86400);
	public static final TimeInterval ONE_SECOND = new Seconds(1);
	public static final TimeInterval ONE_HOUR = new Seconds(3600);

	private final int seconds;

	public TimeInterval times(int multiplier)
	{
		TimeInterval result = new Seconds(seconds * multiplier);
		return result;
	}

	public static TimeInterval seconds(int n)
	{
		return new Seconds(n);
	}

	public static TimeInterval minutes(int n)
	{
		return new Minutes(n);
	}

	public static TimeInterval hours(int n)
	{
		// hours and days only scale the count before delegating, e.g. days(2) calls hours(48),
		// which calls minutes(2880).
		return minutes(60 * n);
	}

	public static TimeInterval days(int n)
	{
		return hours(24 * n);
	}

	protected TimeInterval(int seconds)
	{
		this.seconds = seconds;
	}

	@Override
	public String toString()
	{
		return asSeconds() + "s";
	}

	public int asMinutes()
	{
		// Rounds to the nearest minute: 90 s gives 2, 89 s gives 1.
		return Math.round(((float) this.seconds) / 60.0f);
	}

	public int asSeconds()
	{
		return this.seconds;
	}

	public int asMilliseconds()
	{
		long temp = asMillisecondsAsLong();
		// 2147483 s gives 2147483000 ms and fits; 2147484 s gives 2147484000, above
		// Integer.MAX_VALUE, and throws.
		if (temp <= Integer.MAX_VALUE)
		{
			return (int) temp;
		}
		else
		{
			throw new RuntimeException("Invalid conversion from long to int: " + temp);
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof TimeInterval))
			return false;
		TimeInterval other = (TimeInterval) obj;
		if (this.seconds != other.seconds)
			return false;
		return true;
	}

	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + this.seconds;
		return result;
	}

	public long asMillisecondsAsLong()
	{
		// The long literal makes the product a long, so it cannot overflow int here.
		return this.seconds * 1000L;
	}

	public boolean isEmpty()
	{
		return seconds == 0;
	}
}
