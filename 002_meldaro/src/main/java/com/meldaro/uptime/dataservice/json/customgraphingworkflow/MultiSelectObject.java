package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.meldaro.uptime.base.util.UrlEncoder;

/**
 * One choice of a multi-select list in the custom graphing workflow: the text shown, the value
 * sent back when it is chosen, optional metadata and whether it starts selected.
 */
public class MultiSelectObject {

    private String value;
    private String text;
    private String metadata;
    /**
     * A new choice starts unselected.
     */
    private boolean selected = false;

    public MultiSelectObject() {
    }

    public MultiSelectObject(String value, String text) {
        this.value = value;
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * @return the value URL-encoded, so that it can be passed back as a request parameter
     */
    public String getValueEncoded() {
        // Encoded from the current value on every call; text and metadata are returned as they
        // are.
        return UrlEncoder.encode(value);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMetadata() {
        return metadata;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
