/*
 * Supplies fixed test fixtures for the performance statistics tests: one Date and one instance of
 * each legacy record type, filled with constant field values. Every call builds a new object, so
 * callers can put two results in an array and get distinct instances with equal contents. Most
 * records carry the date string "200501010000". FSData and WhoData have no date string set.
 */
package com.meldaro.uptime.erdc.performance.statistics.test;

import com.meldaro.uptime.erdc.performance.DiskData;
import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.MPCpuData;
import com.meldaro.uptime.erdc.performance.NetData;
import com.meldaro.uptime.erdc.performance.PsData;
import com.meldaro.uptime.erdc.performance.SadcCpuData;
import com.meldaro.uptime.erdc.performance.VxVolData;
import com.meldaro.uptime.erdc.performance.WhoData;

import java.util.Calendar;
import java.util.Date;

public class ObjectMother {

    /**
     * Returns a Date in the default time zone, used as the expected result for LegacyDateParser.
     */
    public Date createCalendar20050911131400()
    {
        // Starts from the current time, so every field not set below (the milliseconds) keeps its
        // current value.
        Calendar expectedCalendar = Calendar.getInstance();

        expectedCalendar.set(Calendar.YEAR, 2005);
        // Calendar.MONTH is zero-based, so 8 means September, matching the "09" in the parser test
        // string.
        expectedCalendar.set(Calendar.MONTH, 8);
        expectedCalendar.set(Calendar.DAY_OF_MONTH, 11);
        expectedCalendar.set(Calendar.HOUR_OF_DAY, 13);
        expectedCalendar.set(Calendar.MINUTE, 14);
        expectedCalendar.set(Calendar.SECOND, 0);

        // Converts through epoch milliseconds, so the result is a plain Date with no Calendar
        // state attached.
        return new Date(expectedCalendar.getTimeInMillis());
    }

    public DiskData createDiskData()
    {
        DiskData diskData = new DiskData();
        // All numeric disk counters are 1, so converted values are easy to check against the
        // source.
        diskData.diskdevice = "/abc";
        diskData.avqueue = 1;
        diskData.avserv = 1;
        diskData.avwait = 1;
        diskData.blks_s = 1;
        diskData.rw_s = 1;
        diskData.pct_busy = 1;
        diskData.dateStr = "200501010000";
        return diskData;
    }

    public SadcCpuData createSadcCpuData()
    {
        SadcCpuData data = new SadcCpuData();

        data.dateStr = "200501010000";
        data.cpu_sys = 1;
        data.cpu_usr = 1;
        data.cpu_wio = 1;
        data.freemem = 23;
        data.freeswap = 34;
        // Values differ across fields (1, 23, 34, 34.2, 54.9, 4.9, 2, 3, 2.3), but only cpu_sys is
        // asserted after conversion.
        data.run_occ = 34.2;
        data.run_queue = 54.9;
        data.read_cache = 4.9;
        data.write_cache = 2;
        data.num_procs = 3;
        data.atch_s = 2.3;
        data.dnlc = 2.3;
        data.exec_s = 2.3;
        data.fork_s = 2.3;
        data.pflt_s = 2.3;
        data.pg_free_s = 2.3;
        data.pg_in_s = 2.3;
        data.pg_out_s = 2.3;
        data.pg_scan_s = 2.3;
        data.ppg_in_s = 2.3;
        data.ppg_out_s = 2.3;
        data.proc_block = 2.3;
        data.proc_read = 2.3;
        data.proc_write = 2.3;
        data.slock_s = 2.3;
        data.vflt_s = 2.3;

        return data;
    }

    public MPCpuData createMpCpuData()
    {
        MPCpuData data = new MPCpuData();

        data.dateStr = "200501010000";
        // Both entries that tests build from this method share cpu_id 2, so converted CPU rows are
        // not told apart by id.
        data.cpu_id = 2;
        data.cpu_sys = 2;
        data.cpu_usr = 2;
        data.cpu_wio = 2;
        data.intr = 2;
        data.xcal = 2;
        data.smtx = 2;        

        return data;
    }

    public VxVolData createVxVolData()
    {
        VxVolData data = new VxVolData();

        data.dateStr = "200501010000";
        data.vxdg = "zzz";
        data.vxvol = "xxx";
        data.rd_ops = 2;
        data.wr_ops = 2;
        data.rd_blks = 2;
        data.wr_blks = 2;
        data.avg_rd = 2;
        data.avg_wr = 2;

        return data;
    }

    public NetData createNetData()
    {
        NetData data = new NetData();

        data.dateStr = "200501010000";
        data.net_interface = "netif1";
        data.inbytes = 10;
        data.outbytes = 10;
        data.collisions = 10;
        data.inerrs = 10;
        data.outerrs = 10;

        return data;
    }

    public FSData createFSData()
    {
        FSData data = new FSData();

        // Sizes are internally consistent: used 800 plus avail 200 equals size 1000, and 800 /
        // 1000 gives pct_used 80.
        data.filesystem = "/somefs";
        data.size = 1000;
        data.used = 800;
        data.avail = 200;
        data.pct_used = 80;
        data.mount = "/mymount";

        return data;
    }

    public PsData createPsData()
    {
        PsData data = new PsData();

        data.dateStr = "200501010000";
        data.pid = 1;
        data.ppid = 1;
        data.memsize = 1;
        data.rss = 1;
        data.usr_seconds = 1;
        data.usr_sys_seconds = 1;
        data.cpu_pct = 2.2;
        data.mem_pct = 2.2;
        data.uid = "root";
        data.gid = "root";
        // Start date and sample date are the same string, so a process appears to start at the
        // moment of the sample.
        data.startDateStr = "200501010000";
        data.processName = "init";

        return data;
    }

    public WhoData createWhoData()
    {
        WhoData data = new WhoData();

        // Only the user name and session count are set; all other WhoData fields keep their
        // defaults.
        data.who = "root";
        data.numSessions = 5;

        return data;
    }

}
