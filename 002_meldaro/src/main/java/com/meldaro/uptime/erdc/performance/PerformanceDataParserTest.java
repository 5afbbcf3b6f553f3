/*
 * JUnit 3 tests that feed small hand-written agent replies to PerformanceDataParser and check the
 * parsed fields, the Windows column handling, the number helpers and cleanString. setUp builds a
 * new parser before each test, so setWindows(true) in one test does not carry into another.
 * validateDiskData holds the Windows and non-Windows disk inputs to the same expected values.
 */
package com.meldaro.uptime.erdc.performance;

import junit.framework.TestCase;

public class PerformanceDataParserTest extends TestCase {
	private PerformanceDataParser parser;

	@Override
	protected void setUp() throws Exception {
		parser = new PerformanceDataParser();
	}
	
	/**
	 * The twelve inputs show that positions 3 and 4 ("4" and "5") are dropped and that anything
	 * after index 9 is ignored.
	 */
	public void testRemoveExtraItems() throws Exception {
		String[] start = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"};
		String[] result = parser.removeExtraItems(start);
		for (String string : result) {
			System.err.print(string + " ");
		}
		System.err.println();
		assertEquals(8, result.length);
		assertEquals("1", result[0]);
		assertEquals("2", result[1]);
		assertEquals("3", result[2]);
		assertEquals("6", result[3]);
		assertEquals("7", result[4]);
		assertEquals("8", result[5]);
		assertEquals("9", result[6]);
		assertEquals("10", result[7]);
	}
	
	public void testParseSadcCpuWindowsWio() {
		// The line has twenty-seven comma-separated fields. The value at index 3, 5.07, is read as
		// cpu_wio 5 until Windows mode forces it to 0.
		String output = "200711231157, 13.49, 10.59, 5.07, 411348, 21.33, 3, 0, 682.35, 41.29, 0, 2.58, 43.77, 0, 2.48, 0, 1601.78, 0, 411.66, 0, 62, 0, 0, 0, 0, 0, 0\n";
		SadcCpuData result = parser.parseSadcCpu(output);
		assertEquals(5, result.cpu_wio);
		parser.setWindows(true);
		result = parser.parseSadcCpu(output);
		assertEquals(0, result.cpu_wio);
	}
	
	public void testParseMcpuWindowsWio() {
		// Two rows of 17 tokens each. Index 15 holds 7.01 and 15.13, read as 7 and 15, then forced
		// to 0 in Windows mode.
		String output = "200711231203 0 0 0 0 1024.03 0 0 0 0 0 0 0 18.47 9.76 7.01 0\n200711231203 1 0 0 0 235.56 0 0 0 0 0 0 0 14.82 9.14 15.13 0\n";
		MPCpuData[] result = parser.parseMPCpuData(output);
		assertEquals(7, result[0].cpu_wio);
		assertEquals(15, result[1].cpu_wio);
		parser.setWindows(true);
		result = parser.parseMPCpuData(output);
		assertEquals(0, result[0].cpu_wio);
		assertEquals(0, result[1].cpu_wio);
	}

	public void testCleanString() {
		// Whitespace containing no "20" cleans to an empty result.
		String input = "     ";
		String cleanedString = parser.cleanString(input);
		assertEquals("", cleanedString);
	}
	
	public void testCleanStringWithTimestampAfterLastNewline() {
		// The "20" starts after the only newline, so lastNewline is below firstYear and nothing is
		// kept.
		assertEquals("", parser.cleanString("no data\n200711231203 0"));
	}

	public void testParseFSDataWithWrappedDeviceName() throws Exception {
		// After cleaning, the first row is taken as headings, leaving the wrapped name and the
		// numbers row as two records. The name row has no fifth token, so its pct_used is 0. The
		// second record starts with whitespace, so it gets filesystem "" and pct_used 63.
		FSData[] result = parser.parseFSData("200707130935\n/dev/mapper/vg-root\n 2053605 1238540 753457 63% /\n");
		assertEquals(2, result.length);
		assertEquals("/dev/mapper/vg-root", result[0].filesystem);
		assertEquals(0, result[0].pct_used);
	}

	public void testParseDiskStats() {
		// Rows have eight tokens, so no Windows trimming applies; validateDiskData checks the
		// third row.
		String diskstats = "200611170822 0 0 0 0 7395 6826 0\n" +
			"200611170822 1 0 0 30 1464 45138 0\n" +
			"200611170822 2 10 2 35 14576 518267 14\n" +
			"200611170822 3 40 1 668 63782 42657082 4\n";
		DiskData[] result = parser.parseDiskData(diskstats);
		validateDiskData(result);
	}

	public void testNegativeValuesTranslateToZero() {
		assertEquals(0.0, parser.getRawDouble("-1"));
		assertEquals(0, parser.getRawLong("-1"));
	}
	
