/*
 * Exercises PerformanceDataParser directly on sample agent output, checking column positions, the
 * Windows flag, negative clamping, flooring of longs and null handling.
 */
package com.meldaro.uptime.erdc.performance;

import junit.framework.TestCase;

public class PerformanceDataParserTest extends TestCase {
    private PerformanceDataParser parser;

    /**
     * A fresh parser for each test keeps the Windows flag false unless the test sets it itself.
     */
    protected void setUp() throws Exception {
        parser = new PerformanceDataParser();
    }

    public void testParseSadcCpuWindowsWio() {
        // Twenty-seven comma-separated fields, the count parseSadcCpu requires; the trailing
        // newline matters because cleanString cuts at the last one. The fourth field, 5.07, floors
        // to 5.
        String output = "200711231157, 13.49, 10.59, 5.07, 411348, 21.33, 3, 0, 682.35, "
            + "41.29, 0, 2.58, 43.77, 0, 2.48, 0, 1601.78, 0, 411.66, 0, 62, 0, 0, 0, 0, 0, 0\n";
        SadcCpuData result = parser.parseSadcCpu(output);
        assertEquals(5, result.cpu_wio);

        parser.setWindows(true);

        result = parser.parseSadcCpu(output);
        assertEquals(0, result.cpu_wio);
    }

    public void testParseMcpuWindowsWio() {
        // cpu_wio is whitespace column 15, so 7.01 floors to 7 and 15.13 floors to 15.
        String output = "200711231203 0 0 0 0 1024.03 0 0 0 0 0 0 0 18.47 9.76 7.01 0\n"
            + "200711231203 1 0 0 0 235.56 0 0 0 0 0 0 0 14.82 9.14 15.13 0\n";
        MPCpuData[] result = parser.parseMPCpuData(output);
        assertEquals(7, result[0].cpu_wio);
        assertEquals(15, result[1].cpu_wio);

        parser.setWindows(true);

        result = parser.parseMPCpuData(output);
        assertEquals(0, result[0].cpu_wio);
        assertEquals(0, result[1].cpu_wio);
    }

    public void testCleanString() {
        // No "20" appears, so cleanString returns an empty string.
        String input = "     ";
        String cleanedString = parser.cleanString(input);
        assertEquals("", cleanedString);
    }

    public void testParseDiskStats() {
        // Eight columns per line; the third row, device 2, is the one validateDiskData checks.
        String diskstats = "200611170822 0 0 0 0 7395 6826 0\n200611170822 1 0 0 30 1464 45138 0\n200611170822 2 10 2 35 14576 518267 14\n200611170822 3 40 1 668 63782 42657082 4\n";
        DiskData[] result = parser.parseDiskData(diskstats);

        validateDiskData(result);
    }

    public void testNegativeValuesTranslateToZero() {
        // Negative values are clamped to zero by positive() before any flooring.
        assertEquals(new Double(0), new Double(parser.getRawDouble("-1")));
        assertEquals(0, parser.getRawLong("-1"));
    }

    public void testRoundDownForLongs() {
        // getRawLong floors, so 3.99999 becomes 3 rather than rounding to 4.
        assertEquals(3, parser.getRawLong("3.99999"));
    }

    public void testNullValueGivesZero() {
        assertEquals(new Double(0), new Double(parser.getRawDouble(null)));
        assertEquals(0L, parser.getRawLong(null));
    }

    private void validateDiskData(DiskData[] result) {
        assertEquals(4, result.length);
        DiskData disk2 = result[2];
        assertEquals("2", disk2.diskdevice);
        assertEquals(10, disk2.pct_busy);
        assertEquals(2, disk2.avqueue);
        assertEquals(35, disk2.rw_s);
        assertEquals(14576, disk2.blks_s);
        assertEquals(518267, disk2.avwait);
        assertEquals(14, disk2.avserv);
    }

    public void testParseDiskStatsForWindows() {
        // Ten columns per line; removeExtraItems drops columns 3 and 4, so row 2 reduces to the
        // same values as the Unix test: 2 10 2 35 14576 518267 14.
        String diskstats = "200611170822 0 0 0 0 0 0 7395 6826 0\n200611170822 1 0 0 0 0 30 1464 45138 0\n" +
            "200611170822 2 10 20 30 2 35 14576 518267 14\n200611170822 3 100 100 40 1 668 63782 42657082 4\n";
        parser.setWindows(true);

        DiskData[] result = parser.parseDiskData(diskstats);
        validateDiskData(result);
    }

    public void testParseTcpData() {
        String tcpData = "200611170822 -34234.17\n";
        // Column 1 is parsed: -34234.17 clamps to 0 and 34234.17 floors to 34234.
        assertEquals(0, parser.parseTcpData(tcpData));

        tcpData = "200611170822 34234.17\n";
        assertEquals(34234, parser.parseTcpData(tcpData));
    }
}
