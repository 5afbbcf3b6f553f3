/*
 * Stores one version row for the dbversion table: major, minor, revision and build as Integers,
 * plus an id and the time the version was applied. It compares versions by major, then minor, then
 * revision, with isLaterThan treating null as older and isLessThan as the reverse check.
 */
package com.meldaro.setup;

import java.util.Date;

/**
 * Represents a version of a database.
 * 
 */
public class DatabaseVersion
{
	/**
	 * Stays null until a value is set through setId.
	 */
	private Long id;

	private Integer major = 0;

	private Integer minor = 0;

	private Integer revision = 0;

	private Integer build = 0;

	private Date applied;

	public DatabaseVersion()
	{
	}

	@Override
	public String toString()
	{
		// Formats as "major.minor.revision build(n)", which differs from BinaryVersion's "(build
		// n)" text.
		return major + "." + minor + "." + revision + " build(" + build + ")";
	}

	public DatabaseVersion(Integer major, Integer minor, Integer revision, Integer build)
	{
		// Delegates to the three-argument constructor, then sets build, which would otherwise stay
		// 0.
		this(major, minor, revision);
		this.build = build;
	}

	public DatabaseVersion(Integer major, Integer minor, Integer revision)
	{
		this.major = major;
		this.minor = minor;
		this.revision = revision;
	}

	public Date getApplied()
	{
		return applied;
	}

	public void setApplied(Date applied)
	{
		this.applied = applied;
	}

	public Long getId()
	{
		return id;
	}

	public void setId(Long id)
	{
		this.id = id;
	}

	public Integer getMajor()
	{
		return major;
	}

	public void setMajor(Integer major)
	{
		this.major = major;
	}

	public Integer getMinor()
	{
		return minor;
	}

	public void setMinor(Integer minor)
	{
		this.minor = minor;
	}

	public Integer getRevision()
	{
		return revision;
	}

	public void setRevision(Integer revision)
	{
		this.revision = revision;
	}

	/**
	 * A null argument counts as older, so any version is later than none. For example, 2.2.2 is
	 * later than 1.2.1 because of the major alone, and 2.2.2 is not later than 2.2.2 because no
	 * part is greater.
	 */
	public boolean isLaterThan(DatabaseVersion otherVersion)
	{
		if (otherVersion == null)
			return true;

		return (this.major.intValue() > otherVersion.major.intValue())
				|| hasSameMajor(otherVersion) && (this.minor.intValue() > otherVersion.minor.intValue())
				|| (hasSameMajor(otherVersion) && hasSameMinor(otherVersion)
						&& (this.revision.intValue() > otherVersion.revision.intValue()));
	}

	private boolean hasSameMinor(DatabaseVersion otherVersion)
	{
		// equals compares Integer values, so separately boxed equal numbers still match.
		return this.minor.equals(otherVersion.minor);
	}

	private boolean hasSameMajor(DatabaseVersion otherVersion)
	{
		return this.major.equals(otherVersion.major);
	}

	/**
	 * Unlike isLaterThan, a null argument is not checked, and version.getMajor() throws a
	 * NullPointerException. Build is ignored here too.
	 */
	public boolean isLessThan(DatabaseVersion version)
	{
		if (this.major.intValue() < version.getMajor().intValue())
			return true;

		// equals is used because == on two Integer objects compares references, which can differ
		// for equal values.
		if (this.major.equals(version.getMajor()))
		{
			if (this.minor.intValue() < version.getMinor().intValue())
				return true;

			if (this.minor.equals(version.getMinor()))
			{
				if (this.revision.intValue() < version.getRevision().intValue())
					return true;
			}

		}

		return false;
	}

	public Integer getBuild()
	{
		return build;
	}

	public void setBuild(Integer build)
	{
		this.build = build;
	}
}
