/*
 * Stand-in for the monitoring agent that runs on each monitored system (a separate program this
 * tree does not hold). It lets the project's own agent code (AgentChannel and its callers) run on
 * this machine: it listens on a TCP port (default 9998), reads one command per connection, answers
 * it the way a Linux agent does, in the formats the project's parsers read, with values taken from
 * this machine (/proc, df, who, last), and closes the connection. A command it does not know gets
 * "ERR". Plain connections only.
 */

package agentstandin;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * Answers the agent commands the project sends: ver, sysinfo, bsdsysv, sadc_cpu, mpstat,
 * sadc_disk, tcpinfo, netstat, df-k, whoin, lastuser, psinfo N, chk4 NAME and tailvaradm.
 */
public class AgentStandIn {
	public static final int DEFAULT_PORT = 9998;
	/** Rates are measured over this interval, as a sampling agent does. */
	private static final long SAMPLE_MILLIS = 1000;
	private static final String VERSION = "up.time agent 1.0 linux";

	private final ServerSocket serverSocket;

	public AgentStandIn(int port) throws IOException {
		serverSocket = new ServerSocket(port);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		AgentStandIn agent = new AgentStandIn(port);
		System.out.println("Agent stand-in listening on port " + agent.getPort());
		agent.run();
	}

	/** Starts answering on a daemon thread. */
	public void start() {
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				AgentStandIn.this.run();
			}
		}, "agent-stand-in");
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() throws IOException {
		serverSocket.close();
	}

	private void run() {
		while (!serverSocket.isClosed()) {
			try {
				final Socket socket = serverSocket.accept();
				Thread handler = new Thread(new Runnable() {
					@Override
					public void run() {
						handle(socket);
					}
				}, "agent-stand-in-connection");
				handler.setDaemon(true);
				handler.start();
			} catch (IOException e) {
				if (!serverSocket.isClosed()) {
					System.err.println("Agent stand-in: " + e.getMessage());
				}
			}
		}
	}

	private void handle(Socket socket) {
		try {
			String command = readCommand(socket);
			String reply;
			try {
				reply = answer(command);
			} catch (Exception e) {
				reply = "ERR " + e.getMessage();
			}
			OutputStream out = socket.getOutputStream();
			out.write(reply.getBytes(StandardCharsets.UTF_8));
			out.flush();
		} catch (IOException e) {
			System.err.println("Agent stand-in: " + e.getMessage());
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
				// closing anyway
			}
		}
	}

	/**
	 * The client writes the command without a line end and then waits for the reply until the
	 * connection closes, so the command ends at a line end, at the end of input or when no more
	 * bytes come for a moment.
	 */
	private String readCommand(Socket socket) throws IOException {
		InputStream in = socket.getInputStream();
		ByteArrayOutputStream command = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		socket.setSoTimeout(30000);
		int read = in.read(buffer);
		socket.setSoTimeout(200);
		while (read > 0) {
			command.write(buffer, 0, read);
			if (buffer[read - 1] == '\n') {
				break;
			}
			try {
				read = in.read(buffer);
			} catch (SocketTimeoutException e) {
				break;
			}
		}
		return new String(command.toByteArray(), StandardCharsets.UTF_8).trim();
	}

	public String answer(String command) throws Exception {
		String[] words = command.split("\\s+", 2);
		String name = words[0];
		String argument = words.length > 1 ? words[1].trim() : "";
		if ("ver".equals(name)) {
			return VERSION + "\n";
		} else if ("sysinfo".equals(name)) {
			return sysinfo();
		} else if ("bsdsysv".equals(name)) {
			return bsdsysv();
		} else if ("sadc_cpu".equals(name)) {
			return sadcCpu();
		} else if ("mpstat".equals(name)) {
			return mpstat();
		} else if ("sadc_disk".equals(name)) {
			return sadcDisk();
		} else if ("tcpinfo".equals(name)) {
			return tcpinfo();
		} else if ("netstat".equals(name)) {
			return netstat();
		} else if ("df-k".equals(name)) {
			return dfk();
		} else if ("whoin".equals(name)) {
			return whoin();
		} else if ("lastuser".equals(name)) {
			return run("last", "-n", "20");
		} else if ("psinfo".equals(name)) {
			return psinfo(argument.length() == 0 ? 0 : Integer.parseInt(argument));
		} else if ("chk4".equals(name) && argument.length() > 0) {
			return chk4(argument);
		} else if ("tailvaradm".equals(name)) {
			return tailvaradm();
		}
		return "ERR";
	}

	// ---------------------------------------------------------------- configuration

	private String sysinfo() throws IOException {
		StringBuilder out = new StringBuilder();
		String hostname = readFirstLine("/proc/sys/kernel/hostname");
		String domain = readFirstLine("/proc/sys/kernel/domainname");
		String release = readFirstLine("/proc/sys/kernel/osrelease");
		String machine = System.getProperty("os.arch");
		Map<String, Long> memory = meminfo();
		List<Map<String, String>> cpus = cpuinfo();
		out.append("SYSNAME=").append(hostname).append('\n');
		out.append("DOMAIN=").append("(none)".equals(domain) ? "" : domain).append('\n');
		out.append("ARCH=\"Linux ").append(hostname).append(' ').append(release).append(' ')
				.append(readFirstLine("/proc/sys/kernel/version")).append(' ').append(machine).append("\"\n");
		out.append("OSVER=").append(release).append('\n');
		out.append("HOSTID=\"").append(hostId()).append("\"\n");
		out.append("NUMCPUS=").append(cpus.size()).append('\n');
		out.append("MEMSIZE=").append(memory.get("MemTotal")).append('\n');
		out.append("PAGESIZE=").append(run("getconf", "PAGESIZE").trim()).append('\n');
		out.append("SWAPSIZE=").append(memory.get("SwapTotal")).append('\n');
		for (int i = 0; i < cpus.size(); i++) {
			Map<String, String> cpu = cpus.get(i);
			String mhz = cpu.containsKey("cpu MHz") ? cpu.get("cpu MHz") : "0";
			String vendor = cpu.containsKey("vendor_id") ? cpu.get("vendor_id") : machine;
			// id, board, slot, MHz, module, implementation
			out.append("CPU").append(i).append("=\" ").append(i).append(" 0 0 ").append(mhz).append(' ')
					.append(machine).append(' ').append(vendor.replaceAll("\\s+", "_")).append(" \"\n");
		}
		int net = 0;
		for (NetworkInterface iface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
			for (InetAddress address : Collections.list(iface.getInetAddresses())) {
				if (address instanceof Inet4Address) {
					out.append("NET").append(net++).append('=').append(iface.getName()).append('=')
							.append(address.getHostAddress()).append('\n');
				}
			}
		}
		return out.toString();
	}

	private String hostId() throws IOException {
		File machineId = new File("/etc/machine-id");
		if (machineId.canRead()) {
			String id = readFirstLine(machineId.getPath());
			if (id.length() >= 8) {
				return id.substring(0, 8);
			}
		}
		return Integer.toHexString(readFirstLine("/proc/sys/kernel/hostname").hashCode());
	}

	/** One line per disk: "bsd: NAME sysv: NAME". */
	private String bsdsysv() throws IOException {
		StringBuilder out = new StringBuilder();
		for (String disk : disks()) {
			out.append("bsd: ").append(disk).append(" sysv: ").append(disk).append('\n');
		}
		return out.toString();
	}

	// ---------------------------------------------------------------- performance

	/**
	 * One line of 27 comma-separated fields: the date, usr, sys, wio, free memory and free swap
	 * (KB), run queue and occupancy, read and write cache, paging, faults, process count, forks.
	 */
	private String sadcCpu() throws Exception {
		long[] cpu1 = cpuTimes().get("cpu");
		Map<String, Long> vm1 = vmstat();
		long forks1 = statValue("processes");
		Thread.sleep(SAMPLE_MILLIS);
		long[] cpu2 = cpuTimes().get("cpu");
		Map<String, Long> vm2 = vmstat();
		long forks2 = statValue("processes");
		double seconds = SAMPLE_MILLIS / 1000.0;
		double[] pct = cpuPercent(cpu1, cpu2);
		Map<String, Long> memory = meminfo();
		String[] load = readFirstLine("/proc/loadavg").split("\\s+");
		String[] running = load[3].split("/");
		List<String> fields = new ArrayList<String>();
		fields.add(now());
		fields.add(format(pct[0]));
		fields.add(format(pct[1]));
		fields.add(format(pct[2]));
		fields.add(String.valueOf(memory.get("MemFree")));
		fields.add(String.valueOf(memory.get("SwapFree")));
		fields.add(load[0]);
		fields.add(format(Double.parseDouble(running[0]) > 0 ? 100.0 : 0.0));
		fields.add("0");
		fields.add("0");
		fields.add(rate(vm1, vm2, "pgpgout", seconds));
		fields.add(rate(vm1, vm2, "pswpout", seconds));
		fields.add(rate(vm1, vm2, "pgfree", seconds));
		fields.add(rate(vm1, vm2, "pgscan_kswapd", seconds));
		fields.add("0");
		fields.add(rate(vm1, vm2, "pgpgin", seconds));
		fields.add(rate(vm1, vm2, "pswpin", seconds));
		fields.add(rate(vm1, vm2, "pgmajfault", seconds));
		fields.add(rate(vm1, vm2, "pgfault", seconds));
		fields.add("0");
		fields.add(String.valueOf(processIds().size()));
		fields.add(running[0]);
		fields.add("0");
		fields.add(String.valueOf(statValue("procs_blocked")));
		fields.add("0");
		fields.add(format((forks2 - forks1) / seconds));
		fields.add("0");
		return join(fields, ", ") + "\n";
	}

	/** One line per CPU: date, id, then columns up to usr (13), sys (14), wio (15), idle (16). */
	private String mpstat() throws Exception {
		Map<String, long[]> times1 = cpuTimes();
		Thread.sleep(SAMPLE_MILLIS);
		Map<String, long[]> times2 = cpuTimes();
		String date = now();
		StringBuilder out = new StringBuilder();
		for (Map.Entry<String, long[]> cpu : times2.entrySet()) {
			if ("cpu".equals(cpu.getKey()) || !times1.containsKey(cpu.getKey())) {
				continue;
			}
			double[] pct = cpuPercent(times1.get(cpu.getKey()), cpu.getValue());
			out.append(date).append(' ').append(cpu.getKey().substring(3)).append(" 0 0 0 0 0 0 0 0 0 0 0 ")
					.append(format(pct[0])).append(' ').append(format(pct[1])).append(' ')
					.append(format(pct[2])).append(' ').append(format(pct[3])).append('\n');
		}
		return out.toString();
	}

	/** One line per disk: date, device, %busy, avque, r+w/s, blks/s, avwait, avserv. */
	private String sadcDisk() throws Exception {
		List<String> disks = disks();
		Map<String, long[]> stats1 = diskstats();
		Thread.sleep(SAMPLE_MILLIS);
		Map<String, long[]> stats2 = diskstats();
		String date = now();
		StringBuilder out = new StringBuilder();
		for (String disk : disks) {
			long[] a = stats1.get(disk);
			long[] b = stats2.get(disk);
			if (a == null || b == null) {
				continue;
			}
			// diskstats columns after the name: reads, merged, sectors, ms, writes, merged, sectors,
			// ms, in progress, ms doing I/O, weighted ms
			double seconds = SAMPLE_MILLIS / 1000.0;
			long ios = (b[0] - a[0]) + (b[4] - a[4]);
			long sectors = (b[2] - a[2]) + (b[6] - a[6]);
			long busyMillis = b[9] - a[9];
			long weightedMillis = b[10] - a[10];
			double serv = ios > 0 ? (double) busyMillis / ios : 0;
			double wait = ios > 0 ? Math.max(0, (double) weightedMillis / ios - serv) : 0;
			out.append(date).append(' ').append(disk).append(' ')
					.append(format(Math.min(100.0, busyMillis * 100.0 / SAMPLE_MILLIS))).append(' ')
					.append(format((double) weightedMillis / SAMPLE_MILLIS)).append(' ')
					.append(format(ios / seconds)).append(' ').append(format(sectors / seconds)).append(' ')
					.append(format(wait)).append(' ').append(format(serv)).append('\n');
		}
		return out.toString();
	}

	/** The date and the TCP segments retransmitted per second. */
	private String tcpinfo() throws Exception {
		long first = tcpRetransmitted();
		Thread.sleep(SAMPLE_MILLIS);
		long second = tcpRetransmitted();
		return now() + " " + format((second - first) * 1000.0 / SAMPLE_MILLIS) + "\n";
	}

	/** One line per interface: date, name, bytes in/s, bytes out/s, collisions, errors in, out. */
	private String netstat() throws Exception {
		Map<String, long[]> net1 = netdev();
		Thread.sleep(SAMPLE_MILLIS);
		Map<String, long[]> net2 = netdev();
		String date = now();
		double seconds = SAMPLE_MILLIS / 1000.0;
		StringBuilder out = new StringBuilder();
		for (Map.Entry<String, long[]> iface : net2.entrySet()) {
			long[] a = net1.get(iface.getKey());
			long[] b = iface.getValue();
			if (a == null) {
				continue;
			}
			// /proc/net/dev: receive bytes, packets, errs, drop, fifo, frame, compressed, multicast,
			// then transmit bytes, packets, errs, drop, fifo, colls
			out.append(date).append(' ').append(iface.getKey()).append(' ')
					.append(Math.round((b[0] - a[0]) / seconds)).append(' ')
					.append(Math.round((b[8] - a[8]) / seconds)).append(' ')
					.append(b[13] - a[13]).append(' ').append(b[2] - a[2]).append(' ')
					.append(b[10] - a[10]).append('\n');
		}
		return out.toString();
	}

	/**
	 * A heading line that starts with the date, then the df rows in kilobytes of the file systems
	 * that hold data (memory file systems left out).
	 */
	private String dfk() throws IOException {
		String[] lines = run("df", "-k", "-P", "-x", "tmpfs", "-x", "devtmpfs").split("\n");
		StringBuilder out = new StringBuilder();
		out.append(now()).append(" Filesystem kbytes used avail capacity Mounted\n");
		for (int i = 1; i < lines.length; i++) {
			if (lines[i].trim().length() > 0) {
				out.append(lines[i].trim()).append('\n');
			}
		}
		return out.toString();
	}

	/** A heading line that starts with the date, then each logged-in user and its sessions. */
	private String whoin() throws IOException {
		Map<String, Integer> sessions = new TreeMap<String, Integer>();
		for (String line : run("who").split("\n")) {
			String[] words = line.trim().split("\\s+");
			if (words[0].length() > 0) {
				Integer count = sessions.get(words[0]);
				sessions.put(words[0], count == null ? 1 : count + 1);
			}
		}
		StringBuilder out = new StringBuilder();
		out.append(now()).append(" who sessions\n");
		for (Map.Entry<String, Integer> user : sessions.entrySet()) {
			out.append(user.getKey()).append(' ').append(user.getValue()).append('\n');
		}
		return out.toString();
	}

	/**
	 * The busiest processes (all when the count is 0): date, pid, ppid, user, group, size and
	 * resident size in KB, %cpu, %mem, user and system seconds, start time and name.
	 */
	private String psinfo(int count) throws IOException {
		long clockTicks = Long.parseLong(run("getconf", "CLK_TCK").trim());
		long pageKb = Long.parseLong(run("getconf", "PAGESIZE").trim()) / 1024;
		double uptime = Double.parseDouble(readFirstLine("/proc/uptime").split("\\s+")[0]);
		long bootMillis = System.currentTimeMillis() - (long) (uptime * 1000);
		long memTotal = meminfo().get("MemTotal");
		Map<String, String> users = names("/etc/passwd");
		Map<String, String> groups = names("/etc/group");
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
		String date = now();
		List<Object[]> processes = new ArrayList<Object[]>();
		for (String pid : processIds()) {
			try {
				String stat = readFirstLine("/proc/" + pid + "/stat");
				String name = stat.substring(stat.indexOf('(') + 1, stat.lastIndexOf(')'));
				String[] f = stat.substring(stat.lastIndexOf(')') + 2).split("\\s+");
				// fields after the name start at field 3 (state): ppid 4, utime 14, stime 15,
				// starttime 22, vsize 23, rss 24
				long utime = Long.parseLong(f[11]);
				long stime = Long.parseLong(f[12]);
				long started = Long.parseLong(f[19]);
				long sizeKb = Long.parseLong(f[20]) / 1024;
				long rssKb = Long.parseLong(f[21]) * pageKb;
				double running = Math.max(uptime - (double) started / clockTicks, 1.0 / clockTicks);
				double cpuPct = (utime + stime) / (double) clockTicks / running * 100.0;
				String[] ids = ownerIds(pid);
				String line = date + " " + pid + " " + f[1] + " " + lookup(users, ids[0]) + " "
						+ lookup(groups, ids[1]) + " " + sizeKb + " " + rssKb + " " + format(cpuPct) + " "
						+ format(rssKb * 100.0 / memTotal) + " " + (utime / clockTicks) + " "
						+ ((utime + stime) / clockTicks) + " "
						+ dateFormat.format(new Date(bootMillis + started * 1000 / clockTicks)) + " "
						+ name.replaceAll("\\s+", "_");
				processes.add(new Object[] { cpuPct, line });
			} catch (IOException e) {
				// the process ended while it was read
			} catch (RuntimeException e) {
				// the process ended while it was read
			}
		}
		Collections.sort(processes, new java.util.Comparator<Object[]>() {
			@Override
			public int compare(Object[] a, Object[] b) {
				return Double.compare((Double) b[0], (Double) a[0]);
			}
		});
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < processes.size() && (count <= 0 || i < count); i++) {
			out.append(processes.get(i)[1]).append('\n');
		}
		return out.toString();
	}

	/** "OK - Found N NAME" when processes of that name run, else a CRIT line. */
	private String chk4(String processName) throws IOException {
		int found = 0;
		for (String pid : processIds()) {
			try {
				String stat = readFirstLine("/proc/" + pid + "/stat");
				String name = stat.substring(stat.indexOf('(') + 1, stat.lastIndexOf(')'));
				String command = readFirstLine("/proc/" + pid + "/cmdline").split("\0")[0];
				if (processName.equals(name) || processName.equals(new File(command).getName())) {
					found++;
				}
			} catch (IOException e) {
				// the process ended while it was read
			} catch (RuntimeException e) {
				// the process ended while it was read
			}
		}
		if (found > 0) {
			return "OK - Found " + found + " " + processName + "\n";
		}
		return "CRIT - " + processName + " not found\n";
	}

	/** The last lines of the system log. */
	private String tailvaradm() throws IOException {
		for (String log : new String[] { "/var/log/messages", "/var/log/syslog" }) {
			if (new File(log).canRead()) {
				return run("tail", "-n", "50", log);
			}
		}
		return "ERR no readable system log\n";
	}

	// ---------------------------------------------------------------- reading this machine

	private static String now() {
		return new SimpleDateFormat("yyyyMMddHHmm", Locale.US).format(new Date());
	}

	private static String format(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	private static String join(List<String> fields, String separator) {
		StringBuilder out = new StringBuilder();
		for (String field : fields) {
			if (out.length() > 0) {
				out.append(separator);
			}
			out.append(field);
		}
		return out.toString();
	}

	private static String rate(Map<String, Long> before, Map<String, Long> after, String key, double seconds) {
		Long a = before.get(key);
		Long b = after.get(key);
		return (a == null || b == null) ? "0" : format((b - a) / seconds);
	}

	private static String readFirstLine(String path) throws IOException {
		BufferedReader reader = new BufferedReader(new FileReader(path));
		try {
			String line = reader.readLine();
			return line == null ? "" : line.trim();
		} finally {
			reader.close();
		}
	}

	private static List<String> readLines(String path) throws IOException {
		List<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new FileReader(path));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				lines.add(line);
			}
		} finally {
			reader.close();
		}
		return lines;
	}

	/** Runs a program of this machine and returns its output, or "ERR ..." when it fails. */
	private static String run(String... command) throws IOException {
		Process process;
		try {
			process = new ProcessBuilder(command).redirectErrorStream(true).start();
		} catch (IOException e) {
			return "ERR " + command[0] + " not available\n";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = process.getInputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
		}
		try {
			process.waitFor();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	/** /proc/meminfo in KB. */
	private static Map<String, Long> meminfo() throws IOException {
		Map<String, Long> memory = new HashMap<String, Long>();
		for (String line : readLines("/proc/meminfo")) {
			String[] parts = line.split(":\\s*");
			memory.put(parts[0], Long.parseLong(parts[1].split("\\s+")[0]));
		}
		return memory;
	}

	private static List<Map<String, String>> cpuinfo() throws IOException {
		List<Map<String, String>> cpus = new ArrayList<Map<String, String>>();
		Map<String, String> cpu = null;
		for (String line : readLines("/proc/cpuinfo")) {
			int colon = line.indexOf(':');
			if (colon < 0) {
				continue;
			}
			String key = line.substring(0, colon).trim();
			if ("processor".equals(key)) {
				cpu = new HashMap<String, String>();
				cpus.add(cpu);
			}
			if (cpu != null) {
				cpu.put(key, line.substring(colon + 1).trim());
			}
		}
		return cpus;
	}

	/** The "cpu" lines of /proc/stat: user, nice, system, idle, iowait, irq, softirq, steal. */
	private static Map<String, long[]> cpuTimes() throws IOException {
		Map<String, long[]> times = new LinkedHashMap<String, long[]>();
		for (String line : readLines("/proc/stat")) {
			if (line.startsWith("cpu")) {
				String[] f = line.trim().split("\\s+");
				long[] values = new long[8];
				for (int i = 0; i < values.length && i + 1 < f.length; i++) {
					values[i] = Long.parseLong(f[i + 1]);
				}
				times.put(f[0], values);
			}
		}
		return times;
	}

	/** usr, sys, wio and idle percent between two readings. */
	private static double[] cpuPercent(long[] a, long[] b) {
		double total = 0;
		for (int i = 0; i < a.length; i++) {
			total += b[i] - a[i];
		}
		if (total <= 0) {
			return new double[] { 0, 0, 0, 100 };
		}
		double usr = (b[0] - a[0]) + (b[1] - a[1]);
		double sys = (b[2] - a[2]) + (b[5] - a[5]) + (b[6] - a[6]) + (b[7] - a[7]);
		double wio = b[4] - a[4];
		double idle = b[3] - a[3];
		return new double[] { usr * 100 / total, sys * 100 / total, wio * 100 / total, idle * 100 / total };
	}

	private static long statValue(String key) throws IOException {
		for (String line : readLines("/proc/stat")) {
			if (line.startsWith(key + " ")) {
				return Long.parseLong(line.substring(key.length()).trim());
			}
		}
		return 0;
	}

	private static Map<String, Long> vmstat() throws IOException {
		Map<String, Long> values = new HashMap<String, Long>();
		File file = new File("/proc/vmstat");
		if (file.canRead()) {
			for (String line : readLines(file.getPath())) {
				String[] parts = line.split("\\s+");
				values.put(parts[0], Long.parseLong(parts[1]));
			}
		}
		return values;
	}

	/** The whole disks of this machine, without loop and RAM devices. */
	private static List<String> disks() {
		List<String> disks = new ArrayList<String>();
		String[] names = new File("/sys/block").list();
		if (names != null) {
			for (String name : names) {
				if (!name.startsWith("loop") && !name.startsWith("ram") && !name.startsWith("zram")) {
					disks.add(name);
				}
			}
		}
		Collections.sort(disks);
		return disks;
	}

	private static Map<String, long[]> diskstats() throws IOException {
		Map<String, long[]> stats = new HashMap<String, long[]>();
		for (String line : readLines("/proc/diskstats")) {
			String[] f = line.trim().split("\\s+");
			long[] values = new long[11];
			for (int i = 0; i < values.length; i++) {
				values[i] = Long.parseLong(f[i + 3]);
			}
			stats.put(f[2], values);
		}
		return stats;
	}

	private static Map<String, long[]> netdev() throws IOException {
		Map<String, long[]> interfaces = new TreeMap<String, long[]>();
		for (String line : readLines("/proc/net/dev")) {
			int colon = line.indexOf(':');
			if (colon < 0) {
				continue;
			}
			String[] f = line.substring(colon + 1).trim().split("\\s+");
			long[] values = new long[f.length];
			for (int i = 0; i < f.length; i++) {
				values[i] = Long.parseLong(f[i]);
			}
			interfaces.put(line.substring(0, colon).trim(), values);
		}
		return interfaces;
	}

	private static long tcpRetransmitted() throws IOException {
		String[] names = null;
		for (String line : readLines("/proc/net/snmp")) {
			if (line.startsWith("Tcp:")) {
				String[] f = line.split("\\s+");
				if (names == null) {
					names = f;
				} else {
					for (int i = 0; i < names.length; i++) {
						if ("RetransSegs".equals(names[i])) {
							return Long.parseLong(f[i]);
						}
					}
				}
			}
		}
		return 0;
	}

	private static List<String> processIds() {
		List<String> ids = new ArrayList<String>();
		String[] names = new File("/proc").list();
		if (names != null) {
			for (String name : names) {
				if (name.matches("[0-9]+")) {
					ids.add(name);
				}
			}
		}
		return ids;
	}

	/** Real uid and gid of a process. */
	private static String[] ownerIds(String pid) throws IOException {
		String[] ids = { "0", "0" };
		for (String line : readLines("/proc/" + pid + "/status")) {
			if (line.startsWith("Uid:")) {
				ids[0] = line.split("\\s+")[1];
			} else if (line.startsWith("Gid:")) {
				ids[1] = line.split("\\s+")[1];
			}
		}
		return ids;
	}

	/** id to name from a passwd or group file. */
	private static Map<String, String> names(String path) throws IOException {
		Map<String, String> names = new HashMap<String, String>();
		if (new File(path).canRead()) {
			for (String line : readLines(path)) {
				String[] f = line.split(":");
				if (f.length > 2) {
					names.put(f[2], f[0]);
				}
			}
		}
		return names;
	}

	private static String lookup(Map<String, String> names, String id) {
		String name = names.get(id);
		return name == null ? id : name;
	}
}
