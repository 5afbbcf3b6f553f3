/*
 * Tests MonitorCustomScriptRunner with getLastRunValues overridden to return an empty list, so no
 * earlier run results take part. One test checks that building script arguments from empty
 * parameters does not throw. The others check that a MonitorVariable converts to a RangedObject
 * carrying its object name, variable name and numeric value, or to null when the value is not a
 * number.
 */
package com.meldaro.uptime.erdc.test;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.MonitorCustomScriptRunner;
import com.meldaro.uptime.erdc.custom.MonitorVariable;
import com.meldaro.uptime.ranged.RangedObject;
import com.meldaro.uptime.ranged.RangedObjectValue;
import com.meldaro.uptime.scriptexecutor.ScriptExecutor;

import java.util.ArrayList;
import java.util.Collection;

import junit.framework.TestCase;

public class MonitorCustomScriptRunnerTest extends TestCase {

    private MonitorCustomScriptRunner monitor;

    @Override
    protected void setUp() throws Exception {
        monitor = new MonitorCustomScriptRunner() {
            @Override
            protected Collection<MonitorVariable> getLastRunValues() {
                return new ArrayList<MonitorVariable>();
            }
        };
    }

    public void testAddArgumentsToExecutorWorksWithNoArgs() {
        // An empty Parameters set is the edge case here; the test passes as long as no exception
        // is thrown.
        monitor.setParameters(new Parameters(), 11111L);
        monitor.addArgumentsToExecutor(new ScriptExecutor());
        // If there are no parameters passed in this should execute
        // without exceptions
    }

    public void testConvertVariableToRangedObject() {
        String name = "name";
        String value = "12.3";
        String objectName = "objectName";

        MonitorVariable monitorVariable = getNewMonitorVariable(name, objectName, value);
        RangedObject rangedObject = monitor.convertVariableToRangedObject(monitorVariable);
        assertEquals(objectName, rangedObject.getObjectName());
        // Every value must carry the variable name and equal the Double parsed from "12.3".
        for (RangedObjectValue objectValue : rangedObject.getValues()) {
            assertEquals(name, objectValue.getName());
            assertEquals(new Double(value), objectValue.getValue());
        }
    }

    public void testConvertVariableToRangedObjectWithBadValue() {
        MonitorVariable monitorVariable = getNewMonitorVariable("name", "objectName", "non-double");
        // A value that does not parse as a number makes the conversion return null rather than
        // throw.
        assertNull(monitor.convertVariableToRangedObject(monitorVariable));
    }

    /**
     * The object name is set separately because the constructor takes only the variable name and
     * value.
     */
    private MonitorVariable getNewMonitorVariable(String name, String objectName, String value) {
        MonitorVariable monitorVariable = new MonitorVariable(name, value);
        monitorVariable.setObjectName(objectName);
        return monitorVariable;
    }

}
