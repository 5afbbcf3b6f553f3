/*
 * Holds one sample's network receive and transmit rates, and add adds another sample's rates into
 * this one.
 */
package com.meldaro.uptime.vmware.performance;

public class VmwareNetworkRate implements VmwarePerformanceSampleChild {

    private Long sampleId;
    private long receiveRate;
    private long transmitRate;
    
    public Long getSampleId() {
        return sampleId;
    }

    @Override
    public void setSampleId(Long sampleId) {
        this.sampleId = sampleId;
    }

    public Long getReceiveRate() {
        return receiveRate;
    }

    /**
     * Unboxing into a primitive field means a null argument throws NullPointerException.
     */
    public void setReceiveRate(Long receiveRate) {
        this.receiveRate = receiveRate;
    }

    public Long getTransmitRate() {
        return transmitRate;
    }

    public void setTransmitRate(Long transmitRate) {
        this.transmitRate = transmitRate;
    }

    /**
     * A null argument leaves both totals unchanged, and sampleId is not touched. Both rates start
     * at 0 when unset, so the sums never meet a null.
     */
    public void add(VmwareNetworkRate other) {
        if (other == null) {
            return;
        }
        receiveRate += other.receiveRate; 
        transmitRate += other.transmitRate;
        
    }
}
