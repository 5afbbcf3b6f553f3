/*
 * Checks DatastoreProvisionedStorageProperty against a summary of 10 KB capacity, 5 KB free and 2
 * KB uncommitted, all set in bytes.
 */
package com.meldaro.uptime.vmware.performance;

import com.vmware.vim25.DatastoreSummary;

import junit.framework.TestCase;

public class DatastoreProvisionedStoragePropertyTest extends TestCase {

    private DatastoreSummary datastoreSummary;

    @Override
    protected void setUp() throws Exception {
        datastoreSummary = new DatastoreSummary();
        datastoreSummary.setCapacity(bytes(kilobytes(10)));
        datastoreSummary.setFreeSpace(bytes(kilobytes(5)));
        datastoreSummary.setUncommitted(bytes(kilobytes(2)));
    }

    public void testCalculation() {
        Long calculated = getProvision();
        // 10 minus 5 plus 2 gives 7 KB, that is 7168 bytes divided by 1024.
        assertEquals(kilobytes(7), calculated);
    }

    public void testCalculationWithEmptyUncomitted() {
        // A null uncommitted value must count as zero, the same as an explicit 0, so both cases
        // give 10 minus 5.
        setUncommitted(null);
        Long caluclated = getProvision();
        assertEquals(kilobytes(5), caluclated);
        setUncommitted(0L);
        caluclated = getProvision();
        assertEquals(kilobytes(5), caluclated);
    }

    private void setUncommitted(Long value) {
        datastoreSummary.setUncommitted(value);
    }

    private Long getProvision() {
        DatastoreProvisionedStorageProperty property = new DatastoreProvisionedStorageProperty();
        return property.convert(datastoreSummary);
    }

    /**
     * Only boxes the number as a Long; the value is already in kilobytes, and bytes multiplies it
     * by 1024.
     */
    private Long kilobytes(Integer kilobytes) {
        return kilobytes.longValue();
    }

    private long bytes(Long kilobytes) {
        return kilobytes * 1024;
    }

}
