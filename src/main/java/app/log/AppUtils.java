/*
 * Gathers unrelated static helpers: turning a coroutine Deferred into a ListenableFuture,
 * downloading a URL into the shared Download folder with a notification, finding an activity's
 * parent from its manifest entry, layered root checks that include a look for frida-server files,
 * parsing one animation keyframe from JSON, building a preference data store on the IO dispatcher,
 * and small numeric and stderr helpers. No method reads or writes the static fields. downloadFile
 * calls showDownloadNotification only on its HTTPS path. isDeviceRooted chains checkRootIndicators
 * and hasSuBinary, and the parent-intent methods all go through getParentActivityName.
 */
package app.log;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.value.Keyframe;
import kotlin.jvm.functions.Function2;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import kotlin.jvm.internal.Intrinsics;

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import android.view.animation.PathInterpolator;

import kotlinx.coroutines.CoroutineScope;

import kotlinx.coroutines.CoroutineDispatcher;

import kotlinx.coroutines.SupervisorKt;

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
import kotlin.Unit;
import app.imps.network.volley.AppController;

import android.support.v4.media.session.MediaSessionHelper;

import app.rules.AppHelper;

import app.datastore.ContextCallback;
import app.datastore.PreferenceDataStoreDelegate;

import java.util.concurrent.CancellationException;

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

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.google.common.util.concurrent.ListenableFuture;
import android.view.animation.LinearInterpolator;

public abstract class AppUtils {
    public static StackInspector stackInspector;
    public static boolean stackInspectorCreated;

    /**
     * Returns a future that settles when the Deferred does. The handler is registered inside the
     * getFuture callback, so the completer exists before any completion can reach it.
     */
    public static ListenableFuture asFuture(Deferred deffer) {
        // getFuture makes the completer and its future, and tags them with the string returned.
        return CallbackToFutureAdapter.getFuture(completer -> {
        try {
            // The second argument asks for the handler to run at once if the Deferred has already
            // finished, so an already completed Deferred still settles the future. If registering
            // throws, the future fails with that exception instead.
            deffer.invokeOnCompletion(false, true, cause -> completeFrom(completer, deffer, cause));
        }
        catch (Exception exception) {
            completer.setException(exception);
        }
        return "Deferred.asListenableFuture";
        });
    }

    // Completes the future with the deferred's value, its cancellation or its failure.
    private static Unit completeFrom(CallbackToFutureAdapter.Completer completer, Deferred deffer, Throwable cause) {
        // A null cause means normal completion, the only case in which getCompleted returns a
        // value rather than throwing.
        if (cause == null) {
            completer.set(deffer.getCompleted());
        } else if (cause instanceof CancellationException) {
            // Cancellation becomes a cancelled future rather than a failed one, so callers see
            // isCancelled() instead of an ExecutionException.
            completer.setCancelled();
        } else {
            completer.setException(cause);
        }
        return Unit.INSTANCE;
    }

    /**
     * Posts a notification titled with str that opens file as a PDF when tapped.
     */
    public static void showDownloadNotification(Context context, String str, File file) {
        Context context2 = context;
        String str2 = str;
        File file2 = file;
        // Creating a channel whose id already exists does not add a second one, so calling this on
        // every download keeps a single channel.
        NotificationChannel notificationChannel = new NotificationChannel("channel01", "name", 4);
        notificationChannel.setDescription("description");
        ((NotificationManager) context2.getSystemService(NotificationManager.class)).createNotificationChannel(notificationChannel);
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setFlags(268435456);
        // The file is exposed through a FileProvider whose authority is the package name plus
        // ".provider"; getUriForFile throws unless that authority matches a provider declared for
        // the app. The MIME type is always PDF, whatever the file holds.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file2), "application/pdf");
        intent.addFlags(1);
        intent.addFlags(2);
        PendingIntent activity = PendingIntent.getActivity(context2, 0, intent, 201326592);
        NotificationCompat.Builder extend = new NotificationCompat.Builder(context2, "channel01");
        extend.setSmallIcon(2131623936);
        extend.setContentTitle(str2);
        extend.setContentText("Download completed");
        // DEFAULT_ALL also sets FLAG_SHOW_LIGHTS.
        extend.setDefaults(-1);
        extend.setPriority(1);
        extend.setContentIntent(activity);
        NotificationManagerCompat from = NotificationManagerCompat.from(context2);
        Notification notification2 = extend.build();
        // Notification id 0 is used every time, so a later download notification replaces the
        // earlier one.
        from.notify(0, notification2);
    }

