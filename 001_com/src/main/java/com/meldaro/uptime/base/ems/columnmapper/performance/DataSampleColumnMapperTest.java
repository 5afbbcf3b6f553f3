/*
 * JUnit 3 tests for the no-argument DataSample mapper. They check which columns it reports as
 * mapped, unmapped and date columns.
 */
package com.meldaro.uptime.base.ems.columnmapper.performance;

import java.util.List;

import junit.framework.TestCase;

public class DataSampleColumnMapperTest extends TestCase {

	private DataSampleColumnMapper mapper;

	@Override
	protected void setUp() throws Exception {
		// setUp runs before each test method, so every test gets a fresh mapper.
		mapper = new DataSampleColumnMapper();
	}

	public void testGetMappedColumnNames() {
		List<String> mappedColumns = mapper.getMappedColumnNames();

		assertEquals(3, mappedColumns.size());
		// Checked by position, so the mapper's list order matters, not just which names it
		// contains.
		assertEquals("id", mappedColumns.get(0));
		assertEquals("erdc_id", mappedColumns.get(1));
		assertEquals("uptimehost_id", mappedColumns.get(2));
	}

	public void testGetUnmappedColumnNames() {
		List<String> unmappedNames = mapper.getUnmappedColumnNames();
		assertEquals(0, unmappedNames.size());
	}

	public void testGetDateColumnNames() {
		List<String> dateColumnNames = mapper.getDateColumns();

		// Expects exactly one date column, sample_time, which is not among the three mapped names.
		assertEquals(1, dateColumnNames.size());
		assertEquals("sample_time", dateColumnNames.get(0));
	}
}
