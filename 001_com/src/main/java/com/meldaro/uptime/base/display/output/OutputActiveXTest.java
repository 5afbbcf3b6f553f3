/*
 * Tests the axis-unit handling of OutputActiveX: collapseUnits on lists of one to four units, and
 * the axis titles that outputAxisLabels writes into a fake stream. The output object is built with
 * null data, which works because both methods read only their arguments and never the inherited
 * data field. JUnit 3 creates a new test instance for each test method, so the container and
 * stream fields start fresh in every test.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.graph.GraphDataContainer;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.test.fakes.FakeOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class OutputActiveXTest extends TestCase {

    private OutputActiveX output;
    private String unit1 = "unit1";
    private String unit2 = "unit2";
    private String unit3 = "unit3";
    private String unit4 = "unit4";
    private FakeOutputStream out = new FakeOutputStream();
    private GraphDataContainer data = new GraphDataContainer();

    protected void setUp() throws Exception {
        output = new OutputActiveX(null);
    }

    public void testCollapseUnitsEmptyOneTwo() {
        ArrayList<String> list = new ArrayList<String>();

        // The same list is passed and then grown, so each assertion checks a case under three
        // units, which returns the input unchanged.
        assertEquals(list, output.collapseUnits(list));

        list.add("string1");
        assertEquals(list, output.collapseUnits(list));

        list.add("string2");
        assertEquals(list, output.collapseUnits(list));
    }

    public void testCollapseUnitsThreePlus() {
        ArrayList<String> list = new ArrayList<String>();

        list.add("string1");
        list.add("string2");
        list.add("string3");
        list.add("string4");

        // Four units collapse to two entries: every unit except the second, joined in order, and
        // then the second.
        List<String> result = output.collapseUnits(list);
        assertEquals(2, result.size());
        assertEquals("string1, string3, string4", result.get(0));
        assertEquals("string2", result.get(1));

    }

    public void testOutputAxisLabelsNoData() throws IOException {

        // With no registered units no axis block is opened, so nothing at all is written.
        output.outputAxisLabels(out, data);

        assertEquals("", out.getStreamString());

    }

    public void testOutputAxisLabelsOneUnit() throws IOException {
        data.addAxisUnits(unit1, 1);

        output.outputAxisLabels(out, data);
        assertTrue(out.getStreamString().contains(".Title.Caption = \""
                                                  + unit1 + "\""));
    }

    public void testOutputAxisLabelsTwoUnits() throws IOException {

        data.addAxisUnits(unit1, 1);
        data.addAxisUnits(unit2, 2);

        output.outputAxisLabels(out, data);
        assertTrue(out.getStreamString().contains(".Title.Caption = \""
                                                  + unit1 + "\""));
        assertTrue(out.getStreamString().contains(".Title.Caption = \""
                                                  + unit2 + "\""));
    }

    public void testOutputAxisLabelsThreePlusUnits() throws IOException {

        data.addAxisUnits(unit1, 1);
        data.addAxisUnits(unit2, 2);
        data.addAxisUnits(unit3, 3);
        data.addAxisUnits(unit4, 4);

        // The expected left caption is built with the same Imploder and separator as the code
        // under test, giving unit1, unit3, unit4.
        output.outputAxisLabels(out, data);
        assertTrue(out.getStreamString().contains(".Title.Caption = \""
                                                  + implode(unit1, unit3, unit4) + "\""));
        assertTrue(out.getStreamString().contains(".Title.Caption = \""
                                                  + unit2 + "\""));
    }

    private String implode(String... array) {
        List<String> list = new ArrayList<String>();
        for (String string : array) {
            list.add(string);
        }
        Imploder i = new Imploder();

        return i.implode(", ", list);
    }

}
