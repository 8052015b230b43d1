/*
 * Fills an OkGiftDialog with a gift image and two actions: close and save QR code. initView sets
 * the content layout on the dialog, resolves its views by resource name, and loads the gift image
 * URL from DataCacheHandler with Glide while an OkLoadingView spins. Click handlers are attached
 * only once the image is ready. A load failure toasts a message and dismisses the dialog. The
 * presenter and state hooks inherited from BasePresentLayout are left empty.
 */
package com.obmetro.sdk.view.floatingwindow;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.obmetro.sdk.dialog.OkGiftDialog;
import com.obmetro.sdk.dialog.OkLoadingView;
import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.handler.DataCacheHandler;
import com.obmetro.sdk.present.BasePresentLayout;
import com.obmetro.sdk.utils.ResourceHelper;
import com.obmetro.sdk.utils.ToastUtil;
import com.obmetro.sdk.utils.helper.QrCodeHelper;

public class FloatingWindowGiftLayout extends BasePresentLayout {

    private int mLayoutId;
    private TextView mClose;
    private int mCloseId;
    private ImageView mImageView;
    private TextView mSaveQRCode;
    private int mSaveQRCodeId;
    private boolean saveSuccess;
    OkGiftDialog mGiftDialog;

    public FloatingWindowGiftLayout(Activity activity, OkGiftDialog dialog) {
        super(activity);
        mGiftDialog = dialog;
    }

    @Override
    protected void saveState() {
    }

    @Override
    protected void restoreState() {
    }

    @Override
    public void onPresentSuccess(int processId, ApiResponse responseObject) {
    }

    @Override
    public void onPresentError(int processId, OkError error) {
    }

    @Override
    protected void onLoadingDialogCancel() {
    }

    @Override
    protected void initPresenter() {
    }

    final void setOnClick() {
        mClose.setOnClickListener(this);
        mSaveQRCode.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // Zero and null mean not yet resolved, so each id and view is looked up only the first
        // time initView runs on this instance.
        if (mLayoutId == 0) {
            mLayoutId = ResourceHelper.getLayoutId(mCtx, "ok_floating_gift_window_view");
        }
        mGiftDialog.setContentView(mLayoutId);
        if (mCloseId == 0) {
            mCloseId = ResourceHelper.getId(mCtx, "ok_gift_close");
            mClose = (TextView) mGiftDialog.findViewById(mCloseId);
        }
        if (mSaveQRCodeId == 0) {
            mSaveQRCodeId = ResourceHelper.getId(mCtx, "ok_gift_save_qr_code");
            mSaveQRCode = (TextView) mGiftDialog.findViewById(mSaveQRCodeId);
        }
        // The image load, loading view and listener are set up only on this first pass.
        if (mImageView == null) {
            mImageView = (ImageView) mGiftDialog.findViewById(ResourceHelper.getId(mCtx, "ok_gift_image"));
            mImageView.setClickable(false);
            final OkLoadingView view = new OkLoadingView(mGameAct);
            view.show();
            // Glide's RequestListener with onException, as used here. Returning false from either
            // callback lets Glide still finish its normal handling of the target.
            Glide.with(mCtx)
                    .load(DataCacheHandler.getInstance().getGiftImageUrl())
                    .asBitmap()
                    .listener(new RequestListener<String, Bitmap>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                            view.dismiss();
                            ToastUtil.showToast(mCtx, "加载配置出错，请联系客服");
                            mGiftDialog.dismiss();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            view.dismiss();
                            // Close and save work only after a successful load; before that, taps
                            // on them do nothing.
                            setOnClick();
                            return false;
                        }
                    })
                    .into(mImageView);
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == mCloseId) {
            mGiftDialog.dismiss();
        } else if (id == mSaveQRCodeId) {
            // The flag is set after the first call whatever saveQrCode does, so later taps on save
            // are ignored for this layout instance.
            if (!saveSuccess) {
                QrCodeHelper.saveQrCode(mGameAct, mGiftDialog, DataCacheHandler.getInstance().getGiftQrCode());
                saveSuccess = true;
            }
        }
    }
}
