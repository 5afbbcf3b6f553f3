/*
 * Checks EsxDiscoveryPerformer: getResultString yields the server's full name for an ESX product
 * line and an ERR-prefixed message otherwise, and isSupportedVersion accepts 3.0.0 and 4.0.0 but
 * rejects 5.0.0.
 */
package com.meldaro.uptime.erdc.esx;

import junit.framework.TestCase;

public class EsxDiscoveryPerformerTest extends TestCase {

  private EsxDiscoveryPerformer performer;
  private EsxVersionInformation version;
  private static final String goodFullName = "VMware ESX Server 3.0.1 build-32039";

  /**
   * Runs before every test, so a version that one test alters never carries into the next.
   */
  @Override
  protected void setUp() throws Exception {
    performer = new EsxDiscoveryPerformer();
    version = getGoodBaseVersion();

  }

  public void testResultStringGoodCase() {
    assertEquals("VMware ESX Server 3.0.1 build-32039", performer.getResultString(version));
  }

  public void testResultStringNonESXServer() {
    // Only the product line changes; the full name and version stay valid, so the error comes from
    // the product line alone.
    version.setProductLineId("gsx");

    assertEquals("ERRThis does not appear to be a VMware ESX server", performer.getResultString(version));
  }

  public void testSupportedVersions() {
    assertTrue(performer.isSupportedVersion("3.0.0"));
    assertTrue(performer.isSupportedVersion("4.0.0"));
    assertFalse(performer.isSupportedVersion("5.0.0"));
  }

  private EsxVersionInformation getGoodBaseVersion() {
    EsxVersionInformation version = new EsxVersionInformation();
    version.setFullName(goodFullName);
    version.setProductLineId("esx");
    version.setVersion("3.0.1");
    return version;
  }
}
