package com.meldaro.uptime.erdc.performance;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * parses performance data.
 */
public class PerformanceDataParser {
    /**
     * Set through setWindows; when true, wio columns read as 0, disk rows with 10 columns are
     * narrowed, and memory sizes are divided by 1024.
     */
    private boolean isWindows;

    /**
     * Parses VX Volume data.
     *
     * @param output string containing VX Volume data.
     * @return parsed data.
     */
    public VxVolData[] parseVxVolData(String output) {
        // cleanString keeps text from the first "20" up to, but not including, the last newline,
        // so the final line must end with '\n' or it is dropped.
        output = cleanString(output);
        String[] t = output.split("\n");

        // One entry per line, so a blank input still yields a one-element array holding an empty
        // date.
        VxVolData[] vxVolData = new VxVolData[t.length];

        for (int i = 0; i < t.length; i++) {
            // <time_str> <vxdg> <vxvol> <rd_ops> <wr_ops> <rd_blks> <wr_blks> <avg rd (ms)> <avg wr (ms)>
            // 11:55 rootdg rootvol 654321 45 780034 7889 4.23 5.98
            String[] s = t[i].split("\\s+");
            vxVolData[i] = new VxVolData();

            int j = 0;

            vxVolData[i].dateStr = s[j++];

            try {
                vxVolData[i].vxdg = s[j++];
            } catch (Exception e1) {
                // Step the index back so the numeric columns are read from where this missing
                // field would have been.
                j--;
                vxVolData[i].vxdg = "(unknown)";
            }

            try {
                vxVolData[i].vxvol = s[j++];
            } catch (Exception e1) {
                j--;
                vxVolData[i].vxvol = "(unknown)";
            }

            // getLong gives 0 for a missing column, so short lines fill the remaining counters
            // with zeros.
            vxVolData[i].rd_ops = getLong(s, j++);
            vxVolData[i].wr_ops = getLong(s, j++);
            vxVolData[i].rd_blks = getLong(s, j++);
            vxVolData[i].wr_blks = getLong(s, j++);
            vxVolData[i].avg_rd = getLong(s, j++);
            vxVolData[i].avg_wr = getLong(s, j++);
        }

        return vxVolData;
    }

    public SadcCpuData parseSadcCpu(String output) {
        // Checked before cleanString so an empty reply returns null rather than reaching the
        // column count check.
        if (output.equals("")) {
            return null;
        }

        output = cleanString(output);
        String[] s = output.split(",");

        // Exactly 27 comma-separated fields are required; any other count means the line is not
        // usable and null is returned.
        if (s.length != 27) {
            return null;
        }

        SadcCpuData sadcCpu = new SadcCpuData();

        int col = 0;
        sadcCpu.dateStr = s[col++];
        sadcCpu.cpu_usr = getRawLong(s[col++]);
        sadcCpu.cpu_sys = getRawLong(s[col++]);
        // On Windows the wio column is still present but ignored, so col must still advance to
        // keep later fields aligned.
        if (isWindows) {
            sadcCpu.cpu_wio = 0;
            col++;
        }
        else {
            sadcCpu.cpu_wio = getRawLong(s[col++]);
        }
        sadcCpu.freemem = getRawLong(s[col++]);
        sadcCpu.freeswap = getRawLong(s[col++]);
        sadcCpu.run_queue = getRawDouble(s[col++]);
        sadcCpu.run_occ = getRawDouble(s[col++]);
        sadcCpu.read_cache = getRawDouble(s[col++]);
        sadcCpu.write_cache = getRawDouble(s[col++]);
        sadcCpu.pg_out_s = getRawDouble(s[col++]);
        sadcCpu.ppg_out_s = getRawDouble(s[col++]);
        sadcCpu.pg_free_s = getRawDouble(s[col++]);
        sadcCpu.pg_scan_s = getRawDouble(s[col++]);
        sadcCpu.atch_s = getRawDouble(s[col++]);
        sadcCpu.pg_in_s = getRawDouble(s[col++]);
        sadcCpu.ppg_in_s = getRawDouble(s[col++]);
        sadcCpu.pflt_s = getRawDouble(s[col++]);
        sadcCpu.vflt_s = getRawDouble(s[col++]);
        sadcCpu.slock_s = getRawDouble(s[col++]);
        sadcCpu.num_procs = getRawLong(s[col++]);
        sadcCpu.proc_read = getRawDouble(s[col++]);
        sadcCpu.proc_write = getRawDouble(s[col++]);
        sadcCpu.proc_block = getRawDouble(s[col++]);
        sadcCpu.dnlc = getRawDouble(s[col++]);
        sadcCpu.fork_s = getRawDouble(s[col++]);
        sadcCpu.exec_s = getRawDouble(s[col++]);

        // only hand back data that passes validation
        if (AgentCpuValidator.isValid(sadcCpu)) {
            return sadcCpu;
        }
        return null;
    }

