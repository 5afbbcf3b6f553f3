/*
 * Checks the change detector's equality rules, the exact text of each attribute's change message,
 * the comma-joined order of several changes, the reporting of new network interfaces, and the
 * Windows agent base-change check. Each test fills two fresh configurations that are already wired
 * into a new detector.
 */
package com.meldaro.uptime.base.entity.configuration;

import junit.framework.TestCase;

public class ConfigurationChangeDetectorTest extends TestCase {


  /**
   * Two distinct strings used as the old and new values across the attribute tests.
   */
  private static String value1 = "a";
  private static String value2 = "b";
  private ConfigurationChangeDetector detector;
  private SystemConfiguration fromConfig;
  private SystemConfiguration toConfig;

  /**
   * Both configurations are attached before any test sets values. Tests then change them in place,
   * and the detector reads them only when asked.
   */
  protected void setUp() throws Exception {
    detector = new ConfigurationChangeDetector();
    fromConfig = new SystemConfiguration();
    toConfig = new SystemConfiguration();
    detector.setFromConfiguration(fromConfig);
    detector.setToConfiguration(toConfig);
  }

  public void testDetectChange() {
    assertTrue(detector.detectChange(value1, value2));
  }

  public void testDetectChangeNoChange() {
    assertFalse(detector.detectChange(value1, value1));
  }

  /**
   * Null against null is no change. The next two cases show that null against a value counts as a
   * change in either direction.
   */
  public void testDetectChangeBothNull() {
    assertFalse(detector.detectChange(null, null));
  }

  public void testDetectChangeFirstNull() {
    assertTrue(detector.detectChange(null, value2));
  }

  public void testDetectChangeSecondNull() {
    assertTrue(detector.detectChange(value1, null));
  }

  public void testAgentChanged() {
    fromConfig.setAgentVersion(value1);
    toConfig.setAgentVersion(value2);
    String log = detector.getChangeLog();
    assertEquals("Agent Version changed from "+value1+" to "+value2, log);
  }

  public void testArchitectureChanged() {
    fromConfig.setArchitecture(value1);
    toConfig.setArchitecture(value2);
    String log = detector.getChangeLog();
    assertEquals("Architecture changed from "+value1+" to "+value2, log);
  }

  public void testArchitectureUnchanged() {
    fromConfig.setArchitecture(value1);
    toConfig.setArchitecture(value1);
    String log = detector.getChangeLog();
    assertEquals("", log);
  }

  public void testOSVersionChanged() {
    fromConfig.setOsVersion(value1);
    toConfig.setOsVersion(value2);
    String log = detector.getChangeLog();
    assertEquals("OS version changed from "+value1+" to "+value2, log);
  }

  public void testOSVersionUnchanged() {
    fromConfig.setOsVersion(value1);
    toConfig.setOsVersion(value1);
    String log = detector.getChangeLog();
    assertEquals("", log);
  }

  /**
   * The log follows the detector's check order, not the order the tests set values in. So the
   * architecture message comes before the OS version message, joined by ", ".
   */
  public void testTwoChanges() {
    fromConfig.setArchitecture(value1);
    toConfig.setArchitecture(value2);
    fromConfig.setOsVersion(value2);
    toConfig.setOsVersion(value1);
    String log = detector.getChangeLog();
    assertEquals("Architecture changed from "+value1+" to "+value2+", OS version changed from "+value2+" to "+value1, log);
  }

  public void testCpuCountChanged() {
    fromConfig.setCpuCount(1);
    toConfig.setCpuCount(2);
    String log = detector.getChangeLog();
    assertEquals("Number of CPUs changed from 1 to 2", log);
  }

  /**
   * Memory and swap messages append kB directly to each number.
   */
  public void testMemorySizeChanged() {
    fromConfig.setMemSize(3l);
    toConfig.setMemSize(4l);
    String log = detector.getChangeLog();
    assertEquals("Memory size changed from 3kB to 4kB", log);
  }

  public void testSwapSizeChanged() {
    fromConfig.setSwapSize(5l);
    toConfig.setSwapSize(6l);
    String log = detector.getChangeLog();
    assertEquals("Swap size changed from 5kB to 6kB", log);
  }

  public void testHostIdChanged() {
    fromConfig.setHostId(value1);
    toConfig.setHostId(value2);
    String log = detector.getChangeLog();
    assertEquals("Host ID changed from a to b", log);
  }

