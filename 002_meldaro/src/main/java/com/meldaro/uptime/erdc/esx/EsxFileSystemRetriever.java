/*
 * Turns the datastores the communicator reports for one host into FSData entries, one per
 * datastore and in the same order, with sizes converted from bytes to kilobytes.
 */
package com.meldaro.uptime.erdc.esx;

import com.meldaro.uptime.erdc.communication.EsxCommunicator;
import com.meldaro.uptime.erdc.performance.FSData;
import com.vmware.vim25.DatastoreSummary;
import com.vmware.vim25.HostDatastoreConnectInfo;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.RuntimeFault;

import java.rmi.RemoteException;

public class EsxFileSystemRetriever {

	private final EsxCommunicator communicator; 
	private final ManagedObjectReference host;
	
	public EsxFileSystemRetriever(EsxCommunicator communicator, ManagedObjectReference host) {
		this.communicator = communicator;
		this.host = host;
	}

	public FSData[] getFileSystems() throws RuntimeFault, RemoteException {
		final HostDatastoreConnectInfo[] datastore = communicator.getDatastoreConnectInfo(host);
		final int fsCount = datastore.length;
		final FSData[] fileSystems = new FSData[fsCount];
		for(int i = 0; i < fsCount; i++) {
			final DatastoreSummary summary = datastore[i].getSummary();
			final FSData fs = new FSData();
			fs.filesystem = summary.getName();
			// Inaccessible datastores keep only their name; mount, sizes and usage stay unset.
			if(summary.isAccessible()){
				fs.mount = summary.getUrl();
				fs.avail = bytesToKbytes(summary.getFreeSpace());
				fs.size = bytesToKbytes(summary.getCapacity());
				calculateUsedAndPercentUsed(fs);
			}
			fileSystems[i] = fs;
		}
		return fileSystems;
	}

	/**
	 * Sets the used and pct_used fields.
	 * @param fs the FSData object to fill.
	 */
	private void calculateUsedAndPercentUsed(FSData fs) {
		final long kbytes_used = fs.size - fs.avail; 
		fs.used = kbytes_used;
		// The product is formed in long arithmetic before the division; for example, size 1000 and
		// avail 250 give used 750 and round(75000 / 1000.0) = 75 percent.
		fs.pct_used = Math.round((double) (100l * kbytes_used) / fs.size);
	}

	private long bytesToKbytes(long bytes) {
		// Rounds to the nearest kilobyte, so 1536 bytes gives 2.
		return Math.round(bytes / 1024D);
	}
}
