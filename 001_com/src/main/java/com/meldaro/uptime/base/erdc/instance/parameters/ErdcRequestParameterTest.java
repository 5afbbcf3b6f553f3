/*
 * Unit tests of how ErdcRequestParameter stores its value. setUp links the parameter to an
 * ErdcParameter whose GUI type key each test can change. The tests check a plain round trip, a
 * password round trip, reading a stored database value, a short value replacing a long one, and
 * the error raised when no GUI type is set.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.base.util.crypto.PasswordEncrypter;

import junit.framework.TestCase;

public class ErdcRequestParameterTest extends TestCase {

	private ErdcRequestParameter parameter;
	private PasswordEncrypter encrypter = new PasswordEncrypter();
	private ErdcParameter parameterType;
	private GuiTypeKey guiTypeKey;
	private String testValue = "testValue";

	@Override
	protected void setUp() throws Exception {
		parameter = new ErdcRequestParameter();
		parameterType = new ErdcParameter();
		guiTypeKey = new GuiTypeKey();
		parameterType.setGuiType(guiTypeKey);
		parameter.setParameter(parameterType);
	}

	public void testGetValue() {
		parameter.setValue(testValue);
		assertEquals(testValue, parameter.getValue());
		assertEquals(testValue, parameter.getDatabaseValue());
	}

	/**
	 * With the GUI type named password, the database value is stored encrypted while getValue
	 * still returns plain text. Decrypting the database value with a separate PasswordEncrypter
	 * must give the plain text back.
	 */
	public void testGetValueWithPassword() {
		guiTypeKey.setName("password");
		parameter.setValue(testValue);
		assertEquals(testValue, parameter.getValue());
		assertEquals(testValue, encrypter.decrypt(parameter.getDatabaseValue()));
	}

	public void testGetValueFromDatabase() {
		parameter.setDatabaseValue(testValue);
		assertEquals(testValue, parameter.getValue());
	}

	/**
	 * A 300-character value is set first and then a short one. The short value must end up in
	 * databaseValue and leave bigValue null.
	 */
	public void testShortValueReplacesLongValue() {
		StringBuilder longValue = new StringBuilder();
		for (int i = 0; i < 300; i++) {
			longValue.append('x');
		}
		parameter.setValue(longValue.toString());
		parameter.setValue(testValue);
		assertEquals(testValue, parameter.getDatabaseValue());
		assertNull(parameter.getBigValue());
	}

	/**
	 * Passes only if setValue throws IllegalStateException, because returning from the catch skips
	 * the fail call.
	 */
	public void testSetValueWithoutGuiTypeThrowsException() {
		parameterType.setGuiType(null);
		try {
			parameter.setValue(testValue);
		} catch (IllegalStateException e) {
			return;
		}
		fail("Expected exception");
	}
}
