/*
 * Collects one round of WMI performance data for an entity and answers with a readable text
 * report. execute loads the entity's performance instance and writes header lines built from its
 * WMI parameters. It then runs WmiPerformanceCollector and turns each part of the result into a
 * MetricDump section appended to the shared buffer. A WmiConnectionException stops the run after
 * the header and sends its message instead. Sections come in a fixed order (CPU, Multi CPU, Disk,
 * File System, Network, Processes, TCP Retransmits), each a ">>> heading" line followed by one
 * line per record.
 */
package com.meldaro.uptime.base.command;

import com.talverex.teechart.misc.StringBuilder;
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
import com.meldaro.uptime.wmi.WmiPerformanceCollector;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PollWmiCommand extends BaseCommand {

	/**
	 * Filled in order by the header, the sections and any error text, then sent whole by
	 * flushToCommunicator.
	 */
	private StringBuilder	buffer	= new StringBuilder();

	@Override
	public void execute() throws IOException {
		Answerer communicator = getCommunicator();
		Long entityId = params.getLong("entity_id");

		// A missing entity_id answers with an error text and stops before any lookup or WMI
		// connection.
		if (entityId == null) {
			communicator.answer("Missing required parameter to identify system.");
			return;
		}
		ErdcInstance performanceInstance = getPerformanceErdc(entityId);
		String entityDisplayName = getEntityDisplayName(performanceInstance);
		WmiErdcParameters erdcParameters = getPerfErdcParameters(performanceInstance);

		List<String> headerLines = getHeaderLines(erdcParameters, entityDisplayName);
		for (String string : headerLines) {
			buffer.append(string);
		}

		// Blank lines separate the header from the first section or from a connection error
		// message.
		buffer.append("\n\n");

		PerformanceData performance;
		try {
			performance = getWmiPerformanceData(performanceInstance);
		} catch (WmiConnectionException e) {
			buffer.append(e.getMessage());
			flushToCommunicator(communicator);
			return;
		}

		appendMetric(getAggregateDump(performance.getSadcCpu()));
		appendMetric(getMultiCpuDump(performance.getMpCpu()));
		appendMetric(getDiskDataCpuDump(performance.getDiskData()));
		appendMetric(getFileSystemDump(performance.getFsData()));
		appendMetric(getNetworkDump(performance.getNetData()));
		appendMetric(getProcessInfoDump(performance.getPsData()));

		// The retransmit count is a single number, so its section is built here as one line, e.g.
		// "retransmits = 12".
		MetricDump metricDump = new MetricDump("TCP Retransmits");
		metricDump.addValue("retransmits = " + performance.getTcpRetrans());
		appendMetric(metricDump);

		flushToCommunicator(communicator);
	}

	private void flushToCommunicator(Answerer communicator) throws IOException {
		communicator.answer(buffer.toString());
	}

	/**
	 * One line per process in array order, each listing its fields as name=value pairs; an empty
	 * array yields only the heading.
	 */
	private MetricDump getProcessInfoDump(PsData[] psData) {
		MetricDump metricDump = new MetricDump("Processes");
		for (PsData psData2 : psData) {
			String line = "cpu_pct=" + psData2.cpu_pct + ", dateStr=" + psData2.dateStr
					+ ", gid=" + psData2.gid + ", mem_pct=" + psData2.mem_pct
					+ ", memsize=" + psData2.memsize + ", pid=" + psData2.pid + ", ppid="
					+ psData2.ppid + ", processName=" + psData2.processName + ", rss="
					+ psData2.rss + ", startDateStr=" + psData2.startDateStr + ", uid="
					+ psData2.uid + ", usr_seconds=" + psData2.usr_seconds
					+ ", usr_sys_seconds=" + psData2.usr_sys_seconds;
			metricDump.addValue(line);
		}
		return metricDump;
	}

	/**
	 * One line per network interface with its byte, error and collision counters.
	 */
	private MetricDump getNetworkDump(NetData[] netData) {
		List<String> lines = new ArrayList<String>();
		MetricDump metricDump = new MetricDump("Network");
		for (NetData data : netData) {
			String line = "collisions=" + data.collisions + ", dateStr=" + data.dateStr
					+ ", inbytes=" + data.inbytes + ", inerrs=" + data.inerrs
					+ ", net_interface=" + data.net_interface + ", outbytes="
					+ data.outbytes + ", outerrs=" + data.outerrs;
			metricDump.addValue(line);
		}
		return metricDump;
	}

	/**
	 * One line per file system with filesystem, mount, size, used, available and percent-used
	 * values.
	 */
	private MetricDump getFileSystemDump(FSData[] fsData) {
		MetricDump metricDump = new MetricDump("File System");
		for (FSData data : fsData) {
			String line = "avail=" + data.avail + ", filesystem=" + data.filesystem
					+ ", mount=" + data.mount + ", pct_used=" + data.pct_used + ", size="
					+ data.size + ", used=" + data.used;
			metricDump.addValue(line);
		}
		return metricDump;
	}

	/**
	 * One line per disk device with queue, wait, service, throughput and busy figures.
	 */
	private MetricDump getDiskDataCpuDump(DiskData[] diskData) {
		MetricDump metricDump = new MetricDump("Disk");
		for (DiskData data : diskData) {
			String disk = "avqueue=" + data.avqueue + ", avserv=" + data.avserv
					+ ", avwait=" + data.avwait + ", blks_s=" + data.blks_s
					+ ", dateStr=" + data.dateStr + ", diskdevice=" + data.diskdevice
					+ ", pct_busy=" + data.pct_busy + ", rw_s=" + data.rw_s;
			metricDump.addValue(disk);
		}
		return metricDump;
	}

	private void appendMetric(MetricDump metricDump) {
		metricDump.outputTo(buffer);
	}

	/**
	 * One line per CPU, identified by cpu_id.
	 */
	private MetricDump getMultiCpuDump(MPCpuData[] mpCpu) {
		MetricDump metricDump = new MetricDump("Multi CPU");
		for (MPCpuData mpCpuData : mpCpu) {
			String multiCpuLine = "cpu_id=" + mpCpuData.cpu_id + ", cpu_sys="
					+ mpCpuData.cpu_sys + ", cpu_usr=" + mpCpuData.cpu_usr + ", cpu_wio="
					+ mpCpuData.cpu_wio + ", dateStr=" + mpCpuData.dateStr + ", intr="
					+ mpCpuData.intr + ", smtx=" + mpCpuData.smtx + ", xcal="
					+ mpCpuData.xcal;
			metricDump.addValue(multiCpuLine);
		}
		return metricDump;
	}

	/**
	 * Unlike the array dumps, this section holds exactly one line listing every field of the
	 * single SadcCpuData.
	 */
	private MetricDump getAggregateDump(SadcCpuData sadcCpu) {
		MetricDump metricDump = new MetricDump("CPU");
		String value = "atch_s=" + sadcCpu.atch_s + ", cpu_sys=" + sadcCpu.cpu_sys
				+ ", cpu_usr=" + sadcCpu.cpu_usr + ", cpu_wio=" + sadcCpu.cpu_wio
				+ ", dateStr=" + sadcCpu.dateStr + ", dnlc=" + sadcCpu.dnlc + ", exec_s="
				+ sadcCpu.exec_s + ", fork_s=" + sadcCpu.fork_s + ", freemem="
				+ sadcCpu.freemem + ", freeswap=" + sadcCpu.freeswap + ", num_procs="
				+ sadcCpu.num_procs + ", pflt_s=" + sadcCpu.pflt_s + ", pg_free_s="
				+ sadcCpu.pg_free_s + ", pg_in_s=" + sadcCpu.pg_in_s + ", pg_out_s="
				+ sadcCpu.pg_out_s + ", pg_scan_s=" + sadcCpu.pg_scan_s + ", ppg_in_s="
				+ sadcCpu.ppg_in_s + ", ppg_out_s=" + sadcCpu.ppg_out_s + ", proc_block="
				+ sadcCpu.proc_block + ", proc_read=" + sadcCpu.proc_read + ", proc_write="
				+ sadcCpu.proc_write + ", read_cache=" + sadcCpu.read_cache + ", run_occ="
				+ sadcCpu.run_occ + ", run_queue=" + sadcCpu.run_queue + ", slock_s="
				+ sadcCpu.slock_s + ", used_swap_percent=" + sadcCpu.used_swap_percent
				+ ", vflt_s=" + sadcCpu.vflt_s + ", worst_disk_busy="
				+ sadcCpu.worst_disk_busy + ", worst_disk_usage="
				+ sadcCpu.worst_disk_usage + ", write_cache=" + sadcCpu.write_cache;
		metricDump.addValue(value);
		return metricDump;
	}

	/**
	 * Builds collector parameters from the instance and passes its entity id; a connection failure
	 * reaches execute as WmiConnectionException.
	 */
	private PerformanceData getWmiPerformanceData(ErdcInstance performanceInstance)
			throws WmiConnectionException {
		WmiErdcParameters commonMonitorParameters = getPerfErdcParameters(performanceInstance);
		WmiPerformanceCollector collector = new WmiPerformanceCollector(
				commonMonitorParameters, performanceInstance.getEntityId());
		return collector.collectPerformanceData();
	}

	private WmiErdcParameters getPerfErdcParameters(ErdcInstance performanceInstance) {
		Parameters parameters = performanceInstance.getParameters();
		return new WmiErdcParameters(parameters);
	}

	/**
	 * Returns the HTML explanation line followed by Host, WMI Host Name, WMI Domain, WMI Username
	 * and a Yes/No password flag. Only whether a password is set is reported, never its value: a
	 * null or empty password gives "No".
	 */
	private List<String> getHeaderLines(WmiErdcParameters params, String displayName) {
		List<String> lines = new ArrayList<String>();
		String explanation = "<b>The output below is a test polling of your WMI performance metrics. Forward this output to support@vendor.example if you believe there are problems with the data being returned.</b><br/><br/>";
		lines.add(explanation);

		WmiLogin wmiLogin = params.getWmiAuthentication();

		lines.add(createLine("Host", displayName));
		lines.add(createLine("WMI Host Name", params.getHostname()));
		lines.add(createLine("WMI Domain", wmiLogin.getDomain()));
		lines.add(createLine("WMI Username", wmiLogin.getUsername()));

		String stringParameter = wmiLogin.getPassword();
		boolean usingPassword = stringParameter != null && !stringParameter.isEmpty();
		String usingPasswordString = usingPassword ? "Yes" : "No";
		lines.add(createLine("Using WMI Password?", usingPasswordString));

		return lines;
	}

	/**
	 * Null values print as blank, e.g. createLine("WMI Domain", null) gives "WMI Domain: \n".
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
	 * Returns "" when the instance or its host is null, through the caught NullPointerException.
	 */
	private String getEntityDisplayName(ErdcInstance instance) {
		try {
			return instance.getUptimeHost().getDisplayName();
		} catch (NullPointerException e) {
			return "";
		}
	}

	/**
	 * One report section: a heading plus value lines kept in insertion order. For heading "CPU"
	 * with one value v, outputTo writes ">>> CPU\nv\n\n\n".
	 */
	private class MetricDump {

		private String		heading;
		private List<String>	values	= new ArrayList<String>();

		public MetricDump(String heading) {
			this.heading = heading;
		}

		public void addValue(String valueLine) {
			values.add(valueLine);
		}

		/**
		 * Writes the heading, then each value on its own line, then two newlines that separate
		 * this section from the next.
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
			return ">>> " + this.heading + "\n";
		}
	}
}
