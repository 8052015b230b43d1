/*
 * Sends a rebate receive request while a loading dialog is shown. On failure it shows the error
 * message as a toast, and the dialog closes after either outcome, once the presenter has been
 * told.
 */
package com.obmetro.sdk.model.rebate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.obmetro.sdk.dialog.OkLoadingView;
import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.rebate.data.RebateReceiveResponse;
import com.obmetro.sdk.entity.request.ApiRequest;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.model.BaseModel;
import com.obmetro.sdk.present.Presenter;
import com.obmetro.sdk.utils.ResourceHelper;
import com.obmetro.sdk.utils.ToastUtil;

public class RebateReceiveModel extends BaseModel {
	private OkLoadingView loadingDialog;
	private Context context;
    public RebateReceiveModel(Context context, Presenter presenter, ApiRequest request) {
        super(presenter, request);
        // The context is stored only after the request is queued; notifyFail reads it for the
        // toast.
        this.context = context;
        // A fresh model has no dialog, so one is built each time. The context has to be an
        // Activity, because it is cast to one.
        if (loadingDialog == null) {
            int loadingDialogStyle = ResourceHelper.getStyleId(context,
                    "ok_new_loadingDialogStyle");
            loadingDialog = new OkLoadingView((Activity) context,
                    loadingDialogStyle);
            loadingDialog.setCanceledOnTouchOutside(false);
            // Touches outside are ignored. A cancel closes the dialog but not the request.
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }
        // The dialog appears after the request has been submitted by super().
        loadingDialog.show();
    }
    @Override
    public void notifyFail(OkError errorResponse) {
    	super.notifyFail(errorResponse);
        // Shows the error text to the user before the dialog closes. When this comes from
        // RequestTask, it runs on the request thread.
        ToastUtil.showToast(context,errorResponse.getMsg());
    	dismissLoading();
    }
    @Override
    public void notifySuccess(ApiResponse successResponse) {
    	super.notifySuccess(successResponse);
    	// The presenter is told before the dialog closes.
    	dismissLoading();
    }
	@Override
	protected void parseResponse(String msg) {
		new RebateReceiveResponse(this, msg);
	}
	public void dismissLoading(){
		// The dialog is set in every constructor call, so it is not null here.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}

}
