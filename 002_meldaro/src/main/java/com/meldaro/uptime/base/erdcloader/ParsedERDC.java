/*
 * Holds the metadata of one ERDC definition together with its parameter definitions in the order
 * they were added. Adding a definition stamps it with its position, and the performance flag is
 * also exposed as a "1" or "0" string.
 */
package com.meldaro.uptime.base.erdcloader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ParsedERDC {
    private String erdcClass;
    private String erdcSubclass;
    private String version;
    private boolean isPerformanceERDC;
    /**
     * Despite the id-style name, this holds the BaseType object set through setBaseType.
     */
    private BaseType erdc_base_type_id;
    private String name;
    private String exec;
    private final List<ParameterDefinition> parameters = new ArrayList<>();
    /**
     * Defaults to false until setExternal is called.
     */
    private boolean external;

    public void addParameterDefinition(ParameterDefinition definition) {
        // The id is the list index at insertion time, so the first definition gets 0 and the third
        // gets 2; the passed definition object itself is changed.
        definition.id = parameters.size();
        parameters.add(definition);
    }

    public Collection<ParameterDefinition> getAllParameterDefinitions() {
        // Returns the live backing list, so changes made through it affect this object.
        return parameters;
    }

    public void setSubClassName(String subClassName) {
        this.erdcSubclass = subClassName;
    }

    public String getSubClassName() {
        return erdcSubclass;
    }

    /**
     * Paired with getClassName.
     */
    public void setClass(String erdcClass) {
        this.erdcClass = erdcClass;
    }

    public String getClassName() {
        return erdcClass;
    }

    public String getPerformanceType() {
        // For example, a performance ERDC gives "1" and any other gives "0".
        return this.isPerformanceERDC() ? "1" : "0";
    }


    public void setPerformanceERDC(boolean performanceERDC) {
        this.isPerformanceERDC = performanceERDC;
    }

    public boolean isPerformanceERDC() {
        return isPerformanceERDC;
    }

    public void setBaseType(BaseType baseType) {
        this.erdc_base_type_id = baseType;
    }

    public BaseType getBaseType() {
        return erdc_base_type_id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setExec(String exec) {
        this.exec = exec;
    }

    public String getExec() {
        return exec;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    public boolean isExternal() {
        return external;
    }
}
