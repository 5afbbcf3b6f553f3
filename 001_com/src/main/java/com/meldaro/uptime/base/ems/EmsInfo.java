/*
 * Static helpers over the ems_info table that keep a rotating offset: initialize stores offset 1,
 * getStartPoint reads the stored value, and incrementOffset reads, advances and saves it. Every
 * read takes the first row loaded, so the table must hold a row before getStartPoint or
 * incrementOffset is called.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class EmsInfo {

	/**
	 * Highest offset; incrementing from it wraps to 1, so offsets cycle through 1 to 999.
	 */
	public static final int MAX_OFFSET = 999;

	public static void incrementOffset(Session session) {
		EmsInfo storedEmsInfo = getIncrementedEmsInfo(session);
		save(storedEmsInfo, session);
	}

	private static EmsInfo getIncrementedEmsInfo(Session session) {
		DbEmsInfo storedEmsInfo = getEmsInfo(session);
		Integer oldValue = storedEmsInfo.getNextOffset();
		// For example, 998 becomes 999, and 999 becomes 1.
		if (oldValue == MAX_OFFSET) {
			oldValue = 1;
		} else {
			oldValue++;
		}
		storedEmsInfo.setNextOffset(oldValue);
		return storedEmsInfo;
	}

	public static Integer getStartPoint(Session session) {
		DbEmsInfo emsInfo = getEmsInfo(session);
		return emsInfo.getNextOffset();
	}

	private static void save(EmsInfo updatedEmsInfo, Session session) {
		InstanceSaver<EmsInfo> saver = new InstanceSaver<EmsInfo>(
				new EmsInfoMetaData());
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(updatedEmsInfo);
		saver.execute();
	}

	private static DbEmsInfo getEmsInfo(Session session) {
		InstanceListLoader<DbEmsInfo> loader = new InstanceListLoader<DbEmsInfo>(
				new EmsInfoMetaData());
		loader.setConnectorFromSession(session);
		List<DbEmsInfo> results = loader.execute();
		return results.get(0);
	}

	public static void initialize(Session session) {
		DbEmsInfo emsInfo = new DbEmsInfo();
		emsInfo.setNextOffset(1);
		save(emsInfo, session);
	}
}
