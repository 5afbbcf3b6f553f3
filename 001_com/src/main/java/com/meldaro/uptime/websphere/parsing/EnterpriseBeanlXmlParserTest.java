/*
 * Parses two EJB fixtures, testing/ejb.xml and testing/ejb5.xml, with the sample time fixed at the
 * epoch. It checks the bean count, the first bean's type and name, its six values and two of them
 * in detail.
 */
package com.meldaro.uptime.websphere.parsing;

import com.meldaro.uptime.ranged.RangedObject;
import com.meldaro.uptime.ranged.RangedObjectValue;

import java.util.Date;
import java.util.List;
import java.util.Set;

public class EnterpriseBeanlXmlParserTest extends WebSphereXmlParseTestBase {
	@Override
	protected void setUp() throws Exception {
		parser = new EnterpriseBeanXmlParser();
	}

	public void testVersion53Emulation() throws Exception {
		String xml = slurpXml("testing/ejb.xml");

		Date sampleTime = new Date(0);
		parser.setSampleTime(sampleTime);
		List<RangedObject> results = parser.parse(xml);

		// Nine beans are expected from this fixture, against 38 from the native one below.
		assertEquals(9, results.size());

		RangedObject stats = results.get(0);
		assertEquals("EnterpriseBean", stats.getObjectType());
		assertEquals("ShoppingCart",   stats.getObjectName());

		Set<RangedObjectValue> valueSet = stats.getValues();
		assertEquals(6, valueSet.size());

		// orderByName puts CreateCount first and MethodResponseTime at index 3, which the lookups
		// below rely on.
		List<RangedObjectValue> values = orderByName(valueSet);
		RangedObjectValue value1 = values.get(0);
		assertEquals("CreateCount", value1.getName());
		assertEquals(2469.0, value1.getValue());
		assertEquals(sampleTime, value1.getSampleTime());

		RangedObjectValue value5 = values.get(3);
		assertEquals("MethodResponseTime", value5.getName());
		assertEquals(sampleTime, value5.getSampleTime());
		// Value and denominator are kept apart, 6567.0 over 2602.0, not their quotient of about
		// 2.52.
		assertEquals(6567.0, value5.getValue());
		assertEquals(2602.0, value5.getDenominator());
	}

	public void testVersion5Native() throws Exception {
		String xml = slurpXml("testing/ejb5.xml");

		Date sampleTime = new Date(0);
		parser.setSampleTime(sampleTime);
		List<RangedObject> results = parser.parse(xml);

		assertEquals(38, results.size());

		RangedObject stats = results.get(0);
		assertEquals("EnterpriseBean", stats.getObjectType());
		assertEquals("Increment",   stats.getObjectName());

		Set<RangedObjectValue> valueSet = stats.getValues();
		assertEquals(6, valueSet.size());

		List<RangedObjectValue> values = orderByName(valueSet);
		RangedObjectValue value1 = values.get(0);
		assertEquals("CreateCount", value1.getName());
		assertEquals(0.0, value1.getValue());
		assertEquals(sampleTime, value1.getSampleTime());

		RangedObjectValue value5 = values.get(3);
		assertEquals("MethodResponseTime", value5.getName());
		assertEquals(sampleTime, value5.getSampleTime());
		// In the native fixture both are 0.0, so a zero denominator comes through without error.
		assertEquals(0.0, value5.getValue());
		assertEquals(0.0, value5.getDenominator());
	}
}
