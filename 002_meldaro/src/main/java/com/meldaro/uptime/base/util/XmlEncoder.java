package com.meldaro.uptime.base.util;

/**
 * Escapes text for XML output and turns such escapes back into text.
 */
public class XmlEncoder
{
	/**
	 * Encodes &lt; &gt; &quot; ' \ and &amp; as entities and every character above ASCII as a
	 * lowercase hex character reference. Null gives null.
	 */
	public static String encode(String input)
	{
		if (input == null)
		{
			return null;
		}
		StringBuilder result = new StringBuilder(input.length());
		for (int i = 0; i < input.length(); i++)
		{
			char c = input.charAt(i);
			switch (c)
			{
				case '<':
					result.append("&lt;");
					break;
				case '>':
					result.append("&gt;");
					break;
				case '"':
					result.append("&quot;");
					break;
				case '\'':
					result.append("&#039;");
					break;
				case '\\':
					result.append("&#092;");
					break;
				case '&':
					result.append("&amp;");
					break;
				default:
					// Only characters above 0x7f become references, so control characters pass
					// through. Each half of a surrogate pair gets its own reference, e.g. U+1F600
					// gives "&#xd83d;&#xde00;".
					if (c > 0x7f)
					{
						result.append("&#x").append(Integer.toHexString(c)).append(';');
					}
					else
					{
						result.append(c);
					}
			}
		}
		return result.toString();
	}

	/**
	 * Turns the named entities (&amp;lt; &amp;gt; &amp;quot; &amp;amp; &amp;apos;) and decimal or
	 * hex character references back into characters; anything else is kept as it is. Null gives
	 * null.
	 */
	public static String decode(String input)
	{
		if (input == null)
		{
			return null;
		}
		StringBuilder result = new StringBuilder(input.length());
		int i = 0;
		while (i < input.length())
		{
			char c = input.charAt(i);
			int end = c == '&' ? input.indexOf(';', i) : -1;
			// end > i rules out an "&" with no later ";". The text between them is tried as an
			// entity, e.g. "&#x41;" gives "A".
			String decoded = end > i ? decodeEntity(input.substring(i + 1, end)) : null;
			if (decoded != null)
			{
				result.append(decoded);
				i = end + 1;
			}
			else
			{
				result.append(c);
				i++;
			}
		}
		return result.toString();
	}

	private static String decodeEntity(String entity)
	{
		if ("lt".equals(entity)) return "<";
		if ("gt".equals(entity)) return ">";
		if ("quot".equals(entity)) return "\"";
		if ("amp".equals(entity)) return "&";
		if ("apos".equals(entity)) return "'";
		// The "&#039;" and "&#092;" that encode writes come back through this branch.
		if (entity.startsWith("#"))
		{
			try
			{
				int code = entity.startsWith("#x") || entity.startsWith("#X")
						? Integer.parseInt(entity.substring(2), 16)
						: Integer.parseInt(entity.substring(1));
				// A code that is negative or above 0x10FFFF makes toChars throw.
				// NumberFormatException is also an IllegalArgumentException, so both leave the
				// text as it is.
				return new String(Character.toChars(code));
			}
			catch (IllegalArgumentException e)
			{
				return null;
			}
		}
		return null;
	}
}
