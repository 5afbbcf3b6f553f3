/*
 * Groups the retained parameter ids that belong to one instance id, and renders them back as text.
 */
package com.meldaro.uptime.base.display;

import java.util.ArrayList;
import java.util.List;

public class RetainedParameterPair {
	private Long instanceId;
	private List<Long> retainedParameterIds = new ArrayList<Long>();

	public RetainedParameterPair(Long instanceId) {
		this.instanceId = instanceId;
	}

	public RetainedParameterPair() {
	}

	public Long getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(Long instanceId) {
		this.instanceId = instanceId;
	}

	public List<Long> getRetainedParameterIds() {
		return retainedParameterIds;
	}

	public void setRetainedParameterIds(List<Long> retainedParameterIds) {
		this.retainedParameterIds = retainedParameterIds;
	}

	@Override
	public String toString() {
		// Writes one instanceId{id}| entry per id, then drops the last pipe; for instance 1 with
		// ids 4 and 5 the result is "1{4}|1{5}", and an empty id list gives an empty string.
		StringBuilder builder = new StringBuilder();
		for (Long parameter : retainedParameterIds) {
			builder.append(instanceId);
			builder.append("{");
			builder.append(parameter);
			builder.append("}");
			builder.append("|");
		}
		builder.trimToSize();
		// drop the trailing separator, if any
		if (builder.length() > 0) {
			builder.setLength(builder.length()-1);
		}
		return builder.toString();
	}
}
