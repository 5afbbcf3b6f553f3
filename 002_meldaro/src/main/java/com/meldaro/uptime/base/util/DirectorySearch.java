/*
 * Walks a directory tree depth first and collects file paths relative to the start, each beginning
 * with "/", such as "/sub/a.txt"; subclasses narrow the result by overriding accept.
 */
package com.meldaro.uptime.base.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DirectorySearch {

	public Collection<String> getFilesFrom(String start) {
		List<String> paths = new ArrayList<String>();

		fileSystemDepthFirstSearch(startDirectory(start), "", paths);
		return paths;
	}

	private void fileSystemDepthFirstSearch(File start, String prefix, List<String> paths) {
		File[] entries = start.listFiles();

		for (File entry : entries) {
			// Entries named CVS, whether file or directory, are skipped along with everything
			// beneath them.
			if (entry.getName().equals("CVS")) {
				continue;
			}

			String thisPath = prefix + "/" + entry.getName();

			if (entry.isDirectory()) {
				fileSystemDepthFirstSearch(entry, thisPath, paths);
			}
			else if (accept(thisPath)) {
				paths.add(thisPath);
			}
		}
	}

	/**
	 * Sees only file paths; directories are always descended whatever this returns.
	 */
	protected boolean accept(String thisPath) {
		return true;
	}

	private File startDirectory(String start) {
		File startDir = new File(start);
		String uptimeDir = System.getProperties().getProperty("uptime.dir");

		// A start path that does not exist is retried relative to the uptime.dir system property
		// when that property is set.
		if (!startDir.exists() && uptimeDir != null) {
			startDir = new File(uptimeDir, start);
		}

		return startDir;
	}
}
