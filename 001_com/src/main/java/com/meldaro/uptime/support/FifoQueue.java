package com.meldaro.uptime.support;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Stores objects in a FIFO queue with a fixed capacity. Older objects are removed as necessary as new objects are
 * added.
 * The list can be fetched by calling {@link FifoQueue#toList()}.
 */
public class FifoQueue<T> {

    private LinkedList<T> list;
    private final int capacity;

    public FifoQueue(int capacity) {
        this.capacity = capacity;
        list = new LinkedList<T>();
    }

    /**
     * Adds at the tail and trims from the head until the size is back within capacity; with
     * capacity zero or less nothing is kept.
     */
    public synchronized void add(T item) {
        list.addLast(item);
        while (list.size() > capacity) {
            list.removeFirst();
        }
    }

    /**
     * Returns a snapshot copy, so callers can iterate while other threads keep adding.
     */
    public synchronized List<T> toList() {
        return new ArrayList<T>(list);
    }

    @Override
    public String toString() {
        return list.toString();
    }

}
