package com.meldaro.uptime.base.ems.datacenter;

/**
 * A link to a replicated element's local data center: its URL, and the browser window it opens in.
 */
public class LdcLink {
	private String url;
	/**
	 * Neither value is checked here; both are null until set.
	 */
	private String target;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
