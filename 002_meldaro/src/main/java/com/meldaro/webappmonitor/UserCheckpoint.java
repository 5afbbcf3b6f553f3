package com.meldaro.webappmonitor;

import java.util.ArrayList;
import java.util.List;

/**
 * A named checkpoint of a recorded web transaction: the pages played back and timed together.
 */
public class UserCheckpoint {
    private String name;
    private final List<Page> pages = new ArrayList<Page>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void add(Page page) {
        pages.add(page);
    }

    public List<Page> getPages() {
        // Returns the live list, so pages added through it also count for hasPages.
        return pages;
    }

    public boolean hasPages() {
        return !pages.isEmpty();
    }
}
