/*
 * Registers metadata for Windows CPU, memory and paging counters under the same keys the Unix CPU
 * lookup uses, so each shared key gets a Windows counter name as its label and that counter's
 * explanation as its description. Everything happens in the constructor: the parent constructor
 * runs first, then one addMetaData call per key passes the key, a unit, the label and the
 * description. Long descriptions are built by joining literals that end in \n, so they keep their
 * line breaks. used_swap_percent is the only key here that the Unix CPU lookup does not also
 * register.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class WindowsCpuMetaDataLookup extends CpuMetaDataLookup {
    public WindowsCpuMetaDataLookup(){
        // The parent constructor completes before any of these entries is added.
        super();
        // cpu_usr carries the Windows % User Time counter. The + joins are between constant
        // literals, so the whole description is a single compile-time constant string.
        addMetaData("cpu_usr", "%", "% User Time",
                "% User Time is the percentage of elapsed time the processor spends\n" +
                        "in the user mode. User mode is a restricted processing mode designed for\n" +
                        "applications, environment subsystems, and integral subsystems. The alternative,\n" +
                        "privileged mode, is designed for operating system components and allows direct\n" +
                        "access to hardware and all memory. The operating system switches application\n" +
                        "threads to privileged mode to access operating system services. This counter\n" +
                        "displays the average busy time as a percentage of the sample time." 
        );
        // cpu_sys carries % Privileged Time, the Windows counterpart of the Unix system-time entry
        // under the same key.
        addMetaData("cpu_sys", "%", "% Privileged Time",
                "% Privileged Time is the percentage of elapsed time that the\n" +
                        "process threads spent executing code in privileged mode. When a Windows system\n" +
                        "service in called, the service will often run in privileged mode to gain access\n" +
                        "to system-private data. Such data is protected from access by threads executing\n" +
                        "in user mode. Calls to the system can be explicit or implicit, such as page\n" +
                        "faults or interrupts. Unlike some early operating systems, Windows uses process\n" +
                        "boundaries for subsystem protection in addition to the traditional protection of\n" +
                        "user and privileged modes. Some work done by Windows on behalf of the\n" +
                        "application might appear in other subsystem processes in addition to the\n" +
                        "privileged time in the process." 
        );
        // cpu_wio, which the Unix lookup labels as wait I/O time, carries % Interrupt Time here,
        // so what this key measures depends on which lookup class is in use.
        addMetaData("cpu_wio", "%", "% Interrupt Time",
                "% Interrupt Time is the time the processor spends receiving and\n" +
                        "servicing hardware interrupts during sample intervals. This value is an indirect\n" +
                        "indicator of the activity of devices that generate interrupts, such as the\n" +
                        "system clock, the mouse, disk drivers, data communication lines, network\n" +
                        "interface cards and other peripheral devices. These devices normally interrupt\n" +
                        "the processor when they have completed a task or require attention. Normal\n" +
                        "thread execution is suspended during interrupts. Most system clocks interrupt\n" +
                        "the processor every 10 milliseconds, creating a background of interrupt\n" +
                        "activity. suspends normal thread execution during interrupts. This counter\n" +
                        "displays the average busy time as a percentage of the sample time." 
        );
        // free_mem carries the Windows Available KBytes counter name as its label.
        addMetaData("free_mem", "MB", "Available KBytes",
                "Available KBytes is the amount of physical memory available to\n" +
                        "processes running on the computer, in Kilobytes, rather than bytes as reported\n" +
                        "in Memory\\Available Bytes. It is calculated by adding the amount of space on\n" +
                        "the Zeroed, Free, and Stand by memory lists. Free memory is ready for use;\n" +
                        "Zeroed memory are pages of memory filled with zeros to prevent later" 
        );
        // free_swap keeps its Unix key but is labelled and described with the Page File Use
        // counter.
        addMetaData("free_swap", "MB", "Page File Use",
                "The amount of the Page File instance in use in percent. See also\n" +
                        "Process\\Page File Bytes." 
        );
        // used_swap_percent has the same Page File Use label as free_swap. The two entries
        // therefore differ only by key, unit and description text, and code must tell them apart
        // by key.
        addMetaData("used_swap_percent", "%", "Page File Use",
                "The amount of the Page File instance in use in percent" 
        );
        // run_queue carries Processor Queue Length, which its description defines as one queue
        // shared by all processors, not one queue per processor.
        addMetaData("run_queue", "length", "Processor Queue Length",
                "Processor Queue Length is the number of threads in the processor\n" +
                        "queue. Unlike the disk counters, this counter counters, this counter shows ready\n" +
                        "threads only, not threads that are running. There is a single queue for\n" +
                        "processor time even on computers with multiple processors. Therefore, if a\n" +
                        "computer has multiple processors, you need to divide this value by the number of\n" +
                        "processors servicing the workload. A sustained processor queue of less than 10\n" +
                        "threads per processor is normally acceptable, dependent of the workload." 
        );
        // run_occ uses the same label and description text as in the Unix lookup, with no Windows
        // counter name.
        addMetaData("run_occ", "%", "Run Occupancy %", "The percentage full of the run queue");
        // read_cache carries the Cache Faults/sec counter under its shared key.
        addMetaData("read_cache", "%", "Cache Faults/sec",
                "Cache Faults/sec is the rate at which faults occur when a page\n" +
                        "sought in the file system cache is not found and must be retrieved from\n" +
                        "elsewhere in memory (a soft fault) or from disk (a hard fault). The file system\n" +
                        "cache is an area of physical memory that stores recently used pages of data for\n" +
                        "applications. Cache activity is a reliable indicator of most application I/O\n" +
                        "operations. This counter shows the number of faults, without regard for the\n" +
                        "number of pages faulted in each operation." 
        );
        // write_cache likewise carries the Pages Output/sec counter.
        addMetaData("write_cache", "%", "Pages Output/sec",
                "Pages Output/sec is the rate at which pages are written to disk to\n" +
                        "free up space in physical memory. Pages are written back to disk only if they\n" +
                        "are changed in physical memory, so they are likely to hold data, not code. A\n" +
                        "high rate of pages output might indicate a memory shortage. Windows writes more\n" +
                        "pages back to disk to free up space when physical memory is in short supply.\n" +
                        "This counter shows the number of pages, and can be compared to other counts of\n" +
                        "pages, without conversion." 
        );
        // pg_out_s and several keys below use the generic num/s unit, where the Unix lookup uses
        // requests/s or pages/s for the same keys.
        addMetaData("pg_out_s", "num/s", "Page Outs/sec", "Page outs per second");
        // ppg_out_s carries Page Writes/sec. Its description says the rate is the difference
        // between the last two samples divided by the sample interval; for example, 600 more
        // writes over a 60 second interval reads as 10 per second.
        addMetaData("ppg_out_s", "num/s", "Page Writes/sec",
                "Page Writes/sec is the rate at which pages are written to disk to\n" +
                        "free up space in physical memory. Pages are written to disk only if they are\n" +
                        "changed while in physical memory, so they are likely to hold data, not code.\n" +
                        "This counter shows write operations, without regard to the number of pages\n" +
                        "written in each operation. This counter displays the difference between the\n" +
                        "values observed in the last two samples, divided by the duration of the sample\n" +
                        "interval." 
        );
        // pg_free_s carries the Pages/sec counter, which its description defines as the sum of
        // pages input and pages output per second.
        addMetaData("pg_free_s", "num/s", "Pages/sec",
                "Pages/sec is the rate at which pages are read from or written to\n" +
                        "disk to resolve hard page faults. This counter is a primary indicator of the\n" +
                        "kinds of faults that cause system-wide delays. It is the sum of Memory\\Pages\n" +
                        "Input/sec and Memory\\Pages Output/sec. It is counted in numbers of" 
        );
        // pg_scan_s has only a short generic label and description, with no Windows counter name.
        addMetaData("pg_scan_s", "num/s", "Page Scans/s", "Pages scanned per second");
        // atch_s, which holds page attaches in the Unix lookup, carries Pages Input/sec here.
        addMetaData("atch_s", "num/s", "Pages Input/sec",
                "Pages Input/sec is the rate at which pages are read from disk to\n" +
                        "resolve hard page faults. Hard page faults occur when a process refers to a page\n" +
                        "in virtual memory that is not in its working set or elsewhere in physical\n" +
                        "memory, and must be retrieved from disk. When a page is faulted, the system\n" +
                        "tries to read multiple contiguous pages into memory to maximize" 
        );
        // pg_in_s keeps a short generic label and description.
        addMetaData("pg_in_s", "num/s", "Page ins/s", "Pages in per second");
        // ppg_in_s carries Page Faults/sec, which counts both hard and soft faults.
        addMetaData("ppg_in_s", "num/s", "Page Faults/sec",
                "Page Faults/sec is the average number of pages faulted per second.\n" +
                        "It is measured in number of pages faulted per second because only one page is\n" +
                        "faulted in each fault operation, hence this is also equal to the number of page\n" +
                        "fault operations. This counter includes both hard faults (those that require\n" +
                        "disk access) and soft faults (where the faulted page is found elsewhere in\n" +
                        "physical memory.) Most processors can handle large numbers of soft faults\n" +
                        "without significant consequence. However, hard faults, which require disk\n" +
                        "access, can cause significant delays." 
        );
        // pflt_s uses its own key spelling, with /s appended, as the label.
        addMetaData("pflt_s", "num/s", "pflt/s", "Page faults per second");
        // vflt_s carries Transition Faults/sec: faults resolved without extra disk activity.
        addMetaData("vflt_s", "num/s", "Transition Faults/sec",
                "Transition Faults/sec is the rate at which page faults are\n" +
                        "resolved by recovering pages that were being used by another process sharing the\n" +
                        "page, or were on the modified page list or the standby list, or were being\n" +
                        "written to disk at the time of the page fault. The pages were recovered without\n" +
                        "additional disk activity. Transition faults are counted in numbers of faults;\n" +
                        "because only one page is faulted in each operation, it is also equal to the\n" +
                        "number of pages faulted." 
        );
        // slock_s passes its own key as the description text.
        addMetaData("slock_s", "num/s", "Software Locks/sec", "slock_s");
        // num_procs carries the Processes counter, an instantaneous count rather than an average
        // over the interval.
        addMetaData("num_procs", "num", "Number of Processes",
                "Processes is the number of processes in the computer at the time\n" +
                        "of data collection. This is an instantaneous count, not an average over the time\n" +
                        "interval. Each process represents the running of a program." 
        );
        // The three process-state keys use num/s here, while the Unix lookup uses num for them,
        // and their descriptions speak of kernel threads.
        addMetaData("proc_read", "num/s", "Procs Running", "Kernel threads running");
        addMetaData("proc_write", "num/s", "Procs Waiting", "Kernel threads waiting");
        addMetaData("proc_block", "num/s", "Procs Blocked", "Kernel threads blocked for resources I/O");
        // dnlc keeps the Unix cache name as both its label and its description.
        addMetaData("dnlc", "num/s", "DNLC", "Directory Name Lookup Cache");
        // tcpretrans carries Segments Retransmitted/sec, while its unit stays bytes as in the Unix
        // lookup.
        addMetaData("tcpretrans", "bytes", "Segments Retransmitted/sec",
                "Segments Retransmitted/sec is the rate at which segments are\n" +
                        "retransmitted, that is, segments transmitted containing one or more previously\n" +
                        "transmitted bytes." 
        );
    }
}
