/*
 * Lists the volumes on drive type 3 as FSData rows, with sizes in kilobytes. Rows whose Caption
 * equals their DeviceID are skipped. The mount is the volume name without its trailing backslash,
 * and the filesystem name is the label, falling back to that name. An exception anywhere in
 * querying or converting stops the loop, and the rows built up to that point are returned.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.erdc.performance.FSData;

import java.util.ArrayList;
import java.util.Collection;

class WmiVolumeRetriever {

    private final WmiCommunicator comm;
    private static final int Logical_Disk_Type = 3;
    private static final double Bytes_In_KiloByte = 1024.00;

    WmiVolumeRetriever(WmiCommunicator comm) {
        this.comm = comm;
    }

    public Collection<FSData> retrieve() {
        Collection<FSData> fileSystems = new ArrayList<>();

        try {
            extractFileSystemsFromVolumeResultSet(fileSystems);
        } catch (Exception ignored) {

        }
        return fileSystems;
    }

    private void extractFileSystemsFromVolumeResultSet(Collection<FSData> fileSystems) {
        for (WmiResult wmiResult : query()) {
            if(!volumeIsMounted(wmiResult)) {
                continue;
            }

            FSData fileSystem = getFsDataFromVolumeRow(wmiResult);
            fileSystems.add(fileSystem);
        }
    }

    private WmiResultSet query() {
        String queryString = "select * from Win32_Volume where DriveType = 3";
        return comm.query(queryString);
    }

    private boolean volumeIsMounted(WmiResult wmiResult) {
        String deviceId = wmiResult.getString("DeviceID");
        String mountPoint = wmiResult.getString("Caption");

        // A row is kept only when its Caption differs from its DeviceID.
        return !deviceId.equals(mountPoint);
    }

    private FSData getFsDataFromVolumeRow(WmiResult wmiResult) {
        FSData fsData = new FSData();

        fsData.filesystem = getVolumeName(wmiResult);
        fsData.mount = getDriveLetter(wmiResult);

        long sizeInBytes = wmiResult.getLong("Capacity");
        // e.g. a Capacity of 1073741824 bytes gives 1048576 KB.
        fsData.size = Math.round(sizeInBytes/Bytes_In_KiloByte);

        long availableInBytes = wmiResult.getLong("FreeSpace");
        fsData.avail = Math.round(availableInBytes/Bytes_In_KiloByte);

        // Worked out from the rounded kilobyte values, so it can differ by one from used bytes
        // divided by 1024.
        fsData.used = fsData.size - fsData.avail;
        // Uses raw bytes, e.g. 1000 capacity and 250 free give 75. At zero capacity 0/0.0 is NaN,
        // and Math.round turns NaN into 0.
        fsData.pct_used = Math.round((sizeInBytes - availableInBytes)/((double) sizeInBytes)*100.00);

        return fsData;
    }
    
    private String getVolumeName(WmiResult wmiResult) {
        String volumeName = wmiResult.getString("Label");
        // A missing or empty label falls back to the volume name.
        if (!isSet(volumeName)) {
            volumeName = getDriveLetter(wmiResult);
        }
        return volumeName;
    }

    private boolean isSet(String volumeName) {
        return volumeName != null && !volumeName.isEmpty();
    }

    private String getDriveLetter(WmiResult data) {
        String driveLetter = data.getString("Name");
        return getNameWithTrimmedTrailingSlash(driveLetter);
    }

    /**
     * e.g. "C:\" becomes "C:". Names without the backslash are returned unchanged.
     */
    private String getNameWithTrimmedTrailingSlash(String rawName) {
        if (rawName.endsWith("\\")) {
            return rawName.substring(0, rawName.length()-1);
        }
        return rawName;            
    }
}
