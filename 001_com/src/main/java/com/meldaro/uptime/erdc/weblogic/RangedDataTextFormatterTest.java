/*
 * Checks RangedDataTextFormatter output for single values, for objects with and without a type,
 * for objects with two values and for names containing spaces and dots. Before each test, setUp
 * builds an object named objectName holding one value, valueName, set to 1.0. Each test changes
 * that fixture before formatting it.
 */
package com.meldaro.uptime.erdc.weblogic;

import com.meldaro.uptime.ranged.RangedObject;
import com.meldaro.uptime.ranged.RangedObjectValue;

import junit.framework.TestCase;

public class RangedDataTextFormatterTest extends TestCase {

    private RangedDataTextFormatter formatter;
    private RangedObjectValue value;
    private RangedObject object;

    @Override
    protected void setUp() throws Exception {
        formatter = new RangedDataTextFormatter();
        value = new RangedObjectValue();
        object = new RangedObject();
        object.addValue(value);
        object.setObjectName("objectName");
        value.setName("valueName");
        value.setValue(1d);
    }

    public void testFormatValueWithNullInput() {
        // Only a non-null result is asserted; formatValue returns the empty string for this input.
        assertNotNull(formatter.formatValue(null));
    }

    public void testFormatValueWithEmptyInput() {
        value.setValue(null);

        assertNotNull(formatter.formatValue(value));
    }

    public void testFormatValue() {
        assertEquals("valueName 1.0\n", formatter.formatValue(value));
    }

    public void testFormatObjectWithOneValue() {
        assertEquals("Custom.objectName.valueName 1.0\n", formatter.formatObject(object));
    }

    public void testFormatObjectWithType () {
        object.setObjectType("type");
        assertEquals("type.objectName.valueName 1.0\n", formatter.formatObject(object));
    }

    public void testFormatObjectWithTwoValues() {
        RangedObjectValue value2 = new RangedObjectValue();
        value2.setName("valueName2");
        value2.setValue(2d);
        object.addValue(value2);

        String result = formatter.formatObject(object);

        // contains checks each line without fixing their order or the prefix that comes before
        // objectName.
        assertTrue(result.contains("objectName.valueName 1.0\n"));
        assertTrue(result.contains("objectName.valueName2 2.0\n"));
    }

    public void testFormatObjectWithNamesNeedingEscape() {
        object.setObjectName("object .name");
        object.setObjectType("type .name");
        // Each space and dot inside the names gains a backslash, while the dots between type, name
        // and value name stay bare. In Java source, each \\ stands for one backslash.
        assertEquals("type\\ \\.name.object\\ \\.name.valueName 1.0\n", formatter.formatObject(object));
    }
}
