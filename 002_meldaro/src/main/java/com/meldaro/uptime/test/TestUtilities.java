/*
 * Installs an H2 in-memory database as the connection for tests and removes it afterwards, and
 * offers an order-sensitive collection assertion. setUpInMemoryDatabase and
 * tearDownInMemoryDatabase are meant to be paired, and both leave SessionManager in production
 * mode so that sessions reach the real data source. assertOrderedCollectionEquals throws
 * AssertionFailedError with a comma-joined message in the same "expected:<...> but was:<...>" form
 * as JUnit.
 */
package com.meldaro.uptime.test;

import com.meldaro.setup.install.SetupCleanDatabase;
import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.ConnectionDefinition;
import com.meldaro.uptime.database.session.SessionManager;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Iterator;

import junit.framework.AssertionFailedError;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

public class TestUtilities
{
    public static void setUpInMemoryDatabase() throws SQLException
    {
        ConnectionDefinition definition = new ConnectionDefinition("org.h2.Driver", "h2", "",
                0, "uptime", "sa", "");
        // The H2 definition must be in the startup config before SetupCleanDatabase runs, so that
        // the schema is built in the in-memory database.
        Uptime.getStartupConfig().setConnectionDefinition(definition);
        SessionManager.setProductionMode();
        SetupCleanDatabase.setup(false, false, false);

        // Run a trivial query to make sure the data source is usable
        Uptime.getConnectionDefinition().getDataSource().getConnection().createStatement().executeQuery("select 1");
    }

    public static void tearDownInMemoryDatabase() throws SQLException
    {
        // This drop runs before the startup config is reloaded, so getConnectionDefinition still
        // returns the H2 definition installed by setUpInMemoryDatabase.
        Uptime.getConnectionDefinition().getDataSource().getConnection().createStatement().execute("drop all objects");

        Uptime.reloadStartupConfig();
        SessionManager.setProductionMode();
    }

    public static <T> void assertOrderedCollectionEquals(Collection<T> expected, Collection<T> actual)
    {
        if (expected == null)
        {
            if (actual != null)
            {
                throw new AssertionFailedError(String.format("expected:<null> but was:<%s>",
                        StringUtils.join(actual.iterator(), ',')));
            }
            return;
        }

        if (actual == null)
        {
            throw new AssertionFailedError(String.format("expected:<%s> but was:<null>",
                    StringUtils.join(expected.iterator(), ',')));
        }

        // This covers two nulls-free cases at once: the same reference, and collections whose own
        // equals accepts the other one, such as two Lists with equal elements in the same order.
        if (ObjectUtils.equals(expected, actual))
        {
            return;
        }

        // Checking sizes first means the element loop below never calls next on an exhausted i2.
        if (expected.size() != actual.size())
        {
            throw new AssertionFailedError(String.format("expected:<%s> but was:<%s>",
                    StringUtils.join(expected.iterator(), ','), StringUtils.join(actual.iterator(), ',')));
        }

        Iterator<T> i1 = expected.iterator();
        Iterator<T> i2 = actual.iterator();
        while (i1.hasNext())
        {
            T e1 = i1.next();
            T e2 = i2.next();
            if (!ObjectUtils.equals(e1, e2))
            {
                // The message shows both whole collections, not just the first pair that differs.
                throw new AssertionFailedError(String.format("expected:<%s> but was:<%s>",
                        StringUtils.join(expected.iterator(), ','), StringUtils.join(actual.iterator(), ',')));
            }
        }
    }
}
