package com.meldaro.uptime.guisupport;

/**
 * Responsible for getting and updating System Preferences for the GlobalScanEntity
 * 
 * Returns warning/critcal levels for:
 * <ol>
 * <li>CPU</li>
 * <li>Disk Fullness</li>
 * <li>Disk Busyness</li>
 * <li>Swap Used</li>
 * </ol>
 */
public class GlobalScanPreferences {

  /**
   * Each metric defaults to warn at 70 and crit at 90; getDefault relies on these initial values.
   */
  private WarningThreshold cpu = new WarningThreshold(70, 90);
  private WarningThreshold diskFull = new WarningThreshold(70, 90);
  private WarningThreshold diskBusy = new WarningThreshold(70, 90);
  private WarningThreshold swapUsed = new WarningThreshold(70, 90);

  public static GlobalScanPreferences getDefault() {
    return new GlobalScanPreferences();
  }

  /**
   * Get the status level (OK, WARN, CRIT) for the match metric
   * 
   * @param value
   */
  public String getCpuStatus(Float value) {
    // Takes a boxed Float, unlike the other status getters, so a null value here fails on unboxing
    // or inside getStatus.
    return cpu.getStatus(value);
  }

  public String getDiskFullStatus(float value) {
    return diskFull.getStatus(value);
  }

  public String getDiskBusyStatus(float value) {
    return diskBusy.getStatus(value);
  }

  public String getSwapUsedStatus(float value) {
    return swapUsed.getStatus(value);
  }

  /**
   * Set the metric level boundaries for the match metric
   * 
   * @param warn
   * @param crit
   */
  public void setCpu(int warn, int crit) {
    // The whole threshold object is replaced rather than mutated, so a status check never sees a
    // new warn with an old crit.
    cpu = new WarningThreshold(warn, crit);
  }

  public void setDiskFull(int warn, int crit) {
    diskFull = new WarningThreshold(warn, crit);
  }

  public void setDiskBusy(int warn, int crit) {
    diskBusy = new WarningThreshold(warn, crit);
  }

  public void setSwapUsed(int warn, int crit) {
    swapUsed = new WarningThreshold(warn, crit);
  }

  /**
   * Get the warning/critical boundaries for the metric
   */
  public int getCpuWarn() {
    return cpu.warn();
  }

  public int getCpuCrit() {
    return cpu.crit();
  }

  public int getDiskBusyWarn() {
    return diskBusy.warn();
  }

  public int getDiskBusyCrit() {
    return diskBusy.crit();
  }

  public int getDiskFullWarn() {
    return diskFull.warn();
  }

  public int getDiskFullCrit() {
    return diskFull.crit();
  }

  public int getSwapWarn() {
    return swapUsed.warn();
  }

  public int getSwapCrit() {
    return swapUsed.crit();
  }

  /**
   * Set only the warn param for the metric
   * 
   * @param warn
   */
  public void setCpuWarn(int warn) {
    // Keeps the current crit and rebuilds the threshold with only warn changed; the other
    // single-bound setters follow the same pattern.
    this.setCpu(warn, this.getCpuCrit());
  }

  /**
   * Set only the crit param for the metric
   * 
   * @param crit
   */
  public void setCpuCrit(int crit) {
    this.setCpu(this.getCpuWarn(), crit);
  }

  public void setDiskBusyWarn(int warn) {
    this.setDiskBusy(warn, this.getDiskBusyCrit());
  }

  public void setDiskBusyCrit(int crit) {
    this.setDiskBusy(this.getDiskBusyWarn(), crit);
  }

  public void setDiskFullWarn(int warn) {
    this.setDiskFull(warn, this.getDiskFullCrit());
  }

  public void setDiskFullCrit(int crit) {
    this.setDiskFull(this.getDiskFullWarn(), crit);
  }

  public void setSwapWarn(int warn) {
    this.setSwapUsed(warn, this.getSwapCrit());
  }

  public void setSwapCrit(int crit) {
    this.setSwapUsed(this.getSwapWarn(), crit);
  }

}
