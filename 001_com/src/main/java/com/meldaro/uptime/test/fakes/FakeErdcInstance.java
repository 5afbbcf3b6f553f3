/*
 * Minimal instance for tests that keeps only a name, a current status and a configuration. Every
 * other getter returns null or false, and every other setter, like save, discards its input.
 */
package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;

public class FakeErdcInstance extends ErdcInstance {

    private String name = null;
    private ErdcCurrentStatus currentStatus = null;
    /**
     * Starts as an empty configuration, so getConfiguration returns non-null unless a test sets it
     * to null.
     */
    private ErdcConfiguration configuration = new ErdcConfiguration();

    @Override
    public ErdcCurrentStatus getCurrentStatus() {
        return currentStatus;
    }

    @Override
    public Long getHostId() {
        return null;
    }

    @Override
    public Long getId() {
        // setId discards its argument, so the id stays null even after a test sets one.
        return null;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ErdcConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public Parameters getParameters() {
        return null;
    }

    @Override
    public Integer getTargetType() {
        return null;
    }

    @Override
    public UptimeHost getUptimeHost() {
        return null;
    }

    @Override
    public boolean isHostCheck() {
        return false;
    }

    @Override
    public boolean isMonitored() {
        // With the monitored and host-check flags fixed at false, code that branches on them
        // always takes the unmonitored, non-host-check path.
        return false;
    }

    public void save() {

    }

    @Override
    public void setCurrentStatus(ErdcCurrentStatus currentStatus) {
        // The status is kept as given, and getCurrentStatus returns that same object, so a test
        // sees any changes the code under test makes to it.
        this.currentStatus = currentStatus;
    }

    @Override
    public void setHostCheck(boolean hostcheck) {

    }

    @Override
    public void setId(Long id) {

    }

    @Override
    public void setMonitored(boolean monitored) {

    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void setConfiguration(ErdcConfiguration notificationConfiguration) {
        this.configuration = notificationConfiguration;
    }

    @Override
    public void setParameters(Parameters parameters) {

    }

    @Override
    public void setTargetType(Integer targetType) {

    }

    @Override
    public void setUptimeHost(UptimeHost uptimeHost) {

    }
}
