/*
 * Contract that each ad-attribution tracker implements: init with a Context, then lifecycle, user
 * id, registration and purchase events, most of them given the current Activity.
 */
package com.obmetro.common.api;

import android.app.Activity;
import android.content.Context;

import com.obmetro.sdk.entity.OkPayOrderEntity;

public interface AdApi {

    void init(Context context);

    // game started
    void startApp(Activity activity);

    // Activate games
    void activateApp(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void setUserUniqueID(String UserUniqueID);

    void registerEvent(Activity activity);

    void payEvent(Activity activity, OkPayOrderEntity entity);
}
