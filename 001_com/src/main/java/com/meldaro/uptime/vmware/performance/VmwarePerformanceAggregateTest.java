/*
 * Tests how a VMware performance aggregate writes its CPU, memory and VM counts into a result set
 * as formatted text. Each test sets values on a fresh aggregate, fills one new row through
 * populateRs, and then checks single columns by name through assertResultContains. The tests show
 * the units the aggregate chooses: CPU 1 gives "1.0 MHz" and 1000 gives "1.0 GHz". Memory 1 gives
 * "1.00 KB" and 1025 gives "1.00 MB".
 */
package com.meldaro.uptime.vmware.performance;

import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.util.List;

import junit.framework.TestCase;

public class VmwarePerformanceAggregateTest extends TestCase {

	private BasicDataServiceResultSet rs;
	private VmwarePerformanceAggregate aggregate;
	/**
	 * Used to build the memory inputs: 1024 is formatted as "1024.00 KB", and 1024*1024 as
	 * "1024.00 MB".
	 */
	private int oneKiloByte = 1024;
	
	
	@Override
	protected void setUp() throws Exception {
		super.setUp();
		
		aggregate = new VmwarePerformanceAggregate();
		rs = new BasicDataServiceResultSet();
	}

	public void testPopulateCpuInResultSet() {
		
		setCpuUsed(1L);
		setCpuTotal(999L);
		populateRs();
		
		// The used value is 1, so it stays in MHz with a single decimal place.
		assertResultContains("cpu_usage","1.0 MHz");
		assertResultContains("cpu_total", "999.0 MHz");
	}

	public void testPopulateGhzCpuInResultSet() {
		
		setCpuUsed(1000L);
		setCpuTotal(9900L);
		populateRs();
		
		// 9900 is shown as 9.9 GHz, which shows that the value is divided by 1000 before
		// formatting.
		assertResultContains("cpu_usage", "1.0 GHz");
		assertResultContains("cpu_total", "9.9 GHz");
	}
	
	public void testPopulateKbMemoryInResultSet() {
		
		setMemoryUsed(1);
		setMemoryTotal(this.oneKiloByte);
		populateRs();
		
		assertResultContains("memory_usage", "1.00 KB");
		assertResultContains("memory_total", "1024.00 KB");
	}
	
	public void testPopulateMbMemoryInResultSet() {
		
		// 1025 becomes "1.00 MB" because the figure is truncated to two decimals rather than
		// rounded up to 1.001.
		setMemoryUsed(this.oneKiloByte + 1);
		setMemoryTotal(this.oneKiloByte * this.oneKiloByte);
		populateRs();
		
		assertResultContains("memory_usage", "1.00 MB");
		assertResultContains("memory_total", "1024.00 MB");
	}
	
	public void testVmsInResultSet() {
		
		aggregate.setVirtualMachinesOn(1);
		aggregate.setVirtualMachineCount(2);
		populateRs();
		
		assertResultContains("vms_on", "1");
		assertResultContains("vms", "2");
	}
	
	private void setMemoryTotal(long total) {
		
		aggregate.setMemoryTotal(total);
	}

	private void setMemoryUsed(long used) {
		
		aggregate.setMemoryUsed(used);
	}

	/**
	 * Finds the column by name and compares its text. If no column has that name, the test fails
	 * instead of passing without checking anything.
	 */
	private void assertResultContains(String columnName, String expectedValue) {
		
		List<String> columnNames = rs.getColumnNames();
		int limit = columnNames.size();
		
		for(int i = 0; i < limit; i++) {
			
			if(columnName.equals(columnNames.get(i))) {
				// Column indexes in the result set start at 1, while indexes in the name list
				// start at 0, so the index is shifted by one.
				String value = rs.getString(i + 1);
				assertEquals(expectedValue, value);
				return;
			}
		}
		
		fail("no column named: " + columnName);
	}

	private void populateRs() {
		
		// A row must exist before the aggregate writes into it, and next() is called before the
		// assertions read values.
		rs.makeNewRow();
		aggregate.populateResultSet(rs);
		rs.next();
	}

	private void setCpuTotal(long total) {
		
		aggregate.setCpuTotal(total);
	}

	private void setCpuUsed(long used) {
		
		aggregate.setCpuUsed(used);
	}

}
