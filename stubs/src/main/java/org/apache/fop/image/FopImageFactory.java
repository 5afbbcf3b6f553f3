/*
 * Stand-in for org.apache.fop.image.FopImageFactory of FOP 0.20.5 (that version is not served).
 * resetCache() hands on to the image cache of the current FOP factory the Driver replacement uses.
 */
package org.apache.fop.image;

import org.apache.fop.apps.Driver;

public class FopImageFactory {

	private FopImageFactory() {
	}

	public static void resetCache() {
		Driver.clearImageCache();
	}
}
