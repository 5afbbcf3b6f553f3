/*
 * Exercises the filter's include and exclude rules on one disk, "disk1", which mounts
 * "filesystem001" and "filesystemABC". setUp builds regex sets that either match or miss the disk
 * name and the file system names. Each test installs one include set and one exclude set and
 * checks the outcome. Together the tests cover every combination of match and miss for the disk
 * regexes and for the file system regexes, plus the cases of a null disk and of no regexes at all.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import java.util.HashSet;
import java.util.Set;

import junit.framework.TestCase;

public class FileSystemRegexFilterTest extends TestCase {

	private FileSystemRegexFilter regexFilter;
	private DiskMounts diskMounts;
	private String diskName;
	/**
	 * The file system set that "matches" hits only part of the data: "filesystem[0-9][0-9][0-9]"
	 * matches "filesystem001" but not "filesystemABC", so these tests also cover a disk with one
	 * matching mount and one non-matching mount.
	 */
	private Set<String> diskRegexThatMatches = new HashSet<String>();
	private Set<String> diskRegexThatDoesntMatch = new HashSet<String>();
	private Set<String> fileSystemRegexThatMatches = new HashSet<String>();
	private Set<String> fileSystemRegexThatDoesntMatch = new HashSet<String>();

	@Override
	protected void setUp() throws Exception {
		regexFilter = new FileSystemRegexFilter();
		diskMounts = new DiskMounts();
		diskName = "disk1";
		diskMounts.setDiskName(diskName);
		diskMounts.addFileSystem("filesystem001");
		diskMounts.addFileSystem("filesystemABC");
		
		diskRegexThatMatches.add("disk[0-9]");
		diskRegexThatDoesntMatch.add("diskZZZ");
		fileSystemRegexThatMatches.add("filesystem[0-9][0-9][0-9]");
		fileSystemRegexThatDoesntMatch.add("filesystemZZZ");
	}

	public void testNoRegexOnNullCollection() {
		assertFalse(regexFilter.accept(null));
	}
	
	public void testCollectionWithNoRegex() {
		assertTrue(regexFilter.accept(diskMounts));
	}
	
	public void testFSInIncludeAndInExclude() {
		regexFilter.setIncludeFileSystemRegexes(fileSystemRegexThatMatches);
		// The same set is both the include and the exclude, so both flags are set and the include
		// wins.
		regexFilter.setExcludeFileSystemRegexes(fileSystemRegexThatMatches);
		assertDiskIncludedInResult();
	}
	
	public void testFSInIncludeAndNotInExclude() {
		regexFilter.setIncludeFileSystemRegexes(fileSystemRegexThatMatches);
		regexFilter.setExcludeFileSystemRegexes(fileSystemRegexThatDoesntMatch);
		assertDiskIncludedInResult();
	}
	
	public void testFSNotInIncludeAndInExclude() {
		regexFilter.setIncludeFileSystemRegexes(fileSystemRegexThatDoesntMatch);
		regexFilter.setExcludeFileSystemRegexes(fileSystemRegexThatMatches);
		// Only the exclude matches, which is the one combination that drops the disk.
		assertDiskNotIncludedInResult();
	}
	
	public void testFSNotInIncludeAndNotInExclude() {
		regexFilter.setIncludeFileSystemRegexes(fileSystemRegexThatDoesntMatch);
		regexFilter.setExcludeFileSystemRegexes(fileSystemRegexThatDoesntMatch);
		// Nothing matches, and the disk is still kept, because dropping a disk needs an exclude
		// match.
		assertDiskIncludedInResult();
	}
	
	public void testMultipleFSMatchesInclusionAndExclusion() {
		// Both sets hold the literal regex "filesystem001", which matches only the first mount;
		// the include still wins over the exclude.
		HashSet<String> matchesFirstFileSystem = new HashSet<String>();
		matchesFirstFileSystem.add("filesystem001");
		HashSet<String> matchesSecondFileSystem = new HashSet<String>();
		matchesSecondFileSystem.add("filesystem001");
		regexFilter.setIncludeFileSystemRegexes(matchesFirstFileSystem);
		regexFilter.setExcludeFileSystemRegexes(matchesSecondFileSystem);
		assertDiskIncludedInResult();
	}
	
	public void testDiskInIncludeAndInExclude() {
		regexFilter.setIncludeDiskRegexes(diskRegexThatMatches);
		regexFilter.setExcludeDiskRegexes(diskRegexThatMatches);
		// Disk-name matches follow the same precedence as file system matches.
		assertDiskIncludedInResult();
	}

	public void testDiskInIncludeAndNotInExclude() {
		regexFilter.setIncludeDiskRegexes(diskRegexThatMatches);
		regexFilter.setExcludeDiskRegexes(diskRegexThatDoesntMatch);
		assertDiskIncludedInResult();
	}
	
	public void testDiskNotInIncludeAndInExclude() {
		regexFilter.setIncludeDiskRegexes(diskRegexThatDoesntMatch);
		regexFilter.setExcludeDiskRegexes(diskRegexThatMatches);
		assertDiskNotIncludedInResult();
	}
	
	public void testDiskNotInIncludeAndNotInExclude() {
		regexFilter.setIncludeDiskRegexes(diskRegexThatDoesntMatch);
		regexFilter.setExcludeDiskRegexes(diskRegexThatDoesntMatch);
		assertDiskIncludedInResult();
	}
	
	private void assertDiskNotIncludedInResult() {
		assertFalse(regexFilter.accept(diskMounts));
	}

	private void assertDiskIncludedInResult() {
		assertTrue(regexFilter.accept(diskMounts));
	}
}
