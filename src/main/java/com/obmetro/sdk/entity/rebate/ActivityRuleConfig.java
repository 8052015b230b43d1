package com.obmetro.sdk.entity.rebate;

import com.obmetro.sdk.entity.rebate.config.RebateConfigResponse;

/**
 * The rebate config the platform gave for the uploaded role.
 */
public class ActivityRuleConfig {

    private static final ActivityRuleConfig INSTANCE = new ActivityRuleConfig();
    private boolean roleEligible;
    private String rbHiddenTip = "";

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

    public String getRbHiddenTip() {
        return rbHiddenTip;
    }
}
