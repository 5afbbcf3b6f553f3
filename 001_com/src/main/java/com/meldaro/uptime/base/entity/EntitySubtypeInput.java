/*
 * Holds one extra input parameter of a subtype system: its name, label and default value. It also
 * links to the owning EntitySubType and to the GuiTypeKey for its GUI type. Each link can be held
 * either as an object or as a bare id. The id getters prefer the linked object's id and fall back
 * to the stored id field. Both construction paths therefore yield foreign key values: the no-arg
 * constructor with setters, and the full constructor with objects.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.base.erdcloader.GuiTypeKey;

/**
 * Each entity sub type system could have input parameters that are not shown by default.
 * These are captured in this object.
 */
public class EntitySubtypeInput {
    private Long id;
    private String name;
    private String label;
    private String defaultValue;

    private EntitySubType entitySubtype;
    private GuiTypeKey guiType;

    /**
     * Fallback ids, which the id getters read only while the matching object link is null.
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

    /**
     * With a linked subtype of id 5 this returns 5, whatever setEntitySubtypeId stored. With no
     * link it returns the stored value, which may be null.
     */
    public Long getEntitySubtypeId() {
        if(entitySubtype != null) {
            return entitySubtype.getId();
        }
        return entitySubtypeId;
    }

    public void setEntitySubtypeId(Long entitySubtypeId) {
        this.entitySubtypeId = entitySubtypeId;
    }

    /**
     * Same rule as getEntitySubtypeId, applied to the value stored in erdc_gui_type_id.
     */
    public Long getGuiTypeKeyId() {
        if(guiType != null) {
            return guiType.getId();
        }
        return guiTypeKeyId;
    }

    public void setGuiTypeKeyId(Long guiTypeKeyId) {
        this.guiTypeKeyId = guiTypeKeyId;
    }
}
