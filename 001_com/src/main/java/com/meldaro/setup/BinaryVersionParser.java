/*
 * Turns the text of a version response into a BinaryVersion using only its first line. The first
 * three tokens, split on dots and spaces, give major, minor and revision, and a trailing "(build
 * n)" gives the build. Null, empty or unparseable input gives null.
 */
package com.meldaro.setup;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BinaryVersionParser
{
	public BinaryVersion parse(String response)
	{
		if (response == null || "".equals(response))
		{
			return null;
		}
		String firstLine = response.split("\n")[0].trim();
		// For "4.2.0 (build 1)" the tokens are "4", "2", "0", "(build", "1)", so only the first
		// three are read here.
		StringTokenizer tokenizer = new StringTokenizer(firstLine, ". ");
		Integer major = getNexInt(tokenizer);
		Integer minor = getNexInt(tokenizer);
		Integer revision = getNexInt(tokenizer);
		Integer build = parseBuild(firstLine);
		if (major == null || minor == null || revision == null || build == null)
		{
			return null;
		}
		BinaryVersion version = new BinaryVersion(major.intValue(), minor.intValue(), revision.intValue(), build
				.intValue());
		return version;
	}

	private Integer parseBuild(String firstLine)
	{
		Pattern pattern = Pattern.compile(".*\\(build (.*)\\)");
		Matcher matcher = pattern.matcher(firstLine);
		if (matcher.matches())
		{
			// A build value that is not numeric, such as "(build x)", makes parseInt throw
			// NumberFormatException.
			return Integer.parseInt(matcher.group(1));
		}
		// If there is no build suffix the build defaults to 0, so build is never null in parse.
		return 0;
	}

	private Integer getNexInt(StringTokenizer tokenizer)
	{
		// When no tokens are left, the empty string fails to parse and the result is null.
		String component = "";
		if (tokenizer.hasMoreTokens())
			component = tokenizer.nextToken();
		Integer result = null;
		try
		{
			result = new Integer(component);
		}
		catch (NumberFormatException e)
		{
		}
		return result;
	}
}
