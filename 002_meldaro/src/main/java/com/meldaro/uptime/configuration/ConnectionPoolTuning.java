/*
 * Reads c3p0 pool sizing and timeout settings from core properties and applies them to a
 * ComboPooledDataSource. createFrom parses each setting and builds an immutable instance. A
 * setting falls back to its default when the key is absent or the value is not an integer. tune
 * then writes those values, plus some fixed settings, onto the data source.
 */
package com.meldaro.uptime.configuration;

import com.mchange.v2.c3p0.ComboPooledDataSource;
import com.meldaro.uptime.base.util.Seconds;

import java.util.Properties;

public class ConnectionPoolTuning {

    public  final Integer maxIdleTime;
    public final Integer helperThreadsCount;
    public final Integer checkoutTimeout;
    public final Integer maxPoolSize;
    private static int defaultMaxPoolSize = 50;
    private static Seconds defaultCheckoutTimeout = new Seconds(10);

    /**
     * Example: connectionPoolMaximum=" 80 " is trimmed and parsed to 80, while "abc" or a missing
     * key yields 50. maxIdleTime has no default, so it stays null unless it is set.
     */
    public static ConnectionPoolTuning createFrom(final Properties coreProperties) {
        Integer maxIdleTime = getValue(coreProperties, "connectionPoolMaxIdleTime", null);
        Integer helperThreadsCount = getValue(coreProperties, "connectionPoolNumHelperThreads", 6);
        Integer maxSize = getValue(coreProperties, "connectionPoolMaximum", defaultMaxPoolSize);
        Integer timeout = getValue(coreProperties, "connectionPoolTimeout", defaultCheckoutTimeout.asMilliseconds());
        return new ConnectionPoolTuning(maxIdleTime, helperThreadsCount, maxSize, timeout);
    }
    
    public void tune(final ComboPooledDataSource ds) {
        // These values are not read from properties: at least 5 connections, grown 5 at a time,
        // idle connections tested every 300 seconds, and no commit when a connection is returned.
        ds.setMinPoolSize(5);
        ds.setAcquireIncrement(5);
        ds.setIdleConnectionTestPeriod(300);
        ds.setAutoCommitOnClose(false);

        ds.setMaxPoolSize(maxPoolSize);
        ds.setCheckoutTimeout(checkoutTimeout);
        
        ds.setNumHelperThreads(helperThreadsCount);
        // When this is unset, c3p0 keeps its own max idle time; the null check also avoids
        // unboxing a null Integer.
        if (maxIdleTime != null) ds.setMaxIdleTime(maxIdleTime);
    }

    private static Integer getValue(final Properties properties, final String setting, final Integer defaultValue) {
        final Integer storedValue = getInteger(properties, setting);
        if (storedValue == null) {
            return defaultValue;
        }
        return storedValue;
    }

    private static Integer getInteger(final Properties properties, final String setting) {
        final String property = properties.getProperty(setting);
        if (property == null) {
            return null;
        }
        final Integer value;
        try {
            value = Integer.parseInt(property.trim());
        } catch (NumberFormatException e) {
            return null;
        }
        return value;
    }

    private ConnectionPoolTuning(Integer maxIdleTime, Integer helperThreadsCount, Integer maxSize, Integer timeout) {
        this.maxIdleTime = maxIdleTime;
        this.helperThreadsCount = helperThreadsCount;
        this.maxPoolSize = maxSize;
        this.checkoutTimeout = timeout;
    }
}
