package com.meldaro.uptime.erdc.snmp.mib;

/**
 * One row of the hrStorageTable of the HOST-RESOURCES MIB, each value as the agent returned it.
 * Sizes are counted in allocation units of hrStorageAllocationUnits bytes.
 */
public class HostResourcesHrStorage {

    private String hrStorageType;
    private String hrStorageDescr;
    /**
     * Bytes per allocation unit; both the size and the used figure are multiplied by it.
     */
    private String hrStorageAllocationUnits;
    private String hrStorageSize;
    private String hrStorageUsed;
    /**
     * A count of failed allocations, not a size, so it is never converted to KB.
     */
    private String hrStorageAllocationFailures;

    public String getHrStorageType() {
        return hrStorageType;
    }

    public void setHrStorageType(String hrStorageType) {
        this.hrStorageType = hrStorageType;
    }

    public String getHrStorageDescr() {
        return hrStorageDescr;
    }

    public void setHrStorageDescr(String hrStorageDescr) {
        this.hrStorageDescr = hrStorageDescr;
    }

    public String getHrStorageAllocationUnits() {
        return hrStorageAllocationUnits;
    }

    public void setHrStorageAllocationUnits(String hrStorageAllocationUnits) {
        this.hrStorageAllocationUnits = hrStorageAllocationUnits;
    }

    public String getHrStorageSize() {
        return hrStorageSize;
    }

    public void setHrStorageSize(String hrStorageSize) {
        this.hrStorageSize = hrStorageSize;
    }

    public String getHrStorageUsed() {
        return hrStorageUsed;
    }

    public void setHrStorageUsed(String hrStorageUsed) {
        this.hrStorageUsed = hrStorageUsed;
    }

    public String getHrStorageAllocationFailures() {
        return hrStorageAllocationFailures;
    }

    public void setHrStorageAllocationFailures(String hrStorageAllocationFailures) {
        this.hrStorageAllocationFailures = hrStorageAllocationFailures;
    }
    /**
     * The storage size in KB: hrStorageSize allocation units of hrStorageAllocationUnits bytes.
     * Gives -1 when either value is missing or not a number.
     */
    public long getCalculatedStorageSizeInKB() {
        return toKB(hrStorageSize);
    }

    /**
     * The used storage in KB, worked out like {@link #getCalculatedStorageSizeInKB()}.
     */
    public long getCalculatedStorageUsedInKB() {
        return toKB(hrStorageUsed);
    }

    /**
     * Gives -1 for missing or non-numeric input, so callers must tell -1 apart from a size.
     */
    private long toKB(String units) {
        try {
            // Multiplying before dividing keeps units under 1024 bytes exact. Example: 2000 units
            // of 4096 bytes is 2000 * 4096 / 1024 = 8000 KB, and integer division drops any
            // remainder.
            return Long.parseLong(units.trim()) * Long.parseLong(hrStorageAllocationUnits.trim()) / 1024;
        } catch (NumberFormatException e) {
            return -1;
        } catch (NullPointerException e) {
            return -1;
        }
    }
}
