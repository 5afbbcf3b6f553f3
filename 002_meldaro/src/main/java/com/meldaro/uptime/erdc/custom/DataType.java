/*
 * Data types under which the controller groups comparison rules.
 */
package com.meldaro.uptime.erdc.custom;

public enum DataType {
	Integer, String
}
