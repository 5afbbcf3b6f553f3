/*
 * Unit tests for the extractor, using a request parameter whose parameter has a multi-select GUI
 * type. They pin the value format: numbers separated by "|", surrounding whitespace ignored, and
 * the result compared as a set of longs. The cases cover no value, one value, two values, padded
 * values and four values.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.erdcloader.GuiTypeKey;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

public class ErdcRequestParameterMultiValueExtractorTest extends TestCase {
	private ErdcRequestParameter requestParameter;
	private ErdcRequestParameterMultiValueExtractor extractor;

	/**
	 * Runs before each test, so every test starts with a parameter that has no value set.
	 */
	@Override
	protected void setUp() throws Exception {
		ErdcParameter parameter = new ErdcParameter();
		parameter.setGuiType(new GuiTypeKey(1L, "multi select", "multi-select"));
		requestParameter = new ErdcRequestParameter();
		requestParameter.setParameter(parameter);

		extractor = new ErdcRequestParameterMultiValueExtractor();
	}

	public void testNoValues() {
		Set<Long> result = extractor.extractValue(requestParameter);
		// The value was never set, so the null-value path gives an empty set.
		assertEquals(result, new HashSet<Long>());
	}

	public void testOneValue() {
		requestParameter.setValue("1");
		Set<Long> result = extractor.extractValue(requestParameter);

		assertEquals(1, result.size());
		assertEquals(values(1L), result);
	}

	public void testTwoValues() {
		requestParameter.setValue("1|2");
		Set<Long> result = extractor.extractValue(requestParameter);

		assertEquals(2, result.size());
		assertEquals(values(1L, 2L), result);
	}

	public void testWhiteSpaceIgnored() {
		// " 1 |2   " must give {1, 2}, so each piece is trimmed before it is parsed.
		requestParameter.setValue(" 1 |2   ");
		Set<Long> result = extractor.extractValue(requestParameter);
		assertEquals(2, result.size());
		assertEquals(values(1L, 2L), result);
	}

	public void testMultipleValues() {
		requestParameter.setValue("1|2|33|52");
		Set<Long> result = extractor.extractValue(requestParameter);
		assertEquals(4, result.size());
		assertEquals(values(1L, 2L, 33L, 52L), result);
	}

	/**
	 * Builds the expected set by boxing each long, so the comparison with the result is by set
	 * equality.
	 */
	private Set<Long> values(long... values) {
		Set<Long> result = new HashSet<Long>();
		for (long l : values) {
			Long longValue = l;
			result.add(longValue);
		}
		return result;
	}

}
