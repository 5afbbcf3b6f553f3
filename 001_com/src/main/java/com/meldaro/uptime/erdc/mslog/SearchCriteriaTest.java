/*
 * Tests SearchCriteria: a fresh instance has no text criteria and is invalid, setting one field
 * makes it valid, and createFrom copies each keyed parameter into its matching field.
 */
package com.meldaro.uptime.erdc.mslog;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.helper.CommonMonitorParameters;

import junit.framework.TestCase;

public class SearchCriteriaTest extends TestCase {
	private SearchCriteria criteria;

	@Override
	protected void setUp() throws Exception {
		criteria = new SearchCriteria();
	}

	public void testInvalidCriteria() {
		boolean hasCriteria = criteria.isValid();
		assertFalse(hasCriteria);
	}

	public void testSetOneSearchParameterForValidCriteria() {
		// Any single non-null text field is enough; source is used here.
		criteria.source = "MySQL";
		boolean hasCriteria = criteria.isValid();
		assertTrue(hasCriteria);
	}

	public void testCreateCriteria() {
		Parameters parameters = new Parameters();
		parameters.put("descriptionSearch", "description");
		parameters.put("eventIdSearch", "eventId");
		parameters.put("computerSearch", "computer");
		parameters.put("userSearch", "user");
		parameters.put("categorySearch", "category");
		parameters.put("sourceSearch", "source");
		// "Error" is the Windows key itself, so it resolves through getForWindowsKey rather than
		// through the spaced audit phrases.
		parameters.put("typeSearch", "Error");

		// createFrom reads values through CommonMonitorParameters, so the raw Parameters map is
		// wrapped first.
		CommonMonitorParameters commonMonitorParameters = new CommonMonitorParameters(parameters);

		SearchCriteria criteria = SearchCriteria.createFrom(commonMonitorParameters);
		assertEquals("description", criteria.description);
		assertEquals("eventId", criteria.eventId);
		assertEquals("computer", criteria.computer);
		assertEquals("user", criteria.user);
		assertEquals("category", criteria.category);
		assertEquals("source", criteria.source);
		assertEquals(WindowsEventType.Error, criteria.eventType);
	}

}