    /**
     * Parses CPU data.
     *
     * @param output string containing CPU data.
     * @return CPU data.
     */
    public MPCpuData[] parseMPCpuData(String output) {
        if (output.trim().equals("")) {
            return null;
        }

        output = cleanString(output);
        String[] t = output.split("\n");

        MPCpuData[] mpuCpu = new MPCpuData[t.length];

        for (int i = 0; i < t.length; i++) {
            // <time_str> <cpu_id> <invol> <vol> <pswin> <intr> <intrthrd> <clock> <xcal> <mig> <smtx>
            //   <w_rq> <w_intr> <w_wait> <usr> <sys> <idle> <runque>
            // 11:55:00 0 8 344 17 903 13 210733 10818 133 0
            //   45 45 44 0 100 0 0
            String[] s = t[i].split("\\s+");
            mpuCpu[i] = new MPCpuData();

            int j = 0;

            mpuCpu[i].dateStr = s[j++];
            mpuCpu[i].cpu_id = getLong(s, j++);
            // Columns 2 to 12 are skipped; usr is column 13, sys 14 and wio 15 in the layout the
            // tests use.
            j = 13;
            mpuCpu[i].cpu_usr = getLong(s, j++);
            mpuCpu[i].cpu_sys = getLong(s, j++);
            if (isWindows) {
                mpuCpu[i].cpu_wio = 0;
            }
            else {
                mpuCpu[i].cpu_wio = getLong(s, j);
            }

            // Read by fixed position rather than through j, so these lookups do not depend on the
            // Windows branch.
            mpuCpu[i].smtx = getLong(s, 10);

            mpuCpu[i].xcal = getLong(s, 4);
            mpuCpu[i].intr = getLong(s, 5);
        }

        return mpuCpu;
    }

    /**
     * Parses Disk data.
     *
     * @param output string containing Disk data.
     * @return Disk data.
     */
    public DiskData[] parseDiskData(String output) {
        output = cleanString(output);
        String[] t = output.split("\n");

        List<DiskData> diskDataList = new ArrayList<DiskData>();

        for (int i = 0; i < t.length; i++) {
            int j = 0;
            // <time_str> <disk_device> <pct_busy> <avquque> <rw_s> <blks_s> <avwait> <avserv>
            // 11:55:00 device_c 0 0 0 0 0 0
            String[] s = t[i].split("\\s+");

            // A Windows line with 10 columns carries three extra values after pct_busy;
            // removeExtraItems drops them to give the usual 8-column layout.
            if (isWindows && s.length == 10) {
                s = removeExtraItems(s);
            }

            DiskData disk = new DiskData();

            disk.dateStr = s[j++];

            try {
                disk.diskdevice = s[j++];
            } catch (Exception e1) {
                // A line with no device column is skipped entirely, so the result can be shorter
                // than the line count, or empty.
                continue;
            }

            disk.pct_busy = getLong(s, j++);
            disk.avqueue = getLong(s, j++);
            disk.rw_s = getLong(s, j++);
            disk.blks_s = getLong(s, j++);
            disk.avwait = getLong(s, j++);
            disk.avserv = getLong(s, j);

            diskDataList.add(disk);
        }

        return (DiskData[]) diskDataList.toArray(new DiskData[0]);
    }

    /**
     * Keeps columns 0 to 2 and 5 to 9 of a 10-column line. For example, "t 2 10 20 30 2 35 14576
     * 518267 14" becomes "t 2 10 2 35 14576 518267 14".
     */
    private String[] removeExtraItems(String[] s) {
        String[] temp = new String[8];
        temp[0] = s[0];
        temp[1] = s[1];
        temp[2] = s[2];
        // skip three
        for (int j = 5; j < 10; j++) {
            temp[j - 2] = s[j];
        }
        s = temp;
        return s;
    }

