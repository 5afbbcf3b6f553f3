/*
 * Holds a four-part version number, given either directly or loaded from a version.properties
 * resource in this class's package. It compares itself with another version, formats itself as
 * "major.minor.revision (build n)", and converts to a DatabaseVersion stamped with the current
 * time so the version can be stored.
 */
package com.meldaro.setup;

import java.io.IOException;
import java.util.Date;
import java.util.Properties;

/**
 * Represents the version of a binary, read from version.properties.
 * 
 */
public class BinaryVersion
{
	private int major = 0;

	private int minor = 0;

	private int revision = 0;

	private int build = 0;

	public BinaryVersion(int major, int minor, int revision, int build)
	{
		this.major = major;
		this.minor = minor;
		this.revision = revision;
		this.build = build;
	}

	/**
	 * Reads the four keys from version.properties next to this class; if a key is missing,
	 * Integer.parseInt receives null and throws NumberFormatException.
	 */
	public BinaryVersion() throws IOException
	{
		Properties props = new Properties();
		props.load(getClass().getResourceAsStream("version.properties"));

		this.major = Integer.parseInt(props.getProperty("major.version.number"));
		this.minor = Integer.parseInt(props.getProperty("minor.version.number"));
		this.revision = Integer.parseInt(props.getProperty("revision.version.number"));
		this.build = Integer.parseInt(props.getProperty("build"));
	}

	public DatabaseVersion toDatabaseVersion()
	{
		// The build number is passed on as well, so the stored version keeps all four parts.
		DatabaseVersion version = new DatabaseVersion(Integer.valueOf(this.getMajor()),
				Integer.valueOf(this.getMinor()), Integer.valueOf(this.getRevision()), Integer.valueOf(this.build));
		version.setApplied(new Date());
		return version;
	}

	public int getMajor()
	{
		return major;
	}

	public int getMinor()
	{
		return minor;
	}

	public int getRevision()
	{
		return revision;
	}

	/**
	 * Gives the same text as getCoreVersion, for example 4.2.34 with build 1 shows as "4.2.34
	 * (build 1)".
	 */
	public String toDisplayString()
	{
		return getCoreVersion();
	}

	public String getCoreVersion()
	{
		return major + "." + minor + "." + revision + " (build " + build + ")";
	}

	/**
	 * Compares major, then minor, then revision, and ignores build. For example, 4.2.0 against
	 * 4.2.1 returns true, and 4.2.0 against 3.999.999 returns false because the larger major wins
	 * before minor is looked at.
	 */
	public boolean isLessThan(BinaryVersion version)
	{
		if (this.major < version.getMajor())
			return true;

		if (this.major == version.getMajor())
		{
			if (this.minor < version.getMinor())
				return true;

			if (this.minor == version.getMinor())
			{
				if (this.revision < version.getRevision())
					return true;
			}

		}

		return false;
	}

	public int getBuild()
	{
		return build;
	}
}
