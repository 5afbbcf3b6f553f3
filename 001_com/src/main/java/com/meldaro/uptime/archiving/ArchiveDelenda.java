/*
 * One archive_delenda row: a data sample id tagged for deletion under the archive policy with the
 * given id.
 */
package com.meldaro.uptime.archiving;

public class ArchiveDelenda
{
    private long sampleId;
    private long policyId;

    public long getSampleId()
    {
        return sampleId;
    }
    public void setSampleId(long sampleId)
    {
        this.sampleId = sampleId;
    }
    public long getPolicyId()
    {
        return policyId;
    }
    public void setPolicyId(long policyId)
    {
        this.policyId = policyId;
    }
}
