/*
 * Chooses a free numeric offset for a new datacenter. load stores the session, gathers the offsets
 * already used by existing datacenter details, and scans for the first unused value starting at a
 * configured start point. Returns null when no value from 1 to 999 is free.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.ems.EmsInfo;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetailsTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NextAvailableOffsetLoader extends Loader<Integer> {
    private Session session;

    @Override
    public Integer load(Session session) {
        // The session is kept in a field because getStartPoint and the details lookup both need it
        // later in the same call.
        this.session = session;
        Set<Integer> offsets = loadOffsetsCurrentlyInUse();
        return getNextOffset(offsets);
    }

    /**
     * Scans upward from the start point to 999, then wraps to 1 and scans up to the start point.
     * With start 5 and offsets {5, 6} used, it returns 7. With start 998 and {998, 999} used, the
     * wrap returns 1.
     */
    public Integer getNextOffset(Set<Integer> consumedOffsets) {
        int i;
        for (i = getStartPoint(); i <= 999; i++) {
            if (offsetIsAvailableForUse(consumedOffsets, i)) {
                return i;
            }
        }
        for (i = 1; i <= (int) getStartPoint(); i++) {
            if (offsetIsAvailableForUse(consumedOffsets, i)) {
                return i;
            }
        }
        return null;
    }

    private boolean offsetIsAvailableForUse(Set<Integer> offsets, int i) {
        return !offsets.contains(i);
    }

    private Set<Integer> loadOffsetsCurrentlyInUse() {
        Set<Integer> offsets = new HashSet<Integer>();
        // Duplicate offsets collapse in the set, so each value is counted as used once.
        for (DataCenterDetails dataCenterDetails : getDataCenterDetailsList(session)) {
            offsets.add(dataCenterDetails.getOffset());
        }
        return offsets;
    }

    private List<DataCenterDetails> getDataCenterDetailsList(Session session) {
        InstanceListLoader<DataCenterDetails> listLoader = new InstanceListLoader<DataCenterDetails>(new DataCenterDetailsTable());
        listLoader.setConnectorFromSession(session);
        return listLoader.execute();
    }

    /**
     * Protected so a subclass can supply a different start point than the one read through
     * EmsInfo.
     */
    protected Integer getStartPoint() {
        return EmsInfo.getStartPoint(session);
    }
}
