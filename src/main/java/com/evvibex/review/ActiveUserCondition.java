/*
 * Review-prompt condition that holds only for a user with at least three assets in the account's
 * customer data and a consecutive-week login count of at least three.
 */
package com.evvibex.review;

import com.evvibex.api.v0.modules.AccountState;
import com.evvibex.intel.tools.SharedPreferencesHelper;
import com.evvibex.tracker.Condition;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ActiveUserCondition extends Condition {

    private static final int ASSET_COUNT = 3;
    private static final int LOGIN_COUNT = 3;

    @Inject
    SharedPreferencesHelper sharedPreferencesHelper;

    @Inject
    AccountState accountState;
    @Override
    public boolean isSatisfied() {
        // The null checks short-circuit, so a missing AccountState or customer data yields false
        // before the login count is read; 4 assets with a login count of 2 still fails.
        return accountState != null && accountState.getPmCustomerData() != null && accountState.getPmCustomerData().getAssets().size() >= ASSET_COUNT
                && consecutiveWeekLoginConditionSatisfied();
    }

    public boolean consecutiveWeekLoginConditionSatisfied(){
        return sharedPreferencesHelper.getConsecutiveWeekLoginCount() >= LOGIN_COUNT;
    }
}
