/*
 * Tests how UniqueItemCollection sorts stale and fresh FakeUniqueItems, keyed by unique key, into
 * items to add, update and delete. Each get*Map helper builds a new collection from the current
 * fields and converts one result into a map keyed by unique key, so results are checked by key.
 * Because every helper builds its own collection, updateFieldsFrom runs again on the stale items
 * at each call.
 */
package com.meldaro.uptime.base.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import junit.framework.TestCase;

public class UniqueItemCollectionTest extends TestCase {
    private Collection<FakeUniqueItem> staleItems;
    private Collection<FakeUniqueItem> freshItems;

    protected void setUp() throws Exception {
        staleItems = new HashSet<FakeUniqueItem>();
        freshItems = new HashSet<FakeUniqueItem>();
    }
    
    /**
     * Null input collections must behave like empty ones and give three empty results.
     */
    public void testNullSets() {
        staleItems = null;
        freshItems = null;
        assertTrue(getAddItemsMap().isEmpty());
        assertTrue(getUpdateItemsMap().isEmpty());
        assertTrue(getDeleteItemsMap().isEmpty());
    }
    
    public void testComparingEmptyCollections() {
        assertTrue(getAddItemsMap().isEmpty());
        assertTrue(getUpdateItemsMap().isEmpty());
        assertTrue(getDeleteItemsMap().isEmpty());
    }
    
    /**
     * A key found only among the stale items is reported for deletion alone.
     */
    public void testDeleteOneItem() {
        addStaleItem("moldy bread");
        assertTrue(getAddItemsMap().isEmpty());
        assertTrue(getUpdateItemsMap().isEmpty());
        
        Map<String, FakeUniqueItem> deleteItemsMap = getDeleteItemsMap();
        assertEquals(1, deleteItemsMap.size());
        assertNotNull(deleteItemsMap.get("moldy bread"));
    }

    /**
     * A key found only among the fresh items is reported for adding alone.
     */
    public void testAddOneItem() {
        addFreshItem("fresh bread");
        Map<String, FakeUniqueItem> addItemsMap = getAddItemsMap();
        assertEquals(1, addItemsMap.size());
        assertNotNull(addItemsMap.get("fresh bread"));
        assertTrue(getUpdateItemsMap().isEmpty());
        assertTrue(getDeleteItemsMap().isEmpty());
    }
    
    /**
     * When the same key appears on both sides, the update result holds the stale object: it keeps
     * its original id of 1 but carries the fresh value copied in by updateFieldsFrom.
     */
    public void testUpdateOneItem() {        
        String newValue = "western";
        Long originalId = 1L;
        staleItems.add(createFakeItem(originalId, "same key", "oldvalue"));
        freshItems.add(createFakeItem(null, "same key", newValue));

        assertTrue(getAddItemsMap().isEmpty());
        assertTrue(getDeleteItemsMap().isEmpty());

        Map<String, FakeUniqueItem> updateItemsMap = getUpdateItemsMap();
        assertEquals(1, updateItemsMap.size());
        FakeUniqueItem uptimeItem = updateItemsMap.get("same key");
        assertEquals(newValue, uptimeItem.getArbritrayValue());
        assertEquals(originalId, uptimeItem.getId());
    }

    /**
     * Spreads keys 0 to 9998 by i % 5: residues 0 and 1 go only to stale (delete), 2 only to fresh
     * (add), 3 to both (update), and 4 to neither. Residues 0 to 3 each occur 2000 times, and
     * residue 4 occurs only 1999 times, which gives 2000 adds, 2000 updates and 4000 deletes.
     */
    public void testReasonablyFast() {
        Integer i=0;
        while (i<9999) {
            String uniqueKey = i.toString();
            FakeUniqueItem e = createFakeItem(i.longValue(), uniqueKey, "");
            
            if (i%5 == 0 || i%5==1) {
                staleItems.add(e);
            }
            if (i%5 == 2) {
                freshItems.add(e);
            }
            
            if (i%5==3) {
                freshItems.add(e);
                staleItems.add(e);
            }
            i++;
        }
        
        assertEquals(2000, getAddItemsMap().size());
        assertEquals(2000, getUpdateItemsMap().size());
        assertEquals(4000, getDeleteItemsMap().size());
    }

    private FakeUniqueItem createFakeItem(Long id, String key, String arbritrayValue) {
        return new FakeUniqueItem(id, key, arbritrayValue);
    }
    
    private Map<String, FakeUniqueItem> getAddItemsMap() {
        UniqueItemCollection<FakeUniqueItem> collection = createCollection();
        return convertToMap(collection.getItemToAdd());
    }
    
    private Map<String, FakeUniqueItem> getUpdateItemsMap() {
        UniqueItemCollection<FakeUniqueItem> collection = createCollection();
        return convertToMap(collection.getItemToUpdate());
    }
    
    private Map<String, FakeUniqueItem> getDeleteItemsMap() {
        UniqueItemCollection<FakeUniqueItem> collection = createCollection();
        return convertToMap(collection.getItemToDelete());
    }

    private UniqueItemCollection<FakeUniqueItem> createCollection() {
        return new UniqueItemCollection<FakeUniqueItem>(staleItems, freshItems);
    }

    /**
     * Later items with the same key replace earlier ones, so map sizes count distinct keys.
     */
    private Map<String, FakeUniqueItem> convertToMap(Collection<FakeUniqueItem> items) {
        Map<String, FakeUniqueItem> result = new HashMap<String, FakeUniqueItem>();
        for (FakeUniqueItem item : items) {
            result.put(item.getUniqueKey(), item);
        }
        return result;
    }
    
    private void addStaleItem(String key) {
        staleItems.add(createFakeItem(null, key, ""));
    }

    private void addFreshItem(String key) {
        freshItems.add(createFakeItem(null, key, ""));
    }   
   
}
