/*
 * Keeps one rolling offset in the ems_info table. getStartPoint reads it; incrementOffset reads
 * it, moves it on by one with a wrap back to 1 after MAX_OFFSET, and saves it. initialize writes a
 * row with offset 1, and both readers need that row to exist.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class EmsInfo {

    public static final int MAX_OFFSET = 999;

    public static void incrementOffset(Session session) {
        EmsInfo storedEmsInfo = getIncrementedEmsInfo(session);
        save(storedEmsInfo, session);
    }

    private static EmsInfo getIncrementedEmsInfo(Session session) {
        DbEmsInfo storedEmsInfo = getEmsInfo(session);
        Integer oldValue = storedEmsInfo.getNextOffset();
        // Wraps back to 1, not 0: 998 becomes 999, and 999 becomes 1.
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
        InstanceSaver<EmsInfo> saver = new InstanceSaver<EmsInfo>(new EmsInfoTable());
        saver.setConnectorFromSession(session);
        saver.setObjectToSave(updatedEmsInfo);
        saver.execute();
    }

    private static DbEmsInfo getEmsInfo(Session session) {
        InstanceListLoader<DbEmsInfo> loader = new InstanceListLoader<DbEmsInfo>(new EmsInfoTable());
        loader.setConnectorFromSession(session);
        List<DbEmsInfo> results = loader.execute();
        // Uses the first row loaded; an empty table throws IndexOutOfBoundsException, so
        // initialize must have run first.
        return results.get(0);
    }

    public static void initialize(Session session) {
        DbEmsInfo emsInfo = new DbEmsInfo();
        emsInfo.setNextOffset(1);
        save(emsInfo, session);
    }
}
