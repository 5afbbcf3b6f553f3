package com.meldaro.uptime.erdc;

import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypes;
import com.meldaro.uptime.base.entity.subtypes.InvalidSubType;

import java.util.List;

import junit.framework.TestCase;

public class CustomScriptSubTypeStringTest extends TestCase {

	public void testAllSubTypes() {
		// This method tests all EntitySubTypes from the EntitySubTypeList registry
		// If any EntitySubTypes are added to the registry in the future, this method
		// should enforce that you add an assertStringForSubtype to this test.
		EntitySubTypes subTypes = new EntitySubTypes();
		List<EntitySubType> subTypeList = subTypes.getSubTypeList();
		// Every registered subtype is checked, so a new subtype fails here unless it maps to "N/A"
		// or gets its own case.
		for (EntitySubType entitySubType : subTypeList) {
			if (entitySubType.is(EntitySubTypes.SubType.WmiAgentless)) {
				assertStringForSubtype("WMI", entitySubType);
				continue;
			}
			if (entitySubType.is(EntitySubTypes.SubType.Agent)) {
				assertStringForSubtype("AGENT", entitySubType);
				continue;
			}
			if (entitySubType.is(EntitySubTypes.SubType.NetworkDevice)) {
				assertStringForSubtype("NODE", entitySubType);
				continue;
			}
			assertStringForSubtype("N/A", entitySubType);
		}
	}

	public void testNullSubType() {
		assertStringForSubtype("N/A", null);
	}

	public void testInvalidSubType() {
		assertStringForSubtype("N/A", new InvalidSubType());
	}

	private void assertStringForSubtype(String expected, EntitySubType entitySubType) {
		String formatterString = CustomScriptSytemTypeString.create(entitySubType);
		// The name is only for the failure message, and it stays null when the subtype is null.
		String name = null;
		if(entitySubType != null) {
			name = entitySubType.getName();
		}
		assertEquals("broken for " + name, expected, formatterString);
	}
}
