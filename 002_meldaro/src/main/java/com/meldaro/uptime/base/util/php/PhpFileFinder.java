/*
 * Narrows the inherited directory search to paths ending in .inc or .php. The match is
 * case-sensitive.
 */
package com.meldaro.uptime.base.util.php;

import com.meldaro.uptime.base.util.DirectorySearch;

public class PhpFileFinder extends DirectorySearch {

	@Override
	protected boolean accept(String path) {
		return path.endsWith(".inc") || path.endsWith(".php");
	}
	
}
