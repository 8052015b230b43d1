package com.obmetro.sdk.entity.rebate;

import com.obmetro.sdk.entity.rebate.config.RebateConfigResponse;
import com.obmetro.sdk.handler.DataCacheHandler;

/**
 * The rebate config the platform gave for the uploaded role.
 */
public class ActivityRuleConfig {

    private static final ActivityRuleConfig INSTANCE = new ActivityRuleConfig();
    private boolean roleEligible;
    private String rbHiddenTip;

    public static ActivityRuleConfig getInstance() {
        return INSTANCE;
    }

    public void setRebateConfig(RebateConfigResponse response) {
        roleEligible = response.isEligible();
        rbHiddenTip = response.getHiddenTip();
        RebateStatus.getInstance().setUploaded(true);
    }

    public boolean isRoleEligible() {
        return roleEligible;
    }

    /**
     * The uploaded role's tip, or before an upload the init config's.
     */
    public String getRbHiddenTip() {
        return rbHiddenTip != null ? rbHiddenTip : DataCacheHandler.getInstance().getRbHiddenTip();
    }
}
