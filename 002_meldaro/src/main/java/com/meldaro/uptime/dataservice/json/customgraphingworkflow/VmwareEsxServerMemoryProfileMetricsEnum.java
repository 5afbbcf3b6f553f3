/*
 * Four memory profile metrics, all measured in MB and none with subcontent. The trailing comma
 * before the semicolon is legal Java. Swapped here is a separate constant from the one in the swap
 * metrics enum.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum VmwareEsxServerMemoryProfileMetricsEnum implements PerformanceMetricsEnums {
    SharedCommon("Shared Common", "MB"),
    Swapped("Swapped", "MB"),
    Ballooned("Ballooned", "MB"),
    Overhead("Overhead", "MB"),

    ;

    private final String caption;
    private final String units;

    VmwareEsxServerMemoryProfileMetricsEnum(String caption, String units) {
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
