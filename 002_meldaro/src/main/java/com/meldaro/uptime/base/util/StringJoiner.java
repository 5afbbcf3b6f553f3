/*
 * Builds a string by appending items with a separator between them, a single space by default;
 * join runs add over a collection and returns the built text.
 */
package com.meldaro.uptime.base.util;

import java.util.Collection;

public class StringJoiner
{
	private final StringBuilder builder = new StringBuilder();
	private String separator;

	public StringJoiner()
	{
		this(" ");
	}

	public StringJoiner(String separator)
	{
		this.separator = separator;
	}

	public void add(String s)
	{
		if (builder.length() > 0) {
			builder.append(separator);
		}
		builder.append(s);
	}

	public static String join(String separator, Collection<String> strings)
	{
		final StringJoiner joiner = new StringJoiner(separator);

		for (String string : strings) {
			joiner.add(string);
		}

		return joiner.toString();
	}

	@Override
	public String toString()
	{
		return builder.toString();
	}
}
