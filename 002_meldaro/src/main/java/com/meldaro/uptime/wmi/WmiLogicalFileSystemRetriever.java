package com.meldaro.uptime.wmi;

import com.meldaro.uptime.erdc.performance.FSData;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Builds file system rows from the formatted LogicalDisk performance class, one row per disk
 * instance except the aggregate.
 */
class WmiLogicalFileSystemRetriever {
    private final WmiCommunicator comm;

    private static int Bytes_In_KiloByte = 1024;

    WmiLogicalFileSystemRetriever(WmiCommunicator comm) {
        this.comm = comm;
    }

    public Collection<FSData> retrieve() {
        Collection<FSData> fileSystems = new ArrayList<>();

        for (WmiResult wmiResult : query()) {
            FSData fsData = getFsDataFromPerfRow(wmiResult);
            fileSystems.add(fsData);
        }

        return fileSystems;
    }

    private WmiResultSet query() {
        // The '_Total' instance sums every disk, so it is excluded to avoid reporting a fake file
        // system.
        String wql = "Select * from Win32_PerfFormattedData_PerfDisk_LogicalDisk Where Name <> '_Total'";
        return comm.query(wql);
    }

    private FSData getFsDataFromPerfRow(WmiResult wmiResult) {
        String name = wmiResult.getString("Name");

        FSData fsData = new FSData();
        fsData.filesystem = name;
        fsData.mount = name;

        // FreeMegabytes times 1024 gives kilobytes, so avail is in KB, e.g. 2048 MB becomes
        // 2097152.
        fsData.avail = wmiResult.getLong("FreeMegabytes") * Bytes_In_KiloByte;

        double freeSpacePercent = wmiResult.getDouble("PercentFreeSpace");

        // Size is back-computed from free space and its percentage, e.g. avail 2097152 at 25
        // percent free gives 8388608. At zero percent free the size cannot be derived, so size
        // and used are reported as 0.
        fsData.size = freeSpacePercent > 0 ? Math.round(100*fsData.avail / freeSpacePercent) : 0L;
        fsData.used = fsData.size > 0 ? fsData.size - fsData.avail : 0L;

        // Percent used is rounded from the free percentage rather than computed from used and
        // size, so the two can differ by rounding.
        fsData.pct_used = 100 - Math.round(freeSpacePercent);

        return fsData;
    }
}
