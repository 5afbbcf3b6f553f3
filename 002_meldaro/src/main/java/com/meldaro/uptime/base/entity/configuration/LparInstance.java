/*
 * Holds one LPAR instance's configuration values: instance name, hostname, lparId, entitlement,
 * CPU count, capped and smt flags and total memory. A Guava Function turns an instance into a
 * three-part tuple of hostname, instance name and lparId.
 */
package com.meldaro.uptime.base.entity.configuration;

import com.google.common.base.Function;
import com.meldaro.util.Tuples;

public class LparInstance extends ConfigurationDataItem {

    private String instanceName;
    private String hostname;
    /**
     * The numeric fields are boxed, so each is null until set, while capped and smt default to
     * false.
     */
    private Long lparId;
    private Double entitlement;
    private Long cpuCount;
    private boolean capped;
    private boolean smt;
    private Long totalMemory;

    public String getHostname() {
        return hostname;
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public Long getLparId() {
        return lparId;
    }

    public void setLparId(Long lparId) {
        this.lparId = lparId;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public void setInstanceName(String name) {
        this.instanceName = name;
    }

    public boolean isCapped() {
        return capped;
    }

    public void setCapped(boolean capped) {
        this.capped = capped;
    }

    public Long getCpuCount() {
        return cpuCount;
    }

    public void setCpuCount(Long cpuCount) {
        this.cpuCount = cpuCount;
    }

    public Double getEntitlement() {
        return entitlement;
    }

    public void setEntitlement(Double entitlement) {
        this.entitlement = entitlement;
    }

    public boolean isSmt() {
        return smt;
    }

    public void setSmt(boolean smt) {
        this.smt = smt;
    }

    public Long getTotalMemory() {
        return totalMemory;
    }

    public void setTotalMemory(Long totalMemory) {
        this.totalMemory = totalMemory;
    }


    /**
     * Builds a tuple of hostname, instance name and lparId, in that order; any of the three is
     * null if it was never set.
     */
    public static final Function<LparInstance, Tuples.Tuple3<String, String, Long>> ConvertToHostnameInstanceNameLparId =
            new Function<LparInstance, Tuples.Tuple3<String, String, Long>>() {

        @Override
        public Tuples.Tuple3<String, String, Long> apply(LparInstance from) {
            return Tuples.t(from.getHostname(),
                    from.getInstanceName(),
                    from.getLparId());
        }
    };
}
