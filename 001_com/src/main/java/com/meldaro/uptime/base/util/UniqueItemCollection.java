package com.meldaro.uptime.base.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * Takes two sets of collections and returns the following collections.
 * These consist of the the items to be deleted, the items to be added as new, and the items to be updated.
 * The stale Collection is the set of existing items. 
 * The fresh Collection is set of items which should exist.
 */
public class UniqueItemCollection<T extends UniqueItem> {

    /**
     * Items that share a unique key collapse to the last one seen, on both sides.
     */
    private Map<String, T>  freshMap = new HashMap<String, T>();
    private Map<String, T>  staleMap;
    private Collection<T>   addItems;
    private Collection<T>   updateItems;

    public UniqueItemCollection(Collection<T> staleItems, Collection<T> freshItems) {
        // A null collection counts as empty.
        if (freshItems != null) {
            for (T t : freshItems) {
                freshMap.put(t.getUniqueKey(), t);
            }
        }
        
        staleMap = new HashMap<String, T>();
        if (staleItems != null) {
            for (T t : staleItems) {
                staleMap.put(t.getUniqueKey(), t);
            }
        }
        
        addItems = new ArrayList<T>();
        updateItems = new ArrayList<T>();
        
        populateModifiedCollections();
    }

    /**
     * A fresh item with no stale match is added. A matched stale item is updated in place and
     * returned, so its persisted identity is kept.
     */
    private void populateModifiedCollections() {
        for(T freshItem : freshMap.values()) {
            String key = freshItem.getUniqueKey();
            T staleItem = staleMap.get(key);
            if (staleItem == null) {
                addItems.add(freshItem);
            } else {
                // This mutates the caller's stale objects during construction.
                staleItem.updateFieldsFrom(freshItem);
                updateItems.add(staleItem);
            }
        }
    }

    public Collection<T> getItemToAdd() {
        return addItems;
    }
    
    public Collection<T> getItemToUpdate() {
        return updateItems;
    }

    /**
     * Computed on every call; a stale item is deleted when no fresh item has its key.
     */
    public Collection<T> getItemToDelete() {
        ArrayList<T> results = new ArrayList<T>();
        for(T deleteCandidate : staleMap.values()) {
            String key = deleteCandidate.getUniqueKey();
            T freshItem = freshMap.get(key);
            if (freshItem == null) {
                results.add(deleteCandidate);
            }
        }
        return results;
    }
}
