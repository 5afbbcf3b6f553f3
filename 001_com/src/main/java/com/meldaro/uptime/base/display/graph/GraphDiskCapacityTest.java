/*
 * Checks escapeMountName on a drive letter, a path with backslashes, a slash path and null. The
 * Java literals hold the expected text with each backslash doubled, and null must give an empty
 * string.
 */
package com.meldaro.uptime.base.display.graph;

import junit.framework.TestCase;

public class GraphDiskCapacityTest extends TestCase {

	public void testEscapeMountName() {
		assertEscapedMountName("c:", "c:");
		assertEscapedMountName("c:\\\\mounts\\\\images", "c:\\mounts\\images");
		assertEscapedMountName("/usr/local/bin", "/usr/local/bin");
		assertEscapedMountName("", null);
	}

	private void assertEscapedMountName(String expected, String mountName) {
		GraphDiskCapacity graphDiskCapacity = new GraphDiskCapacity();
		String escapeMountName = graphDiskCapacity.escapeMountName(mountName);
		assertEquals(expected, escapeMountName);
	}
}
