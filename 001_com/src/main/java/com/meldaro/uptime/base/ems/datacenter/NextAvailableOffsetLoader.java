/*
 * Picks a free data center offset in the range 1 to 999. load stores the session in a field and
 * then reads the offsets already held by every stored data center details row. It scans from a
 * configurable start point up to 999, then wraps to 1. The field must be set by load before
 * getStartPoint or the details query read it. A null result means every offset is in use.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.ems.EmsInfo;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NextAvailableOffsetLoader extends Loader<Integer> {
	
	private Session session;
	
	public NextAvailableOffsetLoader() {
		super();
	}

	@Override
	public Integer load(Session session) {
		// getStartPoint reads this field, so it must be assigned before getNextOffset runs.
		this.session = session;
		Set<Integer> offsets = loadOffsetsCurrentlyInUse();
		return getNextOffset(offsets);
	}
	
	public Integer getNextOffset(Set<Integer> consumedOffsets) {
		
		// For example, with start point 700, offsets 1 to 10 used and offsets 500 to 999 used,
		// this loop finds nothing and the next loop returns 11.
		for (int i = getStartPoint(); i <= 999; i++) {
			if (offsetIsAvailableForUse(consumedOffsets, i)) {
				return i;
			}
		}
		
		// The start point itself is checked again here, which changes no result. A start point
		// above 999 skips the first loop, so only this loop runs.
		for (int i = 1; i <= getStartPoint(); i++) {
			if (offsetIsAvailableForUse(consumedOffsets, i)) {
				return i;
			}
		}
		
		// Reached only when every value from 1 to 999, and up to the start point, is in the set.
		return null;
	}
	
	
	private boolean offsetIsAvailableForUse(Set<Integer> offsets, int i) {
		return !offsets.contains(i);
	}
	
	private Set<Integer> loadOffsetsCurrentlyInUse() {
		Set<Integer> offsets = new HashSet<Integer>();
		List<DataCenterDetails> allDataCenterDetails = getDataCenterDetailsList(session);
		for (DataCenterDetails dataCenterDetails : allDataCenterDetails) {
			// Rows that share an offset collapse into one entry in the set.
			offsets.add(dataCenterDetails.getOffset());
		}
		return offsets;
	}

	private List<DataCenterDetails> getDataCenterDetailsList(Session session) {
		InstanceListLoader<DataCenterDetails> listLoader = new InstanceListLoader<DataCenterDetails>(new DataCenterDetailsMetaData());
		listLoader.setConnectorFromSession(session);
		return listLoader.execute();
	}
	
	/*
	 * Offsets are searched from this configurable start point up to 999,
	 * then wrap around to 1.
	 */
	protected Integer getStartPoint() {
		return EmsInfo.getStartPoint(session);
	}

}
