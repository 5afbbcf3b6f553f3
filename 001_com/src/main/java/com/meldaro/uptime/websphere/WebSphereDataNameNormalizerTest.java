/*
 * Checks each translation in the normalizer's table and the fallback for unknown names:
 * freePoolSize has no entry, so normalize title-cases it to FreePoolSize, the same result
 * titleCase gives when called directly.
 */
package com.meldaro.uptime.websphere;

import junit.framework.TestCase;

public class WebSphereDataNameNormalizerTest extends TestCase {
	private WebSphereDataNameNormalizer normalizer;

	@Override
	protected void setUp() throws Exception {
		this.normalizer = new WebSphereDataNameNormalizer();
	}

	public void testNormalize() {
		assertEquals("FreePoolSize", normalizer.normalize("freePoolSize"));
		// numCreates is put twice in the table with the same target, so the later put still yields
		// CreateCount.
		assertEquals("CreateCount", normalizer.normalize("numCreates"));
		assertEquals("CloseCount", normalizer.normalize("numDestroys"));
		assertEquals("WaitTime", normalizer.normalize("avgWaitTime"));
		assertEquals("WaitingThreadCount", normalizer.normalize("concurrentWaiters"));
		assertEquals("RemoveCount", normalizer.normalize("removes"));
		assertEquals("MethodCallCount", normalizer.normalize("totalMethodCalls"));
		assertEquals("PassiveCount", normalizer.normalize("passivates"));
		assertEquals("MethodReadyCount", normalizer.normalize("readyCount"));
		assertEquals("MethodResponseTime", normalizer.normalize("avgMethodRt"));
		assertEquals("LiveCount", normalizer.normalize("liveSessions"));
		assertEquals("HeapSize", normalizer.normalize("totalMemory"));
		assertEquals("ActiveCount", normalizer.normalize("activeGlobalTrans"));
		assertEquals("CommittedCount", normalizer.normalize("globalTransCommitted"));
		assertEquals("RolledbackCount", normalizer.normalize("globalTransRolledBack"));
	}

	public void testTitleCase() {
		// Only the first character is upper-cased, F plus reePoolSize; the rest of the name is
		// left exactly as given.
		assertEquals("FreePoolSize", normalizer.titleCase("freePoolSize"));
	}
}