	/**
	 * Math.round rounds half up: 3.49 stays 3, while 3.50 and 3.99999 become 4.
	 */
	public void testRoundingForLongs() {
		assertEquals(3, parser.getRawLong("3"));
		assertEquals(3, parser.getRawLong("3.00"));
		assertEquals(3, parser.getRawLong("3.49"));
		assertEquals(4, parser.getRawLong("3.50"));
		assertEquals(4, parser.getRawLong("3.99999"));
		assertEquals(3, parser.getRawLong("2.50")); //odd... but true.
	}
	
	public void testParsePsInfoForWindows() {
		// Thirteen columns per row. In Windows mode, memsize and rss are divided by 1024.
		String psInfo = "201111021200 9752 7348 tsmith EXAMPLEDOMAIN 728895488 477892608 21.16 1.39 0 0 201111011549 javaw#1\n";
		psInfo += "201111021200 7348 5408 tsmith EXAMPLEDOMAIN 3321229312 574005248 2.14 1.67 0 0 201111011334 javaw\n";
		parser.setWindows(true);
		PsData[] parsedPSData = parser.parsePSData(psInfo);
		validatePsInfo(parsedPSData);
	}

	private void validatePsInfo(PsData[] parsedPSData) {
		assertEquals(2, parsedPSData.length);
		PsData psData = parsedPSData[0];
		assertEquals(21.16D, psData.cpu_pct);
		assertEquals(1.39D, psData.mem_pct);
		// 728895488 / 1024 is exactly 711812, and 477892608 / 1024 is 466692.
		assertEquals(711812L, psData.memsize);
		assertEquals(9752, psData.pid);
		assertEquals(7348, psData.ppid);
		assertEquals(466692L, psData.rss);
		assertEquals(0L, psData.usr_seconds);
		assertEquals(0L, psData.usr_sys_seconds);
		assertEquals("201111021200", psData.dateStr);
		assertEquals("201111011549", psData.startDateStr);
		assertEquals("EXAMPLEDOMAIN", psData.gid);
		assertEquals("tsmith", psData.uid);
		assertEquals("javaw#1", psData.processName);
	}

	public void testWindowsKilobytesRoundingForPsInfo() {
		parser.setWindows(true);
		// 511/1024 is about 0.499 and rounds to 0, 512/1024 is 0.5 and rounds up to 1, and 1024
		// and 1025 both give 1.
		PsData[] psData = parser.parsePSData("201111021200 9752 7348 tsmith EXAMPLEDOMAIN 511 477892608 21.16 1.39 0 0 201111011549 javaw#1\n");
		assertEquals(0L, psData[0].memsize);
		psData = parser.parsePSData("201111021200 9752 7348 tsmith EXAMPLEDOMAIN 512 477892608 21.16 1.39 0 0 201111011549 javaw#1\n");
		assertEquals(1L, psData[0].memsize);
		psData = parser.parsePSData("201111021200 9752 7348 tsmith EXAMPLEDOMAIN 1024 477892608 21.16 1.39 0 0 201111011549 javaw#1\n");
		assertEquals(1L, psData[0].memsize);
		psData = parser.parsePSData("201111021200 9752 7348 tsmith EXAMPLEDOMAIN 1025 477892608 21.16 1.39 0 0 201111011549 javaw#1\n");
		assertEquals(1L, psData[0].memsize);
	}
	
	public void testNullValueGivesZero() {
		// null short-circuits to 0.0 in getRawDouble, and getRawLong rounds that to 0.
		assertEquals(0.0, parser.getRawDouble(null));
		assertEquals(0L, parser.getRawLong(null));
	}

	private void validateDiskData(DiskData[] result) {
		// All four rows parse; index 2 is the row whose device token is "2".
		assertEquals(4, result.length);
		DiskData disk2 = result[2];
		assertEquals("2", disk2.diskdevice);
		assertEquals(10L, disk2.pct_busy);
		assertEquals(2L, disk2.avqueue);
		assertEquals(35L, disk2.rw_s);
		assertEquals(14576L, disk2.blks_s);
		assertEquals(518267L, disk2.avwait);
		assertEquals(14L, disk2.avserv);
	}

	public void testParseDiskStatsForWindows() {
		// Rows have ten tokens. Windows mode drops positions 3 and 4, so "2 10 20 30 2 35 ..."
		// becomes "2 10 2 35 ...", matching the non-Windows data.
		String diskstats = "200611170822 0 0 0 0 0 0 7395 6826 0\n" +
			"200611170822 1 0 0 0 0 30 1464 45138 0\n" +
			"200611170822 2 10 20 30 2 35 14576 518267 14\n" +
			"200611170822 3 100 100 40 1 668 63782 42657082 4\n";
		parser.setWindows(true);		
		DiskData[] result = parser.parseDiskData(diskstats);
		validateDiskData(result);
	}

	public void testParseTcpData() {
		// The negative value clamps to 0, and 34234.17 rounds down to 34234.
		String tcpData = "200611170822 -34234.17\n";
		assertEquals(0L, parser.parseTcpData(tcpData));
		tcpData = "200611170822 34234.17\n";
		assertEquals(34234L, parser.parseTcpData(tcpData));
	}

}
