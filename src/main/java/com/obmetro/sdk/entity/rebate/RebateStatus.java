package com.obmetro.sdk.entity.rebate;

/**
 * Whether the role was uploaded for the rebate activity in this run.
 */
public class RebateStatus {

    private static final RebateStatus INSTANCE = new RebateStatus();
    private boolean uploaded;

    public static RebateStatus getInstance() {
        return INSTANCE;
    }

    public boolean isUploaded() {
        return uploaded;
    }

    public void setUploaded(boolean uploaded) {
        this.uploaded = uploaded;
    }
}
