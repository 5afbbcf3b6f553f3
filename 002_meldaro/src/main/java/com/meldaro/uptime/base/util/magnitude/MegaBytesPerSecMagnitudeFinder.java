/*
 * Always reports megabytes per second with divisor 1024, whatever sample value is set.
 */
package com.meldaro.uptime.base.util.magnitude;

public class MegaBytesPerSecMagnitudeFinder extends MagnitudeFinder {

  @Override
  public double getDivisor() {
    return 1024;
  }

  @Override
  public String getUnitAbbreviation() {
    return "MBps";
  }

  @Override
  public String getUnitDescription() {
    return "Megabyte/sec";
  }

}
