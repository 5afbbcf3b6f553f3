package com.meldaro.uptime.base.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Utility class to search a filesystem directory depth-first,
 * ignoring CVS subdirectories.
 *
 */
public class DirectorySearch {

	/**
	 * Depth-first search of a directory, returning a collection of relative names.
	 *
	 * @param startDir starting filesystem directory
	 */
	public Collection<String> fileSystemDepthFirstSearch(String startDir) {
		ArrayList<String> results = new ArrayList<String>();
		// Relative names start with "/", e.g. "/sub/a.txt" for a file in a subdirectory.
		File initialDir = startDirectory(startDir);
		fileSystemDepthFirstSearch(initialDir, "", results);

		return results;
	}

	private void fileSystemDepthFirstSearch(File dir, String relativePath, ArrayList<String> results) {
		// listFiles returns null if dir is not a readable directory, and the loop then throws
		// NullPointerException.
		File[] contents = dir.listFiles();
		for (File element : contents) {
			String elementName = element.getName();
			// skip CVS directories
			if (!elementName.equals("CVS")) {
				String newElement = relativePath + "/"  + elementName;
				if (element.isDirectory()) {
					// Directories are never passed to accept; only files are filtered.
					fileSystemDepthFirstSearch(element, newElement, results);
				} else if (accept(newElement)) {
					results.add(newElement);
				}
			}
		}
	}

	/**
	 * This is a decision method - return true if the relative filesystem
	 * path is OK - allows subclasses to skip files.
	 * The default is to accept everything.
	 */
	protected boolean accept(String relativePath) {
		return true;
	}

	private File startDirectory(String startDir) {
		File initialDir = new File(startDir);
		String uptimeDir = System.getProperties().getProperty("uptime.dir");
		// Falls back to resolving against the uptime.dir system property only when the path does
		// not exist as given.
		if (!initialDir.exists() && uptimeDir != null) {
			initialDir = new File(uptimeDir, startDir);
		}
		return initialDir;
	}
}
