package com.meldaro.uptime.base.timeperiod;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * A named set of time blocks, stored in time_period with its blocks in time_block. A time lies in
 * the period when any of its blocks spans it.
 */
public class TimePeriod {
    private Long id;
    private String description;
    private boolean visible = true;
    /**
     * getBlocks and setBlocks hand this list out and take it in as it is, so callers share it with
     * the period.
     */
    private List<TimeBlock> blocks = new ArrayList<TimeBlock>();

    public boolean spans(Date time) {
        // Blocks are tried in list order and the first block that spans the time ends the loop; a
        // period with no blocks spans no time.
        for (TimeBlock block : blocks) {
            if (block.spans(time)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The recurrence type of the first block; null when the period has no blocks, so is never
     * active.
     */
    public RecurrenceType getRecurrenceType() {
        if (blocks.isEmpty()) {
            return null;
        }
        return blocks.get(0).getRecurrenceType();
    }

    public void addTimeBlock(TimeBlock block) {
        blocks.add(block);
    }

    public void addAllBlocks(Collection<TimeBlock> blocksToAdd) {
        blocks.addAll(blocksToAdd);
    }

    public List<TimeBlock> getBlocks() {
        return blocks;
    }

    public void setBlocks(List<TimeBlock> blocks) {
        this.blocks = blocks;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
