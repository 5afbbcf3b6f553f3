/*
 * Holds settings shared by monitors. It reads hostname, timeout, agent port and SSL flag from a
 * Parameters map, and callers set the instance id, status, message and response time later.
 * setParameters wraps the map in the protected ParametersWrapper, which subclasses and the typed
 * getters also read, so it must run before any get...Parameter call. Null timeouts and ports are
 * ignored, so missing values leave the defaults of 15 seconds and port 9998.
 */
package com.meldaro.uptime.erdc.helper;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.util.Seconds;
import com.meldaro.uptime.base.util.TimeInterval;
import com.meldaro.uptime.erdc.communication.AgentSettings;
import com.meldaro.uptime.erdc.snmp.ParametersWrapper;

public class CommonMonitorParameters
{
	private String hostname;
	protected ParametersWrapper parameters;
	
	private TimeInterval timeout = new Seconds(15);
	private Long instanceId;
	private String status;
	private String message;
	
	private long responseTime;
	private String className;
	private Integer port = 9998;
	private boolean usingSSL = false;
	
	public CommonMonitorParameters()
	{
	}
	
	public CommonMonitorParameters(Parameters parameters)
	{
		setParameters(parameters);
	}
	
	public void setParameters(Parameters map)
	{
		// Wrapping replaces any map loaded earlier. On a second call, hostname, timeout and port
		// keep their old values when the new map lacks them, but the SSL flag is always
		// overwritten.
		parameters = new ParametersWrapper(map);

		String hostname = parameters.getString("hostname");
		if (hostname != null)
			setHostname(hostname);

		TimeInterval timeout = parameters.getSecondsFromParameter("timeout");
		setTimeout(timeout);

		// Use the global agent connection's port and SSL setting
		// when requested and available, otherwise the instance's own
		AgentSettings agentSettings = Uptime.getGlobalAgentConnection();
		// When "use-global-agent-settings" is true and a global agent connection exists, its port
		// and SSL flag override the instance's own "port" and "use-ssl". Otherwise the instance
		// values apply, and a missing port keeps the current one.
		if (isUsingGlobalAgentConnection() && agentSettings != null)
		{
			setPort(agentSettings.port);
			setUsingSSL(agentSettings.useSsl);
		}
		else
		{
			setPort(getIntegerParameter("port"));
			setUsingSSL(getBooleanParameter("use-ssl"));
		}
	}
	
	private boolean isUsingGlobalAgentConnection()
	{
		return getBooleanParameter("use-global-agent-settings");
	}
	
	public boolean getBooleanParameter(String name)
	{
		return parameters.getBooleanFromParameter(name);
	}
	
	public Integer getIntegerParameter(String name)
	{
		return parameters.getIntegerFromParameter(name);
	}
	
	public String getStringParameter(String name)
	{
		// Trims surrounding whitespace, so " host " becomes "host"; a missing parameter gives null
		// rather than an empty string.
		String string = parameters.getString(name);
		if (string != null)
		{
			return string.trim();
		}
		else
		{
			return null;
		}
	}
	
	public String getClassName()
	{
		return className;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}

	public TimeInterval getTimeout()
	{
		return timeout;
	}

	public void setTimeout(TimeInterval timeout)
	{
		if (timeout != null) this.timeout = timeout;
	}

	public Long getInstanceId()
	{
		return instanceId;
	}

	public void setInstanceId(Long instanceId)
	{
		this.instanceId = instanceId;
	}

	public String getMessage()
	{
		return message;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public long getResponseTime()
	{
		return responseTime;
	}

	public void setResponseTime(long responseTime)
	{
		this.responseTime = responseTime;
	}
	
	public String getStatus()
	{
		return status;
	}

	public void setStatus(String status)
	{
		this.status = status;
	}
	
	public String getHostname()
	{
		return hostname;
	}

	public void setHostname(String hostname)
	{
		this.hostname = hostname;
	}

	public Integer getPort()
	{
		return port;
	}

	public void setPort(Integer port)
	{
		if (port != null) this.port = port;
	}

	public boolean isUsingSSL()
	{
		return usingSSL;
	}

	public void setUsingSSL(boolean usingSSL)
	{
		this.usingSSL = usingSSL;
	}
}
