/*
 * Loads ArchivePolicy rows from archive_policy, using the mapping in ArchivePolicyMetaData.
 */
package com.meldaro.uptime.archiving;

import com.meldaro.uptime.database.InstanceListLoader;

public class ArchivePolicyListLoader
    extends InstanceListLoader<ArchivePolicy>
{
    public ArchivePolicyListLoader()
    {
        super(new ArchivePolicyMetaData());
    }
}
