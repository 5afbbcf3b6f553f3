package com.meldaro.uptime.base.display.report.cpuent;

/**
 *
 *         Subclasses AggregateInfoLoader to override populateCpuValues method to populate the cpuSys, and CpuUsr fields only and leaves out WIO.
 */
public class CpuUtilizationRatioLoader extends AggregateInfoLoader
{
    /**
     * The wio value is ignored on purpose, so only user and system CPU are set on the sample.
     */
    protected void populateCpuValues(int usr, int sys, int wio, SampleAggregateInfo sample)
    {
        sample.setCpuSys(sys);
        sample.setCpuUsr(usr);
    }
}
