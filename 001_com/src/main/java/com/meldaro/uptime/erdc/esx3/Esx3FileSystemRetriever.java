/*
 * Turns the datastores listed in a host's vim25 connection info into FSData records, one per
 * datastore and in the same order. The caller supplies a ready VimPortType and the host reference,
 * and getFileSystems makes a single remote query. Sizes go from bytes to kilobytes, and used space
 * and percentage are derived from capacity and free space. Datastores that are not accessible keep
 * only their name.
 */
package com.meldaro.uptime.erdc.esx3;

import com.meldaro.uptime.erdc.performance.FSData;
import com.vmware.vim25.DatastoreSummary;
import com.vmware.vim25.HostConnectInfo;
import com.vmware.vim25.HostDatastoreConnectInfo;
import com.vmware.vim25.ManagedObjectReference;
import com.vmware.vim25.RuntimeFault;
import com.vmware.vim25.VimPortType;

import java.rmi.RemoteException;

public class Esx3FileSystemRetriever {
    private VimPortType service;
    private ManagedObjectReference host;

    public Esx3FileSystemRetriever(VimPortType service,
        ManagedObjectReference host) {
        this.service = service;
        this.host = host;
    }

    public FSData[] getFileSystems() throws RuntimeFault, RemoteException {
        HostConnectInfo info = service.queryHostConnectionInfo(host);
        HostDatastoreConnectInfo[] datastore = info.getDatastore();
        int fsCount = datastore.length;
        FSData[] fileSystems = new FSData[fsCount];
        for (int i = 0; i < fsCount; i++) {
            DatastoreSummary summary = datastore[i].getSummary();
            FSData fs = new FSData();
            fs.filesystem = summary.getName();
            // An inaccessible datastore still gets an entry, so the array length always equals the
            // datastore count, but its mount and size fields stay unset.
            if (summary.isAccessible()) {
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
     * Integer arithmetic on kilobytes: size 1000 and avail 250 give used 750 and pct_used
     * 100*750/1000 = 75; multiplying by 100 before dividing keeps the result from truncating to 0.
     */
    private void calculateUsedAndPercentUsed(FSData fs) {
        long kbytes_used = fs.size - fs.avail;
        fs.used = kbytes_used;
        fs.pct_used = 100L * kbytes_used / fs.size;
    }

    /**
     * Integer division truncates, so 1536 bytes become 1 kilobyte.
     */
    private long bytesToKbytes(long bytes) {
        return bytes / 1024;
    }
}
