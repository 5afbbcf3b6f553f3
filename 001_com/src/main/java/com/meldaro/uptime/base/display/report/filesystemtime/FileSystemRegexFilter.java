/*
 * Decides whether a disk belongs in the report using four optional sets of regular expressions,
 * tested against the disk name and against each mounted file system name. Any include match keeps
 * the disk even if an exclude also matches. Without an include match, any exclude match drops the
 * disk, and a disk that matches nothing is kept. A null set is skipped, and when all four are null
 * every non-null disk passes.
 */
package com.meldaro.uptime.base.display.report.filesystemtime;

import java.util.Set;

public class FileSystemRegexFilter {
	private Set<String> includeDiskRegexes;
	private Set<String> excludeDiskRegexes;
	private Set<String> includeFileSystemRegexes;
	private Set<String> excludeFileSystemRegexes;

	public boolean accept(DiskMounts diskMounts) {
		if(diskMounts == null) return false;
		if(includeDiskRegexes == null &&
				excludeDiskRegexes == null &&
				includeFileSystemRegexes == null &&
				excludeFileSystemRegexes == null) return true;
		
		boolean includeItem = false;
		boolean excludeItem = false;
		
		String diskName = diskMounts.getDiskName();
		if(stringMatches(diskName, includeDiskRegexes)) { 
			includeItem = true;
		}
		if(stringMatches(diskName, excludeDiskRegexes)) {
			excludeItem = true;
		}
		
		Set<String> fileSystems = diskMounts.getFileSystems();
		// Every file system is checked against both sets, so one mount can set the include flag
		// while another sets the exclude flag; the include flag still wins.
		if(fileSystems != null) {
			for(String fileSystem : fileSystems) {
				if(stringMatches(fileSystem, includeFileSystemRegexes)) {
					includeItem = true;
				}
				if(stringMatches(fileSystem, excludeFileSystemRegexes)) {
					excludeItem = true;
				}
			}
		}
		
		if(includeItem) {
			return true;
		} else {
			return !excludeItem;
		}
	}
	
	private boolean stringMatches(String name, Set<String> regexes) {
		if(regexes == null) return false;
		boolean matches = false;
		for(String regex : regexes) {
			// String.matches requires the whole name to match: "disk[0-9]" accepts "disk1" but not
			// "disk12".
			if(name.matches(regex)) return true;
		}
		return matches;
	}

	public void setIncludeDiskRegexes(Set<String> includeDiskRegex) {
		this.includeDiskRegexes = includeDiskRegex;
	}

	public void setExcludeDiskRegexes(Set<String> excludeDiskRegex) {
		this.excludeDiskRegexes = excludeDiskRegex;
	}

	public void setIncludeFileSystemRegexes(Set<String> includeFileSystemRegex) {
		this.includeFileSystemRegexes = includeFileSystemRegex;
	}

	public void setExcludeFileSystemRegexes(Set<String> excludeFileSystemRegex) {
		this.excludeFileSystemRegexes = excludeFileSystemRegex;
	}
}
