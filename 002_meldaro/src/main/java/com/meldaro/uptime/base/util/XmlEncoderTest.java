/*
 * Checks XmlEncoder's escaping and unescaping. encode turns markup characters, quotes, backslash
 * and non-ASCII characters into entities, and returns null for null. decode accepts named, decimal
 * and hex entities. The round-trip tests require decode(encode(s)) to give back s.
 */
package com.meldaro.uptime.base.util;

import junit.framework.TestCase;

public class XmlEncoderTest extends TestCase
{
	public void testEncodeXmlEndCdataSection()
	{
		String input = "cdata section embedded]]>";
		String result = XmlEncoder.encode(input);
		assertNotNull(result);
		// Only the closing angle bracket after ]] is escaped; the square brackets stay as they
		// are.
		assertEquals("cdata section embedded]]&gt;", result);
	}

	public void testEncodeLtandGt()
	{
		String input = "<>";
		String result = XmlEncoder.encode(input);
		assertNotNull(result);
		assertEquals("&lt;&gt;", result);
	}

	public void testEncodeAmpersand()
	{
		String input = "&";
		String result = XmlEncoder.encode(input);
		assertNotNull(result);
		assertEquals("&amp;", result);
	}

	public void testRegressionEncodeXml()
	{
		final String result = XmlEncoder.encode("<asd>\"'\\&X");
		// Single quote and backslash are expected as zero-padded decimal references, &#039; and
		// &#092;, not named entities.
		assertEquals("&lt;asd&gt;&quot;&#039;&#092;&amp;X", result);
	}

	public void testEncodeNonAscii()
	{
		final String result = XmlEncoder.encode("\u0099\u0096");
		// Non-ASCII characters are expected as lowercase hex references without padding.
		assertEquals("&#x99;&#x96;", result);
	}

	public void testRegressionEncodeNullReturnsNull()
	{
		final String result = XmlEncoder.encode(null);
		assertNull(result);
	}

	public void testDecodeXml()
	{
		final String original = "<asd>\"'\\&X";
		final String result = XmlEncoder.encode(original);
		assertEquals(original, XmlEncoder.decode(result));
	}

	public void testDecodeXmlWithHighUnicodeChars()
	{
		final String original = "è-½ \\ $";
		final String result = XmlEncoder.encode(original);
		assertEquals(original, XmlEncoder.decode(result));
	}

	public void testDecodeDecimalEntities()
	{
		// Decimal references with leading zeros, as in &#0232;, must be accepted.
		final String result = XmlEncoder.decode("&#0232; &#36; &#92; &#39;");
		assertEquals("è $ \\ '", result);
	}

	public void testDecodeHexEntities()
	{
		final String result = XmlEncoder.decode("&#x00e8; &#x24; &#x5c; &#x27;");
		assertEquals("è $ \\ '", result);
	}

	public void testDecodeXmlEntities()
	{
		// Decoding accepts &apos; even though encode writes &#039; for the single quote.
		final String result = XmlEncoder.decode("&lt; &gt; &quot; &amp; &apos;");
		assertEquals("< > \" & '", result);
	}
}
