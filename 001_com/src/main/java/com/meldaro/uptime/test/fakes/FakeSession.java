/*
 * Session for tests that never opens a database: it is built with a null argument and hands out a
 * new fake connection or transaction on each call, while close does nothing.
 */
package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;

import java.sql.Connection;

public class FakeSession extends Session {

	public FakeSession() {
		super(null);
	}
	
	@Override
	public Connection connection() {
		return new FakeConnection();
	}
	
	@Override
	public void close() {
	}

	@Override
	public Transaction beginTransaction() {
		return new FakeTransaction();
	}

}
