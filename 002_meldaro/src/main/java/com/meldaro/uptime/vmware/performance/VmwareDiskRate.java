/*
 * Holds one sample's disk read and write rates, and add adds another sample's rates into this one.
 */
package com.meldaro.uptime.vmware.performance;

public class VmwareDiskRate implements VmwarePerformanceSampleChild {

    private Long sampleId;
    private long readRate;
    private long writeRate;

    public Long getSampleId() {
        return sampleId;
    }

    @Override
    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }

    public Long getReadRate() {
        return readRate;
    }

    /**
     * The Long argument is unboxed into a primitive field, so passing null throws
     * NullPointerException.
     */
    public void setReadRate(Long readRate) {
        this.readRate = readRate;
    }

    public Long getWriteRate() {
        return writeRate;
    }

    public void setWriteRate(Long writeRate) {
        this.writeRate = writeRate;
    }

    /**
     * A null argument leaves the totals unchanged, and sampleId is never summed. Unset rates start
     * at 0, so summing never meets a null.
     */
    public void add(VmwareDiskRate other) {
        if (other == null) {
            return;
        }
        readRate += other.readRate;
        writeRate += other.writeRate;
    }
}
