package com.meldaro.uptime.erdc.http;

/**
 * One HTTP request header: its name and its value.
 */
public class HeaderItem
{
	private final String name;
	private final String value;

	/**
	 * Fixed at construction; the parser hands in values already trimmed.
	 */
	public HeaderItem(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public String getValue()
	{
		return value;
	}
}
