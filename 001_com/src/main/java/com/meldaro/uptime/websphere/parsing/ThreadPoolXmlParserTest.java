/*
 * Reads testing/threadpool.xml with Slurper directly, not through the shared test base, and parses
 * it with the sample time fixed at the epoch.
 */
package com.meldaro.uptime.websphere.parsing;

import com.meldaro.uptime.base.util.Slurper;
import com.meldaro.uptime.ranged.RangedObject;
import com.meldaro.uptime.ranged.RangedObjectValue;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

public class ThreadPoolXmlParserTest extends TestCase {
	private ThreadPoolXmlParser parser;

	@Override
	protected void setUp() throws Exception {
		parser = new ThreadPoolXmlParser();
	}

	public void testRealExample() throws Exception {
		Slurper slurper = new Slurper();
		String xml = slurper.slurp(new File("testing/threadpool.xml"));

		Date sampleTime = new Date(0);
		parser.setSampleTime(sampleTime);
		List<RangedObject> results = parser.parse(xml);

		// Five pools are expected; the first, Default, holds one PoolSize value of 0.0.
		assertEquals(5, results.size());
		RangedObject stats = results.get(0);
		assertEquals("ThreadPool", stats.getObjectType());
		assertEquals("Default",    stats.getObjectName());

		Set<RangedObjectValue> values = stats.getValues();
		assertEquals(1, values.size());
		// Runs once, since the size check above requires exactly one value.
		for (RangedObjectValue value : values) {
			assertEquals("PoolSize",   value.getName());
			assertEquals(sampleTime,   value.getSampleTime());
			assertEquals(0.0, value.getValue());
		}
	}
}
