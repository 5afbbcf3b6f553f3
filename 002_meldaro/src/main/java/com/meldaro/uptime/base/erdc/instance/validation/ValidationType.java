/*
 * Plain holder of a validation type, with a getter and setter per field and no logic.
 */
package com.meldaro.uptime.base.erdc.instance.validation;

/**
 * A kind of parameter validation rule and the class that carries it out.
 */
public class ValidationType {
    private Long id;
    private String name;
    /**
     * Kept as a String; nothing here loads or checks the class.
     */
    private String className;

    public ValidationType() {
    }

    /**
     * Sets only the name; id and className stay null until set.
     */
    public ValidationType(String name) {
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

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }
}
