/*
 * A session made without a database: the superclass gets null, commit and close do nothing, and
 * each connection or transaction request returns a new fake object.
 */
package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.Transaction;

import java.sql.Connection;
import java.sql.SQLException;

public class FakeSession extends Session
{
    public FakeSession()
    {
        super(null);
    }

    @Override
    public Connection connection()
    {
        return new FakeConnection();
    }

    @Override
    public void commit() throws SQLException
    {

    }

    @Override
    public void close()
    {

    }

    @Override
    public Transaction beginTransaction()
    {
        return new FakeTransaction();
    }
}
