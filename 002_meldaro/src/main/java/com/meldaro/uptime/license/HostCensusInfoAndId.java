/*
 * Pairs a HostCensusInfo with its entity id. Two Guava Function constants extract either half, for
 * transforming collections of these pairs.
 */
package com.meldaro.uptime.license;

import com.google.common.base.Function;

public class HostCensusInfoAndId {

	/**
	 * Boxes the primitive entity id to Long for the Function signature.
	 */
	public static final Function<HostCensusInfoAndId,Long> ConvertToId = new Function<HostCensusInfoAndId,Long>(){
		@Override public Long apply(HostCensusInfoAndId info) { return info.getEntityId(); }
	};

	public static final Function<HostCensusInfoAndId,HostCensusInfo> ConvertToInfo = new Function<HostCensusInfoAndId,HostCensusInfo>(){
		@Override public HostCensusInfo apply(HostCensusInfoAndId info) { return info.getInfo(); }
	};

	private final HostCensusInfo info;
	private final long entityId;

	public HostCensusInfoAndId(long entityId, HostCensusInfo info) {
		this.entityId = entityId;
		this.info = info;
	}

	public HostCensusInfo getInfo() {
		return info;
	}

	public long getEntityId() {
		return entityId;
	}

}
