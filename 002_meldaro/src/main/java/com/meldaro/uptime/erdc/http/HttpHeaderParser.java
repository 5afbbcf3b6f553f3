package com.meldaro.uptime.erdc.http;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits the extra headers a user gives an HTTP monitor, one "Name: Value" per line, into header
 * items. Name and value are trimmed; blank lines and lines without a colon are skipped.
 */
public class HttpHeaderParser
{
	/**
	 * headers must not be null; empty text gives an empty list.
	 */
	public List<HeaderItem> parse(String headers)
	{
		List<HeaderItem> items = new ArrayList<HeaderItem>();
		for (String line : headers.split("\r?\n"))
		{
			int colon = line.indexOf(':');
			// This also skips a line starting with a colon, which has no name.
			if (colon <= 0)
			{
				continue;
			}
			// Only the first colon splits, so "Host: a:8080" keeps "a:8080" as the value.
			items.add(new HeaderItem(line.substring(0, colon).trim(), line.substring(colon + 1).trim()));
		}
		return items;
	}
}
