/*
 * Checks that every .gif directly under ./GUI/images is named somewhere in the source tree. It
 * gathers searchable files recursively from the working directory, then scans them line by line
 * for each image's file name. Images that are not found are printed to standard error; the test
 * itself never fails on them.
 */
package com.meldaro.uptime.functionaltest;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class AllImagesAreUsedTest extends TestCase {

	private List<File> filesToSearch;

	public void testAllImagesAreUsed() throws IOException {
		List<File> imagesToCheck = getImagesToCheck();
		filesToSearch = findFilesToSearch(new File("."));
		for (File image : imagesToCheck) {
			lookForImage(image);
		}
	}

	private void lookForImage(File imageToFind) throws FileNotFoundException, IOException {
		boolean found = false;
		for (File toSearch : filesToSearch) {
			// Matching is by plain file name only, so an image counts as used if its name appears
			// anywhere in a line, even inside a longer name.
			found = searchFileForString(toSearch, imageToFind.getName());
			if (found) {
				break;
			}
		}
		if ( ! found) {
			System.err.println("didn't find : " + imageToFind.getName());
		}
	}

	private boolean searchFileForString(File toSearch, String stringToFind) throws FileNotFoundException, IOException {
		BufferedReader in = new BufferedReader( new InputStreamReader(new FileInputStream(toSearch)));
		while (in.ready()) {
			String str = in.readLine();
			if (str.contains(stringToFind)) {
				in.close();
				return true;
			}
		}
		in.close();
		return false;
	}

	private List<File> getImagesToCheck() {
		ArrayList<File> list = new ArrayList<File>();
		File imagesRoot = new File("./GUI/images");
		// Only the top level of the images folder is examined; .gif files in subfolders are not
		// checked.
		for (File file : imagesRoot.listFiles()) {
			if ( ! file.isDirectory() && file.getName().endsWith(".gif")) {
				list.add(file);
			}
		}
		return list;
	}

	private List<File> findFilesToSearch(File root) {
		List<File> results = new ArrayList<File>();
		for (File file : root.listFiles()) {
			if (file.isDirectory()) {
				results.addAll(findFilesToSearch(file));
			}
			else if (shouldSearchFile(file)) {
				results.add(file);
			}
		}
		return results;
	}

	private boolean shouldSearchFile(File file) {
		String name = file.getName();
		String absPath = file.getAbsolutePath();
		// The exclusions are written with backslash separators, so they match only absolute paths
		// that use backslashes.
		if (absPath.contains("\\src\\grinder3") 			||
			absPath.contains("\\GUI\\help\\")				||
			absPath.contains("\\installer-windows\\launch4j\\")	||
			absPath.contains("\\src\\com\\steema\\")) {
			return false;
		}
		// contains is used rather than endsWith, so a name such as page.html.bak is searched too.
		if (name.contains(".java") || name.contains(".inc") ||
			name.contains(".html") || name.contains(".css") ||
			name.contains(".php")) {
			return true;
		}
		return false;
	}
}
