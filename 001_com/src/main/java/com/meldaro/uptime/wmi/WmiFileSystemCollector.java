/*
 * Supplies file-system data from WMI, both for performance sampling through populate and for
 * configuration through retrieveFsData. Each retrieval checks the operating-system caption to pick
 * its source: on Windows 2000 or XP it reads the formatted LogicalDisk performance class, and on
 * anything else it uses the volume retriever. The communicator must already be connected.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.wmi.performance.WmiPerformanceMetricPopulator;

import java.util.Collection;

public class WmiFileSystemCollector implements WmiPerformanceMetricPopulator {
    private final WmiCommunicator comm;

    public WmiFileSystemCollector(WmiCommunicator communicator) {
        comm = communicator;
    }

    @Override
    public void performFirstPass() {
        // We don't need to pre-populate the file systems
    }

    @Override
    public void populate(PerformanceData perfData) {
        // Data is fetched fresh on every call; nothing is cached between passes.
        FSData[] fsData = retrieveFsData();
        perfData.setFsData(fsData);
    }

    public FSData[] retrieveFsData() {
        Collection<FSData> fsDataCollection = retrieveFileSystems();
        return fsDataCollection.toArray(new FSData[0]);
    }

    private Collection<FSData> retrieveFileSystems() {
        if (isWindows2000orXP()) {
            return getFileSystemsFromPerfClass();
        } else {
            return getFileSystemsFromWin32Volumes();
        }
    }

    /**
     * Re-queries Win32_OperatingSystem on every retrieval and matches the caption by substring, so
     * any caption containing "Windows 2000" or "Windows XP" takes the performance-class path.
     */
    private boolean isWindows2000orXP() {
        WmiResult result = comm.getFirstFromClass("Win32_OperatingSystem");
        String os = result.get("Caption");
        return os.contains("Windows 2000") || os.contains("Windows XP");
    }

    private Collection<FSData> getFileSystemsFromPerfClass() {
        WmiLogicalFileSystemRetriever retriever = new WmiLogicalFileSystemRetriever(comm);
        return retriever.retrieve();
    }

    private Collection<FSData> getFileSystemsFromWin32Volumes() {
        WmiVolumeRetriever retriever = new WmiVolumeRetriever(comm);
        return retriever.retrieve();
    }
}
