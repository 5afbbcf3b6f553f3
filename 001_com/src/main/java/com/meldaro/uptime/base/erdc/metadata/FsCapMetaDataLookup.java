/*
 * Registers the two file system capacity parameters, both in kB. This lookup is used for fscap
 * whatever the base name.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class FsCapMetaDataLookup extends MetaDataLookup {
	public FsCapMetaDataLookup() {
		addMetaData("total_size", "kB", "Total Size", "Total Size");
		addMetaData("space_used", "kB", "Space Used", "Space Used");
	}

}
