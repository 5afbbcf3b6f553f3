/*
 * Checks that RawLparWorkloadParser maps each recognized counter in a sample agent reply onto the
 * matching RawLparWorkload property, including both yes/no flags.
 */
package com.meldaro.uptime.erdc.lpar;

import junit.framework.TestCase;

public class RawLparWorkloadParserTest extends TestCase {
	
	private RawLparWorkloadParser parser;

	@Override
	protected void setUp() throws Exception {
		parser = new RawLparWorkloadParser();
	}

	public void testParse() {
		// Every line has a trailing space and several have a leading one. The assertions therefore
		// expect names and values to arrive without that whitespace, for example "Fred's LPAR"
		// with no trailing space. sample_time has no mapping and is expected to be skipped.
		String agentOutput = "sample_time=19691231 \n"
			+ "lpar_id=1 \n"
			+ "lpar_name=Fred's LPAR \n"
			+ "purr=92519805 \n"
			+ "timebase_last=1278534776128628 \n"
			+ " entitlement=1.3 \n"
			+ "cpus=2 \n"
			+ " capped=no \n"
			+ " smt=yes \n"
			+ "memory_total=423731940 \n"
			+ " memory_used=402995532 \n"
			+ "net_packets_tx=3296596 \n"
			+ " net_packets_rx=6383854 \n"
			+ "net_bytes_tx=460950 \n"
			+ " net_bytes_rx=4858024 \n"
			+ "disk_kbytes_out=117367670 \n"
			+ "disk_kbytes_in=22896472 \n";
		RawLparWorkload workload = parser.parse(agentOutput);
		assertEquals(new Long(1), workload.getLparId());
		assertEquals("Fred's LPAR", workload.getInstanceName());
		assertEquals(new Long("92519805"), workload.getPurr());
		// This timebase is larger than an int can hold, so it confirms the value is parsed as a
		// long.
		assertEquals(new Long("1278534776128628"), workload.getLastTimebase());
		assertEquals(new Double("1.3"), workload.getEntitlement());
		assertEquals(new Long("2"), workload.getCpuCount());
		// capped=no must give false, because only the exact "yes" maps to true.
		assertFalse(workload.isCapped());
		assertTrue(workload.isSmt());
		assertEquals(new Long("423731940"), workload.getTotalMemory());
		assertEquals(new Long("402995532"), workload.getUsedMemory());
		// tx values are read back through the Out getters and rx values through the In getters.
		assertEquals(new Long("3296596"), workload.getNetPacketsOut());
		assertEquals(new Long("6383854"), workload.getNetPacketsIn());
		assertEquals(new Long("460950"), workload.getNetBytesOut());
		assertEquals(new Long("4858024"), workload.getNetBytesIn());
		assertEquals(new Long("117367670"), workload.getDiskKBytesOut());
		assertEquals(new Long("22896472"), workload.getDiskKBytesIn());
	}
}
