/*
 * Records uncaught exceptions to local files and sends them to the server later. init installs
 * this object as the process-wide default handler and remembers the previous one; on a crash a
 * JSON report of app, device and stack data is written, and the previous handler still runs.
 * uploadCrashLog posts each stored report with RSA auth and removes only those the server accepts.
 */
package com.zenvovel.asdk.core.crash;

import android.content.Context;
import android.os.Build;

import com.zenvovel.asdk.core.common.AppMsgHelper;
import com.zenvovel.asdk.core.common.AppParamsHelper;
import com.zenvovel.asdk.core.log.LogUtils;
import com.zenvovel.asdk.core.net.NetHelper;
import com.zenvovel.asdk.core.net.OkHttpUtil;
import com.zenvovel.asdk.core.net.RsaAuthHttpListener;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * desc 崩溃捕获：未捕获的异常写入 files/zenvovel_crash 下的一个文件（内容即上报的 JSON），
 * 再交给原来的处理器。uploadCrashLog 把保存的异常逐个上报到 api/exception，成功后删除。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String DIR = "zenvovel_crash";
    private Context appContext;
    /**
     * Handler that was in place before init; null if none was set.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    private static class CrashHandlerHolder {
        private static final CrashHandler instance = new CrashHandler();
    }

    public static CrashHandler getInstance() {
        return CrashHandlerHolder.instance;
    }

    public void init(Context context) {
        if (context == null) {
            return;
        }
        appContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when already installed keeps a second init from saving this object as its own
        // predecessor, which would make uncaughtException call itself endlessly.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // Saving errors are caught so the earlier handler still receives the crash.
        try {
            saveCrash(thread, throwable);
        } catch (Exception e) {
            LogUtils.e("save crash fail", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }

    private void saveCrash(Thread thread, Throwable throwable) throws Exception {
        StringWriter stack = new StringWriter();
        throwable.printStackTrace(new PrintWriter(stack));
        JSONObject crash = new JSONObject();
        crash.put("app_id", AppParamsHelper.getInstance().getAppId());
        crash.put("sub_app_id", AppParamsHelper.getInstance().getSubAppId());
        crash.put("channel", AppParamsHelper.getInstance().getChannel());
        crash.put("device_id", AppMsgHelper.getInstance().getDeviceId());
        crash.put("os_version", Build.VERSION.RELEASE);
        crash.put("model", Build.MODEL);
        crash.put("thread", thread.getName());
        // Seconds since the epoch, while the file name uses milliseconds.
        crash.put("crash_time", System.currentTimeMillis() / 1000);
        crash.put("exception", stack.toString());
        File dir = crashDir();
        // Return value ignored: if the directory cannot be created, the FileOutputStream below
        // throws and uncaughtException logs it.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, System.currentTimeMillis() + ".json"))) {
            out.write(crash.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private File crashDir() {
        return new File(appContext.getFilesDir(), DIR);
    }

    /**
     * 上报保存的崩溃日志，上报成功的删除
     */
    public void uploadCrashLog() {
        // Nothing to upload before init, since the directory path needs appContext.
        if (appContext == null) {
            return;
        }
        File[] files = crashDir().listFiles();
        // listFiles gives null when the directory does not exist yet, that is, when no crash was
        // ever saved.
        if (files == null) {
            return;
        }
        for (final File file : files) {
            String json;
            try {
                // Reads the whole file into one buffer sized by its length; a read error skips
                // only this file.
                byte[] bytes = new byte[(int) file.length()];
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    in.readFully(bytes);
                }
                json = new String(bytes, StandardCharsets.UTF_8);
            } catch (Exception e) {
                LogUtils.e("read crash log fail", e);
                continue;
            }
            // The stored JSON is sent unchanged as the body, with one parallel request per file.
            OkHttpUtil.postJsonAsyncRsaAuth(NetHelper.getInstance().getExceptionUrl(), json,
                    NetHelper.getInstance().getRsaAuthParam(), new RsaAuthHttpListener() {
                        @Override
                        public void onSuccess(JSONObject jsonObject) {
                            LogUtils.d("upload crash log success:" + file.getName());
                            // Deleted only on a 200 envelope code; on any failure the file stays
                            // for the next uploadCrashLog call.
                            file.delete();
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            LogUtils.e("upload crash log fail,code:" + code + ",msg:" + msg);
                        }
                    });
        }
    }
}
