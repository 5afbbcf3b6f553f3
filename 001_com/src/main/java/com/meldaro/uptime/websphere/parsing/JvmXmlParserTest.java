/*
 * Parses testing/jvm.xml and expects one JVM object named Server with exactly four values, checked
 * by name only.
 */
package com.meldaro.uptime.websphere.parsing;

import com.meldaro.uptime.ranged.RangedObject;
import com.meldaro.uptime.ranged.RangedObjectValue;

import java.io.IOException;
import java.util.List;

public class JvmXmlParserTest extends WebSphereXmlParseTestBase {
	@Override
	protected void setUp() throws Exception {
		parser = new JvmXmlParser();
	}

	public void testParse() throws IOException {
		String xml = slurpXml("testing/jvm.xml");
		List<RangedObject> result = parser.parse(xml);

		assertEquals(1, result.size());
		RangedObject stats = result.get(0);

		assertEquals("Server", stats.getObjectName());
		assertEquals("JVM", stats.getObjectType());

		// No sample time is set, so only names are checked; sorted by name they run HeapSize,
		// ProcessCpuUsage, UpTime, UsedMemory.
		List<RangedObjectValue> values = orderByName(stats.getValues());
		assertEquals(4, values.size());

		assertEquals("HeapSize", values.get(0).getName());
		assertEquals("ProcessCpuUsage", values.get(1).getName());
		assertEquals("UpTime", values.get(2).getName());
		assertEquals("UsedMemory", values.get(3).getName());
	}
}
