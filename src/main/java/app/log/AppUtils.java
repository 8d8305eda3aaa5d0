package app.log;

import keyframes.Composition;
import keyframes.Keyframe;
import keyframes.SuffixTextHolder;

import notifications.DialogCancelListener;
import notifications.NotificationBuilder;
import notifications.NotificationManagerCompat;
import notifications.NotifyTask;
import notifications.SideChannelThread;

import checks.Intrinsics;

import handlers.Callback;

import coroutines.ContextUtils;
import coroutines.Deferred;
import coroutines.Dispatchers;
import coroutines.Job;

import interpolation.BezierInterpolator;

import scope.CoroutineContext;

import dispatch.CoroutineDispatcher;

import contexts.ContextHelpers;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.animation.BaseInterpolator;

import androidx.core.content.FileProvider;

import rootcheck.RootIndicator;
import completion.DeferredCallback;
import app.imps.network.volley.AppController;

import android.support.v4.media.session.MediaSessionHelper;

import app.rules.AppHelper;

import store.Scheduler;
import store.TaggedLogger;

import utils.EditTextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import futures.CompleterFuture;
import futures.FutureCompleter;
import futures.PendingFuture;

public abstract class AppUtils {
    public static StackInspector stackInspector;
    public static boolean stackInspectorCreated;

    public static CompleterFuture asFuture(Deferred deffer) {
        FutureCompleter completer = new FutureCompleter();
        completer.pending = new PendingFuture();
        CompleterFuture listenableFuture = new CompleterFuture(completer);
        completer.future = listenableFuture;
        completer.tag = EditTextUtils.class;
        try {
            deffer.subscribe(false, true, new DeferredCallback(completer, 1, deffer));
            completer.tag = "Deferred.asListenableFuture";
        }
        catch (Exception exception) {
            listenableFuture.delegate.setException(exception);
        }
        return listenableFuture;
    }

    public static void showDownloadNotification(Context context, String str, File file) {
        Context context2 = context;
        String str2 = str;
        File file2 = file;
        NotificationChannel notificationChannel = new NotificationChannel("channel01", "name", 4);
        notificationChannel.setDescription("description");
        ((NotificationManager) context2.getSystemService(NotificationManager.class)).createNotificationChannel(notificationChannel);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(268435456);
        intent.setDataAndType(FileProvider.getUriForFile(context, "com.example.app.provider", file2), "application/pdf");
        intent.addFlags(1);
        intent.addFlags(2);
        PendingIntent activity = PendingIntent.getActivity(context2, 0, intent, 201326592);
        NotificationBuilder extend = new NotificationBuilder(context2, "channel01");
        extend.notification.icon = 2131623936;
        extend.contentTitle = NotificationBuilder.prepareText(str2);
        extend.contentText = NotificationBuilder.prepareText("Download completed");
        Notification notification = extend.notification;
        notification.defaults = -1;
        notification.flags |= 1;
        extend.priority = 1;
        extend.contentIntent = activity;
        NotificationManagerCompat from = new NotificationManagerCompat(context2);
        Notification notification2 = extend.build();
        if (notification2.extras != null && notification2.extras.getBoolean("android.support.useSideChannel")) {
            NotifyTask notifyTask = new NotifyTask(context2.getPackageName(), notification2);
            synchronized (NotificationManagerCompat.sideChannelLock) {
                if (NotificationManagerCompat.sideChannel == null) {
                    NotificationManagerCompat.sideChannel = new SideChannelThread(context2.getApplicationContext());
                }
                NotificationManagerCompat.sideChannel.handler.obtainMessage(0, notifyTask).sendToTarget();
            }
            from.manager.cancel(null, 0);
        } else {
            from.manager.notify(null, 0, notification2);
        }
    }