    /**
     * Parses Net data.
     *
     * @param output string containing Net data.
     * @return Net data.
     */
    public NetData[] parseNetData(String output) {
        output = cleanString(output);
        String[] t = output.split("\n");

        NetData[] netData = new NetData[t.length];

        for (int i = 0; i < t.length; i++) {
            // total_str net_interface inbytes outbytes collisions inerrs outerrs
            // 11:56:00 le0
            String[] s = t[i].split("\\s+");
            netData[i] = new NetData();

            int j = 0;

            netData[i].dateStr = s[j++];

            try {
                netData[i].net_interface = s[j++];
            } catch (Exception e1) {
                j--;
                netData[i].net_interface = "(unknown)";
            }

            netData[i].inbytes = getLong(s, j++);
            netData[i].outbytes = getLong(s, j++);
            netData[i].collisions = getLong(s, j++);
            netData[i].inerrs = getLong(s, j++);
            netData[i].outerrs = getLong(s, j);
        }

        return netData;
    }

    /**
     * Parses TCP data.
     *
     * @param output string containing TCP data.
     * @return TCP data.
     */
    public long parseTcpData(String output) {
        output = cleanString(output);
        String[] s = output.split("\\s+");
        //<time_str>  <retrans_per_sec>
        //  10:29:00 4.42

        return getLong(s, 1);
    }

    /**
     * Parses File system data.
     *
     * @param output string containing File system data.
     * @return File system data.
     * @throws java.io.IOException parse error.
     */
    public FSData[] parseFSData(String output) throws IOException {
        // Checked before cleanString, because cleaning could keep a digit run from an error text.
        if (output.startsWith("ERR")) {
            throw new IOException(output);
        }

        output = cleanString(output);

        String[] t = output.split("\n");

        FSData[] fsData = null;

        // Line 0 is a header, so a single line, or an empty input, returns null instead of an
        // array.
        if (t.length > 1) {
            fsData = new FSData[t.length - 1];
            int j;

            for (int i = 0; i < t.length; i++) {
                if (i == 0) // the first line is a header
                {
                    continue;
                }

                // Data lines start at 1, so each one is stored one slot lower.
                j = i - 1; // the array starts counting at zero

                // filesystem size used avail pct_used  mount
                // /dev/vg03/lv69
                //     65536  43789  21745  67%         /data
                String[] s = t[i].split("\\s+");
                fsData[j] = new FSData();

                try {
                    fsData[j].filesystem = s[0];
                } catch (Exception e1) {
                    fsData[j].filesystem = "(unknown)";
                }

                fsData[j].size = getLong(s, 1);
                fsData[j].used = getLong(s, 2);
                fsData[j].avail = getLong(s, 3);

                // "pct_used" may carry a trailing '%', strip it so the value is stored as an integer
                if (s.length > 4) {
                    s[4] = s[4].replaceAll("%", "");
                }
                fsData[j].pct_used = getLong(s, 4);

                try {
                    fsData[j].mount = s[5];
                } catch (Exception e6) {
                    fsData[j].mount = "(unknown)";
                }
            }
        }

        return fsData;
    }

    /**
     * Parses Process data.
     *
     * @param output string containing Process data.
     * @return Process data.
     */
    public PsData[] parsePSData(String output) {
        output = cleanString(output);

        String[] t = output.split("\n");

        PsData[] psData = new PsData[t.length];
        for (int i = 0; i < t.length; i++) {
            String[] s = t[i].split("\\s+");
            psData[i] = new PsData();
            int j = 0;
            // <time_str> <pid> <ppid> <uid> <gid> <memsize> <rss> <cpu %> <mem %> <cpu_s> <ttime> <process>

            try {
                psData[i].dateStr = s[j++];
            } catch (Exception e1) {
                j--;
                psData[i].dateStr = "(unknown)";
            }

            psData[i].pid = getLong(s, j++);
            psData[i].ppid = getLong(s, j++);

            try {
                psData[i].uid = s[j++];
            } catch (Exception e4) {
                j--;
                psData[i].uid = "(unknown)";
            }

            try {
                psData[i].gid = s[j++];
            } catch (Exception e5) {
                j--;
                psData[i].gid = "";
            }

            // memsize and rss go through getKilobytes, so on Windows they are divided by 1024.
            psData[i].memsize = getKilobytes(s, j++);
            psData[i].rss = getKilobytes(s, j++);
            psData[i].cpu_pct = getDouble(s, j++);
            psData[i].mem_pct = getDouble(s, j++);
            psData[i].usr_seconds = getLong(s, j++);
            psData[i].usr_sys_seconds = getLong(s, j++);

            try {
                psData[i].startDateStr = s[j++];
            } catch (Exception e6) {
                j--;
                psData[i].startDateStr = "(unknown)";
            }

            try {
                psData[i].processName = s[j];
            } catch (Exception e6) {
                j--;
                psData[i].processName = "(unknown)";
            }
        }

        return psData;
    }

