/*
 * Expanded floating menu built as a FrameLayout over the game activity. The constructor inflates a
 * layout looked up by name, records the panel's declared size in static fields and wires each
 * entry. When window params are given, it places the panel at the small window's height on the
 * screen half it came from. DataCacheHandler, MetadataHelper and ActivityRuleConfig decide which
 * entries show, and OkGameHelper carries out each action. Most actions and any release outside the
 * panel hand control back to the small floating window.
 */
package com.obmetro.sdk.view.floatingwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obmetro.sdk.dialog.OkGiftDialog;
import com.obmetro.sdk.entity.rebate.ActivityRuleConfig;
import com.obmetro.sdk.handler.DataCacheHandler;
import com.obmetro.sdk.utils.ResourceHelper;
import com.obmetro.sdk.utils.ToastUtil;
import com.obmetro.sdk.utils.helper.MetadataHelper;
import com.obmetro.sdk.utils.helper.OkGameHelper;

public class FloatingWindowBigView extends FrameLayout implements View.OnClickListener {
    private View bigView;
    private View back;
    private View user_center;
    private View customer_service;
    private View rb_open;
    private ImageView newMsgRedDotIv;
    Activity mAct;
    private View mGift;

    /**
     * 记录大悬浮窗的宽度
     */
    public static int viewWidth;

    /**
     * 记录大悬浮窗的高度
     */
    public static int viewHeight;

    public FloatingWindowBigView(Activity activity, WindowManager.LayoutParams params) {
        super(activity);
        mAct = activity;
        int layoutId = ResourceHelper.getLayoutId(activity, "ok_floating_window_big_view");
        LayoutInflater.from(mAct).inflate(layoutId, this);
        bigView = findViewById(ResourceHelper.getId(mAct, "floating_big_view"));
        // These are the layout params' declared values, which can be MATCH_PARENT or WRAP_CONTENT
        // constants rather than pixels; each new instance overwrites them.
        viewWidth = bigView.getLayoutParams().width;
        viewHeight = bigView.getLayoutParams().height;
        back = findViewById(ResourceHelper.getId(mAct, "floating_big_icon_back"));
        setBackIcon();
        user_center = findViewById(ResourceHelper.getId(mAct, "floating_big_user_center"));
        customer_service = findViewById(ResourceHelper.getId(mAct, "floating_big_customer_service"));
        newMsgRedDotIv = (ImageView) findViewById(ResourceHelper.getId(mAct, "floating_big_new_msg_iv"));
        rb_open = findViewById(ResourceHelper.getId(mAct, "floating_big_rb_open"));
        initGiftView();
        setRbIconVisible();

        rb_open.setOnClickListener(this);
        setCenterVisible(true);
        setCustomerServiceVisible(true);
        back.setOnClickListener(this);
        user_center.setOnClickListener(this);
        customer_service.setOnClickListener(this);
        if (params != null) {
            FrameLayout.LayoutParams bigParams = (LayoutParams) bigView.getLayoutParams();
            // The panel's top margin takes the small window's y directly, so it opens at the same
            // height.
            bigParams.topMargin = params.y;
            Rect rect = new Rect();
            mAct.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // The x position is compared with the middle of the visible frame. For a frame from 0
            // to 1080, the middle is 540: x = 300 anchors the panel left, while x = 800 anchors it
            // right.
            if (params.x < (rect.left + rect.right) / 2) {
                bigParams.gravity = Gravity.LEFT | Gravity.TOP;
            } else {
                bigParams.gravity = Gravity.RIGHT | Gravity.TOP;
            }
            // Needed so the changed margin and gravity take effect.
            requestLayout();
        }
    }

    /**
     * 设置返回按钮的图标
     */
    private void setBackIcon() {
        String img = DataCacheHandler.getInstance().getBackIconName();
        // A null or empty name from the cache falls back to the "ok_vip_icon" drawable.
        if (TextUtils.isEmpty(img)) {
            img = "ok_vip_icon";
        }
        int imgId = ResourceHelper.getDrawableId(mAct, img);

        back.setBackgroundResource(imgId);
    }

    /**
     * 设置红包icon的显示或隐藏
     */
    private void setRbIconVisible() {
        // When unavailable, the hidden-entry tip is toasted every time this runs, including on
        // each setRedDotVisibility call.
        if (MetadataHelper.isRbHidAvailable(mAct)) {
            rb_open.setVisibility(VISIBLE);
        } else {
            ToastUtil.showToast(mAct, ActivityRuleConfig.getInstance().getRbHiddenTip());
            rb_open.setVisibility(GONE);
        }
    }

    public void initGiftView() {
        mGift = findViewById(ResourceHelper.getId(mAct, "floating_big_gift"));
        // With gifts disabled the entry is hidden and gets no listener; otherwise each tap builds
        // a new OkGiftDialog.
        if (DataCacheHandler.getInstance().isGiftEnabled()) {
            mGift.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    new OkGiftDialog(mAct);
                }
            });
        } else {
            mGift.setVisibility(GONE);
        }
    }

    /**
     * Back removes the big window. User center and an eligible red bag open their screens. These
     * three then fall through to createSmallWindow. Customer service, an ineligible red bag (which
     * shows a toast) and any other view return before that.
     */
    @Override
    public void onClick(View v) {
        if (v == back) {
            OkGameHelper.removeBigWindow(mAct);
        } else if (v == user_center) {
            OkGameHelper.openUserCenter(mAct);
        } else if (v == customer_service) {
            OkGameHelper.openCustomerService(mAct);
            return;
        } else if (v == rb_open) {
            if (!ActivityRuleConfig.getInstance().isRoleEligible()) {
                ToastUtil.showToast(mAct, "角色不符合参与活动规则，或请等待1分钟后重新点击红包按钮。若仍显示此提示，则请到最新服创建角色或联系客服协助处理");
                return;
            } else {
                OkGameHelper.openRedBag(mAct);
            }
        } else {
            return;
        }
        OkGameHelper.createSmallWindow(mAct.getApplicationContext());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // An ACTION_UP at a point outside the rect from bigView.getGlobalVisibleRect closes the
        // panel, restores the small window and consumes the event; all other touches get
        // FrameLayout's default handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Rect bigViewRect = new Rect();
            bigView.getGlobalVisibleRect(bigViewRect);
            if (!bigViewRect.contains(x, y)) {
                OkGameHelper.removeBigWindow(mAct);
                OkGameHelper.createSmallWindow(mAct.getApplicationContext());
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setCenterVisible(boolean show) {
        user_center.setVisibility(show ? VISIBLE : GONE);
    }

    public void setCustomerServiceVisible(boolean show) {
        // The metadata flag overrides the argument: when isCsShown is false the entry stays hidden
        // even for show = true.
        boolean isShow = MetadataHelper.isCsShown(mAct) && show;
        customer_service.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Also re-runs setRbIconVisible, so red bag availability is checked again whenever the dot
     * changes.
     */
    public void setRedDotVisibility(boolean visible) {
        newMsgRedDotIv.setVisibility(visible ? VISIBLE : GONE);
        setRbIconVisible();
    }
}