    public static void requireNonNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    public static boolean hasSuBinary() {
        int i = 0;
        String[] strArr = new String[]{"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        int length = strArr.length;
        while (i < length) {
            if (new File(strArr[i]).exists()) {
                return true;
            }
            i++;
        }
        return false;
    }

    public static float distance(float f, float f2, float f3, float f4) {
        double dx = f - f3;
        double dy = f2 - f4;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    public static float distance(int i, int i2, int i3, int i4) {
        double dx = i - i3;
        double dy = i2 - i4;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    public static String downloadFile(Context context, String str) {

        HttpsURLConnection httpsURLConnection;
        JSONObject jSONObject = new JSONObject();
        String str2 = str;
        try {
            Log.i("fileUrl", "" + str2);
            URL url = new URL(str2);
            String str3;
            SSLContext createSslContext;
            HttpURLConnection httpURLConnection;

            if (str2.contains("https")) {
                httpsURLConnection = (HttpsURLConnection) url.openConnection();
                httpsURLConnection.setRequestMethod("GET");
                createSslContext = AppHelper.createSslContext();
                if (createSslContext != null) {
                    httpsURLConnection.setSSLSocketFactory(createSslContext.getSocketFactory());
                }
                httpsURLConnection.connect();
                InputStream inputStream = httpsURLConnection.getInputStream();
                String substring = str2.substring(str2.lastIndexOf(47) + 1, str.length());
                str3 = Environment.getExternalStorageDirectory().toString();
                File file = new File(str3, "Download");
                if (!file.exists()) {
                    file.mkdir();
                }
                File file2 = new File(file, substring);
                try {
                    file2.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                httpsURLConnection.getContentLength();
                byte[] bArr = new byte[1048576];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                fileOutputStream.close();
                showDownloadNotification(context, substring, file2);
                jSONObject.put("action", "statementFileDownload");
                jSONObject.put("response_code", 1);
                jSONObject.put("response_message", "Image downloaded");
                return jSONObject.toString();
            }
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            InputStream inputStream2 = httpURLConnection.getInputStream();
            str3 = Environment.getExternalStorageDirectory().toString();
            File file6 = new File(str3, "Download");
            if (!file6.exists()) {
                file6.mkdir();
            }
            String substring2 = str2.substring(str2.lastIndexOf(47) + 1, str.length());
            File file7 = new File(file6, substring2);
            try {
                file7.createNewFile();
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            FileOutputStream fileOutputStream2 = new FileOutputStream(file7);
            httpURLConnection.getContentLength();
            byte[] bArr2 = new byte[1048576];
            while (true) {
                int read2 = inputStream2.read(bArr2);
                if (read2 <= 0) {
                    break;
                }
                fileOutputStream2.write(bArr2, 0, read2);
            }
            fileOutputStream2.close();
            jSONObject.put("action", "statementFileDownload");
            jSONObject.put("response_code", 1);
            jSONObject.put("response_message", "Image downloaded");
            return jSONObject.toString();
        } catch (Exception e5) {
            Exception exception3 = e5;
            exception3.printStackTrace();
            return jSONObject.toString();
        }
    }

    public static int newCapacity(int i, int i2) {
        if (i2 < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        int i3 = i + (i >> 1) + 1;
        if (i3 < i2) {
            i3 = Integer.highestOneBit(i2 - 1) << 1;
        }
        if (i3 < 0) {
            return Integer.MAX_VALUE;
        }
        return i3;
    }

    public static Intent getParentActivityIntent(AppCompatActivity activity) {
        Intent intent = DialogCancelListener.getParentActivityIntent(activity);
        if (intent != null) {
            return intent;
        }
        String parentActivityName;
        try {
            parentActivityName = getParentActivityName(activity, activity.getComponentName());
        }
        catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
        if (parentActivityName == null) {
            return null;
        }
        ComponentName componentName = new ComponentName(activity, parentActivityName);
        try {
            if (getParentActivityName(activity, componentName) == null) {
                return Intent.makeMainActivity(componentName);
            }
            return new Intent().setComponent(componentName);
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivityName + "' in manifest");
            return null;
        }
    }

    public static Intent getParentIntent(AppCompatActivity activity, ComponentName componentName) throws PackageManager.NameNotFoundException {
        String parentActivityName = getParentActivityName(activity, componentName);
        if (parentActivityName == null) {
            return null;
        }
        ComponentName componentName2 = new ComponentName(componentName.getPackageName(), parentActivityName);
        if (getParentActivityName(activity, componentName2) == null) {
            return Intent.makeMainActivity(componentName2);
        }
        return new Intent().setComponent(componentName2);
    }

    public static String getParentActivityName(Activity activity, ComponentName componentName) throws PackageManager.NameNotFoundException {
        ActivityInfo activityInfo = activity.getPackageManager().getActivityInfo(componentName, Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072);
        if (activityInfo.parentActivityName != null) {
            return activityInfo.parentActivityName;
        }
        if (activityInfo.metaData == null) {
            return null;
        }
        String string = activityInfo.metaData.getString("android.support.PARENT_ACTIVITY");
        if (string == null) {
            return null;
        }
        if (string.charAt(0) != '.') {
            return string;
        }
        return activity.getPackageName() + string;
    }

    // Runs the checks in order; any failure along the way counts as not rooted.
    public static boolean isDeviceRooted(Context context) {
        boolean z;
        try {
            z = checkRootIndicators(context, RootIndicator.INSTALLED_FILES);
            if (z) {
                return z;
            }
            z = checkRootIndicators(context, RootIndicator.CYANOGEN_SETTINGS);
            if (z) {
                return z;
            }
            z = checkRootIndicators(context, RootIndicator.BINARY);
            if (z) {
                return z;
            }
            z = checkRootIndicators(context, RootIndicator.PERMISSIONS);
            if (z) {
                return z;
            }
            String tags = Build.TAGS;
            if ((tags == null || !tags.contains("test-keys")) && !hasSuBinary()) {
                Process exec = null;
                try {
                    exec = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                    z = new BufferedReader(new InputStreamReader(exec.getInputStream())).readLine() != null;
                } catch (Throwable th) {
                    z = false;
                } finally {
                    if (exec != null) {
                        exec.destroy();
                    }
                }
            } else {
                z = true;
            }
            if (z) {
                return z;
            }
            z = MediaSessionHelper.checkRoot(context);
            if (z) {
                return z;
            }
            String[] strArr = new String[]{"/data/local/tmp/frida-server", "/data/data/com.termux/files/usr/bin/frida-server"};
            int length = strArr.length;
            int i = 0;
            while (i < length) {
                if (new File(strArr[i]).exists()) {
                    return true;
                }
                i++;
            }
            return AppController.getInstance().isRooted;
        } catch (Exception e) {
            z = false;
            Exception exception = e;
            Log.d("isDeviceRooted", exception.toString());
        }
        return z;
    }

    public static boolean checkRootIndicators(Context context, RootIndicator... rootIndicatorArr) {
        boolean z = false;
        for (int i = 0; !z && i < rootIndicatorArr.length; i++) {
            boolean z2;
            switch (rootIndicatorArr[i]) {
                case INSTALLED_FILES:
                    z2 = false;
                    for (String str : Arrays.asList(new String[]{"/system/app", "/system/app/Superuser"})) {
                        if (new File(str, "Superuser.apk").exists()) {
                            z2 = true;
                            break;
                        }
                    }
                    break;
                case CYANOGEN_SETTINGS:
                    PackageManager packageManager = context.getPackageManager();
                    try {
                        z2 = false;
                        for (ActivityInfo activityInfo : packageManager.getPackageInfo("com.android.settings", 1).activities) {
                            if (activityInfo.name.equalsIgnoreCase("com.android.settings.cyanogenmod.Superuser")) {
                                z2 = true;
                                break;
                            }
                        }
                        break;
                    }
                    catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                        z2 = false;
                        break;
                    }
                case BINARY:
                    z2 = false;
                    for (String str2 : Arrays.asList(new String[]{"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/.su", "/system/usr/we-need-root/su-backup", "/system/xbin/mu"})) {
                        if (new File(str2).exists()) {
                            z2 = true;
                            break;
                        }
                    }
                    break;
                case PERMISSIONS:
                    z2 = false;
                    for (String str3 : Arrays.asList(new String[]{"/data", "/", "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sys", "/sbin", "/etc", "/proc", "/dev"})) {
                        File file = new File(str3);
                        if ((file.exists() && file.canWrite()) || (str3.equals("/data") && file.canRead())) {
                            z2 = true;
                            break;
                        }
                    }
                    break;
                default:
                    z2 = z;
                    break;
            }
            z = z2;
        }
        return z;
    }

    public static Keyframe parseKeyframe(float scale, SuffixTextHolder suffixTextHolder, Composition composition, JSONObject jSONObject) {

        Object obj;
        BaseInterpolator obj2;
        float f = 0.0f;
        Object obj3 = null;
        if (jSONObject.has("t")) {
            f = (float) jSONObject.optDouble("t", 0.0d);
            Object opt = jSONObject.opt("s");
            Object obj4 = opt != null ? suffixTextHolder.parse(opt, scale) : null;
            Object opt2 = jSONObject.opt("e");
            if (opt2 != null) {
                obj3 = suffixTextHolder.parse(opt2, scale);
            }
            JSONObject optJSONObject = jSONObject.optJSONObject("o");
            JSONObject optJSONObject2 = jSONObject.optJSONObject("i");
            PointF pointFromJson = null;
            PointF pointFromJson2;
            if (optJSONObject == null || optJSONObject2 == null) {
                pointFromJson2 = null;
            } else {
                pointFromJson = AppHelper.pointFromJson(optJSONObject, scale);
                pointFromJson2 = AppHelper.pointFromJson(optJSONObject2, scale);
            }
            obj = obj4;
            if (jSONObject.optInt("h", 0) == 1) {
                // hold keyframe: the end value repeats the start value
                obj2 = Keyframe.LINEAR;
                obj3 = obj4;
            } else if (pointFromJson != null) {
                obj2 = BezierInterpolator.create(pointFromJson.x / scale, pointFromJson.y / scale, pointFromJson2.x / scale, pointFromJson2.y / scale);
            } else {
                obj2 = Keyframe.LINEAR;
            }
        } else {
            Object parse = suffixTextHolder.parse(jSONObject, scale);
            obj2 = null;
            obj = parse;
            obj3 = parse;
        }
        return new Keyframe(composition, obj, obj3, obj2, f, null);
    }

    public static TaggedLogger newLogger(String str, Callback callback) {
        Scheduler scheduler = Scheduler.INSTANCE;
        CoroutineDispatcher dispatcher = Dispatchers.background;
        Job job = new Job(null);
        CoroutineContext combineContexts = ContextUtils.toContext(ContextHelpers.combineContexts(dispatcher, job));
        Intrinsics.checkNotNullParameter(str, "name");
        return new TaggedLogger(str, callback, scheduler, combineContexts);
    }

    public static final void printSlf4jMessage(String str) {
        System.err.println("SLF4J: " + str);
    }

    public static final void printReportedException(String str, Throwable th) {
        PrintStream printStream = System.err;
        printStream.println(str);
        printStream.println("Reported exception:");
        th.printStackTrace();
    }

    public static int round(float f) {
        return (int) ((f < 0.0f ? -0.5f : 0.5f) + f);
    }

    public static int sum(int[] array) {
        int i = 0;
        for (int num : array) {
            i += num;
        }
        return i;
    }

    public static int findMatchingValue(int target) {
        int[] intArray = {1, 2, 3, 4, 5, 6};
        for (int i : intArray) {
            if (i - 1 == target) {
                return i;
            }
        }
        // no match falls back to the first value
        return 1;
    }
}
