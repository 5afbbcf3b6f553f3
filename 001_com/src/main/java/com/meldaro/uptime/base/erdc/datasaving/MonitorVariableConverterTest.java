/*
 * Tests MonitorVariableConverter against a wrapper whose lookup ignores the object type and reads
 * from a map keyed by variable name. Each test first registers the variable's retained parameter
 * with a chosen data type, or registers none, then converts. It then checks the common row fields,
 * the typed value, or that null comes back.
 */
package com.meldaro.uptime.base.erdc.datasaving;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcParameter;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;
import com.meldaro.uptime.base.event.erdc.ErdcInstanceWrapper;
import com.meldaro.uptime.erdc.custom.MonitorVariable;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import junit.framework.TestCase;

public class MonitorVariableConverterTest extends TestCase {

    private MonitorVariableConverter converter;
    private Map<String, ErdcRetainedParameter> parameterMap = new TreeMap<String, ErdcRetainedParameter>();
    private Long instanceId = 1L;
    private String name = "variable";
    private String value = "value";
    private Long parameterId = 2L;
    private Date sampleTime;
    private MonitorVariable variable;

    @Override
    protected void setUp() throws Exception {
        converter = new MonitorVariableConverter();
        // The anonymous wrapper returns null for any name not put in parameterMap, which is what
        // makes the unknown-parameter case return null.
        ErdcInstanceWrapper wrapper = new ErdcInstanceWrapper() {
            @Override
            public com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter getRetainedParameterByName(String name, String qualifier) {
                return parameterMap.get(name);
            }
        };
        // Instance id 1 is set on the wrapper so that testConvert can check the converted row
        // takes its instance id from the wrapper.
        wrapper.setId(instanceId);
        converter.setInstanceWrapper(wrapper);
        variable = new MonitorVariable(name, value);
        sampleTime = new Date();
        variable.setSampleTime(sampleTime);
    }

    public void testConvert() {
        populateParameter(name, ErdcDataType.STRING);
        ErdcDataBase data = converter.convert(variable);
        assertEquals(instanceId, data.getInstanceId());
        assertEquals(sampleTime, data.getSampleTime());
        assertEquals(parameterId, data.getParameterId());
    }

    /**
     * No parameter is registered, so the lookup misses and convert returns null before any type
     * handling.
     */
    public void testConvertWithUnknownParameter() {
        assertNull(converter.convert(new MonitorVariable("unknown name", "")));
    }

    public void testConvertInteger() {
        String integerValue = "123";
        variable.setValue(integerValue);
        populateParameter(name, ErdcDataType.INTEGER);
        ErdcIntegerData data = (ErdcIntegerData) converter.convert(variable);
        assertEquals(new Long(integerValue), data.getValue());
    }

    public void testConvertString() {
        populateParameter(name, ErdcDataType.STRING);
        String stringValue = "just a string";
        variable.setValue(stringValue);
        ErdcStringData data = (ErdcStringData) converter.convert(variable);
        assertEquals(stringValue, data.getValue());
    }

    public void testConvertDecimal() {
        String decimalValue = "123.321";
        variable.setValue(decimalValue);
        populateParameter(name, ErdcDataType.DECIMAL);
        ErdcDecimalData data = (ErdcDecimalData) converter.convert(variable);
        assertEquals(new Double(decimalValue), data.getValue());
    }

    /**
     * The text cannot be parsed as a number; the converter catches the NumberFormatException
     * itself, so the result is null rather than an exception.
     */
    public void testConvertBadFormatDecimal() {
        String decimalValue = "not a decimal";
        variable.setValue(decimalValue);
        populateParameter(name, ErdcDataType.DECIMAL);
        ErdcDecimalData data = (ErdcDecimalData) converter.convert(variable);
        assertNull(data);
    }

    /**
     * A null decimal value is stopped by the converter's own null check, which gives null.
     */
    public void testConvertNullDecimal() {
        variable.setValue(null);
        populateParameter(name, ErdcDataType.DECIMAL);
        assertNull(converter.convert(variable));
    }

    /**
     * Every registered parameter gets id 2 and the numeric id of the given data type, and is
     * wrapped in a retained parameter stored under the variable name.
     */
    private void populateParameter(String variableName, ErdcDataType type) {
        ErdcRetainedParameter retainedParameter = new ErdcRetainedParameter();
        ErdcParameter parameter = new ErdcParameter();
        parameter.setId(parameterId);
        parameter.setType(type.getId());
        retainedParameter.setParameter(parameter);
        parameterMap.put(variableName, retainedParameter);
    }
}
