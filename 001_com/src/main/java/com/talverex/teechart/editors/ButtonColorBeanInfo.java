/*
 * Supplies the icons for ButtonColor as a JavaBean. Each of the four standard icon kinds loads the
 * image whose resource name is looked up through Language, and any other kind gives null.
 */
package com.talverex.teechart.editors;

import com.talverex.teechart.languages.Language;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

public class ButtonColorBeanInfo extends SimpleBeanInfo {
	@Override
	public Image getIcon(int iconKind) {
		switch (iconKind) {
		case BeanInfo.ICON_COLOR_16x16:
			return loadImage(Language.getString("ButtonColor16x16_gif"));
		case BeanInfo.ICON_COLOR_32x32:
			return loadImage(Language.getString("ButtonColor32x32_gif"));
		case BeanInfo.ICON_MONO_16x16:
			return loadImage(Language.getString("ButtonColor16x16mono"));
		case BeanInfo.ICON_MONO_32x32:
			return loadImage(Language.getString("ButtonColor32x32mono"));
		}
		return null;
	}
}
