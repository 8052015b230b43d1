/*
 * Handles a login answer. Before reporting success it runs a force-update check, and only when
 * that check succeeds does it store the token, cache uid, user name and user type, notify the
 * presenter, request the socket config for the web socket, and report game data when that is
 * enabled. When DataCacheHandler reports no earlier login, it also schedules a daily re-login just
 * after local midnight on a static executor shared by all instances. Each run waits a random 0 to
 * 299 seconds, a wait that wakeUpScheduledLogin can cut short, and then builds a new OkLoginModel
 * with no presenter from the stored login token. cancelScheduled stops the schedule and allows a
 * new one.
 */
package com.obmetro.sdk.model.login;

import android.text.TextUtils;

import com.obmetro.sdk.callback.OkCallBackEcho;
import com.obmetro.sdk.entity.OkError;
import com.obmetro.sdk.entity.request.ApiRequest;
import com.obmetro.sdk.entity.request.TokenLoginRequest;
import com.obmetro.sdk.entity.response.ApiResponse;
import com.obmetro.sdk.entity.response.ResponseLoginData;
import com.obmetro.sdk.handler.DataCacheHandler;
import com.obmetro.sdk.model.BaseModel;
import com.obmetro.sdk.present.Presenter;
import com.obmetro.sdk.present.forceupdate.ForceUpdatePresenter;
import com.obmetro.sdk.present.socket.SocketConfigPresenter;
import com.obmetro.sdk.utils.AccountUtil;
import com.obmetro.sdk.utils.OkLogger;
import com.obmetro.sdk.utils.helper.Holder;
import com.obmetro.sdk.utils.helper.OkGameHelper;
import com.obmetro.sdk.utils.helper.OkWebSocketHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class OkLoginModel extends BaseModel {
	/**
	 * Static, so all instances share it. Non-null means the daily login is scheduled.
	 */
	static ScheduledFuture scheduledRefresh = null;// 自动刷新token定时任务对象
	/**
	 * The thread of the daily login, and the monitor for its random wait.
	 */
	static ScheduledThreadPoolExecutor scheduledExecutor;
	static final Object RANDOM_WAIT = new Object();
	public OkLoginModel(Presenter presenter, ApiRequest request) {
		super(presenter, request);
	}
	public static void wakeUpScheduledLogin(){
		//定时任务已到期并在随机等待时，唤醒它立即执行
		if(scheduledRefresh.getDelay(TimeUnit.SECONDS) <= 0){
			synchronized (RANDOM_WAIT) {
	            RANDOM_WAIT.notifyAll();
	        }
		}
	}
	/**
	 * 取消定时任务
	 */
	public static void cancelScheduled() {
		if (scheduledRefresh != null) {
			// cancel(true) interrupts a run that is in its random wait, and that run then returns
			// without logging in.
			scheduledRefresh.cancel(true);
			scheduledExecutor.shutdownNow();
			// Clearing the field lets scheduleDailyLogin set up a new schedule later.
			scheduledRefresh = null;
		}
	}

	/**
	 * 设置每天晚上重新登录一次
	 */
	private void scheduleDailyLogin() {
		//为了确保登录一次下面的逻辑只执行一次
		if (scheduledRefresh != null) {
			return;
		}
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// 当前系统日期加1天,在本月的第几天
		calendar.add(Calendar.DATE, 1);
		// For example, at 22:30:00.250 the calendar moves to the next day and clears the time
		// fields, which gives 00:00:00.000 of the next day.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// 第二天0点
		Date nextMidnight = calendar.getTime();
		// Drawn once per schedule, so every daily run waits the same number of seconds, from 0 to
		// 299.
		int randomDelay = new Random().nextInt(300);
		// Whole seconds with truncation: from 22:30:00.250 the delay is 5399 s, so the first run
		// can start up to a second before midnight.
		long initialDelay = (nextMidnight.getTime() - date.getTime()) / 1000;
		scheduledExecutor = new ScheduledThreadPoolExecutor(
				1, new ThreadFactory() {

					@Override
					public Thread newThread(Runnable r) {
						return new Thread(r,
								"okgame-pool-scheduled-login-again");
					}
				});
		// With a fixed delay, each next run starts 86400 s after the previous run ends. A run ends
		// after its random wait, so the start time moves later each day by that wait.
		scheduledRefresh = scheduledExecutor.scheduleWithFixedDelay(
				new Runnable() {
					@Override
					public void run() {
						// The monitor has to be held to call wait. wait releases it, so
						// wakeUpScheduledLogin can take it and call notifyAll.
						synchronized (RANDOM_WAIT) {
	                        try {
	                        	//指定过定时时间之后开始执行,这里延迟最久大约为5分钟，
	                            // One millisecond more, as wait(0) waits until woken.
	                            RANDOM_WAIT.wait(randomDelay * 1000 + 1);
	                        } catch (InterruptedException e) {
	                            // Cancelled: no login after the cancel.
	                            e.printStackTrace();
	                            return;
	                        }
	                    }
						OkLogger.d("scheduled-login-again doTokenLogin() is called");
						TokenLoginRequest request = new TokenLoginRequest(
								Holder.getInstance().getActivity(), AccountUtil.getLoginToken(Holder
										.getInstance().getActivity()));
						// There is no presenter, so the re-login only performs this class's own
						// success steps; the constructor queues the request on BaseModel's shared
						// thread.
						new OkLoginModel(null, request);
					}
		}, initialDelay, 24 * 3600, TimeUnit.SECONDS);
	}
	@Override
	public void notifySuccess(final ApiResponse successResponse) {
		//检查app是否需要强更
		final ResponseLoginData data = (ResponseLoginData)successResponse;
        // Throws unless the response is a ResponseLoginData. The login is reported only from the
        // force-update callback, and if that check fails the presenter gets a -1 error even though
        // the login answer itself arrived.
        new ForceUpdatePresenter(Holder.getInstance().getActivity(), new OkCallBackEcho() {

    		@Override
    		public void onSuccess(Object result) {
    			//登录成功取到uid后存到本地
    			handleLoginData(data);
    		}

    		@Override
    		public void onFail() {
    			OkLogger.e("强更网络请求失败");
    			notifyFail(new OkError(-1, "强更网络请求失败"));
    		}
    		
    	});
    }
	private void handleLoginData(ResponseLoginData successResponse){
		OkLogger.d("login successfully");
		final String uid = successResponse.getUid();
		final String userName = successResponse.getUserName();
		String loginToken = successResponse.getLoginToken();
		String userType = successResponse.getUserType();
		OkLogger.d("uid : " + uid);
		OkLogger.d("userName : " + userName);
		OkLogger.d("userType : " + userType);
		// Only whether a token came back is logged; the token itself is masked.
		OkLogger.d("loginToken : " + (TextUtils.isEmpty(loginToken) ? "" : "******"));
		//把loginToken更新到本地
		if (!TextUtils.isEmpty(loginToken)) {
			// An empty token leaves the token stored earlier in place, and that stored token is
			// what the scheduled re-login reads.
			AccountUtil.saveLoginToken(Holder.getInstance().getActivity(), loginToken);
		}
		// 首次登录时建立每日重新登录的定时任务
		if (DataCacheHandler.hasLoggedIn()) {
			OkLogger.d("再次登录成功");
		}else{
			// This is checked before the cache is filled below. scheduleDailyLogin also ignores a
			// second call while a schedule exists.
			scheduleDailyLogin();
		}
		// 存在缓存里面
		DataCacheHandler.setUid(uid);// 存下uid
		DataCacheHandler.setUserName(userName);// 用户名
		DataCacheHandler.setUserType(userType);// 用户类型
		// The presenter is told only after the token and the cache entries have been stored.
		super.notifySuccess(successResponse);
		//登录成功与服务器建立socket连接
		OkCallBackEcho callback=new OkCallBackEcho() {
			
			@Override
			public void onSuccess(Object result) {
				OkWebSocketHelper.getInstance().connect(Holder.getInstance().getActivity());
			}

			@Override
			public void onFail() {
			}
		};
		// The web socket connects only when the config request succeeds; a failure is ignored.
		new SocketConfigPresenter(callback);
		//游戏数据上报
		if (DataCacheHandler.getConfig().isGameReportOpen()) {
            // Runs after the presenter notice, and only when the cached config enables game
            // reporting.
            OkGameHelper.reportGameData(Holder.getInstance().getActivity());
        }
    }
    @Override
	protected void parseResponse(String msg) {
		new ResponseLoginData(this, msg);
	}
}
