/*
 * Functional test that converts an XML archive read from the relative ./archives directory and
 * prints the number of result rows to standard error; it asserts nothing, so it fails only if the
 * conversion throws.
 */
package com.meldaro.uptime.archiving.xml.functionaltest;

import com.meldaro.uptime.archiving.xml.XMLToListConverter;

import java.io.File;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class XMLToListConverterTest extends TestCase 
{
	private XMLToListConverter converter;

	@Override
	protected void setUp() throws Exception
	{
		converter = new XMLToListConverter();
	}
	
	public void testLargeFile()
	{
		converter.convert(new File("./archives/erdc_decimal_data_2006-09-12.xml"));
		List<Map<String, Object>> results = converter.getResults();
		System.err.println(results.size());
	}
}
