/*
 * An in-memory instance that keeps only a name, a current status and a configuration; every other
 * getter returns null or false. The setters for id, host check, monitored, parameters, target type
 * and host discard their argument, so reading those values back never shows what a test set.
 */
package com.meldaro.uptime.test.fakes;

import com.meldaro.uptime.base.entity.UptimeHost;
import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.ErdcCurrentStatus;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;

public class FakeErdcInstance extends ErdcInstance
{
    private String name = null;
    private ErdcCurrentStatus currentStatus = null;
    /**
     * Unlike the other fields, configuration starts as a fresh ErdcConfiguration, so
     * getConfiguration is not null unless a test sets null.
     */
    private ErdcConfiguration configuration = new ErdcConfiguration();

    @Override
    public ErdcCurrentStatus getCurrentStatus()
    {
        return currentStatus;
    }

    /**
     * Host id and id are always null, whatever was passed to setId.
     */
    @Override
    public Long getHostId()
    {
        return null;
    }

    @Override
    public Long getId()
    {
        return null;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public ErdcConfiguration getConfiguration()
    {
        return configuration;
    }

    @Override
    public Parameters getParameters()
    {
        return null;
    }

    @Override
    public Integer getTargetTypeInteger()
    {
        return null;
    }

    @Override
    public UptimeHost getUptimeHost()
    {
        return null;
    }

    /**
     * Both flags always read false, because setHostCheck and setMonitored store nothing.
     */
    @Override
    public boolean isHostCheck()
    {
        return false;
    }

    @Override
    public boolean isMonitored()
    {
        return false;
    }

    @Override
    public void setCurrentStatus(ErdcCurrentStatus currentStatus)
    {
        this.currentStatus = currentStatus;
    }

    @Override
    public void setHostCheck(boolean hostcheck)
    {
    }

    @Override
    public void setId(Long id)
    {
    }

    @Override
    public void setMonitored(boolean monitored)
    {
    }

    @Override
    public void setName(String name)
    {
        this.name = name;
    }

    @Override
    public void setConfiguration(ErdcConfiguration notificationConfiguration)
    {
        // The given object is stored as it is, so later changes to it show through
        // getConfiguration.
        this.configuration = notificationConfiguration;
    }

    @Override
    public void setParameters(Parameters parameters)
    {
    }

    @Override
    public void setTargetTypeInteger(Integer targetType)
    {
    }

    @Override
    public void setUptimeHost(UptimeHost uptimeHost)
    {
    }

    /**
     * Saving does nothing, so no database is needed.
     */
    public void save()
    {

    }
}
