/*
 * Reads connection pool settings from Properties, falling back to defaults for absent or
 * non-integer values, and applies them with fixed settings to a c3p0 pool. createFrom is the only
 * way to build an instance, and tune can then be applied to any pool.
 */
package com.meldaro.uptime.configuration;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.meldaro.uptime.base.util.Seconds;

import java.util.Properties;

public class ConnectionPoolTuning {

    public final Integer maxIdleTime;
    public final Integer helperThreadsCount;
    public final Integer maxPoolSize;
    public final Integer checkoutTimeout;

    private static int defaultMaxPoolSize = 50;
    private static Seconds defaultCheckoutTimeout = new Seconds(10);

    public static ConnectionPoolTuning createFrom(Properties properties) {
        // This setting has no default: when it is absent, the field is null and tune leaves the
        // pool's own max idle time untouched.
        Integer maxIdleTime = getValue(properties, "connectionPoolMaxIdleTime", null);
        Integer helperThreadsCount = getValue(properties, "connectionPoolNumHelperThreads", 6);
        Integer maxSize = getValue(properties, "connectionPoolMaximum", defaultMaxPoolSize);
        // c3p0 reads the checkout timeout in milliseconds, so the default Seconds value is
        // converted before use.
        Integer timeout = getValue(properties, "connectionPoolTimeout", defaultCheckoutTimeout.asMilliseconds());
        return new ConnectionPoolTuning(maxIdleTime, helperThreadsCount, maxSize, timeout);
    }

    public void tune(ComboPooledDataSource ds) {
        // The pool starts from a minimum of five connections and grows five at a time, and idle
        // connections are tested every 300 seconds.
        ds.setMinPoolSize(5);
        ds.setAcquireIncrement(5);
        ds.setIdleConnectionTestPeriod(300);

        // With auto-commit on close off, work a caller leaves uncommitted is not committed when
        // the connection returns to the pool.
        ds.setAutoCommitOnClose(false);

        // These three values are never null, since each has a non-null default, so unboxing them
        // is safe.
        ds.setMaxPoolSize(maxPoolSize);
        ds.setCheckoutTimeout(checkoutTimeout);
        ds.setNumHelperThreads(helperThreadsCount);
        if (maxIdleTime != null) {
            ds.setMaxIdleTime(maxIdleTime);
        }
    }

    private static Integer getValue(Properties properties, String setting, Integer defaultValue) {
        Integer storedValue = getInteger(properties, setting);
        if (storedValue == null) {
            return defaultValue;
        }
        return storedValue;
    }


    /**
     * Surrounding whitespace is trimmed, so " 20 " gives 20; a value such as 20s, or a number
     * outside the int range, gives null and so falls back to the default.
     */
    private static Integer getInteger(Properties properties, String setting) {
        String property = properties.getProperty(setting);
        if (property == null) {
            return null;
        }
        try {
            return Integer.parseInt(property.trim());
        } catch(NumberFormatException e) {
            return null;
        }

    }

    private ConnectionPoolTuning(Integer maxIdleTime, Integer helperThreadsCount, Integer maxSize, Integer timeout) {
        this.maxIdleTime = maxIdleTime;
        this.helperThreadsCount = helperThreadsCount;
        maxPoolSize = maxSize;
        checkoutTimeout = timeout;
    }
}
