/*
 * The constructor starts the video from the url parameter, not from adItem's url, but it does not
 * call show, so the caller has to show the dialog. Until the dialog is showing, finish ignores
 * every outcome.
 */
package com.obmetro.sdk.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.obmetro.sdk.OkAdSDK;
import com.obmetro.sdk.ad.bean.AdItem;
import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.addot.OkAdDot;
import com.obmetro.sdk.utils.ResourceHelper;

/**
 * Plays one video ad full screen. Its end, or the close button before it, closes the ad, reports the
 * dot and gives the callback the outcome: "complete" or "close".
 */
public class AdDialog extends Dialog implements View.OnClickListener, MediaPlayer.OnCompletionListener {

    private final AdItem adItem;
    private final OkAdDot adDot;
    private final OkCallBackEcho<String> callBack;

    public AdDialog(Activity activity, String url, AdItem adItem, OkAdDot adDot, OkCallBackEcho<String> callBack) {
        super(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        this.adItem = adItem;
        this.adDot = adDot;
        this.callBack = callBack;
        setContentView(ResourceHelper.getLayoutId(activity, "ok_ad_dialog"));
        // Back and outside touches leave the dialog open, so on the user's side only completion or
        // the close button can end it.
        setCancelable(false);
        findViewById(ResourceHelper.getId(activity, "ok_ad_close")).setOnClickListener(this);
        VideoView video = (VideoView) findViewById(ResourceHelper.getId(activity, "ok_ad_video"));
        video.setOnCompletionListener(this);
        video.setVideoURI(Uri.parse(url));
        video.start();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        finish("complete");
    }

    @Override
    public void onClick(View v) {
        finish("close");
    }

    private void finish(String outcome) {
        // A second trigger, such as completion after a close click, finds the dialog dismissed and
        // does nothing, so the dot and the callback fire once per showing.
        if (!isShowing()) {
            return;
        }
        dismiss();
        // Example: outcome close with ad id 7 and node a gives AD_STATE_PREFIX followed by
        // close&ad_adid=7&ad_node=a. The values are joined without encoding.
        adDot.executeTask(OkAdSDK.AD_STATE_PREFIX + outcome + "&ad_adid=" + adItem.getAdId() + "&ad_node=" + adItem.getNode());
        if (callBack != null) {
            callBack.onSuccess(outcome);
        }
    }
}
