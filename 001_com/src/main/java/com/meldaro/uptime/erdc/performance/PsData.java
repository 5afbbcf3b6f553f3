/*
 * One process row from parsePSData; missing numeric columns become zero, and memsize and rss are
 * divided by 1024 when the Windows flag is set.
 */
package com.meldaro.uptime.erdc.performance;

public class PsData {

    public String dateStr = "";
    public long pid = 0;
    public long ppid = 0;
    public String uid = "";
    public String gid = "";
    public long memsize = 0;
    public long rss = 0;
    public double cpu_pct = 0.0;
    public double mem_pct = 0.0;
    public long usr_seconds = 0;
    public long usr_sys_seconds = 0;
    public String startDateStr = "";
    public String processName = "";
}
