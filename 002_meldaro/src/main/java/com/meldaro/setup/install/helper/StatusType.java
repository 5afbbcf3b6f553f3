package com.meldaro.setup.install.helper;

/**
 * One row of status_type: a status mnemonic (CRIT, WARN, OK, UNKNOWN, MAINT) and the order the
 * charts list it in.
 */
public class StatusType
{
    private Long id;
    /**
     * Stored as given; nothing limits it to the listed states.
     */
    private String mnemonic;
    /**
     * Boxed, so a row without a sort order stays null rather than 0.
     */
    private Integer sortOrder;

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getMnemonic()
    {
        return mnemonic;
    }

    public void setMnemonic(String mnemonic)
    {
        this.mnemonic = mnemonic;
    }

    public Integer getSortOrder()
    {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder)
    {
        this.sortOrder = sortOrder;
    }
}
