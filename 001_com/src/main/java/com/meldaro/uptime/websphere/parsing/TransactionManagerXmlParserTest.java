/*
 * Parses testing/transactionManager.xml and expects a single TransactionManager object named
 * Server holding exactly three values.
 */
package com.meldaro.uptime.websphere.parsing;

import com.meldaro.uptime.ranged.RangedObject;
import com.meldaro.uptime.ranged.RangedObjectValue;

import java.io.IOException;
import java.util.List;

public class TransactionManagerXmlParserTest extends WebSphereXmlParseTestBase {
	@Override
	protected void setUp() throws Exception {
		parser = new TransactionManagerXmlParser();
	}

	public void testParse() throws IOException {
		String xml = slurpXml("testing/transactionManager.xml");
		List<RangedObject> result = parser.parse(xml);

		assertEquals(1, result.size());
		RangedObject stats = result.get(0);

		assertEquals("Server", stats.getObjectName());
		assertEquals("TransactionManager", stats.getObjectType());

		// No sample time is set, so only names are checked; sorted by name they run ActiveCount,
		// CommittedCount, RolledbackCount.
		List<RangedObjectValue> values = orderByName(stats.getValues());
		assertEquals(3, values.size());

		assertEquals("ActiveCount", values.get(0).getName());
		assertEquals("CommittedCount", values.get(1).getName());
		assertEquals("RolledbackCount", values.get(2).getName());
	}
}
