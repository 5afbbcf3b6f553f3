/*
 * Holds a four-part program version, either read from a version.properties resource beside the
 * class or passed in directly. It turns that version into a DatabaseVersion stamped with the
 * current time so it can be recorded in the database, and its ordering through isLessThan ignores
 * the build number.
 */
package com.meldaro.setup;

import java.io.IOException;
import java.util.Date;
import java.util.Properties;

public class BinaryVersion {
	private final int major;
	private final int minor;
	private final int revision;
	private final int build;
	
	public BinaryVersion(int major, int minor, int revision, int build) {
		this.major = major;
		this.minor = minor;
		this.revision = revision;
		this.build = build;
	}
	
	public BinaryVersion() throws IOException {
		Properties props = new Properties();
		
		// The relative name resolves inside this class's package; if any of the four keys below is
		// missing, parseInt throws NumberFormatException.
		props.load(getClass().getResourceAsStream("version.properties"));
		
		this.major = Integer.parseInt(props.getProperty("major.version.number"));
		this.minor = Integer.parseInt(props.getProperty("minor.version.number"));
		this.revision = Integer.parseInt(props.getProperty("revision.version.number"));
		this.build = Integer.parseInt(props.getProperty("build"));
	}
	
	public DatabaseVersion toDatabaseVersion() {
		DatabaseVersion version = new DatabaseVersion(getMajor(), getMinor(), getRevision(), build);
		
		version.setApplied(new Date());
		
		return version;
	}

	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	public int getRevision() {
		return revision;
	}
	
	public String toDisplayString() {
		return getCoreVersion();
	}

	public String getCoreVersion() {
		return major + "." + minor + "." + revision + " (build " + build + ")";
	}
	
	/**
	 * Compares major, then minor, then revision, and stops at the first difference; equal versions
	 * give false. Example: 4.2.0 against 3.999.999 gives false because 4 > 3.
	 */
	public boolean isLessThan(BinaryVersion version) {
		if (major < version.getMajor()) {
			return true;
		}
		else if (major == version.getMajor()) {
			if (minor < version.getMinor()) {
				return true;
			}
			else if (minor == version.getMinor()) {
				if (revision < version.getRevision()) {
					return true;
				}
			}
		}
		
		return false;
	}

	public int getBuild() {
		return build;
	}
}
