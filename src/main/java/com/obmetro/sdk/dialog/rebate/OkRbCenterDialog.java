/*
 * The constructor loads the rebate data, and every model reports success to one onModelSuccess,
 * which tells the responses apart by type. A rebate list rebuilds the rows. Rule content and the
 * download address share one TextView, so each replaces the other. Any other response is taken as
 * a claim and reloads the list. Clicks are told apart by view: the rule and download buttons, a
 * claim button carrying a rebate id in its tag, and anything else, which closes the dialog.
 */
package com.obmetro.sdk.dialog.rebate;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.rebate.data.RebateDataResponse;
import com.obmetro.sdk.entity.request.RebateDataRequest;
import com.obmetro.sdk.entity.request.RebateDownloadRequest;
import com.obmetro.sdk.entity.request.RebateReceiveRequest;
import com.obmetro.sdk.entity.request.RuleContentRequest;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.entity.response.RebateDownloadResponse;
import com.obmetro.sdk.entity.response.RuleContentResponse;
import com.obmetro.sdk.model.rebate.RebateDataModel;
import com.obmetro.sdk.model.rebate.RebateGetDownloadModel;
import com.obmetro.sdk.model.rebate.RebateReceiveModel;
import com.obmetro.sdk.model.rebate.RuleContentModel;
import com.obmetro.sdk.present.Presenter;
import com.obmetro.sdk.utils.ResourceHelper;
import com.obmetro.sdk.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The red bag centre: the role's rebates, each claimed with its button, the rules and the
 * download address.
 */
public class OkRbCenterDialog extends Dialog implements Presenter, View.OnClickListener {

    private final Activity activity;
    private final ViewGroup list;
    private final TextView text;
    private final View ruleButton;
    private final View downloadButton;

    public OkRbCenterDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        this.activity = activity;
        setContentView(ResourceHelper.getLayoutId(activity, "ok_rb_center_dialog"));
        list = (ViewGroup) findViewById(ResourceHelper.getId(activity, "ok_rb_list"));
        text = (TextView) findViewById(ResourceHelper.getId(activity, "ok_rb_text"));
        ruleButton = findViewById(ResourceHelper.getId(activity, "ok_rb_rule_btn"));
        downloadButton = findViewById(ResourceHelper.getId(activity, "ok_rb_download"));
        ruleButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        findViewById(ResourceHelper.getId(activity, "ok_rb_close")).setOnClickListener(this);
        new RebateDataModel(activity, this, new RebateDataRequest(activity));
    }

    @Override
    public void onClick(View v) {
        if (v == ruleButton) {
            new RuleContentModel(activity, this, new RuleContentRequest(activity));
        } else if (v == downloadButton) {
            new RebateGetDownloadModel(activity, this, new RebateDownloadRequest(activity));
        } else if (v.getTag() != null) {
            new RebateReceiveModel(activity, this, new RebateReceiveRequest(activity, (String) v.getTag()));
        } else {
            dismiss();
        }
    }

    @Override
    public void onModelSuccess(ApiResponse response) {
        if (response instanceof RebateDataResponse) {
            showList(((RebateDataResponse) response).getList());
        } else if (response instanceof RuleContentResponse) {
            text.setText(((RuleContentResponse) response).getContent());
        } else if (response instanceof RebateDownloadResponse) {
            text.setText("下载地址：" + ((RebateDownloadResponse) response).getUrl());
        } else {
            ToastUtil.showToast(activity, "领取成功");
            // After a claim the list is reloaded, so each row can redraw from the server's current
            // status.
            new RebateDataModel(activity, this, new RebateDataRequest(activity));
        }
    }

    /**
     * The receive model shows the message itself.
     */
    @Override
    public void onModelFail(OkError error) {
    }

    private void showList(JSONArray rebates) {
        // The list is cleared first, so a reload replaces the rows and does not append duplicates.
        list.removeAllViews();
        for (int i = 0; i < rebates.length(); i++) {
            JSONObject rebate = rebates.optJSONObject(i);
            // Each row is inflated with the list as parent for its layout params but left
            // unattached, and addView attaches it. Example: title A and amount 5 give the line A
            // 5元.
            View item = LayoutInflater.from(activity).inflate(ResourceHelper.getLayoutId(activity, "ok_rb_item"), list, false);
            ((TextView) item.findViewById(ResourceHelper.getId(activity, "ok_rb_item_title")))
                    .setText(rebate.optString("title") + " " + rebate.optString("amount") + "元");
            TextView receive = (TextView) item.findViewById(ResourceHelper.getId(activity, "ok_rb_item_receive"));
            // Status 1 marks a claimed rebate: its button reads 已领取 (claimed) and is disabled. Any
            // other or missing status gives 领取 (claim) and an active button.
            boolean claimed = rebate.optInt("status") == 1;
            receive.setText(claimed ? "已领取" : "领取");
            receive.setEnabled(!claimed);
            // The rebate id travels on the button's tag and reaches RebateReceiveRequest through
            // onClick. The tag is set even on disabled buttons.
            receive.setTag(rebate.optString("id"));
            receive.setOnClickListener(this);
            list.addView(item);
        }
    }
}
