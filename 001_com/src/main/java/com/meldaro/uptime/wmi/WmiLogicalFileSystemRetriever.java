/*
 * Turns rows of the formatted LogicalDisk performance class into FSData entries, one per logical
 * disk. The aggregate _Total row is left out by the query, and sizes are reported in KB.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.erdc.performance.FSData;

import java.util.ArrayList;
import java.util.Collection;

class WmiLogicalFileSystemRetriever {
    /**
     * Multiplier from the class's megabytes to the KB that FSData holds.
     */
    private static int Bytes_In_KiloByte = 1024;
    private final WmiCommunicator comm;

    WmiLogicalFileSystemRetriever(WmiCommunicator comm) {
        this.comm = comm;
    }

    public Collection<FSData> retrieve() {
        final ArrayList<FSData> fileSystems = new ArrayList<FSData>();
        // Rows are kept in query order, with one FSData per row.
        for (WmiResult wmiResult : query()) {
            final FSData fsData = getFsDataFromPerfRow(wmiResult);
            fileSystems.add(fsData);
        }
        return fileSystems;
    }

    private WmiResultSet query() {
        String wql = "Select * from Win32_PerfFormattedData_PerfDisk_LogicalDisk Where Name <> '_Total'";
        return comm.query(wql);
    }

    private FSData getFsDataFromPerfRow(WmiResult wmiResult) {
        String name = wmiResult.getString("Name");
        FSData fsData = new FSData();
        // The performance class gives only a name, so it serves as both the file system and the
        // mount point.
        fsData.filesystem = name;
        fsData.mount = name;
        // 500 free megabytes are stored as 512000 KB.
        fsData.avail = wmiResult.getLong("FreeMegabytes") * Bytes_In_KiloByte;
        double freeSpacePercent = wmiResult.getDouble("PercentFreeSpace");
        // Size is derived from the free share: 512000 KB free at 25% free gives 2048000 KB; at 0%
        // free the size cannot be derived, so size and used are reported as 0.
        fsData.size = freeSpacePercent > 0 ? (long) ((100L * fsData.avail) / freeSpacePercent) : 0L;
        fsData.used = fsData.size > 0 ? fsData.size - fsData.avail : 0L;
        // Truncated to a whole number: 25.5% free gives 74, not 75.
        fsData.pct_used = (long) (100.0 - freeSpacePercent);
        return fsData;
    }
}
