/*
 * Lists mounted local volumes through WMI as FSData rows with sizes in kilobytes. retrieve sends
 * one Win32_Volume query through the shared WmiCommunicator and skips rows whose caption equals
 * their device id. It turns each remaining row into an FSData via getFsDataFromVolumeRow. Any
 * exception during the query or the row loop ends the work early, and retrieve returns whatever
 * rows were added before it.
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.erdc.performance.FSData;

import java.util.ArrayList;
import java.util.Collection;

class WmiVolumeRetriever {
    /**
     * The query asks only for rows whose DriveType equals this value.
     */
    private static final int Logical_Disk_Type = 3;
    /**
     * Turns byte counts into kilobytes by integer division, which truncates, so 1023 bytes gives
     * 0.
     */
    private static final int Bytes_In_KiloByte = 1024;
    private final WmiCommunicator comm;

    WmiVolumeRetriever(final WmiCommunicator comm) {
        this.comm = comm;
    }

    /**
     * Never throws. On failure the list holds the rows converted before the exception, or is
     * empty.
     */
    public Collection<FSData> retrieve() {
        final Collection<FSData> fileSystems = new ArrayList<FSData>();
        try {
            extractFileSystemsFromVolumeResultSet(fileSystems);
            return fileSystems;
        } catch (final Exception e) {
            return fileSystems;
        }
    }

    private void extractFileSystemsFromVolumeResultSet(final Collection<FSData> fileSystems) {
        final WmiResultSet resultSet = query();
        for (final WmiResult wmiResult : resultSet) {
            if (!volumeIsMounted(wmiResult)) {
                continue;
            }
            final FSData fileSystem = getFsDataFromVolumeRow(wmiResult);
            fileSystems.add(fileSystem);
        }
    }

    private WmiResultSet query() {
        final String queryString = "select * from Win32_Volume where DriveType = " + Logical_Disk_Type;
        return comm.query(queryString);
    }

    // A volume without a mount point reports its device id as its caption.
    private boolean volumeIsMounted(final WmiResult wmiResult) {
        final String deviceId = wmiResult.getString("DeviceID");
        final String mountPoint = wmiResult.getString("Caption");
        // A null DeviceID throws here, and retrieve's catch then stops the whole loop.
        return !deviceId.equals(mountPoint);
    }

    private FSData getFsDataFromVolumeRow(final WmiResult wmiResult) {
        final FSData fsData = new FSData();
        fsData.filesystem = getVolumeName(wmiResult);
        fsData.mount = getDriveLetter(wmiResult);

        final long sizeInBytes = wmiResult.getLong("Capacity");
        fsData.size = sizeInBytes / Bytes_In_KiloByte;

        final long availableInBytes = wmiResult.getLong("FreeSpace");
        fsData.avail = availableInBytes / Bytes_In_KiloByte;

        // Used is derived from the already divided values: Capacity 10737418240 and FreeSpace
        // 2684354560 give size 10485760, avail 2621440 and used 7864320.
        fsData.used = fsData.size - fsData.avail;

        // Dividing as doubles means a zero size does not throw, since 0/0 gives NaN and the cast
        // turns it into 0. For the sizes above, 7864320 / 10485760 * 100 = 75.0, cast to 75, and
        // any fraction is truncated.
        fsData.pct_used = (long) ((double) fsData.used / fsData.size * 100);

        return fsData;
    }

    /**
     * Falls back to the trimmed Name when Label is null or empty.
     */
    private String getVolumeName(final WmiResult wmiResult) {
        String volumeName = wmiResult.getString("Label");
        if (!isSet(volumeName)) {
            volumeName = getDriveLetter(wmiResult);
        }
        return volumeName;
    }

    private boolean isSet(final String volumeName) {
        return volumeName != null && !volumeName.isEmpty();
    }

    /**
     * Reads the Name property, so a volume mounted on a folder yields that folder path rather than
     * a letter.
     */
    private String getDriveLetter(final WmiResult data) {
        final String driveLetter = data.getString("Name");
        return getNameWithTrimmedTrailingSlash(driveLetter);
    }

    /**
     * Removes at most one trailing backslash, so "C:\" becomes "C:". A null name throws here.
     */
    private String getNameWithTrimmedTrailingSlash(final String rawName) {
        if (rawName.endsWith("\\")) {
            return rawName.substring(0, rawName.length() - 1);
        }
        return rawName;
    }
}
