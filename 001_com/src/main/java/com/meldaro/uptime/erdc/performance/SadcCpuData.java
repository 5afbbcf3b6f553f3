/*
 * Holds one CPU and memory sample; parseSadcCpu fills the fields from dateStr through exec_s in
 * comma-column order, flooring long fields, clamping negatives to zero and setting cpu_wio to zero
 * on Windows.
 */
package com.meldaro.uptime.erdc.performance;

public class SadcCpuData {

    public String dateStr = "";

    public long cpu_usr = 0;
    public long cpu_sys = 0;
    public long cpu_wio = 0;
    public long freemem = 0;
    public long freeswap = 0;

    public double run_queue = 0.0;
    public double run_occ = 0.0;
    public double read_cache = 0.0;
    public double write_cache = 0.0;
    public double pg_out_s = 0.0;
    public double ppg_out_s = 0.0;
    public double pg_free_s = 0.0;
    public double pg_scan_s = 0.0;
    public double atch_s = 0.0;
    public double pg_in_s = 0.0;
    public double ppg_in_s = 0.0;
    public double pflt_s = 0.0;
    public double vflt_s = 0.0;
    public double slock_s = 0.0;
    public long num_procs = 0;
    public double proc_read = 0.0;
    public double proc_write = 0.0;
    public double proc_block = 0.0;
    public double dnlc = 0.0;
    public double fork_s = 0.0;
    public double exec_s = 0.0;

    /**
     * These three fields are not set by parseSadcCpu and stay zero unless other code assigns them.
     */
    public long used_swap_percent;
    public long worst_disk_usage;
    public long worst_disk_busy;
}
