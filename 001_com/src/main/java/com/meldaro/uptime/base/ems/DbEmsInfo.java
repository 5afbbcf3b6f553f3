/*
 * EmsInfo as read from the ems_info table, adding the row id and the stored next offset;
 * EmsInfoMetaData builds one for each loaded row.
 */
package com.meldaro.uptime.base.ems;

public class DbEmsInfo extends EmsInfo {
    private Long id;
    private Integer nextOffset;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getNextOffset() {
        return nextOffset;
    }

    public void setNextOffset(Integer nextOffset) {
        this.nextOffset = nextOffset;
    }

}
