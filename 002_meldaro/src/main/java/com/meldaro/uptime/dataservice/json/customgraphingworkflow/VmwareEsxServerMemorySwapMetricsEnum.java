/*
 * Two memory swap metrics with different units: Swapped as a size in MB, and SwapRate as a rate in
 * MB/s. The caption "Swap Total Rate" differs from the constant name.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareEsxServerMemorySwapMetricsEnum implements PerformanceMetricsEnums {
    Swapped("Swapped", "MB"),
    SwapRate("Swap Total Rate", "MB/s");

    private final String caption;
    private final String units;

    VmwareEsxServerMemorySwapMetricsEnum(String caption, String units) {
        this.caption = caption;
        this.units = units;
    }

    @Override
    public String getCaption() {
        return caption;
    }

    @Override
    public boolean hasSubcontent() {
        return false;
    }

    @Override
    public String getUnits() {
        return units;
    }
}
