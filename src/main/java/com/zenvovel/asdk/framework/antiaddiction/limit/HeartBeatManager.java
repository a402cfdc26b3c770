/*
 * Sends a heartbeat carrying the cached session token and device id at a fixed interval on its own
 * background thread. start schedules a runnable that posts its successor before each send, so
 * beats repeat until stop clears the runnable. A reply may change the interval. When it carries a
 * complete health notice, the reply hands it through the main handler to HeartbeatTipDialogHelper.
 * The request object and callback are built on the first send and reused after that.
 */
package com.zenvovel.asdk.framework.antiaddiction.limit;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.framework.net.NetControl;
import com.zenvovel.asdk.framework.net.callback.HeartbeatCallback;
import com.zenvovel.asdk.framework.net.entity.Health;
import com.zenvovel.asdk.framework.net.entity.Heartbeat;
import com.zenvovel.asdk.framework.net.entity.HeartbeatResult;
import com.zenvovel.asdk.framework.utility.HandlerHelper;
import com.zenvovel.asdk.framework.utility.UserCacheHelper;

public class HeartBeatManager {
    /**
     * In seconds. Besides being the starting interval, it replaces any interval of zero or less
     * that a reply carries.
     */
    private static final int DEFAULT_INTERVAL = 60;

    private HeartBeatManager() {
    }

    public static HeartBeatManager getInstance() {
        return HeartBeatManagerHolder.instance;
    }

    /**
     * Java initializes a class once, here on the first getInstance call, so every caller shares
     * one instance without explicit locking.
     */
    public static final class HeartBeatManagerHolder {
        private static final HeartBeatManager instance = new HeartBeatManager();
    }

    /**
     * 心跳的间隔，默认默认为60s
     * 服务器可能会下发interval进行替换
     */
    private int interval = DEFAULT_INTERVAL;
    /**
     * The thread and handler are built on the first start and kept afterwards; stop removes only
     * the pending run and leaves the thread alive.
     */
    private HandlerThread handlerThread;
    private Handler handler;
    private Runnable runnable;
    Heartbeat heartbeat;
    HeartbeatCallback heartbeatCallback;

    public synchronized void start() {
        // Removing the old pending run first keeps a second start from leaving two loops sending
        // heartbeats.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
        runnable = new Runnable() {
            @Override
            public void run() {
                // The next run is posted before sending, using the interval at that moment, so an
                // interval from a reply takes effect one cycle later. Seconds become milliseconds
                // here: 60 gives 60000. A run that stop or a later start has replaced ends here.
                synchronized (HeartBeatManager.this) {
                    if (runnable != this) {
                        return;
                    }
                    handler.postDelayed(this, interval * 1000);
                }
                sendHeartbeat();
            }
        };
        if (handler == null) {
            handlerThread = new HandlerThread("HeartBeatManagerHandlerThread");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        // The first beat is not sent at once: with the default of 60 it goes out 60000 ms after
        // start.
        handler.postDelayed(runnable, interval * 1000);
    }

    /**
     * This cancels the pending run, and a run already under way posts no next one. It does nothing
     * if start was never called.
     */
    public synchronized void stop() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
            runnable = null;
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    private void sendHeartbeat() {
        if (heartbeat == null) {
            heartbeat = new Heartbeat();
        }
        // Token and device id are read again on every send, so a changed session is carried by the
        // next beat.
        heartbeat.setSt_token(UserCacheHelper.getInstance().getSt_token());
        heartbeat.setDevice_id(AppMsgHelper.getInstance().getDeviceId());
        if (heartbeatCallback == null) {
            heartbeatCallback = new HeartbeatCallback() {
                @Override
                public void onSuccess(HeartbeatResult heartbeatResult) {
                    interval = heartbeatResult.getInterval();
                    // A reply of 30 is kept as is, while 0 or -5 falls back to 60.
                    interval = interval <= 0 ? DEFAULT_INTERVAL : interval;
                    final Health health = heartbeatResult.getHealth();
                    // A missing notice shows nothing. An incomplete one is checked for title, then
                    // message, then buttons, and only the first gap found is logged before the
                    // notice is dropped.
                    if (health != null) {
                        if (TextUtils.isEmpty(health.getTitle())) {
                            LogUtils.e("health.getTitle is empty,return");
                        } else if (TextUtils.isEmpty(health.getMsg())) {
                            LogUtils.e("health.getMsg is empty,return");
                        } else if (health.getButtons() == null || health.getButtons().size() <= 0) {
                            LogUtils.e("health.getButtons is null or size is 0,return");
                        } else {
                            HandlerHelper.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    HeartbeatTipDialogHelper.getInstance().show(health);
                                    LogUtils.d("showLimitDialog,health=" + health);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // A failure is only logged: the interval stays as it was and the next run was
                    // already posted, so beats continue.
                    LogUtils.d("sendHeartbeat->fail,code=" + code + ",msg=" + msg);
                }
            };
        }
        NetControl.heartbeat(heartbeat, heartbeatCallback);
    }
}
