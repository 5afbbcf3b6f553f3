/*
 * Two-valued setting for showing or hiding individual elements.
 */
package com.meldaro.uptime.base.display.report.inventory;

public enum IndividualElementsVisibility {

	Show, Hide;
}
