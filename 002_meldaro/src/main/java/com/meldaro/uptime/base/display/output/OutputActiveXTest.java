/*
 * Unit tests for OutputActiveX.collapseUnits and outputAxisLabels. Script output goes into a
 * FakeOutputStream, and the tests search the captured text for axis caption lines. Each test gets
 * a fresh output object from setUp and fresh unit fields.
 */
package com.meldaro.uptime.base.display.output;

import com.meldaro.uptime.base.display.graph.GraphDataContainer;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcDataType;
import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.test.fakes.FakeOutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class OutputActiveXTest extends TestCase {

    private OutputActiveX output;

    private final String unit1 = "unit1";
    private final String unit2 = "unit2";
    private final String unit3 = "unit3";
    private final String unit4 = "unit4";

    private final FakeOutputStream out = new FakeOutputStream();
    private final GraphDataContainer data = new GraphDataContainer();

    @Override
    protected void setUp() throws Exception {
        // A null container suffices here because the tested methods work only on their arguments.
        output = new OutputActiveX(null);
    }

    /**
     * Lists of zero, one, and two units must come back equal to the input.
     */
    public void testCollapseUnitsEmptyOneTwo() {
        ArrayList<String> list = new ArrayList<String>();

        assertEquals(list, output.collapseUnits(list));

        list.add("string1");

        assertEquals(list, output.collapseUnits(list));

        list.add("string2");

        assertEquals(list, output.collapseUnits(list));
    }

    /**
     * With four units, the second stays alone and the rest join in original order.
     */
    public void testCollapseUnitsThreePlus() {
        ArrayList<String> list = new ArrayList<String>();

        list.add("string1");
        list.add("string2");
        list.add("string3");
        list.add("string4");

        List<String> result = output.collapseUnits(list);

        assertEquals(2, result.size());

        assertEquals("string1, string3, string4", result.get(0));
        assertEquals("string2", result.get(1));

    }

    /**
     * An empty container has no units, so the loop never runs and nothing is written.
     */
    public void testOutputAxisLabelsNoData() throws IOException {
        output.outputAxisLabels(out, data);

        assertEquals("", out.getStreamString());
    }

    public void testOutputAxisLabelsOneUnit() throws IOException {
        data.addAxisUnits(unit1, ErdcDataType.INTEGER);
        output.outputAxisLabels(out, data);

        assertTrue(out.getStreamString().contains(".Title.Caption = \"" + unit1 + "\""));
    }

    public void testOutputAxisLabelsTwoUnits() throws IOException {
        data.addAxisUnits(unit1, ErdcDataType.INTEGER);
        data.addAxisUnits(unit2, ErdcDataType.INTEGER);

        output.outputAxisLabels(out, data);

        assertTrue(out.getStreamString().contains(".Title.Caption = \"" + unit1 + "\""));
        assertTrue(out.getStreamString().contains(".Title.Caption = \"" + unit2 + "\""));
    }

    /**
     * Four units collapse to two captions: the joined first, third and fourth units, then the
     * second unit alone.
     */
    public void testOutputAxisLabelsThreePlusUnits() throws IOException {
        data.addAxisUnits(unit1, ErdcDataType.INTEGER);
        data.addAxisUnits(unit2, ErdcDataType.INTEGER);
        data.addAxisUnits(unit3, ErdcDataType.INTEGER);
        data.addAxisUnits(unit4, ErdcDataType.INTEGER);

        output.outputAxisLabels(out, data);

        assertTrue(out.getStreamString().contains(".Title.Caption = \"" + implode(unit1, unit3, unit4) + "\""));
        assertTrue(out.getStreamString().contains(".Title.Caption = \"" + unit2 + "\""));
    }

    /**
     * Builds the expected joined caption with the same Imploder and separator that collapseUnits
     * uses.
     */
    private String implode(String... array) {
        List<String> list = new ArrayList<String>();

        for (String string : array) {
            list.add(string);
        }

        return Imploder.implode(", ", list);
    }
}
