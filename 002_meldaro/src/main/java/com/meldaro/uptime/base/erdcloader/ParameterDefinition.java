package com.meldaro.uptime.base.erdcloader;

import java.util.List;
import java.util.Map;

/**
 * One parameter of a monitor definition as read from its XML: an element or a group of elements.
 * The id is its position in the ParsedERDC, which the database writer uses to link a parameter to
 * its parent group and its sub-parent range, so parents always come before their children.
 */
public class ParameterDefinition {
    /**
     * Position in ParsedERDC. It has no accessor and is read and written directly within this
     * package.
     */
    int id;
    /**
     * Null for a top-level parameter. Otherwise it points to a parameter whose gui type is
     * "group".
     */
    ParameterDefinition parentGroup;
    /**
     * Null unless the parameter belongs to a range. That parent must come earlier, since its id is
     * used for the link.
     */
    ParameterDefinition subParentRange;

    private String name;
    private String nameQualifier;
    private String dataType;
    /**
     * A parameter whose type is never set counts as INPUT.
     */
    private ParameterType parameterType = ParameterType.INPUT;
    private boolean basicParameter;
    private boolean rangedParameter;
    /**
     * Stays 0 when no length is given.
     */
    private int length;
    /**
     * An Integer, so null means no screen order was given, which is not the same as 0.
     */
    private Integer screenOrder;
    private String units;
    private String shortDescription;
    private String longDescription;
    private String defaultValue;
    private String controlOptions;
    /**
     * Created here and final, which is why getGuiType never returns null. The parser fills it in
     * place instead of replacing it.
     */
    private final GuiType guiType = new GuiType();
    private List<String> validationRule;
    private Map<String, String> errorMessage;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameQualifier() {
        return nameQualifier;
    }

    public void setNameQualifier(String nameQualifier) {
        this.nameQualifier = nameQualifier;
    }

    /**
     * The data type name, such as "integer" or "string"; null for a group.
     */
    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public ParameterType getParameterType() {
        return parameterType;
    }

    public void setParameterType(ParameterType parameterType) {
        this.parameterType = parameterType;
    }

    public boolean isBasicParameter() {
        return basicParameter;
    }

    public void setBasicParameter(boolean basicParameter) {
        this.basicParameter = basicParameter;
    }

    public boolean isRangedParameter() {
        return rangedParameter;
    }

    public void setRangedParameter(boolean rangedParameter) {
        this.rangedParameter = rangedParameter;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public Integer getScreenOrder() {
        return screenOrder;
    }

    public void setScreenOrder(Integer screenOrder) {
        this.screenOrder = screenOrder;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getControlOptions() {
        return controlOptions;
    }

    public void setControlOptions(String controlOptions) {
        this.controlOptions = controlOptions;
    }

    /**
     * Never null; its type names a row of erdc_gui_type and its options become select options.
     */
    public GuiType getGuiType() {
        return guiType;
    }

    /**
     * The names of the validation rules to apply, or null when the definition gives none.
     */
    public List<String> getValidationRule() {
        return validationRule;
    }

    public void setValidationRule(List<String> validationRule) {
        // Keeps the caller's list itself and makes no copy, so later changes to that list show
        // here.
        this.validationRule = validationRule;
    }

    /**
     * The error message to show per validation rule name, or null when the definition gives none.
     */
    public Map<String, String> getErrorMessage() {
        return errorMessage;
    }

    /**
     * Keeps the caller's map itself and makes no copy. Keys are validation rule names, such as
     * "alphanumeric".
     */
    public void setErrorMessage(Map<String, String> errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ParameterDefinition getParentGroup() {
        return parentGroup;
    }

    /**
     * The parent must be added to ParsedERDC before this parameter so that it gets the lower id.
     */
    public void setParentGroup(ParameterDefinition parentGroup) {
        this.parentGroup = parentGroup;
    }

    public ParameterDefinition getSubParentRange() {
        return subParentRange;
    }

    public void setSubParentRange(ParameterDefinition subParentRange) {
        this.subParentRange = subParentRange;
    }
}
