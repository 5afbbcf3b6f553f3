/*
 * A plain bean describing an ERDC base row. It also holds a Guava predicate that picks out the two
 * power-state bases by name. Its fields line up with the columns that ErdcBaseTable maps.
 */
package com.meldaro.uptime.base.erdc.instance;

import com.google.common.base.Predicate;

public class ErdcBase {

    // possible service names for internal Power State base are "ESX Server Power State" or "VM Instance Power State"
    public static final Predicate<ErdcBase> IsPowerStateMonitor = new Predicate<ErdcBase>() {

        @Override
        public boolean apply(ErdcBase erdcBaseInput) {
            // A null input yields false instead of throwing, so the predicate is safe to use when
            // filtering collections that contain nulls.
            if (erdcBaseInput == null) {
                return false;
            }
            // The names are compared exactly and case-sensitively through isNameEqual.
            return erdcBaseInput.isNameEqual("VM Instance Power State") || erdcBaseInput.isNameEqual("ESX Server Power State");
        }
    };

    private Long erdcBaseId;
    private String classToRun;
    private boolean performance;
    private boolean external;
    private Integer erdcBaseTypeId;
    private String version;
    private String name;

    public String getClassToRun() {
        return classToRun;
    }

    public Long getErdcBaseId() {
        return erdcBaseId;
    }

    public Integer getErdcBaseTypeId() {
        return erdcBaseTypeId;
    }

    public boolean isExternal() {
        return external;
    }

    public String getName() {
        return name;
    }

    /**
     * The call is made on expected, so a null name simply gives false. A null argument, however,
     * throws NullPointerException.
     */
    public boolean isNameEqual(String expected) {
        return expected.equals(name);
    }

    public boolean isPerformance() {
        return performance;
    }

    public String getVersion() {
        return version;
    }

    public void setClassToRun(String classToRun) {
        this.classToRun = classToRun;
    }

    public void setErdcBaseId(Long erdcBaseId) {
        this.erdcBaseId = erdcBaseId;
    }

    public void setErdcBaseTypeId(Integer erdcBaseTypeId) {
        this.erdcBaseTypeId = erdcBaseTypeId;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPerformance(boolean performance) {
        this.performance = performance;
    }

    public void setVersion(String version) {
        this.version = version;
    }

}
