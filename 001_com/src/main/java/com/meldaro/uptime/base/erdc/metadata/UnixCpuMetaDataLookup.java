/*
 * Registers descriptive metadata for Unix CPU, memory, paging, process-count and network metrics,
 * on top of whatever the CpuMetaDataLookup parent sets up. The constructor does all the work.
 * After the parent constructor runs, it makes one addMetaData call per metric, each passing four
 * strings in a fixed order: a short key, a unit, a display label and a longer description. The
 * Windows CPU lookup uses the same keys with Windows counter labels, so code that reads these
 * entries can use one key set for both platforms.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class UnixCpuMetaDataLookup extends CpuMetaDataLookup {

   public UnixCpuMetaDataLookup(){
      // Parent construction finishes before any call below, so the parent's state is ready when
      // addMetaData first runs.
      super();
      addMetaData("cpu_usr", "%", "% Usr", "CPU in User time");
      addMetaData("cpu_sys", "%", "% Sys", "CPU in System time");
      addMetaData("cpu_wio", "%", "% Wio", "CPU in Wait I/O time");
      addMetaData("free_mem", "MB", "Free Memory", "Memory free, includes virtual");
      addMetaData("free_swap", "MB" , "Free Swap", "Swap free, includes all swap partitions");
      // Unit strings are free text, not a fixed set: this entry uses "length", and others below
      // use "num", "num/s", "pages/s", "requests/s" or "bytes".
      addMetaData("run_queue", "length", "Run Queue Length", "Number of processes waiting to be executed by the cpu");
      addMetaData("run_occ", "%", "Run Occupancy %", "The percentage full of the run queue");
      addMetaData("read_cache", "%", "Read Cache" ,"Disk read cache hit rate");
      addMetaData("write_cache", "%", "Write Cache", "Disk write cache hit rate");
      addMetaData("pg_out_s", "requests/s", "Page-out requests/s", "Page-out requests per second");
      addMetaData("ppg_out_s", "pages/s", "Page-outs/s", "Pages paged out per second");
      addMetaData("pg_free_s", "pages/s", "Page frees/s", "Pages freed per second");
      addMetaData("pg_scan_s", "pages/s", "Page scans/s", "Pages scanned per second");
      addMetaData("atch_s", "num/s", "Attaches/s", "Page attaches per second (the number of times a page fault causes a page already in memory to be reclaimed);");
      addMetaData("pg_in_s", "requests/s", "Page-in req/s", "Page-in requests per second");
      addMetaData("ppg_in_s", "pages/s", "Page-ins/s", "Page-ins per second");
      addMetaData("pflt_s", "faults/s", "Page Faults/s", "Page faults from protection errors per second");
      addMetaData("vflt_s", "faults/s", "Virtual Faults/s", "Address translation page faults per second");
      addMetaData("slock_s", "faults/s", "Software Locks/s", "Faults caused by software lock requests requiring disk I/O");
      addMetaData("num_procs", "num", "Processes running", "Number of processes currently running");
      addMetaData("proc_read", "num", "Procs in run queue", "Number of processes in run queue");
      addMetaData("proc_write", "num", "Procs waiting", "Number of processes runnable but swapped out");
      addMetaData("proc_block", "num", "Procs blocked", "Kernel threads blocked for resource I/O");
      addMetaData("dnlc", "num/s", "DNLC hits", "Directory name lookup cache hits");
      addMetaData("tcpretrans", "bytes", "TCP Retrans", "TCP retransmits, occurs on all interfaces since the TCP stack is shared");
      // The last entry passes the same phrase as its unit, its label and its description.
      addMetaData("sessions", "Number of Sessions","Number of Sessions","Number of Sessions");

   }
}
