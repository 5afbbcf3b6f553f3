/*
 * Holds the optional inputs for one table cell: a text label, extra inline CSS, add-system form
 * fields and an image. HtmlRowBuilder chooses the content by precedence: the image first, then the
 * add-system fields, then the label. If several are set, the lower-precedence ones are not shown.
 */
package com.meldaro.uptime.autodiscovery.html;

public class HtmlCellParameter {
    private String label;
    private String additionalStyle;
    private HtmlAddSystemFields addSystemFields;
    private HtmlImage image;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAdditionalStyle() {
        return additionalStyle;
    }

    /**
     * HtmlRowBuilder writes this into a style attribute exactly as given, without escaping.
     */
    public void setAdditionalStyle(String style) {
        this.additionalStyle = style;
    }

    public HtmlAddSystemFields getAddSystemFields() {
        return addSystemFields;
    }

    public void setAddSystemFields(HtmlAddSystemFields fields) {
        this.addSystemFields = fields;
    }

    public HtmlImage getImage() {
        return image;
    }

    public void setImage(HtmlImage image) {
        this.image = image;
    }
}
