package com.meldaro.uptime.base.display.report.cpusummary.fake;

import java.sql.Types;

import org.h2.tools.SimpleResultSet;

/**
 * Test fake: an in-memory result set of CPU samples. Each row added holds cpu_sys, cpu_usr and
 * cpu_wio; its free_mem and pg_scan_sec columns read as 0. Tests may override single getters.
 */
public class FakeResultSet extends SimpleResultSet {

	public FakeResultSet() {
		// Integer columns of precision 10 and scale 0. Values come only from addRow.
		addColumn("cpu_sys", Types.INTEGER, 10, 0);
		addColumn("cpu_usr", Types.INTEGER, 10, 0);
		addColumn("cpu_wio", Types.INTEGER, 10, 0);
		addColumn("free_mem", Types.BIGINT, 19, 0);
		addColumn("pg_scan_sec", Types.INTEGER, 10, 0);
	}

	public void addData(int cpuSys, int cpuUsr, int cpuWio) {
		// 0L matches the BIGINT free_mem column; pg_scan_sec gets an int 0.
		addRow(cpuSys, cpuUsr, cpuWio, 0L, 0);
	}
}
