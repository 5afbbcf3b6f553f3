/*
 * Tests for ConnectionPoolTuning. Each test fills a Properties object with string settings, parses
 * it through createFrom, and checks either the parsed Integer fields or the effect of tune on a
 * c3p0 ComboPooledDataSource. The data source is preloaded with distinct values so that each
 * overwritten field is visible. setUp gives every test a fresh, empty Properties, so a test that
 * adds nothing sees only the defaults.
 */
package com.meldaro.uptime.configuration;

import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.util.Properties;

import junit.framework.TestCase;

public class ConnectionPoolTuningTest extends TestCase {

    
    /**
     * Holds raw settings as strings, the same form a configuration file supplies, so parsing is
     * exercised for real; setUp rebuilds it before every test.
     */
    private Properties uptimeConfFile;

    protected void setUp()
        throws Exception
    {
        super.setUp();
        uptimeConfFile = new Properties();
    }
    
    
    /**
     * Each key feeds one field: connectionPoolMaximum to maxPoolSize, connectionPoolMaxIdleTime to
     * maxIdleTime, connectionPoolNumHelperThreads to helperThreadsCount, connectionPoolTimeout to
     * checkoutTimeout.
     */
    public void testConnectionTuningParsing(){
        addSetting("connectionPoolMaximum", 100);
        addSetting("connectionPoolMaxIdleTime", 30);
        addSetting("connectionPoolNumHelperThreads", 5);
        addSetting("connectionPoolTimeout", 60000);
        ConnectionPoolTuning parsedTunnng = getParsedTunnng();
        
        assertEquals(Integer.valueOf(100), parsedTunnng.maxPoolSize);
        assertEquals(Integer.valueOf(30), parsedTunnng.maxIdleTime);
        assertEquals(Integer.valueOf(5), parsedTunnng.helperThreadsCount);
        assertEquals(Integer.valueOf(60000), parsedTunnng.checkoutTimeout);
    }
    
    /**
     * Expects surrounding whitespace to be trimmed before parsing, so "   5     " yields 5.
     */
    public void testSettingsWithSpaces(){
        addSetting("connectionPoolNumHelperThreads", "   5     ");
        ConnectionPoolTuning parsedTunnng = getParsedTunnng();
        assertEquals(Integer.valueOf(5), parsedTunnng.helperThreadsCount);
    }
    
    /**
     * With no keys at all, the expected defaults are a 10000 checkout timeout, a maximum pool of
     * 50 and 6 helper threads.
     */
    public void testDefaultValues(){
        ConnectionPoolTuning parsedTunnng = getParsedTunnng();
        
        assertEquals(Integer.valueOf(10000), parsedTunnng.checkoutTimeout);
        assertEquals(Integer.valueOf(50), parsedTunnng.maxPoolSize);
        assertEquals(Integer.valueOf(6), parsedTunnng.helperThreadsCount);
    }
    
    /**
     * Non-numeric text must fall back to the same defaults as a missing key instead of failing the
     * parse.
     */
    public void testUseDefaultsOnInvalidNumericalInputs(){
        addSetting("connectionPoolMaximum", "this should go to deafult");
        addSetting("connectionPoolTimeout", "this also should go to deafult");
        addSetting("connectionPoolNumHelperThreads", "this also should go to deafult");

        ConnectionPoolTuning parsedTunnng = getParsedTunnng();
        assertEquals(Integer.valueOf(6), parsedTunnng.helperThreadsCount);
        assertEquals(Integer.valueOf(50), parsedTunnng.maxPoolSize);
        assertEquals(Integer.valueOf(10000), parsedTunnng.checkoutTimeout);
    }
   
    /**
     * Default tuning must overwrite the benchmark values: minimum pool 1 becomes 5, acquire
     * increment 2 becomes 5, maximum pool 3 becomes 50, timeout 4 becomes 10000, test period 7
     * becomes 300, and auto-commit true becomes false.
     */
    public void testDefaultTuningResetsFields(){
        ComboPooledDataSource baseLine = createBenchmarkDataSource();
        
        ConnectionPoolTuning defaultTuning = getParsedTunnng();
        defaultTuning.tune(baseLine);
        
        assertEquals(5, baseLine.getMinPoolSize());
        assertEquals(5, baseLine.getAcquireIncrement());
        assertEquals(50, baseLine.getMaxPoolSize());
        assertEquals(10000, baseLine.getCheckoutTimeout());
        assertEquals(300, baseLine.getIdleConnectionTestPeriod());
        assertEquals(false, baseLine.isAutoCommitOnClose());
    }
    
    /**
     * With no connectionPoolMaxIdleTime key, tune is expected to leave the data source's idle time
     * alone, so the benchmark value 6 survives.
     */
    public void testMaxIdleTimeNotChangedOnDefaultTuning(){
        ComboPooledDataSource baseLine = createBenchmarkDataSource();
        
        ConnectionPoolTuning defaultTuning = getParsedTunnng();
        defaultTuning.tune(baseLine);
        
        assertEquals(6, baseLine.getMaxIdleTime());
    }
    
    /**
     * Configured values must reach the data source unchanged, so each getter returns the number
     * that was put in.
     */
    public void testTuningUpdatesFields(){
        addSetting("connectionPoolMaximum", 100);
        addSetting("connectionPoolMaxIdleTime", 30);
        addSetting("connectionPoolNumHelperThreads", 5);
        addSetting("connectionPoolTimeout", 60000);
        
        ComboPooledDataSource baseLine = createBenchmarkDataSource();
        
        ConnectionPoolTuning defaultTuning = getParsedTunnng();
        defaultTuning.tune(baseLine);
        
        assertEquals(100, baseLine.getMaxPoolSize());
        assertEquals(30, baseLine.getMaxIdleTime());
        assertEquals(5, baseLine.getNumHelperThreads());
        assertEquals(60000, baseLine.getCheckoutTimeout());
    }
    
    
    /**
     * Each field gets a small value (1 to 7, with auto-commit true) that differs from every
     * default, so an assertion shows whether tune wrote the field or left it.
     */
    private ComboPooledDataSource createBenchmarkDataSource() {
        ComboPooledDataSource ds = new ComboPooledDataSource();
        ds.setMinPoolSize(1);
        ds.setAcquireIncrement(2);
        ds.setMaxPoolSize(3);
        ds.setCheckoutTimeout(4);
        ds.setNumHelperThreads(5);
        ds.setMaxIdleTime(6);
        ds.setIdleConnectionTestPeriod(7);
        ds.setAutoCommitOnClose(true);
        return ds;
    }

    private ConnectionPoolTuning getParsedTunnng() {
        return ConnectionPoolTuning.createFrom(uptimeConfFile);
    }
    
    /**
     * Numbers are stored as their toString text, so they pass through the same string parsing as
     * hand-written entries.
     */
    private void addSetting(String setting, Integer value) {
        addSetting(setting, value.toString());
    }

    private void addSetting(String setting, String string) {
        uptimeConfFile.put(setting, string);
    }
}
