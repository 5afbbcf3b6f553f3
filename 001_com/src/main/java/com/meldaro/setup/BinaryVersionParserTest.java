/*
 * Checks BinaryVersionParser against null, empty, malformed and well-formed responses. The
 * well-formed inputs have a second line after the version, which the parser must ignore, and each
 * expected result is compared field by field through the getters.
 */
package com.meldaro.setup;

import junit.framework.TestCase;

public class BinaryVersionParserTest extends TestCase
{
	private BinaryVersionParser checker;
	private BinaryVersion currentVersion;

	@Override
	protected void setUp() throws Exception
	{
		checker = new BinaryVersionParser();
		// 4.2.0 build 1 is the expected result for the responses that begin "4.2.0 (build 1)".
		currentVersion = new BinaryVersion(4, 2, 0, 1);
	}
	
	public void testEmptyResponse()
	{
		BinaryVersion result = checker.parse("");
		assertNull(result);
	}
	
	public void testNullResponse()
	{
		BinaryVersion result = checker.parse(null);
		assertNull(result);
	}
	
	public void testParsingBuild()
	{
		currentVersion = new BinaryVersion(1, 2, 3, 42);
		// Uses a build number other than 1 so that a wrong default cannot pass by chance.
		BinaryVersion result = checker.parse("1.2.3 (build 42)\nup.time Patch 4.3.999 for RedHat");
		assertEquals(currentVersion.getMajor(), result.getMajor());
		assertEquals(currentVersion.getMinor(), result.getMinor());
		assertEquals(currentVersion.getRevision(), result.getRevision());
		assertEquals(currentVersion.getBuild(), result.getBuild());
	}
	
	public void testParsingResponseToVersion()
	{
		BinaryVersion result = checker.parse("4.2.0 (build 1)\nup.time Patch 4.3.999 for RedHat");
		assertEquals(currentVersion.getMajor(), result.getMajor());
		assertEquals(currentVersion.getMinor(), result.getMinor());
		assertEquals(currentVersion.getRevision(), result.getRevision());
		assertEquals(currentVersion.getBuild(), result.getBuild());
	}

	public void testParsingResponseWithWhitespace()
	{
		// The trailing spaces before the newline are removed by trim; without it the build regex,
		// which must match up to ")", would fail.
		BinaryVersion result = checker.parse("4.2.0 (build 1)  \nup.time Patch 4.3.999 for RedHat");
		assertEquals(currentVersion.getMajor(), result.getMajor());
		assertEquals(currentVersion.getMinor(), result.getMinor());
		assertEquals(currentVersion.getRevision(), result.getRevision());
		assertEquals(currentVersion.getBuild(), result.getBuild());
	}

	public void testParsingResponseWithInvalidFormat()
	{
		// The tokens are "404" and "error", so minor cannot be parsed and the parser returns null.
		BinaryVersion result = checker.parse("404 error");
		assertNull(result);
	}	
}
