/*
 * Supplies bean-tool icons for ButtonPen. getIcon maps each of the four standard icon kinds to an
 * image whose resource name comes from Language.getString. Any other kind returns null.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.languages.Language;

import java.awt.Image;
import java.beans.SimpleBeanInfo;

public class ButtonPenBeanInfo extends SimpleBeanInfo {
    public Image getIcon(int iconKind) {
        Image icon = null;

        switch (iconKind) {
	case ICON_COLOR_16x16:
                   icon = loadImage(Language.getString("ButtonPen16x16_gif"));
		   break;

	case ICON_COLOR_32x32:
		   icon = loadImage(Language.getString("ButtonPen32x32_gif"));
		   break;

	case ICON_MONO_16x16:
		    icon = loadImage(Language.getString("ButtonPen16x16mono"));
		    break;

	case ICON_MONO_32x32:
		    icon = loadImage(Language.getString("ButtonPen32x32mono"));
		    break;

	}

	return icon;
    }
}