  /**
   * Boolean values are written as their plain text, false and true.
   */
  public void testHasVolumeManagerChanged() {
    fromConfig.setLvm(false);
    toConfig.setLvm(true);
    String log = detector.getChangeLog();
    assertEquals("System has volume manager changed from false to true", log);
  }

  /**
   * The from configuration has no interfaces, so eth0 is new and is logged with its IPv4 address
   * in braces.
   */
  public void testHaveNetworkInterfacesBeenAdded() {
    InterfaceConfiguration interfaceConfiguration = getInterface();
    toConfig.addInterface(interfaceConfiguration);
    String log = detector.getChangeLog();
    assertEquals("New network interface {eth0} w/ IP {192.168.1.100}", log);
  }

  private InterfaceConfiguration getInterface() {
    InterfaceConfiguration iface = new InterfaceConfiguration();
    iface.setInterfaceName("eth0");
    iface.setIp4address("192.168.1.100");
    return iface;
  }

  /**
   * Two separate objects that share the name eth0 count as the same interface, so nothing is
   * logged.
   */
  public void testOldNetworkInterfacesDontLog() {
    InterfaceConfiguration oldInterface = getInterface();
    InterfaceConfiguration newInterface = getInterface();

    fromConfig.addInterface(oldInterface);
    toConfig.addInterface(newInterface);

    String log = detector.getChangeLog();
    assertEquals("", log);
  }

  /**
   * Moving from a Windows agent version to either an empty or a null version counts as a base
   * change.
   */
  public void testIgnoreChangeWhenWindowsAgentToWmi() {
    assertDetectionWhenChangingBase("up.time Windows-MS-agent 5.3.0.0", "");
    assertDetectionWhenChangingBase("up.time Windows-MS-agent 5.3.0.0", null);
  }

  /**
   * The reverse move, from a blank version to a Windows one, also counts.
   */
  public void testIgnoreChangeWhenAgentToWindows() {
    assertDetectionWhenChangingBase("", "up.time Windows-MS-agent 5.3.0.0");
    assertDetectionWhenChangingBase(null, "up.time Windows-MS-agent 5.3.0.0");
  }

  /**
   * The agent version is the same on both sides, so only the swap change shows in the log.
   */
  public void testChangeForWindowsIfAlwaysAgent() {
    String windowsAgent = "up.time Windows-MS-agent 5.3.0.0";

    fromConfig.setSwapSize(5l);
    fromConfig.setAgentVersion(windowsAgent);
    toConfig.setSwapSize(6l);
    toConfig.setAgentVersion(windowsAgent);

    assertEquals("Swap size changed from 5kB to 6kB", detector.getChangeLog());
  }

  /**
   * Both agent versions are empty, which counts as no change, so again only swap is logged.
   */
  public void testChangeForWindowsIfAlwaysWmi() {
    String windowsAgent = "";

    fromConfig.setSwapSize(5l);
    fromConfig.setAgentVersion(windowsAgent);
    toConfig.setSwapSize(6l);
    toConfig.setAgentVersion(windowsAgent);

    assertEquals("Swap size changed from 5kB to 6kB", detector.getChangeLog());
  }

  /**
   * A blank new value is shown as '' in the message.
   */
  public void testChangeWhenLinuxAgentToEmpty() {
    String windowsAgent = "up.time agent 3.95 linux";
    String emptyVersion = "";

    fromConfig.setAgentVersion(windowsAgent);
    toConfig.setAgentVersion(emptyVersion);

    String changeLog = detector.getChangeLog();
    assertEquals("Agent Version changed from up.time agent 3.95 linux to ''", changeLog);
  }

  /**
   * Sets both versions and requires isChangingWindowsBase to return true.
   */
  private void assertDetectionWhenChangingBase(String fromVersion, String toVersion) {
    fromConfig.setAgentVersion(fromVersion);
    toConfig.setAgentVersion(toVersion);
    assertEquals(true, detector.isChangingWindowsBase());
  }

  /**
   * Null to "" is not a change, so the log stays empty.
   */
  public void testChangeFromNullToBlank() {
    fromConfig.setAgentVersion(null);
    toConfig.setAgentVersion("");
    String log = detector.getChangeLog();
    assertEquals("", log);
  }

}
