/*
 * Loads hosts for a collection of ids by joining them into one comma-separated string and cutting
 * that string into pieces with EntityListSplitter. It then runs an
 * UptimeHostByIdStringListSlimLoader once per piece. Results from all pieces are appended, in
 * piece order, to one list.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.util.Imploder;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.guisupport.EntityListSplitter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class UptimeHostByIdsListSlimLoader extends Loader<List<UptimeHost>> {
    private Collection<Long> entityIds;

    @Override
    public List<UptimeHost> load(Session session) {
        // A null or empty collection returns an empty list before the session is used.
        if(entityIds == null || entityIds.isEmpty()) {
            return new ArrayList<UptimeHost>();
        } 
        UptimeHostByIdStringListSlimLoader listLoader = new UptimeHostByIdStringListSlimLoader();
        listLoader.setConnectorFromSession(session);
        List<UptimeHost> hosts = new ArrayList<UptimeHost>();
        List<String> splits = splitUpEntities(entityIds);
        // The loop variable shadows the entityIds field. Each piece, such as "3,7,9", replaces the
        // previous one on the single reused loader.
        for (String entityIds : splits) {
            listLoader.setVisibleEntityIds(entityIds);
            hosts.addAll(listLoader.execute());
        }
        return hosts;
    }

    private List<String> splitUpEntities(Collection<Long> entityIds) {
        Imploder imploder = new Imploder();
        String entities = imploder.implode(",", entityIds);
        EntityListSplitter splitter = new EntityListSplitter();
        // 800 is passed to the splitter as its limit for each piece.
        List<String> splits = splitter.split(entities, 800);
        return splits;
    }

    public void setEntityIds(Collection<Long> entityIds) {
        this.entityIds = entityIds;
    }
}
