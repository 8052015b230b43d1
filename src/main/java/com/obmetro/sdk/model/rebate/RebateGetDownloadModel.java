/*
 * Requests rebate download data while a loading dialog is shown. The dialog is dismissed after the
 * presenter has been told of success or failure.
 */
package com.obmetro.sdk.model.rebate;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.obmetro.sdk.dialog.OkLoadingView;
import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.request.ApiRequest;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.entity.response.RebateDownloadResponse;
import com.obmetro.sdk.model.BaseModel;
import com.obmetro.sdk.present.Presenter;
import com.obmetro.sdk.utils.ResourceHelper;

public class RebateGetDownloadModel extends BaseModel {
	private OkLoadingView loadingDialog;
    public RebateGetDownloadModel(Context context, Presenter presenter, ApiRequest request) {
        super(presenter, request);
        // The field starts out null in a fresh model, so a dialog is created every time. Passing a
        // context that is not an Activity makes the cast throw.
        if (loadingDialog == null) {
            int loadingDialogStyle = ResourceHelper.getStyleId(context,
                    "ok_new_loadingDialogStyle");
            loadingDialog = new OkLoadingView((Activity) context,
                    loadingDialogStyle);
            loadingDialog.setCanceledOnTouchOutside(false);
            // Touching outside the dialog does not close it. Cancelling it only hides it, and the
            // request keeps going.
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                }
            });
        }
        // By this point super() has already submitted the request.
        loadingDialog.show();
    }
    @Override
    public void notifyFail(OkError errorResponse) {
    	super.notifyFail(errorResponse);
    	// For empty bodies and exceptions this comes from RequestTask, so the dismiss then happens
    	// on the request thread.
    	dismissLoading();
    }
    @Override
    public void notifySuccess(ApiResponse successResponse) {
    	super.notifySuccess(successResponse);
    	// The presenter notice comes before the dismiss.
    	dismissLoading();
    }
	@Override
	protected void parseResponse(String msg) {
		new RebateDownloadResponse(this, msg);
	}
	public void dismissLoading(){
		// After construction the dialog is never null here.
		if(loadingDialog!=null){
			loadingDialog.dismiss();
		}
	}
}
