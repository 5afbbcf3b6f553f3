/*
 * Turns the plain-text replies of agent commands into typed records for volumes, CPUs, disks,
 * network interfaces, file systems, processes and logged-in users. Each parse method first runs
 * its input through cleanString, which keeps only the text from the first "20" up to the last
 * newline. It then splits that text into rows on newlines and into tokens on runs of whitespace,
 * or on commas for the sadc CPU line. Numbers go through getLong, getDouble, getRawLong or
 * getRawDouble, which turn missing, unparsable or negative values into 0, so a short row yields
 * zeros rather than an exception. The isWindows flag, set through setWindows, changes how CPU wait
 * time, ten-column disk rows and process memory sizes are read.
 */
package com.meldaro.uptime.erdc.performance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PerformanceDataParser {
	/**
	 * Defaults to false and is read during each parse, so it must be set before the parse calls it
	 * should affect.
	 */
	private boolean isWindows = false;
	
	/**
	 * Builds one record per cleaned row: date, disk group and volume, then six counters at
	 * positions 3 to 8. Input that cleans to "" still gives one record with an empty date, because
	 * splitting an empty string yields one empty row.
	 */
	public VxVolData[] parseVxVolData(String output) {
		output = cleanString(output);
		String[] rows = output.split("\n");
		VxVolData[] result = new VxVolData[rows.length];
		for (int i = 0; i < rows.length; i++) {
			String[] tokens = rows[i].split("\\s+");
			result[i] = new VxVolData();
			result[i].dateStr = tokens[0];
			try {
				result[i].vxdg = tokens[1];
			} catch (Exception e) {
				result[i].vxdg = "(unknown)";
			}
			try {
				result[i].vxvol = tokens[2];	
			} catch (Exception e) {
				result[i].vxvol = "(unknown)";
			}
			result[i].rd_ops = getLong(tokens, 3);
			result[i].wr_ops = getLong(tokens, 4);
			result[i].rd_blks = getLong(tokens, 5);
			result[i].wr_blks = getLong(tokens, 6);
			result[i].avg_rd = getLong(tokens, 7);
			result[i].avg_wr = getLong(tokens, 8);
		}		
		return result;
	}

	public SadcCpuData parseSadcCpu(String output) {
		// Only a literally empty string returns here; input that cleans to nothing falls through
		// to the 27-field check, which also returns null.
		if ("".equals(output)) {
			return null;
		}
		output = cleanString(output);
		String[] tokens = output.split(",");
		if (tokens.length != 27) {
			return null;	// SADC not responding properly
		}
		SadcCpuData result = new SadcCpuData();
		result.dateStr = tokens[0];
		// col advances once per field, so each assignment takes the next column. The Windows
		// branch must still advance it, or every later field would shift one column left.
		int col = 1;
		// Double.parseDouble ignores the space after each comma, so " 13.49" reads as 13.49;
		// getRawLong then rounds, turning " 5.07" into 5.
		result.cpu_usr = getRawLong(tokens[col++]);
		result.cpu_sys = getRawLong(tokens[col++]);
		if (isWindows) {
			result.cpu_wio = 0;
			col++;
		} else {
			result.cpu_wio = getRawLong(tokens[col++]);			
		}
		result.freemem = getRawLong(tokens[col++]);
		result.freeswap = getRawLong(tokens[col++]);
		
		result.run_queue = getRawDouble(tokens[col++]);
		result.run_occ = getRawDouble(tokens[col++]);
		
		result.read_cache       = getRawDouble(tokens[col++]);
		result.write_cache      = getRawDouble(tokens[col++]);

		result.pg_out_s = getRawDouble(tokens[col++]);
		result.ppg_out_s = getRawDouble(tokens[col++]);
		result.pg_free_s = getRawDouble(tokens[col++]);
		result.pg_scan_s = getRawDouble(tokens[col++]);
		result.atch_s = getRawDouble(tokens[col++]);
		result.pg_in_s = getRawDouble(tokens[col++]);
		result.ppg_in_s = getRawDouble(tokens[col++]);
		result.pflt_s = getRawDouble(tokens[col++]);
		result.vflt_s = getRawDouble(tokens[col++]);
		result.slock_s = getRawDouble(tokens[col++]);
		result.num_procs = getRawLong(tokens[col++]);
		result.proc_read = getRawDouble(tokens[col++]);
		result.proc_write = getRawDouble(tokens[col++]);
		result.proc_block = getRawDouble(tokens[col++]);
		result.dnlc = getRawDouble(tokens[col++]);
		result.fork_s = getRawDouble(tokens[col++]);
		result.exec_s = getRawDouble(tokens[col++]);
		
		
		return result;
	}

	public MPCpuData[] parseMPCpuData(String output) {
		// Blank or whitespace-only input returns null instead of an array.
		if (output.trim().equals("")) {
			return null;
		}
		output = cleanString(output);
		String[] rows = output.split("\n");
		MPCpuData[] result = new MPCpuData[rows.length];
		for (int i = 0; i < rows.length; i++) {
			String[] tokens = rows[i].split("\\s+");
			result[i] = new MPCpuData();
			result[i].dateStr = tokens[0];
			// Columns are read by fixed position: 1 cpu id, 4 xcal, 5 intr, 10 smtx, 13 usr, 14
			// sys, 15 wio. For a row ending "18.47 9.76 7.01 0" this gives usr 18, sys 10 and wio
			// 7.
			result[i].cpu_id = getLong(tokens, 1);
			result[i].cpu_usr = getLong(tokens, 13);
			result[i].cpu_sys = getLong(tokens, 14);
			if (isWindows) {
				result[i].cpu_wio = 0;
			} else {
				result[i].cpu_wio = getLong(tokens, 15);
			}
			result[i].smtx = getLong(tokens, 10);
			result[i].xcal = getLong(tokens, 4);
			result[i].intr = getLong(tokens, 5);
		}
		return result;
	}

	public DiskData[] parseDiskData(String output) {
		output = cleanString(output);
		String[] rows = output.split("\n");
		// A list is used because rows without a device token are skipped. Empty input therefore
		// gives an empty array rather than one blank record.
		List<DiskData> result = new ArrayList<DiskData>();
		for (int i = 0; i < rows.length; i++) {
			String[] tokens = rows[i].split("\\s+");
			if (this.isWindows && tokens.length == 10) {
				// windows calculates an extra stat - throw it away
				tokens = removeExtraItems(tokens);
			}
			DiskData disk = new DiskData();
			disk.dateStr = tokens[0];
			try {
				disk.diskdevice = tokens[1];
			} catch (Exception e) {
				continue;
			}
			// For the row "... 2 10 2 35 14576 518267 14" the fields are busy 10, queue 2, rw 35,
			// blks 14576, wait 518267 and serv 14.
			disk.pct_busy = getLong(tokens, 2);
			disk.avqueue = getLong(tokens, 3);
			disk.rw_s = getLong(tokens, 4);
			disk.blks_s = getLong(tokens, 5);
			disk.avwait = getLong(tokens, 6);
			disk.avserv = getLong(tokens, 7);
			result.add(disk);
		}
		return result.toArray(new DiskData[result.size()]);
	}
	
	/**
	 * Keeps tokens 0 to 2 and 5 to 9, dropping positions 3 and 4, so ten tokens become eight.
	 * Anything past index 9 is ignored. Fewer than ten tokens makes System.arraycopy throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public String[] removeExtraItems(String[] tokens) {
		String[] result = new String[8];
		System.arraycopy(tokens, 0, result, 0, 3);
		System.arraycopy(tokens, 5, result, 3, 5);
		return result;
	}

	/**
	 * Columns are date and interface name, then inbytes, outbytes, collisions, inerrs and outerrs
	 * at positions 2 to 6.
	 */
	public NetData[] parseNetData(String output) {
		output = cleanString(output);
		String[] rows = output.split("\n");
		NetData[] result = new NetData[rows.length];
		for (int i = 0; i < rows.length; i++) {
			String[] tokens = rows[i].split("\\s+");
			result[i] = new NetData();
			result[i].dateStr = tokens[0];
			try {
				result[i].net_interface = tokens[1];
			} catch (Exception e) {
				result[i].net_interface = "(unknown)";
			}
			result[i].inbytes = getLong(tokens, 2);
			result[i].outbytes = getLong(tokens, 3);
			result[i].collisions = getLong(tokens, 4);
			result[i].inerrs = getLong(tokens, 5);
			result[i].outerrs = getLong(tokens, 6);
		}
		return result;
	}

	/**
	 * Returns the second whitespace token as a rounded, non-negative long: 34234.17 gives 34234,
	 * and a negative value gives 0.
	 */
	public long parseTcpData(String output) {
		output = cleanString(output);
		String[] tokens = output.split("\\s+");
		return getLong(tokens, 1);
	}

	public FSData[] parseFSData(String output) throws IOException {
		// The check runs on the raw text before cleaning. Output beginning with ERR becomes an
		// IOException whose message is the whole output.
		if (output.startsWith("ERR")) {
			throw new IOException(output);
		}
		output = cleanString(output);
		String[] rows = output.split("\n");
		FSData[] result = null;
		// With zero or one row (the headings only) the method returns null, not an empty array.
		if (rows.length > 1) {
			result = new FSData[rows.length - 1];
			for (int i = 0; i < rows.length; i++) {
				// Skip the column headings
				if (i == 0) {
					continue;
				}
				int j = i - 1;	// subtract one because we skipped the first row
				// A row that begins with whitespace splits with an empty first token, so
				// filesystem becomes "" while the numbers still land at positions 1 to 5. A device
				// name wrapped onto its own line becomes a record with zero sizes.
				String[] tokens = rows[i].split("\\s+");
				result[j] = new FSData();
				try {
					result[j].filesystem = tokens[0];
				} catch (Exception e) {
					result[j].filesystem = "(unknown)";
				}
				result[j].size = getLong(tokens, 1);
				result[j].used = getLong(tokens, 2);
				result[j].avail = getLong(tokens, 3);
				// Strips the percent sign so "85%" parses as 85; a row with fewer than five tokens
				// gets 0.
				if (tokens.length > 4) {
					tokens[4] = tokens[4].replaceAll("%", "");
				}
				result[j].pct_used = getLong(tokens, 4);
				try {
					result[j].mount = tokens[5];
				} catch (Exception e) {
					result[j].mount = "(unknown)";
				}
			}
		}
		return result;
	}

	/**
	 * Each row has thirteen columns: date, pid, ppid, uid, gid, memsize, rss, cpu and memory
	 * percentages, two time counters, start date and process name. Missing trailing columns become
	 * 0 or "(unknown)".
	 */
	public PsData[] parsePSData(String output) {
		output = cleanString(output);
		String[] rows = output.split("\n");
		PsData[] result = new PsData[rows.length];
		for (int i = 0; i < rows.length; i++) {
			String[] tokens = rows[i].split("\\s+");
			result[i] = new PsData();
			try {
				result[i].dateStr = tokens[0];
			} catch (Exception e) {
				result[i].dateStr = "(unknown)";
			}
			result[i].pid = getLong(tokens, 1);
			result[i].ppid = getLong(tokens, 2);
			try {
				result[i].uid = tokens[3];
			} catch (Exception e) {
				result[i].uid = "(unknown)";
			}
			try {
				result[i].gid = tokens[4];
			} catch (Exception e) {
				// A missing gid falls back to an empty string, unlike the other text fields.
				result[i].gid = "";
			}
			result[i].memsize = getKilobytes(tokens, 5);
			result[i].rss = getKilobytes(tokens, 6);
			result[i].cpu_pct = getDouble(tokens, 7);
			result[i].mem_pct = getDouble(tokens, 8);
			result[i].usr_seconds = getLong(tokens, 9);
			result[i].usr_sys_seconds = getLong(tokens, 10);
			try {
				result[i].startDateStr = tokens[11];
			} catch (Exception e) {
				result[i].startDateStr = "(unknown)";
			}
			try {
				result[i].processName = tokens[12];
			} catch (Exception e) {
				result[i].processName = "(unknown)";
			}
		}
		return result;
	}
	
	/**
	 * An index past the end of tokens yields 0.0; otherwise the rules of getRawDouble apply.
	 */
	private double getDouble(String[] tokens, int pos) {
		double result = 0.0;
		String token = "";
		try {
			token = tokens[pos];
		} catch (ArrayIndexOutOfBoundsException e) {
			return result;
		}
		return getRawDouble(token);
	}

	/**
	 * Same as getDouble, but rounded through getRawLong, so a missing column gives 0.
	 */
	private long getLong(String[] tokens, int pos) {
		long result = 0;
		String token = "";
		try {
			token = tokens[pos];
		} catch (ArrayIndexOutOfBoundsException e) {
			return result;
		}
		return getRawLong(token);
	}


	/**
	 * Uses the same heading skip as parseFSData and returns null when there is no data row. Each
	 * remaining row gives a user name and a session count.
	 */
	public WhoData[] parseWhoData(String output) {
		output = cleanString(output);
		String[] rows = output.split("\n");
		WhoData[] result = null;
		if (rows.length > 1) {
			result = new WhoData[rows.length - 1];
			for (int i = 0; i < rows.length; i++) {
				// Skip the first row - it's just column headings
				if (i == 0) {
					continue;
				}
				int j = i - 1;	// subtract one because we skipped the first row
				String[] tokens = rows[i].split("\\s+");
				result[j] = new WhoData();
				try {
					result[j].who = tokens[0];
				} catch (Exception e) {
					result[j].who = "(unknown)";
				}
				result[j].numSessions = getLong(tokens, 1);
			}
		}
		return result;
	}	
	
	/**
	 * Math.round rounds half up: 3.49 gives 3, while 3.50 gives 4 and 2.50 gives 3. Null,
	 * unparsable and negative input all give 0.
	 */
	public long getRawLong(String output) {
		double result = getRawDouble(output);
		return  Math.round(result);
	}

	public double getRawDouble(String output) {
		double result = 0.0;
		if (output == null) {
			return result;
		}
		try {
			result = Double.parseDouble(output);
			result = positive(result);
		} catch (NumberFormatException e) {}
		return result;
	}

	private double positive(double result) {
		if (result < 0) {
			return 0.0;
		}
		return result;
	}

	/**
	 * On Windows the value is divided by 1024 and rounded: 511 gives 0, 512 gives 1 (0.5 rounds
	 * up) and 728895488 gives 711812.
	 */
	private long getKilobytes(String[] tokens, int pos) {
		long memsize = getLong(tokens, pos);
		if (isWindows) {
			memsize = Math.round((double) memsize / 1024D);
		}
		return memsize;
	}
	
	public void setWindows(boolean windows) {
		isWindows = windows;
	}
	
	/**
	 * Keeps the text from the first "20" up to, but not including, the last newline. This drops
	 * any preamble and any text after the final newline, so "x\n20 5 6\n" becomes "20 5 6". It
	 * returns "" when there is no "20" or it lies after the last newline. Null input throws
	 * NullPointerException at length().
	 */
	protected String cleanString(String output) {
		if (output.length() == 0) {
			return output;
		}
		int firstYear = output.indexOf("20");
		int lastNewline = output.lastIndexOf('\n');
		if (firstYear < 0 || lastNewline < firstYear) {
			return "";
		}
		output = output.substring(firstYear, lastNewline);
		return output;
	}

}
