/*
 * Plain holder for one select option, with a getter and setter per field.
 */
package com.meldaro.uptime.base.erdc.instance;

/**
 * One option of a monitor parameter shown as a select list.
 */
public class ErdcSelectOption {
    private Long id;
    /**
     * An Integer, unlike the Long id, so it holds only int-range values.
     */
    private Integer parameterId;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getParameterId() {
        return parameterId;
    }

    public void setParameterId(Integer parameterId) {
        this.parameterId = parameterId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
