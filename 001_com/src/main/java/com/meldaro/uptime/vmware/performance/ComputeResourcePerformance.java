/*
 * A performance type that adds no fields or behavior to VmwarePerformance.
 */
package com.meldaro.uptime.vmware.performance;

public class ComputeResourcePerformance extends VmwarePerformance {
}
