/*
 * Runs FileFinder against in-memory FakeDirectory trees, so no real disk layout is needed, and
 * checks matching by extension, recursion into subfolders, relative path building and exclusion by
 * name. One test uses a real path that does not exist.
 */
package com.meldaro.installer.windows.batchwriter;

import com.meldaro.installer.windows.batchwriter.fakes.FakeDirectory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class FileFinderTest extends TestCase {
	
	private FileFinder finder;
	
	protected void setUp() throws Exception {
		this.finder = new FileFinder();
		this.finder.setExtension("jar");
	}

	/**
	 * The expected result is the root's name followed by the file name, not an absolute path.
	 */
	public void testFindFakeJars() {
		String expectedJar = "real.jar";
		String expectedDir = "fred";
		FakeDirectory dir = createFakeDirectory(expectedDir);
		dir.addFile(expectedJar);
		this.finder.addRealPath(dir);
		
		List<String> foundFiles = this.finder.find();
		assertEquals(1, foundFiles.size());
		assertEquals(expectedDir + File.separator + expectedJar, foundFiles.get(0));
	}

	/**
	 * Every fake directory also holds fake.fake, so each test checks that other extensions are
	 * left out.
	 */
	private FakeDirectory createFakeDirectory(String directoryName) {
		FakeDirectory dir = new FakeDirectory(directoryName);
		dir.addFile("fake.fake");
		return dir;
	}

	/**
	 * The missing path makes listFiles return null, and find must return an empty list rather than
	 * throw.
	 */
	public void testInvalidPath() {
		List<String> paths = new ArrayList<String>();
		paths.add("/path/never/should/exsist");
		
		this.finder.setPaths(paths);
		List<String> files = this.finder.find();
		assertTrue(files.isEmpty());
	}
	
	/**
	 * The two matches come from different depths, and contains is used because the test does not
	 * pin down their order.
	 */
	public void testFindInSubFolders() {
		FakeDirectory upperDir = createFakeDirectory("mainFolder");
		String expectedJar = "main.jar";
		upperDir.addFile(expectedJar);
		FakeDirectory subDir = createFakeDirectory("subFolder");
		upperDir.addSubDir(subDir);
		subDir.addFile("subFile.jar");
		
		this.finder.addRealPath(upperDir);
		

		List<String> foundFiles = this.finder.find();
		assertEquals(2, foundFiles.size());
		String expectedSubFile = "mainFolder" + File.separator + "subFolder" + File.separator + "subFile.jar";
		String expectedMainFile = "mainFolder" + File.separator + expectedJar;
		assertTrue(foundFiles.contains(expectedSubFile));
		assertTrue(foundFiles.contains(expectedMainFile));
	}

	/**
	 * Three nested levels, where only the deepest holds a jar, show that each directory name from
	 * the root down ends up in the path.
	 */
	public void testRootFolderGetsPassedDownWithAFewRecursiveCalls() {
		FakeDirectory rootDir = createFakeDirectory("root");
		FakeDirectory mainDir = createFakeDirectory("main");
		FakeDirectory subDir = createFakeDirectory("sub");
		rootDir.addSubDir(mainDir);
		mainDir.addSubDir(subDir);
		subDir.addFile("file.jar");
		this.finder.addRealPath(rootDir);

		List<String> foundFiles = this.finder.find();

		assertEquals(1, foundFiles.size());
		String expectedFile = "root" + File.separator + "main" + File.separator + "sub" + File.separator + "file.jar";
		assertTrue(foundFiles.contains(expectedFile));
	}
	
	/**
	 * The exclusion names the bare file, and the other jar in the same folder is still found.
	 */
	public void testExcludeFiles() {
		FakeDirectory rootDir = createFakeDirectory("root");
		String exclude = "exclude.jar";
		String include = "include.jar";
		rootDir.addFile(exclude);
		rootDir.addFile(include);
		this.finder.addRealPath(rootDir);
		
		this.finder.addExclusion(exclude);
		
		List<String> foundFiles = this.finder.find();
		assertEquals(1, foundFiles.size());
		assertEquals("root" + File.separator + include, foundFiles.get(0));
	}
	

}
