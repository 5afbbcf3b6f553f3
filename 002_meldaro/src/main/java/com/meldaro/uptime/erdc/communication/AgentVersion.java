/*
 * Immutable holder of an agent's platform and version string. It splits the version on dots into
 * integer major and minor parts, and parts that cannot be parsed are left null.
 */
package com.meldaro.uptime.erdc.communication;

public class AgentVersion {
	public final String platform;
	public final String version;
	public final Integer major;
	public final Integer minor;

	public AgentVersion(String platform, String version)
	{
		this.platform = platform;
		this.version = version;
		// A null version leaves major and minor null, the same as the no-argument constructor.
		if (version == null)
		{
			this.major = null;
			this.minor = null;
		}
		else
		{
			// "3.5.1" gives major 3 and minor 5. Any part beyond the second is ignored, and a
			// non-numeric part such as "x" becomes null through getInteger.
			String[] versionArray = version.split("\\.");
			this.major = getInteger(versionArray[0]);
			this.minor = getInteger(versionArray[1]);
		}
	}
	
	public AgentVersion()
	{
		this.platform = null;
		this.version = null;
		this.major = null;
		this.minor = null;
	}
	
	private static Integer getInteger(String str)
	{
		try
		{
			return Integer.parseInt(str);
		}
		catch(NumberFormatException e)
		{
			return null;
		}
	}
}
