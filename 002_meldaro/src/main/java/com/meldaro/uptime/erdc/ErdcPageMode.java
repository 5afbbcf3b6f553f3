package com.meldaro.uptime.erdc;

/**
 * Four page modes, named Add, Edit, Clone and View.
 */
public enum ErdcPageMode {
	Add,
	Edit,
	Clone,
	View
}
