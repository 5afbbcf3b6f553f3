package com.meldaro.uptime.base.notification;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replaces tags in a text buffer with their values. A tag is any literal string (e.g. "$HOSTNAME$"
 * or "!!LINK_DATA!!"); every occurrence of it is replaced.
 */
public class TemplateParser
{
	/**
	 * Insertion order is the order in which tags are replaced.
	 */
	private final Map<String, String> tags = new LinkedHashMap<String, String>();
	/**
	 * Starts empty, so calling parse before setBuffer gives "".
	 */
	private String buffer = "";

	/**
	 * @throws IllegalArgumentException if the tag or its value is null
	 */
	public void setTag(String tag, String value)
	{
		if (tag == null || value == null)
		{
			throw new IllegalArgumentException("Tag and value must not be null (tag " + tag + ")");
		}
		// Setting a tag again replaces its value but keeps its original place in the replacement
		// order.
		tags.put(tag, value);
	}

	public String getTag(String tag)
	{
		return tags.get(tag);
	}

	public void setBuffer(String buffer)
	{
		this.buffer = buffer;
	}

	/**
	 * @return the buffer with every tag replaced by its value; a null buffer gives null
	 */
	public String parse()
	{
		if (buffer == null)
		{
			return null;
		}
		String result = buffer;
		// Tags are replaced one after another, so text brought in by a value is searched for the
		// tags set after it.
		for (Map.Entry<String, String> tag : tags.entrySet())
		{
			// A literal replacement, not a regular expression, so characters such as $ need no
			// escaping.
			result = result.replace(tag.getKey(), tag.getValue());
		}
		return result;
	}

	/**
	 * Sets the buffer and parses it in one call.
	 */
	public String rewrite(String content)
	{
		setBuffer(content);
		return parse();
	}
}