    /**
     * Throws a NullPointerException with str as its message when obj is null, and otherwise does
     * nothing.
     */
    public static void requireNonNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }

    /**
     * Returns true at the first listed su or Superuser path that exists, and false if none does.
     */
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

    /**
     * Euclidean distance between (f, f2) and (f3, f4), computed in double and narrowed to float;
     * for example (0,0) to (3,4) gives 5.
     */
    public static float distance(float f, float f2, float f3, float f4) {
        double dx = f - f3;
        double dy = f2 - f4;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * Same distance for int coordinates; each difference is taken in int and only then widened to
     * double.
     */
    public static float distance(int i, int i2, int i3, int i4) {
        double dx = i - i3;
        double dy = i2 - i4;
        return (float) Math.sqrt(dy * dy + dx * dx);
    }

    /**
     * Downloads the URL into a Download folder at the root of external storage and returns a JSON
     * string describing the result. Any exception is caught, including a malformed URL or an HTTP
     * error status that makes getInputStream throw.
     */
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

            // HTTPS goes through this branch, which may install the socket factory from
            // AppHelper.createSslContext and which posts a download notification. Any other
            // protocol falls through to the plain HttpURLConnection path below.
            if ("https".equalsIgnoreCase(url.getProtocol())) {
                httpsURLConnection = (HttpsURLConnection) url.openConnection();
                httpsURLConnection.setRequestMethod("GET");
                createSslContext = AppHelper.createSslContext();
                // A null context leaves the connection on the default socket factory.
                if (createSslContext != null) {
                    httpsURLConnection.setSSLSocketFactory(createSslContext.getSocketFactory());
                }
                httpsURLConnection.connect();
                InputStream inputStream = httpsURLConnection.getInputStream();
                try {
                // The file name is whatever follows the last slash in the URL, so
                // ".../docs/report.pdf" becomes "report.pdf".
                String substring = str2.substring(str2.lastIndexOf(47) + 1, str.length());
                str3 = Environment.getExternalStorageDirectory().toString();
                File file = new File(str3, "Download");
                if (!file.exists()) {
                    // mkdir creates only this last folder, so the storage root itself must already
                    // exist.
                    file.mkdir();
                }
                File file2 = new File(file, substring);
                try {
                    // A failure here is only logged; the FileOutputStream below creates or
                    // truncates the file anyway and throws if it cannot.
                    file2.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                try {
                httpsURLConnection.getContentLength();
                // Copies in 1 MiB chunks until read reports the end of the stream; a zero-length
                // read also ends the loop.
                byte[] bArr = new byte[1048576];
                while (true) {
                    int read = inputStream.read(bArr);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                } finally {
                    // Closed in finally so that a failed write still releases the file before the
                    // outer finally closes the network stream.
                    fileOutputStream.close();
                }
                showDownloadNotification(context, substring, file2);
                jSONObject.put("action", "statementFileDownload");
                jSONObject.put("response_code", 1);
                jSONObject.put("response_message", "Image downloaded");
                return jSONObject.toString();
                } finally {
                    // The input stream is closed before the connection is dropped, on success and
                    // on failure alike.
                    inputStream.close();
                    httpsURLConnection.disconnect();
                }
            }
            // Plain path: the same download steps, with no custom socket factory and no
            // notification.
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.connect();
            InputStream inputStream2 = httpURLConnection.getInputStream();
            try {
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
            try {
            httpURLConnection.getContentLength();
            byte[] bArr2 = new byte[1048576];
            while (true) {
                int read2 = inputStream2.read(bArr2);
                if (read2 <= 0) {
                    break;
                }
                fileOutputStream2.write(bArr2, 0, read2);
            }
            } finally {
                fileOutputStream2.close();
            }
            // Both protocols return the same action, response_code 1 and response_message.
            jSONObject.put("action", "statementFileDownload");
            jSONObject.put("response_code", 1);
            jSONObject.put("response_message", "Image downloaded");
            return jSONObject.toString();
            } finally {
                inputStream2.close();
                httpURLConnection.disconnect();
            }
        } catch (Exception e5) {
            Exception exception3 = e5;
            exception3.printStackTrace();
            // Every put comes after the copy has finished, so on failure the object is still empty
            // and callers get "{}".
            return jSONObject.toString();
        }
    }

    /**
     * Grows a capacity by about half plus one, and jumps to the next power of two at or above i2
     * when that is not enough. With i=10 and i2=12 the result is 16. With i=4 and i2=20, 7 is too
     * small, so highestOneBit(19)=16 is shifted to 32.
     */
    public static int newCapacity(int i, int i2) {
        // A negative i2 is taken as a count that has already overflowed int.
        if (i2 < 0) {
            throw new AssertionError("cannot store more than MAX_VALUE elements");
        }
        int i3 = i + (i >> 1) + 1;
        if (i3 < i2) {
            i3 = Integer.highestOneBit(i2 - 1) << 1;
        }
        // Growth past Integer.MAX_VALUE wraps negative and is clamped; for example, i =
        // 1,500,000,000 gives a sum above MAX_VALUE, so MAX_VALUE is returned.
        if (i3 < 0) {
            return Integer.MAX_VALUE;
        }
        return i3;
    }

    /**
     * Tries the platform's own parent lookup first, then reads the parent from the manifest. A
     * parent that has no parent of its own gets a main-launcher intent, and any other parent gets
     * an explicit intent for its component. Returns null when no parent is declared.
     */
    public static Intent getParentActivityIntent(AppCompatActivity activity) {
        Intent intent = activity.getParentActivityIntent();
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
                // makeMainActivity adds ACTION_MAIN and CATEGORY_LAUNCHER, treating a parent with
                // no parent of its own as the top of the stack.
                return Intent.makeMainActivity(componentName);
            }
            return new Intent().setComponent(componentName);
        }
        catch (PackageManager.NameNotFoundException e) {
            Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '" + parentActivityName + "' in manifest");
            return null;
        }
    }

    /**
     * Same lookup for any component, not only this activity. The parent is resolved in that
     * component's package, and a component the package manager does not know makes
     * NameNotFoundException reach the caller.
     */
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

    /**
     * Reads parentActivityName first and falls back to the PARENT_ACTIVITY meta-data key,
     * returning null when neither is set.
     */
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
        // A name that starts with a dot is relative to the calling activity's package: with
        // package "a.b", ".Main" becomes "a.b.Main".
        if (string.charAt(0) != '.') {
            return string;
        }
        return activity.getPackageName() + string;
    }

    // Runs the checks in order; any failure along the way counts as not rooted.
    public static boolean isDeviceRooted(Context context) {
        boolean z;
        try {
            // Each indicator gets its own call, so the first positive one stops the rest.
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
            // A test-keys build tag or any su path found by hasSuBinary counts as rooted without
            // starting a process; only when neither is present does it ask which for su.
            if ((tags == null || !tags.contains("test-keys")) && !hasSuBinary()) {
                Process exec = null;
                try {
                    exec = Runtime.getRuntime().exec(new String[]{"/system/xbin/which", "su"});
                    // Any line of output from which means su was found. A failure to exec or read
                    // counts as not found, and the process is destroyed either way.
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
            // frida-server files at these paths also count as rooted.
            String[] strArr = new String[]{"/data/local/tmp/frida-server", "/data/data/com.termux/files/usr/bin/frida-server"};
            int length = strArr.length;
            int i = 0;
            while (i < length) {
                if (new File(strArr[i]).exists()) {
                    return true;
                }
                i++;
            }
            // Last of all, falls back to the isRooted flag held by the AppController instance.
            return AppController.getInstance().isRooted;
        } catch (Exception e) {
            z = false;
            Exception exception = e;
            Log.d("isDeviceRooted", exception.toString());
        }
        return z;
    }

    /**
     * Checks the given indicators in order and stops at the first positive one; an empty argument
     * list returns false.
     */
    public static boolean checkRootIndicators(Context context, RootIndicator... rootIndicatorArr) {
        boolean z = false;
        for (int i = 0; !z && i < rootIndicatorArr.length; i++) {
            boolean z2;
            switch (rootIndicatorArr[i]) {
                case INSTALLED_FILES:
                    z2 = false;
                    // Looks for Superuser.apk in either folder.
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
                        // Searches the settings package's activities for the Superuser screen by
                        // case-insensitive name; if that package is not installed, this indicator
                        // is negative.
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
                    // A listed path that exists and is writable counts, and so does a readable
                    // /data.
                    for (String str3 : Arrays.asList(new String[]{"/data", "/", "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sys", "/sbin", "/etc", "/proc", "/dev"})) {
                        File file = new File(str3);
                        if ((file.exists() && file.canWrite()) || (str3.equals("/data") && file.canRead())) {
                            z2 = true;
                            break;
                        }
                    }
                    break;
                default:
                    // An indicator without a case here leaves the running result unchanged.
                    z2 = z;
                    break;
            }
            z = z2;
        }
        return z;
    }

    /**
     * Builds one animation keyframe from JSON. With a "t" key, t is the start frame, s and e are
     * start and end values converted by suffixTextHolder with scale, and o and i are the out and
     * in control points. Without it, the whole object is one static value used as both start and
     * end, with no interpolator, at frame 0.
     */
    public static Keyframe parseKeyframe(float scale, Function2<Object, Float, Object> suffixTextHolder, LottieComposition composition, JSONObject jSONObject) {

        Object obj;
        BaseInterpolator obj2;
        float f = 0.0f;
        Object obj3 = null;
        if (jSONObject.has("t")) {
            f = (float) jSONObject.optDouble("t", 0.0d);
            Object opt = jSONObject.opt("s");
            Object obj4 = opt != null ? suffixTextHolder.invoke(opt, scale) : null;
            Object opt2 = jSONObject.opt("e");
            if (opt2 != null) {
                obj3 = suffixTextHolder.invoke(opt2, scale);
            }
            JSONObject optJSONObject = jSONObject.optJSONObject("o");
            JSONObject optJSONObject2 = jSONObject.optJSONObject("i");
            PointF pointFromJson = null;
            PointF pointFromJson2;
            // Control points are used only when both o and i are present; if either is missing,
            // both stay null and the keyframe becomes linear.
            if (optJSONObject == null || optJSONObject2 == null) {
                pointFromJson2 = null;
            } else {
                pointFromJson = AppHelper.pointFromJson(optJSONObject, scale);
                pointFromJson2 = AppHelper.pointFromJson(optJSONObject2, scale);
            }
            obj = obj4;
            // h equal to 1 takes priority over any control points.
            if (jSONObject.optInt("h", 0) == 1) {
                // hold keyframe: the end value repeats the start value
                obj2 = new LinearInterpolator();
                obj3 = obj4;
            } else if (pointFromJson != null) {
                // Each control coordinate is divided by scale before it goes into the
                // PathInterpolator, which takes two cubic control points for a curve from (0,0) to
                // (1,1). pointFromJson2 is non-null here because both points are always set
                // together.
                obj2 = new PathInterpolator(pointFromJson.x / scale, pointFromJson.y / scale, pointFromJson2.x / scale, pointFromJson2.y / scale);
            } else {
                obj2 = new LinearInterpolator();
            }
        } else {
            Object parse = suffixTextHolder.invoke(jSONObject, scale);
            obj2 = null;
            obj = parse;
            obj3 = parse;
        }
        return new Keyframe(composition, obj, obj3, obj2, f, null);
    }

    /**
     * Creates a data store delegate for the given name and corruption handler. It runs on a new
     * scope built from the IO dispatcher and a SupervisorJob, so one failed child does not cancel
     * the scope's other work.
     */
    public static PreferenceDataStoreDelegate newLogger(String str, ReplaceFileCorruptionHandler callback) {
        ContextCallback scheduler = ContextCallback.INSTANCE;
        CoroutineDispatcher dispatcher = Dispatchers.getIO();
        Job job = SupervisorKt.SupervisorJob(null);
        CoroutineScope combineContexts = CoroutineScopeKt.CoroutineScope(dispatcher.plus(job));
        // The name is checked only after the scope has been built; a null name throws here.
        Intrinsics.checkNotNullParameter(str, "name");
        return new PreferenceDataStoreDelegate(str, callback, scheduler, combineContexts);
    }

    /**
     * Writes the message to standard error with an "SLF4J: " prefix.
     */
    public static final void printSlf4jMessage(String str) {
        System.err.println("SLF4J: " + str);
    }

    /**
     * Prints the message, then a fixed header, then the stack trace, which
     * Throwable.printStackTrace also sends to standard error.
     */
    public static final void printReportedException(String str, Throwable th) {
        PrintStream printStream = System.err;
        printStream.println(str);
        printStream.println("Reported exception:");
        th.printStackTrace();
    }

    /**
     * Rounds half away from zero by adding plus or minus 0.5 and truncating toward zero: 2.5 gives
     * 3, -2.5 gives -3 and -2.4 gives -2.
     */
    public static int round(float f) {
        return (int) ((f < 0.0f ? -0.5f : 0.5f) + f);
    }

    /**
     * Adds every element with int wraparound on overflow; an empty array gives 0.
     */
    public static int sum(int[] array) {
        int i = 0;
        for (int num : array) {
            i += num;
        }
        return i;
    }

    /**
     * Returns target + 1 for targets 0 through 5, so 3 gives 4; any other target gets the
     * fallback.
     */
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
