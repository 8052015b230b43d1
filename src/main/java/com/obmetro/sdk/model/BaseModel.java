/*
 * Runs each API request of the SDK on one shared background thread and sends the outcome to a
 * presenter. A model's constructor submits its request at once. RequestTask calls
 * request.execute(), and a non-empty body is posted to the UI thread, where the subclass's
 * parseResponse builds a response object from it. Empty bodies and thrown exceptions go straight
 * to notifyFail from the request thread instead. notifySuccess and notifyFail pass the outcome on
 * only when a presenter was given, and cancel works through the Future kept by startTask.
 */
package com.obmetro.sdk.model;

import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.request.ApiRequest;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.present.Presenter;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.helper.Holder;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public abstract class BaseModel implements Model {
    /**
     * One thread serves all models, so requests run one at a time in the order they were
     * submitted, and a slow request delays every later one.
     */
    private static ExecutorService executor          = Executors.newSingleThreadExecutor();

    protected ApiRequest           request;
    protected Presenter      presenter;
    protected Future               future;

    public BaseModel(ApiRequest request) {
        this.request = request;
        // The task is queued before any subclass constructor body runs, so fields that a subclass
        // sets after super() are not yet set when the request starts.
        startTask();
    }

    public BaseModel(Presenter presenter, ApiRequest request) {
        this.presenter = presenter;
        this.request = request;
        startTask();
    }

    protected abstract void parseResponse(String msg);

    /**
     * 将请求结果发到主线程解析
     * 
     * @param message
     */
    final void postToUi(final String message) {
    	// This runs on the request thread, so parseResponse is handed over to the UI thread of the
    	// held activity.
    	Holder.getInstance().getActivity().runOnUiThread(new Runnable(){
			@Override
			public void run() {
				parseResponse(message);
			}
		});
    }

    private Callable createTask() {
    	return new RequestTask(this);
    }

    class RequestTask implements Callable {
        BaseModel model;

        public RequestTask(BaseModel model) {
            this.model = model;
        }

        @Override
        public Object call() {
            try {
                String result = request.execute();
                // A null result throws here and lands in the Exception branch below, which also
                // reports a failure.
                if (result.isEmpty()) {
                    this.model.notifyFail(new OkError(-1, "result is empty"));
                } else {
                    this.model.postToUi(result);
                }
            } catch (ProtocolException e) {
                OkLogger.e(String.format("%s :::> ProtocolException :%s", request.getRequestUrl(), e.getMessage()));
                this.model.notifyFail(new OkError(e, String.format("Error ProtocolException: %s", e.getMessage())));
            } catch (MalformedURLException e) {
                OkLogger.e(String.format("%s :::> MalformedURLException :%s", request.getRequestUrl(), e.getMessage()));
                this.model.notifyFail(new OkError(e, String.format("Error ProtocolException: %s", e.getMessage())));
            } catch (IOException e) {
                OkLogger.e(String.format("%s :::> IOException :%s", request.getRequestUrl(), e.getMessage()));
                this.model.notifyFail(new OkError(e, String.format("Error ProtocolException: %s", e.getMessage())));
            } catch (Exception e) {
                OkLogger.e(String.format("%s ::::::> Exception :%s", request.getRequestUrl(), e.getMessage()));
                this.model.notifyFail(new OkError(e, String.format("Error ProtocolException: %s", e.getMessage())));
            }
            return null;
        }
    }

    @Override
    public void startTask() {
        future = executor.submit(createTask());
    }

    @Override
    public void notifyFail(OkError errorResponse) {
        // Models built with the one-argument constructor have no presenter, so the outcome is
        // dropped here unless a subclass override acts on it.
        if (presenter != null) {
            presenter.onModelFail(errorResponse);
        }
    }

    @Override
    public void notifySuccess(ApiResponse successResponse) {
        if (presenter != null) {
            presenter.onModelSuccess(successResponse);
        }
    }

    @Override
    public boolean cancel() {
        // Interrupts the request thread if the task is running, and returns false when the task
        // has already finished or been cancelled.
        return future.cancel(true);
    }
}
