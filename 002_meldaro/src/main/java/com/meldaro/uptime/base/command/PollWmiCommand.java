/*
 * Runs a one-off WMI performance collection for a monitored host and answers with a readable text
 * report. execute reads entity_id, loads the host's performance instance, and writes connection
 * details into the buffer. It then asks WmiPerformanceCollector for one PerformanceData sample.
 * Each metric group becomes a MetricDump, a heading plus one line per record, appended to the
 * shared buffer in a fixed order. A WmiConnectionException ends the report after the header with
 * the exception message; on both paths the buffer goes out in one answer.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.PerformanceErdcInstanceByEntityLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.erdc.performance.DiskData;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.MPCpuData;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.erdc.performance.PsData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.wmi.WmiConnectionException;
import com.meldaro.uptime.wmi.WmiErdcParameters;
import com.meldaro.uptime.wmi.WmiLogin;
import com.meldaro.uptime.wmi.performance.WmiPerformanceCollector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PollWmiCommand extends BaseCommand {

	/**
	 * Holds the header, the metric blocks or the connection error; flushToCommunicator sends its
	 * whole content.
	 */
	private final StringBuilder buffer = new StringBuilder();

	@Override
	public void execute() throws IOException {
		Answerer communicator = getCommunicator();
		Long entityId = params.getLong("entity_id");
		// A null id ends the command with a message and no report.
		if (entityId == null) {
			communicator.answer("Missing required parameter to identify system.");
			return;
		}

		ErdcInstance performanceInstance = getPerformanceErdc(entityId);
		String entityDisplayName = getEntityDisplayName(performanceInstance);
		WmiErdcParameters erdcParameters = getPerfErdcParameters(performanceInstance);
		// Header lines already end in a newline; the two extra newlines separate them from the
		// first metric block.
		List<String> headerLines = getHeaderLines(erdcParameters, entityDisplayName);
		for (String headerLine : headerLines) {
			buffer.append(headerLine);
		}
		buffer.append("\n\n");

		PerformanceData performance = null;
		// Collection is the only remote step; a connection failure is written after the header and
		// answered rather than thrown, so the caller still sees which host and login were used.
		try {
			performance = getWmiPerformanceData(performanceInstance);
		} catch (WmiConnectionException e) {
			buffer.append(e.getMessage());
			flushToCommunicator(communicator);
			return;
		}

		// Blocks appear in this order: CPU, Multi CPU, Disk, File System, Network, Processes, TCP
		// Retransmits. The arrays are iterated as returned, so an empty array gives just a
		// heading.
		appendMetric(getAggregateDump(performance.getSadcCpu()));
		appendMetric(getMultiCpuDump(performance.getMpCpu()));
		appendMetric(getDiskDataCpuDump(performance.getDiskData()));
		appendMetric(getFileSystemDump(performance.getFsData()));
		appendMetric(getNetworkDump(performance.getNetData()));
		appendMetric(getProcessInfoDump(performance.getPsData()));
		// TCP retransmits is a single number, so it gets its own dump with one line, e.g.
		// "retransmits = 3".
		MetricDump metricDump = new MetricDump("TCP Retransmits");
		metricDump.addValue("retransmits = " + performance.getTcpRetrans());
		appendMetric(metricDump);

		flushToCommunicator(communicator);
	}

	private void flushToCommunicator(Answerer communicator) throws IOException {
		communicator.answer(buffer.toString());
	}

	/**
	 * One line per process, with fields sorted by name as in the other dump builders, so lines
	 * from different blocks are easy to compare.
	 */
	private MetricDump getProcessInfoDump(PsData[] psData) {
		MetricDump metricDump = new MetricDump("Processes");
		for (PsData psEntry : psData) {
			String line = "cpu_pct=" + psEntry.cpu_pct + ", dateStr=" + psEntry.dateStr +
					", gid=" + psEntry.gid + ", mem_pct=" + psEntry.mem_pct +
					", memsize=" + psEntry.memsize + ", pid=" + psEntry.pid +
					", ppid=" + psEntry.ppid + ", processName=" + psEntry.processName +
					", rss=" + psEntry.rss + ", startDateStr=" + psEntry.startDateStr +
					", uid=" + psEntry.uid + ", usr_seconds=" + psEntry.usr_seconds +
					", usr_sys_seconds=" + psEntry.usr_sys_seconds;
			metricDump.addValue(line);
		}
		return metricDump;
	}

	private MetricDump getNetworkDump(NetData[] netData) {
		MetricDump metricDump = new MetricDump("Network");
		for (NetData data : netData) {
			String line = "collisions=" + data.collisions + ", dateStr=" + data.dateStr +
					", inbytes=" + data.inbytes + ", inerrs=" + data.inerrs +
					", net_interface=" + data.net_interface +
					", outbytes=" + data.outbytes + ", outerrs=" + data.outerrs;
			metricDump.addValue(line);
		}
		return metricDump;
	}

	private MetricDump getFileSystemDump(FSData[] fsData) {
		MetricDump metricDump = new MetricDump("File System");
		for (FSData data : fsData) {
			String line = "avail=" + data.avail + ", filesystem=" + data.filesystem  + ", mount=" + data.mount + ", pct_used=" + data.pct_used + ", size=" + data.size + ", used=" + data.used;
			metricDump.addValue(line);
		}
		return metricDump;
	}

	/**
	 * Lists disk device statistics, one line per device, under the heading Disk.
	 */
	private MetricDump getDiskDataCpuDump(DiskData[] diskData) {
		MetricDump metricDump = new MetricDump("Disk");
		for(DiskData data : diskData) {
			String disk = "avqueue=" + data.avqueue + ", avserv=" + data.avserv + ", avwait=" + data.avwait +
					", blks_s=" + data.blks_s + ", dateStr=" + data.dateStr + ", diskdevice=" + data.diskdevice +
					", pct_busy=" + data.pct_busy + ", rw_s=" + data.rw_s;
			metricDump.addValue(disk);
		}
		return metricDump;
	}

	/**
	 * Every block goes through MetricDump.outputTo, so each ends with the same blank-line gap.
	 */
	private void appendMetric(MetricDump metricDump) {
		metricDump.outputTo(buffer);
	}

	private MetricDump getMultiCpuDump(MPCpuData[] mpCpu) {
		MetricDump metricDump = new MetricDump("Multi CPU");
		for (MPCpuData mpCpuData : mpCpu) {
			String multiCpuLine = "cpu_id=" + mpCpuData.cpu_id + ", cpu_sys=" + mpCpuData.cpu_sys + ", cpu_usr=" + mpCpuData.cpu_usr +
					", cpu_wio=" + mpCpuData.cpu_wio + ", dateStr=" + mpCpuData.dateStr + ", intr=" + mpCpuData.intr +
					", smtx=" + mpCpuData.smtx + ", xcal=" + mpCpuData.xcal;
			metricDump.addValue(multiCpuLine);
		}
		return metricDump;
	}

	/**
	 * Aggregate CPU data is a single record, so the whole sample becomes one long line under the
	 * CPU heading.
	 */
	private MetricDump getAggregateDump(SadcCpuData sadcCpu) {
		MetricDump metricDump = new MetricDump("CPU");
		String value = "atch_s=" + sadcCpu.atch_s + ", cpu_sys=" + sadcCpu.cpu_sys + ", cpu_usr=" + sadcCpu.cpu_usr +
				", cpu_wio=" + sadcCpu.cpu_wio + ", dateStr=" + sadcCpu.dateStr + ", dnlc=" + sadcCpu.dnlc +
				", exec_s=" + sadcCpu.exec_s + ", fork_s=" + sadcCpu.fork_s + ", freemem=" + sadcCpu.freemem +
				", freeswap=" + sadcCpu.freeswap + ", num_procs=" + sadcCpu.num_procs + ", pflt_s=" + sadcCpu.pflt_s +
				", pg_free_s=" + sadcCpu.pg_free_s + ", pg_in_s=" + sadcCpu.pg_in_s + ", pg_out_s=" + sadcCpu.pg_out_s +
				", pg_scan_s=" + sadcCpu.pg_scan_s + ", ppg_in_s=" + sadcCpu.ppg_in_s + ", ppg_out_s=" + sadcCpu.ppg_out_s +
				", proc_block=" + sadcCpu.proc_block + ", proc_read=" + sadcCpu.proc_read + ", proc_write=" + sadcCpu.proc_write +
				", read_cache=" + sadcCpu.read_cache + ", run_occ=" + sadcCpu.run_occ + ", run_queue=" + sadcCpu.run_queue +
				", slock_s=" + sadcCpu.slock_s + ", used_swap_percent=" + sadcCpu.used_swap_percent + ", vflt_s=" + sadcCpu.vflt_s +
				", worst_disk_busy=" + sadcCpu.worst_disk_busy + ", worst_disk_usage=" + sadcCpu.worst_disk_usage +
				", write_cache=" + sadcCpu.write_cache;

		metricDump.addValue(value);
		return metricDump;
	}

	/**
	 * Builds fresh WMI parameters from the instance instead of reusing the ones from execute; the
	 * collector also gets the entity id, and its WmiConnectionException is passed on to execute.
	 */
	private PerformanceData getWmiPerformanceData(ErdcInstance performanceInstance) throws WmiConnectionException {
		WmiErdcParameters commonMonitorParameters = getPerfErdcParameters(performanceInstance);
		WmiPerformanceCollector collector = new WmiPerformanceCollector(commonMonitorParameters, performanceInstance.getEntityId());
		return collector.collectPerformanceData();
	}

	private WmiErdcParameters getPerfErdcParameters(ErdcInstance performanceInstance) {
		Parameters parameters = performanceInstance.getParameters();
		return new WmiErdcParameters(parameters);
	}

	/**
	 * The password itself never appears; the header only says whether a non-empty one is set, e.g.
	 * null or "" gives "No".
	 */
	private List<String> getHeaderLines(WmiErdcParameters params, String displayName) {
		List<String> lines = new ArrayList<String>();
		String explanation = "<b>The output below is a test polling of your WMI performance " +
				"metrics. Forward this output to support@vendor.example if you believe there are " +
				"problems with the data being returned.</b><br/><br/>";

		lines.add(explanation);
		WmiLogin wmiLogin = params.getWmiAuthentication();
		lines.add(createLine("Host", displayName));
		lines.add(createLine("WMI Host Name", params.getHostname()));
		lines.add(createLine("WMI Domain", wmiLogin.getDomain()));
		lines.add(createLine("WMI Username", wmiLogin.getUsername()));
		String password = wmiLogin.getPassword();
		boolean usingPassword = password != null && !password.isEmpty();
		String usingPasswordString = usingPassword ? "Yes" : "No";
		lines.add(createLine("Using WMI Password?", usingPasswordString));
		return lines;
	}

	/**
	 * Null values print as an empty field, e.g. a missing domain gives "WMI Domain: " followed by
	 * a newline.
	 */
	private String createLine(String field, String value) {
		if (value == null) {
			value = "";
		}
		return field + ": " + value + "\n";
	}

	private ErdcInstance getPerformanceErdc(Long entityId) {
		PerformanceErdcInstanceByEntityLoader loader = new PerformanceErdcInstanceByEntityLoader();
		loader.setEntityId(entityId);
		return loader.load();
	}

	/**
	 * Returns "" when the instance or its host is null, so the header still prints.
	 */
	private String getEntityDisplayName(ErdcInstance instance) {
		try {
			return instance.getUptimeHost().getDisplayName();
		} catch (NullPointerException e) { // This should actually never happen. But it could!
			return "";
		}
	}

	/**
	 * Collects the lines of one metric group in insertion order and renders them as a ">>>
	 * heading" line followed by one line per value.
	 */
	private static class MetricDump {

		private final String heading;
		private final List<String> values = new ArrayList<String>();

		public MetricDump(String heading) {
			this.heading = heading;
		}

		public void addValue(String valueLine) {
			values.add(valueLine);
		}

		/**
		 * Writes the heading, the values, then two newlines; with the last value's own newline
		 * this leaves blank lines before the next block.
		 */
		public void outputTo(StringBuilder buffer) {
			buffer.append(getFormattedHeading());
			buffer.append(getFormattedValues());
			buffer.append("\n\n");
		}

		private String getFormattedValues() {
			StringBuilder b = new StringBuilder();
			for (String value : values) {
				b.append(value + "\n");
			}
			return b.toString();
		}

		private String getFormattedHeading() {
			return ">>> " + heading + "\n";
		}
	}
}
