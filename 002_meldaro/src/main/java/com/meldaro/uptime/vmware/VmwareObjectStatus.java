/*
 * Status values a vSphere object row can hold; the vsync deleter sets Deleted.
 */
package com.meldaro.uptime.vmware;

public enum VmwareObjectStatus {
    New, Licensed, Unlicensed, Deleted, Hidden, Ignored, ManuallyMonitored, RevivingDeleted
}
