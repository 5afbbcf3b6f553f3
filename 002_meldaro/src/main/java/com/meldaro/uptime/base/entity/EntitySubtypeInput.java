/*
 * Row object for one input field of an entity subtype, holding its name, label, default value and
 * links to a subtype and a GUI type key. Each link can be held either as an object or as a bare
 * id, and the id getters prefer the object when one is present. populate copies the row into a
 * BasicDataServiceResultSet, resolving the PHP class through a caller-supplied map of GUI types
 * keyed by id.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.erdcloader.GuiTypeKey;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.util.Map;

public class EntitySubtypeInput {

    /**
     * Key for the entity_subtype_input_id column; stays null until set.
     */
    private Long id;

    private String name;
    private String label;
    private String defaultValue;
    private EntitySubType entitySubtype;
    private GuiTypeKey guiType;

    /**
     * Raw ids, reported only while the matching object field is null.
     */
    private Long entitySubtypeId;
    private Long guiTypeKeyId;

    public EntitySubtypeInput() {
    }

    public EntitySubtypeInput(String name, String label, String defaultValue, EntitySubType subtype, GuiTypeKey guiType) {
        this.name = name;
        this.label = label;
        this.defaultValue = defaultValue;
        this.entitySubtype = subtype;
        this.guiType = guiType;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public GuiTypeKey getGuiType() {
        return guiType;
    }

    public void setGuiType(GuiTypeKey guiType) {
        this.guiType = guiType;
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

    public EntitySubType getEntitySubtype() {
        return entitySubtype;
    }

    public void setEntitySubtype(EntitySubType subtype) {
        this.entitySubtype = subtype;
    }

    public Long getEntitySubtypeId() {
        if (entitySubtype != null) {
            // An attached subtype wins: with subtype NovellNrm attached and entitySubtypeId 7
            // stored, the result is 4.
            return entitySubtype.getId();
        }

        return entitySubtypeId;
    }

    public void setEntitySubtypeId(Long entitySubtypeId) {
        this.entitySubtypeId = entitySubtypeId;
    }

    public Long getGuiTypeKeyId() {
        if (guiType != null) {
            // Same precedence as getEntitySubtypeId: an attached GuiTypeKey overrides the stored
            // raw id.
            return guiType.getId();
        }

        return guiTypeKeyId;
    }

    public void setGuiTypeKeyId(Long guiTypeKeyId) {
        this.guiTypeKeyId = guiTypeKeyId;
    }

    /**
     * This requires that you have all the guitypes loaded already.
     */
    public void populate(BasicDataServiceResultSet rs, Map<Long, GuiTypeKey> guiTypeLookup) {
        // Values are written under database column names, not property names.
        rs.setValue("entity_subtype_input_id", this.id);
        rs.setValue("label", this.label);
        rs.setValue("default_value", this.defaultValue);
        rs.setValue("entity_subtype_id", getEntitySubtypeId());
        rs.setValue("subtype_input_name", this.name);

        final Long guiTypeKeyId = getGuiTypeKeyId();
        rs.setValue("erdc_gui_type_id", guiTypeKeyId);

        // The PHP class comes from the lookup map entry for the resolved id, not from the attached
        // guiType object.
        final GuiTypeKey guiType = guiTypeLookup.get(guiTypeKeyId);
        rs.setValue("phpclass", guiType.getPhpClass());
    }
}
