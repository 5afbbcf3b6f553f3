/*
 * Plain holder of a data type's id and name, with a getter and setter each.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

/**
 * A data type a monitor parameter may have.
 */
public class ParameterDataType {
    private Long id;
    private String name;

    public ParameterDataType() {
    }

    /**
     * Sets only the name; id stays null until setId is called.
     */
    public ParameterDataType(String name) {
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
}
