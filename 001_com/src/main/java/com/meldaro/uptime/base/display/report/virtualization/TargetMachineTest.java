/*
 * Checks how TargetMachine turns key=value option strings into its fields. It covers dropdown
 * parsing, other values overriding dropdown labels, the default for an unusable mhz, punits and
 * the contents of both lookup tables. Each test gets a fresh TargetMachine from setUp, and two
 * helpers build the option lists, one of them adding diskother and netother on top of the other.
 */
package com.meldaro.uptime.base.display.report.virtualization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class TargetMachineTest extends TestCase {

    private TargetMachine tm;

    @Override
    protected void setUp() throws Exception {
        tm = new TargetMachine();
    }

    public void testSimpleDropdownOptions() {
        List<String> opts = createTestOptsWithOthers();
        tm.createFromReportOptions(opts);

        assertEquals("Alpha", tm.getArchitecture());
        assertEquals(new Integer(1), tm.getNumCpus());
    }

    /**
     * The base options pick SCSI and 100Mbit, so getting 20 and 30 shows that the added other
     * values take precedence.
     */
    public void testOtherOverridesDropdown() {
        // also tests diskother and netother
        List<String> opts = createTestOptsWithOthers();
        tm.createFromReportOptions(opts);

        assertEquals(new Integer(20), tm.getDiskIO());
        assertEquals(new Integer(30), tm.getNetIO());
    }

    public void testDropdownValuesUsedWhenNoOthers() {
        // also tests diskio and netio
        List<String> opts = createTestOpts();
        tm.createFromReportOptions(opts);

        // With no other values, the labels resolve through the tables: SCSI gives 320 and 100Mbit
        // gives 100.
        assertEquals(new Integer(320), tm.getDiskIO());
        assertEquals(new Integer(100), tm.getNetIO());
    }

    /**
     * Only mhz is supplied here, and a non-numeric value must end up as DEFAULT_MHZ.
     */
    public void testBogusMegahertz() {
        List<String> opts = new ArrayList<String>();
        opts.add("mhz=bogus");

        tm.createFromReportOptions(opts);
        assertEquals(TargetMachine.DEFAULT_MHZ, tm.getMhz());
    }

    public void testGoodMegahertz() {
        List<String> opts = new ArrayList<String>();
        opts.add("mhz=1000");

        tm.createFromReportOptions(opts);
        assertEquals(new Integer(1000), tm.getMhz());

    }

    public void testPunits() {
        List<String> opts = createTestOptsWithOthers();

        tm.createFromReportOptions(opts);
        // 1000 mhz times 1 CPU from createTestOpts gives 1000 punits.
        assertEquals(new Integer(1000), tm.getPunits());

    }

    /**
     * These table tests read the maps straight after construction, so they need no
     * createFromReportOptions call.
     */
    public void testEachTypeOfDiskIO() {
        // checks values are correct
        Map<String, Integer> diskIO = tm.getDiskIOMap();

        assertEquals(new Integer(133), diskIO.get("ATA"));
        assertEquals(new Integer(320), diskIO.get("SCSI"));
        assertEquals(new Integer(150), diskIO.get("SATA"));
        assertEquals(new Integer(300), diskIO.get("SATA II"));
        assertEquals(new Integer(400), diskIO.get("Fibre"));
        assertEquals(new Integer(100), diskIO.get("iSCSI"));
    }

    public void testEachTypeOfNetIO() {
        // checks values are correct
        Map<String, Integer> netIO = tm.getNetIOMap();

        assertEquals(new Integer(10), netIO.get("10Mbit"));
        assertEquals(new Integer(100), netIO.get("100Mbit"));
        assertEquals(new Integer(1024), netIO.get("1Gbit"));
        assertEquals(new Integer(10240), netIO.get("10Gbit"));
    }

    private List<String> createTestOptsWithOthers() {
        List<String> opts = createTestOpts();
        opts.add("diskother=20");
        opts.add("netother=30");
        return opts;
    }

    /**
     * The base options leave out diskother and netother, so the dropdown labels decide disk and
     * network IO.
     */
    private List<String> createTestOpts() {
        List<String> opts = new ArrayList<String>();
        opts.add("arch=Alpha");
        opts.add("numcpus=1");
        opts.add("mhz=1000");
        opts.add("diskio=SCSI");
        opts.add("netio=100Mbit");
        return opts;
    }
}
