package com.meldaro.uptime.base.erdc.instance;

/**
 * A kind of monitor definition (agent, non-agent, other, hidden).
 */
public class ErdcBaseType {
    private Long id;
    private String name;
    /**
     * Not the same as id: id is this row's key, while erdcBaseTypeId is the fixed type value that
     * other rows refer to.
     */
    private Long erdcBaseTypeId;

    public ErdcBaseType() {
    }

    /**
     * The type id is the fixed value erdc_base rows refer to; the row id is given on save.
     */
    public ErdcBaseType(int erdcBaseTypeId, String name) {
        // Widened from int to Long. The row id stays null until the row is saved.
        this.erdcBaseTypeId = Long.valueOf(erdcBaseTypeId);
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getErdcBaseTypeId() {
        return erdcBaseTypeId;
    }

    public void setErdcBaseTypeId(Long erdcBaseTypeId) {
        this.erdcBaseTypeId = erdcBaseTypeId;
    }
}