    /**
     * An index past the end gives 0.0; text that does not parse is already turned into 0 by
     * getRawDouble.
     */
    private double getDouble(String[] s, int index) {
        double rawDouble;
        try {
            rawDouble = getRawDouble(s[index]);
        } catch (ArrayIndexOutOfBoundsException e) {
            rawDouble = 0;
        }

        return rawDouble;
    }

    private long getLong(String[] s, int index) {
        long rawLong;

        try {
            rawLong = getRawLong(s[index]);
        } catch (ArrayIndexOutOfBoundsException e) {
            rawLong = 0;
        }

        return rawLong;
    }

    /**
     * Parses who data.
     *
     * @param output string containing who data.
     * @return who data.
     */
    public WhoData[] parseWhoData(String output) {
        output = cleanString(output);
        String[] t = output.split("\n");
        WhoData[] whoData;

        // With only a header line, or no data, the result is null rather than an empty array.
        if (t.length > 1) {
            whoData = new WhoData[t.length - 1];
            int j;
            for (int i = 0; i < t.length; i++) {
                if (i == 0) // the first line is a header
                {
                    continue;
                }

                j = i - 1; // the array starts counting at zero

                // user num_sessions time_str
                // jdoe   2       07:00
                String[] s = t[i].split("\\s+");
                whoData[j] = new WhoData();

                try {
                    whoData[j].who = s[0];
                } catch (Exception e1) {
                    whoData[j].who = "(unknown)";
                }

                whoData[j].numSessions = getLong(s, 1);
            }
        } else {
            whoData = null;
        }

        return whoData;
    }

    /**
     * Rounds down after the value is clamped to zero or more, so "3.99999" gives 3 and "-1" gives
     * 0.
     */
    public long getRawLong(String val) {
        try {
            return (long) Math.floor(getRawDouble(val));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Null, unparseable text and negative values all give 0.0.
     */
    public double getRawDouble(String val) {
        if (val == null) {
            return 0.0;
        }
        double d;
        try {
            d = Double.parseDouble(val);

            d = positive(d);
        } catch (NumberFormatException e) {
            return 0.0;
        }

        return d;
    }

    private double positive(double d) {
        if (d < 0) {
            return 0.0;
        }
        else {
            return d;
        }
    }

    /**
     * Integer division truncates, so 1023 becomes 0 on Windows.
     */
    private long getKilobytes(String[] s, int index) {
        long rawLong = getLong(s, index);

        if (isWindows) {
            rawLong /= 1024;
        }

        return rawLong;
    }

    public void setWindows(boolean windows) {
        isWindows = windows;
    }

    /**
     * Returns only the returned data lines. Sometimes the agent returns diagnostic information, or error messages.
     * <p/>
     * All the data lines start with '20', this is used to extract those lines.
     *
     * @param output string containing data.
     * @return the data without diagnostic info or error messages.
     */
    protected String cleanString(String output) {
        // An empty input is returned unchanged and never reaches the substring step.
        if (output.length() == 0) {
            return output;
        }

        int start20 = output.indexOf("20");
        // The last newline ends the kept text, so anything after it is removed; with no newline at
        // all, the result is empty.
        int endOfLine = output.lastIndexOf("\n");

        String cleaned;
        if (start20 >= 0 && endOfLine >= start20) {
            cleaned = output.substring(start20, endOfLine);
        } else {
            cleaned = "";
        }

        return cleaned;
    }
}
