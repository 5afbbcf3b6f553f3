/*
 * Checks the monitor-definition XML parser against one inline document. The first test checks the
 * header fields, then each parameter in document order, including the link from a nested element
 * back to its group. The second checks that a document that is not well-formed makes process()
 * throw ParseException instead of returning a partial result.
 */
package com.meldaro.uptime.base.erdcloader;

import java.io.StringReader;
import java.util.Arrays;
import java.util.Iterator;

import junit.framework.TestCase;

public class ERDCXmlParserTest extends TestCase {

    /**
     * The document holds one top-level input element and one group wrapping one output element, so
     * it yields three parameters. The control options have spaces around them, which lets the test
     * check trimming.
     */
    private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<uptime xmlns=\"http://www.meldaro.com/erdc/erdc\" version=\"4.0\" target_grouping=\"hidden\">\n"
            + "<class>SNMP</class><subclass>SNMP1</subclass><exec>com.meldaro.uptime.erdc.MonitorSNMP</exec>\n"
            + "<elements>\n"
            + "<element name=\"snmpversion\" parameter_type=\"input\" data_type=\"string\" gui_basic=\"1\" range_type=\"0\">"
            + "<control_options> size:40 </control_options><default_value>v2</default_value>"
            + "<short_description>SNMP Version</short_description><long_description>Which version?</long_description>"
            + "<validation_rule><alphanumeric/></validation_rule><error_message><alphanumeric>Letters only</alphanumeric></error_message>"
            + "<gui_type><single_select type='dropdown'><value>v1</value><value>v2</value></single_select></gui_type></element>\n"
            + "<group name='timerresult' switch='0'><short_description/><long_description/>"
            + "<element name='timer' parameter_type='output' data_type='integer' gui_basic='0' range_type='0'>"
            + "<gui_type><integer/></gui_type></element></group>\n"
            + "</elements></uptime>\n";

    public void testParsesDefinitionAndParametersInOrder() {
        ParsedERDC parsed = new ERDCXmlParser(new StringReader(XML)).process();
        assertEquals("SNMP1", parsed.getName());
        assertEquals("SNMP", parsed.getClassName());
        assertEquals("com.meldaro.uptime.erdc.MonitorSNMP", parsed.getExec());
        // The target_grouping attribute value "hidden" is what maps to BaseType.HIDDEN.
        assertEquals(BaseType.HIDDEN, parsed.getBaseType());

        Iterator<ParameterDefinition> parameters = parsed.getAllParameterDefinitions().iterator();
        ParameterDefinition version = parameters.next();
        assertEquals("snmpversion", version.getName());
        assertEquals("string", version.getDataType());
        assertEquals(ParameterType.INPUT, version.getParameterType());
        assertTrue(version.isBasicParameter());
        // The raw text " size:40 " comes back with its surrounding spaces removed.
        assertEquals("size:40", version.getControlOptions());
        // The single_select tag and its type attribute "dropdown" combine into one type name, and
        // its value children become the options in order.
        assertEquals("single_select_dropdown", version.getGuiType().getType());
        assertEquals(Arrays.asList("v1", "v2"), version.getGuiType().getOptions());
        // Both rule and message are keyed by child tag name: validation_rule gives the list and
        // error_message gives the map.
        assertEquals(Arrays.asList("alphanumeric"), version.getValidationRule());
        assertEquals("Letters only", version.getErrorMessage().get("alphanumeric"));

        // The group comes after the earlier sibling element and before its own child, so a parent
        // precedes its children.
        ParameterDefinition group = parameters.next();
        assertEquals("group", group.getGuiType().getType());
        ParameterDefinition timer = parameters.next();
        assertEquals(ParameterType.OUTPUT, timer.getParameterType());
        // assertSame reads the package-private field and checks that the child refers to the very
        // group object, not an equal copy.
        assertSame(group, timer.parentGroup);
        assertFalse(parameters.hasNext());
    }

    public void testInvalidXmlThrowsParseException() {
        try {
            // The root tag is never closed, so the input is not well-formed XML.
            new ERDCXmlParser(new StringReader("<uptime>")).process();
            fail();
        } catch (ParseException expected) {
        }
    }
}
