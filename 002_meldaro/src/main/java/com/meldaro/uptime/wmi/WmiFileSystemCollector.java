/*
 * Collects file-system data over WMI, both for configuration and as a performance populator that
 * stores the array in PerformanceData. The source is chosen from the OS caption on each call.
 * Windows 2000 or XP hosts use WmiLogicalFileSystemRetriever, and all others use
 * WmiVolumeRetriever.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.erdc.performance.FSData;
import com.meldaro.uptime.erdc.performance.PerformanceData;
import com.meldaro.uptime.wmi.performance.WmiPerformanceMetricPopulator;

import java.util.Collection;

public class WmiFileSystemCollector implements WmiPerformanceMetricPopulator {

	private final WmiCommunicator comm;

	public WmiFileSystemCollector(WmiCommunicator comm){
		this.comm = comm;
	}
	
	/**
	 * Needs no preparation; every populate call queries WMI afresh.
	 */
	@Override
	public void performFirstPass() {
	}

	@Override
	public void populate(PerformanceData perfData) {
		FSData[] fsData = retrieveFsData();
		perfData.setFsData(fsData);
	}

	public FSData[] retrieveFsData() {
	    Collection<FSData> fsDataCollection = retrieveFileSystems();
	    return fsDataCollection.toArray(new FSData[fsDataCollection.size()]);
	}

    private Collection<FSData> retrieveFileSystems() {
		if (isWindows2000orXP()) {
			return getFileSystemsFromPerfClass();
		} else {
			return getFileSystemsFromWin32Volumes();
		}
	}
	
	/**
	 * Matches substrings of the Win32_OperatingSystem caption, so any edition whose caption
	 * contains "Windows XP" or "Windows 2000" takes the performance-class path.
	 */
	private boolean isWindows2000orXP() {
		WmiResult result = comm.getFirstFromClass("Win32_OperatingSystem");
		String os = result.get("Caption");
		return (os.contains("Windows 2000") || os.contains("Windows XP")); 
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
