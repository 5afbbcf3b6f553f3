/*
 * Tests the verifier against a complete Oracle definition whose getDriver and getPassword return
 * null when flags are set. Each test sets its flags, validates again and compares the exact
 * message. The cases are no definition, one missing value and two missing values.
 */
package com.meldaro.uptime.base.datastore;

import junit.framework.TestCase;

public class DatabaseConnectionVerifierTest extends TestCase {

	private DatabaseConnectionVerifier verifier;
	private ConnectionDefinition connectionDef;
	/**
	 * The anonymous subclass reads this flag on every call, so setting it after setUp still takes
	 * effect.
	 */
	protected boolean noPassword;
	protected boolean noDriver;

	@Override
	protected void setUp() throws Exception {
		verifier = new DatabaseConnectionVerifier();

		String dbDriver = "driver";
		String dbType = "oracle";
		String dbHostname = "hostname";
		String dbPassword = "password";
		String dbUsername = "username";
		String dbName = "db name";
		int dbPort = 1;
		connectionDef = new ConnectionDefinition(dbDriver, dbType, dbHostname, dbPort, dbName, dbUsername, dbPassword) {
			@Override
			public String getDriver() {
				if (noDriver) {
					return null;
				}
				return super.getDriver();
			}

			@Override
			public String getPassword() {
				if (noPassword) {
					return null;
				}
				return super.getPassword();
			}
		};

		// The definition is complete here, so this first check adds no missing names before each
		// test runs.
		verifier.isValidDefinition(connectionDef);
	}

	/**
	 * test a null connection definition
	 **/
	public void testNullConnectionDefinition() {
		// The null branch sets the message and returns before any parameter is checked.
		assertFalse(verifier.isValidDefinition(null));
		assertEquals("There is no connection definition.", verifier.getErrorMessage());
	}

	/**
	 * tests a null password (a missing password parameter)
	 **/
	public void testNullPassword() {
		noPassword = true;
		assertFalse(verifier.isValidDefinition(connectionDef));
		assertEquals("You are missing the dbPassword parameter in uptime.conf", verifier.getErrorMessage());
	}

	/**
	 * tests a null driver (a missing driver parameter)
	 **/
	public void testNullDriver() {
		noDriver = true;
		assertFalse(verifier.isValidDefinition(connectionDef));
		assertEquals("You are missing the dbDriver parameter in uptime.conf", verifier.getErrorMessage());
	}

	/**
	 * tests a null driver and a null password (several missing parameters)
	 **/
	public void testMultipleMissingParameters() {
		noDriver = true;
		noPassword = true;
		assertFalse(verifier.isValidDefinition(connectionDef));
		// Names appear in check order, driver before password, joined by a comma and a space.
		assertEquals("The following database parameters are missing from uptime.conf: dbDriver, dbPassword", verifier.getErrorMessage());
	}

}
