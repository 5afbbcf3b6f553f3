/*
 * Lets a detail row receive the id of its parent sample row.
 */
package com.meldaro.uptime.vmware.performance;

public interface VmwarePerformanceSampleChild {
     void setSampleId(Long sampleId);
}
