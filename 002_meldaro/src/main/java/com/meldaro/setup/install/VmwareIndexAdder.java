/*
 * Registers three index definitions with the inherited IndexAdder: two on VMware performance
 * samples and one on vsync updates. The constructor calls configureIndexes, so every new instance
 * already holds all three.
 */
package com.meldaro.setup.install;

import com.meldaro.setup.upgrade.IndexAdder;
import com.meldaro.uptime.vmware.indexes.VmwarePerfSampleIndexOnSampleTime;
import com.meldaro.uptime.vmware.indexes.VmwarePerfSampleIndexOnVmwareObjectIdAndSampleTime;
import com.meldaro.uptime.vmware.indexes.VsyncUpdatesIndexOnVmwareObjectIdAndTimestamp;

public class VmwareIndexAdder extends IndexAdder {

    public VmwareIndexAdder() {
        configureIndexes();
    }

    private void configureIndexes() {
        addIndex(new VmwarePerfSampleIndexOnVmwareObjectIdAndSampleTime());
        addIndex(new VmwarePerfSampleIndexOnSampleTime());
        addIndex(new VsyncUpdatesIndexOnVmwareObjectIdAndTimestamp());
    }
}
