/*
 * Lists the six per-second error and discard metrics, each with a display caption and a unit
 * string; hasSubcontent reports false for every constant.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum NetworkDeviceNetworkErrorsMetricsEnum implements PerformanceMetricsEnums {

    /**
     * Quick-graph settings store the constant name, not the caption, under graphSelect, so
     * renaming a constant changes those stored values.
     */
    Errors("Errors (#/sec)", "#/sec"),
    InErrors("In Errors (#/sec)", "#/sec"),
    OutErrors("Out Errors (#/sec)", "#/sec"),
    Discards("Discards (#/sec)", "#/sec"),
    InDiscards("In Discards (#/sec)", "#/sec"),
    OutDiscards("Out Discards (#/sec)", "#/sec");



    private final String caption;
    private final String units;

    private NetworkDeviceNetworkErrorsMetricsEnum(String caption, String units) {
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
