/*
 * Provides static helpers for four separate jobs: writing length-tagged fields into an Android
 * Parcel, checking a component dependency graph for cycles and duplicate providers, making HTTP
 * GET, form POST, JSON POST, download and multipart upload calls, and completing a coroutine scope
 * with its block's result. Every Parcel writer that carries a payload brackets it with beginHeader
 * and finishHeader, which reserve and then back-fill a length int. The HTTP helpers share one
 * pattern: the branch is chosen by whether the URL contains "https", and only that branch installs
 * the context from createSslContext. Most of them also send AppConstants.token and the
 * DeviceIdUtils fields as headers. Subclasses supply the abstract intent, view and result hooks.
 */
package app.rules;

import app.callbacks.PinningTrustManager;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.TypeIntrinsics;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlin.coroutines.jvm.internal.CoroutineStackFrame;

import kotlinx.coroutines.DebugKt;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.CompletedExceptionally;

import com.google.firebase.components.Component;
import com.google.firebase.components.Qualified;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.DependencyCycleException;
import androidx.activity.result.contract.ActivityResultContract;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.internal.StackTraceRecoveryKt;

import models.AppConstants;
import app.payload.DeviceIdUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must implement createIntent, isAvailable, getView and handleResult. Every helper
 * below is static and needs no instance.
 */
public abstract class AppHelper {
    /**
     * A null array writes nothing at all, not even the header, so a reader finds the field absent
     * rather than empty. Otherwise the Parcel's own array encoding is wrapped in a header whose
     * length finishHeader fills in afterwards.
     */
    public static void writeIntArray(Parcel dest, int header, int[] val) {
        if (val == null) return;
        int start = beginHeader(dest, header);
        dest.writeIntArray(val);
        finishHeader(dest, start);
    }
    /**
     * The value serializes itself with the caller's flags between the two header calls. The
     * recorded length is simply however many bytes writeToParcel advanced the position.
     */
    public static void writeParcelable(Parcel dest, int header, Parcelable val, int flags) {
        if (val == null) return;
        int start = beginHeader(dest, header);
        val.writeToParcel(dest, flags);
        finishHeader(dest, start);
    }
    /**
     * Null strings are skipped in the same way, so absent and null cannot be told apart by a
     * reader.
     */
    public static void writeString(Parcel dest, int header, String val) {
        if (val == null) return;
        int start = beginHeader(dest, header);
        dest.writeString(val);
        finishHeader(dest, start);
    }
    /**
     * The layout is the element count, then one int per element: 0 for a null element, or else the
     * byte length of that element's content followed by the content. The 1 written first only
     * reserves the slot. After the element is written, the position goes back, the measured size
     * is stored there, and the position returns to the end. For example, an element that writes 12
     * bytes leaves 12 in its slot.
     */
    public static void writeParcelableArray(Parcel dest, int header, Parcelable[] val, int flags) {
        if (val == null) return;
        int start = beginHeader(dest, header);
        int n = val.length;
        dest.writeInt(n);
        for (int i = 0; i < n; i++) {
            Parcelable p = val[i];
            if (p == null) {
                dest.writeInt(0);
            } else {
                int startOfItem = dest.dataPosition();
                dest.writeInt(1);
                int contentStart = dest.dataPosition();
                p.writeToParcel(dest, flags);
                int endOfItem = dest.dataPosition();
                dest.setDataPosition(startOfItem);
                dest.writeInt(endOfItem - contentStart);
                dest.setDataPosition(endOfItem);
            }
        }
        finishHeader(dest, start);
    }
    /**
     * Uses the same per-element layout as writeParcelableArray, but always passes flags 0 to each
     * element. Each element is cast to Parcelable, so a list holding anything else throws
     * ClassCastException partway through writing.
     */
    public static void writeParcelableList(Parcel dest, int header, List val) {
        if (val == null) return;
        int start = beginHeader(dest, header);
        int n = val.size();
        dest.writeInt(n);
        for (int i = 0; i < n; i++) {
            Parcelable p = (Parcelable) val.get(i);
            if (p == null) {
                dest.writeInt(0);
            } else {
                int startOfItem = dest.dataPosition();
                dest.writeInt(1);
                int contentStart = dest.dataPosition();
                p.writeToParcel(dest, 0);
                int endOfItem = dest.dataPosition();
                dest.setDataPosition(startOfItem);
                dest.writeInt(endOfItem - contentStart);
                dest.setDataPosition(endOfItem);
            }
        }
        finishHeader(dest, start);
    }

    // Maps a zero-based ordinal to its value 1..3, defaulting to 1.
    public static int toEnumValue(int inputValue) {
        // Worked cases: 0 gives 1, 1 gives 2, 2 gives 3. Anything else, such as -1 or 5, matches
        // no entry and falls through to the default of 1.
        int[] values = {1, 2, 3};
        for (int i = 0; i < 3; i++) {
            int value = values[i];
            if (value - 1 == inputValue) {
                return value;
            }
        }
        return 1;
    }

    // Writes a field header with a placeholder length and returns where the payload starts.
    public static int beginHeader(Parcel dest, int header) {
        // -65536 is 0xFFFF0000, so the written int keeps the low 16 bits of header and forces the
        // upper 16 bits to all ones. This sets it apart from writeSmallValue, whose upper 16 bits
        // hold a value. The 0 that follows is the placeholder that finishHeader overwrites.
        dest.writeInt(-65536 | header);
        dest.writeInt(0);
        // The returned position is the first payload byte. Callers must hand it unchanged to
        // finishHeader after writing the payload.
        return dest.dataPosition();
    }

    // Fills in the payload length of a header opened by beginHeader.
    public static void finishHeader(Parcel dest, int start) {
        // Worked example: the header int is at 100, the placeholder at 104, and start is 108. If
        // the payload ends at 128, then 20 is written at 104 and the position returns to 128, so
        // writing can continue after the field.
        int end = dest.dataPosition();
        // The placeholder is the 4-byte int written just before start. This arithmetic holds only
        // because beginHeader writes it immediately before returning.
        dest.setDataPosition(start - 4);
        dest.writeInt(end - start);
        dest.setDataPosition(end);
    }

    // Writes a compact header carrying the value in its upper 16 bits.
    public static void writeSmallValue(Parcel dest, int header, int val) {
        // The value is shifted into the upper 16 bits and any of its higher bits fall off. The
        // header must fit in the low 16 bits, or the two would mix. Example: header 5 with val 3
        // gives 0x00030005.
        dest.writeInt(header | (val << 16));
    }

    /**
     * Null bundles are omitted entirely. Otherwise Parcel.writeBundle's own encoding forms the
     * payload.
     */
    public static void writeBundle(Parcel dest, int header, Bundle val) {
        if (val == null) return;
        int start = beginHeader(dest, header);
        dest.writeBundle(val);
        finishHeader(dest, start);
    }
    /**
     * Writes the outer count, then each inner array through Parcel.writeByteArray in order, all
     * inside one length-tagged field.
     */
    public static void writeByteArrayArray(Parcel dest, int header, byte[][] val) {
        if (val == null) return;
        int start = beginHeader(dest, header);
        int n = val.length;
        dest.writeInt(n);
        for (int i = 0; i < n; i++) {
            dest.writeByteArray(val[i]);
        }
        finishHeader(dest, start);
    }
    /**
     * Writes the binder as a strong reference. A null binder produces no field at all.
     */
    public static void writeIBinder(Parcel dest, int header, IBinder val) {
        if (val == null) return;
        int start = beginHeader(dest, header);
        dest.writeStrongBinder(val);
        finishHeader(dest, start);
    }

    /**
     * Checks a list of {@link ComponentInfo} objects for dependency cycles and for interfaces
     * that are provided more than once as a single value.
     *
     * @param components The components to be checked.
     */
    public static void sortDependencies(ArrayList<Component<?>> components) {
        // Components providing each interface, keyed by the interface and whether it is a set.
        Map<ComponentKey, Set<SuffixTextHolder>> dependents = new HashMap<>(components.size());

        // Each component gets exactly one node, created here. That node is shared by every key the
        // component provides, so later sets and the union below hold it once.
        for (Component<?> component : components) {
            SuffixTextHolder toInit = new SuffixTextHolder(component);
            for (Qualified<?> dep : component.getProvidedInterfaces()) {
                // The set flag is the inverse of isValue. Value components therefore land under
                // (interface, false) and all other components under (interface, true), which keeps
                // single providers and set contributors in separate buckets.
                ComponentKey key =
                        new ComponentKey(dep, !component.isValue());
                if (!dependents.containsKey(key)) {
                    dependents.put(key, new HashSet<SuffixTextHolder>());
                }
                Set<SuffixTextHolder> dependenciesFor = dependents.get(key);
                // Throws only when a value component joins a bucket that already has a member.
                // Because set contributors use the other key, this fires exactly when two value
                // components provide the same interface. Set contributors may share a key freely.
                if (!dependenciesFor.isEmpty() && component.isValue()) {
                    throw new IllegalArgumentException(
                            "Multiple components provide " + dep + ".");
                }
                dependenciesFor.add(toInit);
            }
        }
        for (Set<SuffixTextHolder> entry : dependents.values()) {
            for (SuffixTextHolder dependent : entry) {
                // Only direct-injection dependencies become graph edges. Any other dependency kind
                // is skipped and cannot take part in a cycle.
                for (Dependency dep : dependent.component.getDependencies()) {
                    if (!dep.isDirectInjection()) {
                        continue;
                    }
                    Set<SuffixTextHolder> componentDependencies =
                            dependents.get(
                                    new ComponentKey(dep.getInterface(), dep.isSet()));
                    // A dependency that no component in the list provides has no bucket. It is
                    // ignored here rather than reported.
                    if (componentDependencies == null) {
                        continue;
                    }
                    for (SuffixTextHolder componentDependency : componentDependencies) {
                        // Edges are recorded in both directions. The dependent lists what it
                        // needs, and each provider lists who needs it, because the sort below
                        // consumes the dependents side.
                        dependent.dependencies.add(componentDependency);
                        componentDependency.dependents.add(dependent);
                    }
                }
            }
        }
        // The union holds every node once, even when a component provides several interfaces,
        // because the same node object sits in each of its buckets.
        Set<SuffixTextHolder> allDependents = new HashSet<>();
        for (Set<SuffixTextHolder> dependentSet : dependents.values()) {
            allDependents.addAll(dependentSet);
        }
        Set<SuffixTextHolder> ready = new HashSet<>();
        // The sort starts from nodes that nothing depends on and works down toward nodes with no
        // dependencies.
        for (SuffixTextHolder dependent : allDependents) {
            if (dependent.dependents.isEmpty()) {
                ready.add(dependent);
            }
        }
        int numComponents = 0;
        // Each pass removes one ready node and detaches it from each of its dependencies. A
        // dependency whose dependents set becomes empty is then ready. HashSet order is
        // unspecified, but the count is the same for any order. Example: if A needs B, only A
        // starts ready. Removing A empties B's dependents, and B becomes ready, so the count
        // reaches 2.
        for (; !ready.isEmpty(); numComponents++) {
            SuffixTextHolder r = ready.iterator().next();
            ready.remove(r);
            for (SuffixTextHolder dependent : r.dependencies) {
                dependent.dependents.remove(r);
                if (dependent.dependents.isEmpty()) {
                    ready.add(dependent);
                }
            }
        }
        // Reaching the full component count means every node was released, so the graph has no
        // cycle.
        if (numComponents == components.size()) {
            return;
        }
        // There was a cycle in the dependency graph. Collect the components still part of it.
        ArrayList<Component<?>> cycle = new ArrayList<Component<?>>();
        for (SuffixTextHolder dependent : allDependents) {
            // A node on a cycle, or one blocked by a cycle, still has both incoming and outgoing
            // edges. Only such nodes go into the exception.
            if (!dependent.dependents.isEmpty() && !dependent.dependencies.isEmpty()) {
                cycle.add(dependent.component);
            }
        }
        throw new DependencyCycleException(
                cycle);
    }

    public static String httpGet(String url, HashMap parameter, DeviceIdUtils device) {
        try
        {
            // A missing token is sent as an empty Authorization header rather than omitting the
            // header.
            String authStr = AppConstants.token == null ? "":AppConstants.token;

            StringBuilder postData = new StringBuilder();
            // Parameters become key=value pairs joined by '&', both sides URL-encoded as UTF-8.
            // String.valueOf turns a null value into the text "null". Example: {q: "a b"} gives
            // q=a+b.
            for (Map.Entry<String,Object> param : ((Map<String,Object>)(parameter)).entrySet()) {
                if (postData.length() != 0) postData.append('&');
                postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                postData.append('=');
                postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }

            // The check matches "https" anywhere in the URL, not only in the scheme. Only the
            // HTTPS branch gets the custom TLS setup.
            if(url.contains("https")){
                // The '?' is always appended, so an empty parameter map yields a URL ending in
                // '?'.
                URL obj = new URL(url + "?" + postData.toString());
                HttpsURLConnection conn = (HttpsURLConnection) obj.openConnection();
                (conn).setRequestMethod("GET");

                conn.setRequestProperty("Authorization", authStr);
                (conn).setRequestProperty("X-channel", device.appChannel);
                (conn).setRequestProperty("X-dev", device.deviceId);
                (conn).setRequestProperty("X-Mobile-Version", device.appVersion);
                (conn).setRequestProperty("X-Mobile-Platform", "android");
                // If createSslContext failed and returned null, the connection keeps its default
                // socket factory.
                SSLContext sslContext = createSslContext();
                if(sslContext!= null){
                    conn.setSSLSocketFactory(sslContext.getSocketFactory());
                }
                JSONObject jsonValue = new JSONObject();
                conn.connect();

                int responseCode = (conn).getResponseCode();
                StringBuilder response = new StringBuilder();
                // On any status other than 200, the body is not read and the method returns an
                // empty string. That empty string differs from the null returned on exceptions.
                if (responseCode == HttpsURLConnection.HTTP_OK) {

                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(conn.getInputStream(), "utf-8"));

                    String inputLine;

                    while ((inputLine = br.readLine()) != null) {
                        // Every line, including the last, gets a trailing newline, so a non-empty
                        // result always ends in "\n".
                        response.append(inputLine + "\n");
                    }
                    br.close();
                    System.out.println("" + response.toString());

                } else {
                    System.out.println(conn.getResponseMessage());
                }
                (conn).disconnect();
                return response.toString();

            }

            // The plain-HTTP path mirrors the HTTPS one exactly, minus the socket factory.
            URL obj = new URL(url + "?" + postData.toString());
            HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
            (conn).setRequestMethod("GET");

            conn.setRequestProperty("Authorization", authStr);
            (conn).setRequestProperty("X-channel", device.appChannel);
            (conn).setRequestProperty("X-dev", device.deviceId);
            (conn).setRequestProperty("X-Mobile-Version", device.appVersion);
            (conn).setRequestProperty("X-Mobile-Platform", "android");

            JSONObject jsonValue = new JSONObject();
            conn.connect();

            int responseCode = (conn).getResponseCode();
            StringBuilder response = new StringBuilder();
            if (responseCode == HttpURLConnection.HTTP_OK) {

                BufferedReader br = new BufferedReader(
                        new InputStreamReader(conn.getInputStream(), "utf-8"));

                String inputLine;

                while ((inputLine = br.readLine()) != null) {
                    response.append(inputLine + "\n");
                }
                br.close();
                System.out.println("" + response.toString());

            } else {
                System.out.println(conn.getResponseMessage());
            }
            (conn).disconnect();
            return response.toString();
        }
        catch(SocketTimeoutException e1){
            // Read timeouts and all other I/O failures both return null. Callers therefore see
            // null for transport failure and "" for a non-200 reply.
            Log.i("SocketTimeoutException","Remote host timed out during read operation");
            e1.printStackTrace();
            return null;
        }
        catch (IOException ex){
            ex.printStackTrace();
            Log.i("IOException","IOException");
            return null;
        }
    }
    /**
     * Builds a TLS context whose only trust decision comes from PinningTrustManager. It uses no
     * key managers, so no client certificate is offered, and a fresh SecureRandom. Any failure
     * during setup is swallowed and reported as null, which every caller treats as "use the
     * default factory".
     */
    public static SSLContext createSslContext() {
        try {
            TrustManager[] trustManagers = new TrustManager[]{new PinningTrustManager()};

            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(
                    null,
                    trustManagers,
                    new SecureRandom());
            return sslContext;
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Valid means all of these hold: at least one character outside ASCII letters and digits, an
     * uppercase letter, a lowercase letter, a digit, and a length from 8 to 16. Example:
     * "Abcdef1!" passes at exactly 8 characters. "Abcdefg1" fails because it has no special
     * character.
     */
    public static boolean isStrongPassword(String value) {
        boolean isValid = false;
        // Java precedence groups this as nonNull && (nonEmpty & found), so a null value stops
        // before the matcher runs. Spaces and non-ASCII letters count as special here.
        boolean specialchar = (value != null) && !value.isEmpty() & Pattern.compile("[^A-Za-z0-9]").matcher(value).find();
        if(specialchar){
            boolean uppercase = false;
            if (value != null && !value.isEmpty()) {
                for (char c : value.toCharArray()) {
                    // The flag is overwritten on every character. It ends true only because the
                    // loop breaks at the first match; the same holds for the lowercase and digit
                    // loops.
                    uppercase = Character.isUpperCase(c);
                    if (uppercase)
                        break;
                }
            }
            if(uppercase){
                boolean lowercase = false;
                if (value != null && !value.isEmpty()) {
                    for (char c : value.toCharArray()) {
                        lowercase = Character.isLowerCase(c);
                        if (lowercase)
                            break;
                    }
                }
                if(lowercase){
                    boolean digit = false;
                    if (value != null && !value.isEmpty()) {
                        for (char c : value.toCharArray()) {
                            digit = Character.isDigit(c);
                            if (digit)
                                break;
                        }
                    }
                    if(digit){
                        // The length is counted in UTF-16 units, so a character outside the Basic
                        // Multilingual Plane counts as two.
                        if(value.length()>=8 && value.length()<=16){
                            isValid = true;
                        }
                    }
                }
            }
        }
        return isValid;
    }

    // Walks up the view's parents when there is a connection but no hint text.
    public static void traverseParents(InputConnection connection, EditorInfo editorInfo, TextView view) {
        // editorInfo and view are dereferenced only when connection is non-null. The loop has no
        // body; it climbs getParent until it reaches a parent that is not a View, such as null,
        // and changes nothing.
        if (connection != null && editorInfo.hintText == null) {
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            }
        }
    }
    /**
     * Needs at least two entries. Each coordinate is scaled by density, and an entry that is
     * missing or not numeric defaults to 1.0 before scaling. Example: [2, 3] with density 2 gives
     * (4, 6).
     */
    public static PointF pointFromArray(JSONArray sourceJSON, float density) {
        if (sourceJSON.length() >= 2) {
            return new PointF(((float) sourceJSON.optDouble(0, 1.0d)) * density, ((float) sourceJSON.optDouble(1, 1.0d)) * density);
        }
        throw new IllegalArgumentException("Unable to parse point for " + sourceJSON);
    }
    /**
     * A missing "x" or "y" reaches toFloat as null and becomes 0. Example: {"x": 1.5, "y": [2]}
     * with density 2 gives (3, 4).
     */
    public static PointF pointFromJson(JSONObject sourceJSON, float density) {
        return new PointF(toFloat(sourceJSON.opt("x")) * density, toFloat(sourceJSON.opt("y")) * density);
    }
    /**
     * Only Float, Integer, Double and JSONArray are converted. Any other type, including Long,
     * String and null, gives 0. A JSONArray uses its first entry, and JSONArray.optDouble yields
     * NaN when that entry is absent or not numeric.
     */
    public static float toFloat(Object obj) {
        if (obj instanceof Float) {
            return ((Float) obj).floatValue();
        }
        if (obj instanceof Integer) {
            return (float) ((Integer) obj).intValue();
        }
        if (obj instanceof Double) {
            return (float) ((Double) obj).doubleValue();
        }
        if (obj instanceof JSONArray) {
            return (float) ((JSONArray) obj).optDouble(0);
        }
        return 0.0f;
    }

    public abstract Intent createIntent(Cloneable linkReq);

    /**
     * By default no synchronous result is offered. Subclasses return one only when they override
     * this.
     */
    public ActivityResultContract.SynchronousResult createFragment(Context context, Cloneable linkReq) {
        return null;
    }

    public abstract boolean isAvailable();


    public abstract View getView(int layoutResourceId);


    public abstract Object handleResult(int resultCode, Intent data);

    /**
     * Returns the response body with its lines joined without separators. On any exception it
     * returns whatever had been read so far, usually "", and never null.
     */
    public static String httpPost(String url, HashMap parameter, DeviceIdUtils device) {
        StringBuilder sb = new StringBuilder();
        try{
            StringBuilder postData = new StringBuilder();

            String authStr = AppConstants.token == null ? "":AppConstants.token;
            for (Map.Entry<String,Object> param : ((Map<String,Object>)(parameter)).entrySet()) {
                if (postData.length() != 0) postData.append('&');
                postData.append(URLEncoder.encode(param.getKey(), "UTF-8"));
                postData.append('=');
                postData.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
            // These bytes only size the Content-Length header. The body itself is written from the
            // same string below.
            byte[] postDataBytes = postData.toString().getBytes("UTF-8");


            URL u = new URL(url);
            if(url.contains("https")){
                HttpsURLConnection con = (HttpsURLConnection)u.openConnection();
                con.setRequestMethod("POST");
                con.setRequestProperty("Authorization", authStr);
                (con).setRequestProperty("X-channel", device.appChannel);
                (con).setRequestProperty("X-dev", device.deviceId);
                (con).setRequestProperty("X-Mobile-Version", device.appVersion);
                (con).setRequestProperty("X-Mobile-Platform", "android");
                con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                con.setRequestProperty("Content-Length", String.valueOf(postDataBytes.length));

                SSLContext sslContext = createSslContext();
                if(sslContext!= null){
                    con.setSSLSocketFactory(sslContext.getSocketFactory());
                }
                con.setDoOutput(true);

                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                // writeBytes emits the low byte of each char. The URL-encoded body is pure ASCII,
                // so the byte count matches the Content-Length computed above.
                wr.writeBytes(postData.toString());
                wr.flush();
                wr.close();

                // The status code is not checked. For an error status, getInputStream throws, the
                // catch below handles it, and the method returns "".
                int responseCode = con.getResponseCode();
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                String inputLine;

                while ((inputLine = in.readLine()) != null) {
                    sb.append(inputLine);
                }
                in.close();
                return sb.toString();
            }

            // The plain-HTTP path repeats the request without the custom socket factory. Its
            // result is returned after the catch blocks.
            HttpURLConnection con = (HttpURLConnection)u.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Authorization", authStr);
            (con).setRequestProperty("X-channel", device.appChannel);
            (con).setRequestProperty("X-dev", device.deviceId);
            (con).setRequestProperty("X-Mobile-Version", device.appVersion);
            (con).setRequestProperty("X-Mobile-Platform", "android");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            con.setRequestProperty("Content-Length", String.valueOf(postDataBytes.length));
            con.setDoOutput(true);

            DataOutputStream wr = new DataOutputStream(con.getOutputStream());
            wr.writeBytes(postData.toString());
            wr.flush();
            wr.close();

            int responseCode = con.getResponseCode();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));
            String inputLine;

            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
            }
            in.close();
        }catch(ConnectTimeoutException e1){
            e1.printStackTrace();
        }catch (Exception e1){
            e1.printStackTrace();
        }

        return sb.toString();
    }
    /**
     * Unlike the other HTTP helpers, this one lets IOException and JSONException reach the caller.
     * It also takes the Authorization value from the caller and sends no device headers.
     */
    public static String postJson(String url,String authStr , HashMap parameter) throws IOException, JSONException {
        String response_output = null;
        if(url.contains("https")){
            URL obj = new URL(url);
            HttpsURLConnection conn = (HttpsURLConnection) obj.openConnection();
            (conn).setRequestMethod("POST");

            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Authorization", authStr);
            SSLContext sslContext = createSslContext();
            if(sslContext!= null){
                conn.setSSLSocketFactory(sslContext.getSocketFactory());
            }

            JSONObject jsonValue = new JSONObject();

            // Moves every entry of the given map into the JSON body.
            for(Iterator<Map.Entry<String,Object>> it = ((Map<String,Object>)(parameter)).entrySet().iterator(); it.hasNext(); ){
                Map.Entry<String,Object> entry = it.next();
                jsonValue.put(entry.getKey(), entry.getValue());
                // Removing through the iterator empties the caller's HashMap. The same map
                // therefore cannot be passed to a second call with its old entries.
                it.remove();
            }

            conn.connect();

            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
            wr.write(jsonValue.toString());

            wr.flush();
            wr.close();

            // Only 200 and 400 produce a body: 200 from the input stream and 400 from the error
            // stream. Any other status returns "".
            int responseCode = (conn).getResponseCode();
            StringBuilder response = new StringBuilder();
            if (responseCode == HttpsURLConnection.HTTP_OK) {

                BufferedReader br = new BufferedReader(
                        new InputStreamReader(conn.getInputStream(), "utf-8"));

                String inputLine;

                while ((inputLine = br.readLine()) != null) {
                    // Each line keeps a trailing newline, so a 400 error body reaches the caller
                    // in the same form as a success body.
                    response.append(inputLine.concat("\n"));
                }
                br.close();

            } else if(responseCode == HttpsURLConnection.HTTP_BAD_REQUEST){
                BufferedReader br = new BufferedReader(
                        new InputStreamReader(conn.getErrorStream(), "utf-8"));

                String inputLine;

                while ((inputLine = br.readLine()) != null) {
                    response.append(inputLine.concat("\n"));
                }
                br.close();
            }
            (conn).disconnect();
            response_output = response.toString();
            return response_output ;

        }

        URL obj = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) obj.openConnection();
        (conn).setRequestMethod("POST");

        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("Authorization", authStr);

        JSONObject jsonValue = new JSONObject();

        // The plain-HTTP path consumes the caller's map in the same way before sending.
        for(Iterator<Map.Entry<String,Object>> it = ((Map<String,Object>)(parameter)).entrySet().iterator(); it.hasNext(); ){
            Map.Entry<String,Object> entry = it.next();
            jsonValue.put(entry.getKey(), entry.getValue());
            it.remove();
        }

        conn.connect();

        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
        wr.write(jsonValue.toString());

        wr.flush();
        wr.close();

        int responseCode = (conn).getResponseCode();
        StringBuilder response = new StringBuilder();
        if (responseCode == HttpURLConnection.HTTP_OK) {

            BufferedReader br = new BufferedReader(
                    new InputStreamReader(conn.getInputStream(), "utf-8"));

            String inputLine;

            while ((inputLine = br.readLine()) != null) {
                response.append(inputLine.concat("\n"));
            }
            br.close();

        } else if(responseCode == HttpURLConnection.HTTP_BAD_REQUEST){
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(conn.getErrorStream(), "utf-8"));

            String inputLine;

            while ((inputLine = br.readLine()) != null) {
                response.append(inputLine.concat("\n"));
            }
            br.close();
        }
        (conn).disconnect();
        response_output = response.toString();
        return response_output ;
    }
    /**
     * Returns a small JSON status string rather than the image. response_code is 1 after the file
     * is written and 0 for any non-200 status. I/O and JSON errors propagate to the caller.
     */
    public static String downloadProfilePic(Context context) throws IOException, JSONException {
        JSONObject jsonAttestation = new JSONObject();
        if(AppConstants.profilePicUrl.contains("https")){
            URL obj = new URL(AppConstants.profilePicUrl);
            HttpsURLConnection conn = (HttpsURLConnection) obj.openConnection();


            SSLContext sslContext = createSslContext();
            if(sslContext!= null){
                conn.setSSLSocketFactory(sslContext.getSocketFactory());
            }

            // getResponseCode opens the connection implicitly, since connect is never called
            // explicitly.
            int responseCode = (conn).getResponseCode();
            Log.i("HTTP OK","" + responseCode);
            if (responseCode == HttpsURLConnection.HTTP_OK) {
                Log.i("inside HTTP OK","" + responseCode);

                InputStream inputStream = conn.getInputStream();

                String saveFilePath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + AppConstants.folderName;
                File file = new File(saveFilePath);
                if (!file.exists()) {
                    // mkdir creates only the last directory level, below the app-specific
                    // directory that getExternalFilesDir returns.
                    file.mkdir();
                }
                // The file name is fixed, so each successful download overwrites the previous
                // picture.
                String outputPath = saveFilePath+ File.separator+ "profilePic" + ".jpg";
                FileOutputStream outputStream = new FileOutputStream(outputPath);
                Log.i("inside outputStream","outputStream");

                int bytesRead = -1;
                // Copies in 4 KB chunks, writing only the bytes each read actually returned.
                byte[] buffer = new byte[1024*4];
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                outputStream.close();
                inputStream.close();

                jsonAttestation.put("action","profilepic_download");
                jsonAttestation.put("response_code",1);
                jsonAttestation.put("response_message","Image downloaded");

                return jsonAttestation.toString();
            } else {
                conn.disconnect();
                jsonAttestation.put("action","profilepic_download");
                jsonAttestation.put("response_code",0);
                jsonAttestation.put("response_message","Image not downloaded");
                return jsonAttestation.toString();
            }
        }
        // The plain-HTTP path follows the same steps and also disconnects after a successful
        // download.
        URL obj = new URL(AppConstants.profilePicUrl);
        HttpURLConnection conn = (HttpURLConnection) obj.openConnection();

        int responseCode = (conn).getResponseCode();
        Log.i("HTTP OK","" + responseCode);
        if (responseCode == HttpURLConnection.HTTP_OK) {
            Log.i("inside HTTP OK","" + responseCode);

            InputStream inputStream = conn.getInputStream();

            String saveFilePath = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + AppConstants.folderName;
            File file = new File(saveFilePath);
            if (!file.exists()) {
                file.mkdir();
            }
            String outputPath = saveFilePath+ File.separator+ "profilePic" + ".jpg";
            FileOutputStream outputStream = new FileOutputStream(outputPath);
            Log.i("inside outputStream","outputStream");
            int bytesRead = -1;
            byte[] buffer = new byte[1024*4];
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.close();
            inputStream.close();
            conn.disconnect();

            jsonAttestation.put("action","profilepic_download");
            jsonAttestation.put("response_code",1);
            jsonAttestation.put("response_message","Image downloaded");

            return jsonAttestation.toString();
        } else {
            conn.disconnect();
            jsonAttestation.put("action","profilepic_download");
            jsonAttestation.put("response_code",0);
            jsonAttestation.put("response_message","Image not downloaded");
            return jsonAttestation.toString();
        }
    }
    /**
     * strFile must be a JSON object with "url" and "imagename" entries. The extra parameters
     * travel in the query string, while the file goes in the multipart body. Returns the server's
     * JSON reply, "{}" for a non-200 status, or null on timeout, I/O or JSON errors.
     */
    public static String uploadFile(String strFile, HashMap param, DeviceIdUtils device) {
        try{
            int length;

            String resp_str = "";
            JSONObject searchDetailJson = new JSONObject();
            JSONObject json_final_response = new JSONObject();
            String attURL = "";
            String attestationFileName = "";
            String boundaryString = "*****";
            try {
                JSONObject js = new JSONObject(strFile.toString());
                attURL = js.getString("url");
                attestationFileName = js.getString("imagename");
            } catch (JSONException ex) {
                ex.printStackTrace();
            }

            File uploadFile = new File(attestationFileName);
            // Only the last path segment goes into the part header as the filename.
            String nn = uploadFile.getName();

            StringBuilder postData = new StringBuilder();
            for (Map.Entry<String,Object> pa : ((Map<String,Object>)(param)).entrySet()) {
                if (postData.length() != 0) postData.append('&');
                postData.append(URLEncoder.encode(pa.getKey(), "UTF-8"));
                postData.append('=');
                postData.append(URLEncoder.encode(String.valueOf(pa.getValue()), "UTF-8"));
            }

            if(attURL.contains("https")) {
                byte[] upload_Attestation = null;

                URL urlObj = new URL(attURL + "?" + postData.toString());

                HttpsURLConnection urlCon = (HttpsURLConnection)urlObj.openConnection();
                urlCon.setUseCaches(false);
                urlCon.setDoOutput(true);
                urlCon.setRequestMethod("POST");
                // This sends AppConstants.token as-is, without the empty-string fallback used by
                // httpGet and httpPost.
                urlCon.setRequestProperty("Authorization", AppConstants.token);
                (urlCon).setRequestProperty("X-channel", device.appChannel);
                urlCon.setRequestProperty("Connection", "Keep-Alive");
                urlCon.setRequestProperty("Cache-Control", "no-cache");
                urlCon.setRequestProperty("Content-Type", new StringBuilder().append("multipart/form-data;boundary=").append(boundaryString).toString());
                SSLContext sslContext = createSslContext();
                if(sslContext!= null){
                    urlCon.setSSLSocketFactory(sslContext.getSocketFactory());
                }
                DataOutputStream request = new DataOutputStream(urlCon.getOutputStream());

                // The body is one part named "document": an opening boundary line, the disposition
                // header, a blank line, the file bytes, CRLF, and then the closing boundary with
                // its trailing "--".
                request.writeBytes(new StringBuilder().append("--").append(boundaryString).append("\r\n").toString());
                request.writeBytes(new StringBuilder().append("Content-Disposition: form-data; name=\"document\";filename=\"").append(nn).append("\"\r\n").toString());
                request.writeBytes("\r\n");
                // The buffer is sized to the file's full length, and its contents are what get
                // written to the request.
                byte[] buf = new byte[(int) uploadFile.length()];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                InputStream in = new FileInputStream(uploadFile);
                while ((length = in.read(buf)) != -1) {
                    bos.write(buf, 0, length);
                }
                in.close();
                upload_Attestation = buf;

                request.write(upload_Attestation);

                request.writeBytes("\r\n");

                request.writeBytes(new StringBuilder().append("--").append(boundaryString).append("--").append("\r\n").toString());

                request.flush();

                int responseCode = urlCon.getResponseCode();

                StringBuilder response = new StringBuilder();

                // The reply body must parse as a JSON object. Otherwise JSONException is caught
                // below and the method returns null.
                if (responseCode == HttpsURLConnection.HTTP_OK) {

                    BufferedReader br = new BufferedReader(new InputStreamReader(urlCon.getInputStream(), "utf-8"));

                    String inputLine;
                    while ((inputLine = br.readLine()) != null) {
                        response.append(inputLine + "\n");
                    }
                    br.close();

                    resp_str = response.toString();
                    json_final_response = new JSONObject(resp_str);
                }
                // For a non-200 status, the initial empty object is returned, giving "{}".
                return json_final_response.toString();
            }
            byte[] upload_Attestation = null;

            URL urlObj = new URL(attURL + "?" + postData.toString());

            HttpURLConnection urlCon = (HttpURLConnection)urlObj.openConnection();
            urlCon.setUseCaches(false);
            urlCon.setDoOutput(true);
            urlCon.setRequestMethod("POST");
            urlCon.setRequestProperty("Authorization", AppConstants.token);
            (urlCon).setRequestProperty("X-channel", device.appChannel);
            urlCon.setRequestProperty("Connection", "Keep-Alive");
            urlCon.setRequestProperty("Cache-Control", "no-cache");
            urlCon.setRequestProperty("Content-Type", new StringBuilder().append("multipart/form-data;boundary=").append(boundaryString).toString());
            DataOutputStream request = new DataOutputStream(urlCon.getOutputStream());

            request.writeBytes(new StringBuilder().append("--").append(boundaryString).append("\r\n").toString());
            request.writeBytes(new StringBuilder().append("Content-Disposition: form-data; name=\"document\";filename=\"").append(nn).append("\"\r\n").toString());
            request.writeBytes("\r\n");
            byte[] buf = new byte[(int) uploadFile.length()];
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            InputStream in = new FileInputStream(uploadFile);
            while ((length = in.read(buf)) != -1) {
                bos.write(buf, 0, length);
            }
            in.close();
            upload_Attestation = buf;

            request.write(upload_Attestation);

            request.writeBytes("\r\n");

            request.writeBytes(new StringBuilder().append("--").append(boundaryString).append("--").append("\r\n").toString());

            request.flush();

            int responseCode = urlCon.getResponseCode();

            StringBuilder response = new StringBuilder();

            if (responseCode == HttpURLConnection.HTTP_OK) {

                BufferedReader br = new BufferedReader(new InputStreamReader(urlCon.getInputStream(), "utf-8"));

                String inputLine;
                while ((inputLine = br.readLine()) != null) {
                    response.append(inputLine + "\n");
                }
                br.close();

                resp_str = response.toString();
                json_final_response = new JSONObject(resp_str);
            }
            return json_final_response.toString();

        }catch(SocketTimeoutException e1){
            Log.i("SocketTimeoutException","Remote host timed out during read operation");
            e1.printStackTrace();
            return null;
        }
        catch (IOException ex){
            ex.printStackTrace();
            Log.i("IOException","IOException");
            return null;
        }  catch (JSONException e3) {
            e3.printStackTrace();
            Log.i("JSONException","JSONException");
            return null;
        }
    }
    // Scrambles the bits of a hash code with the MurmurHash3 mixing constants.
    public static int murmurMix(int hash) {
        // Both multiplications wrap modulo 2^32 under Java int arithmetic, and the rotation keeps
        // every bit, so no information is lost in the rotation step. An input of 0 maps to 0.
        hash *= 0xcc9e2d51;
        hash = Integer.rotateLeft(hash, 15);
        hash *= 0x1b873593;
        return hash;
    }
    /**
     * Runs the block with the given receiver and completion, returning its result, or the
     * suspension marker when it suspends or has not completed yet.
     */
    public static final Object runCoroutineBlock(ScopeCoroutine outer, ScopeCoroutine newScope, Function2 block) {
        Object newResult;
        try {
            // A block that is not a two-argument function fails this check inside the try. It then
            // becomes an exceptional result like any other throwable.
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
            // The block runs with newScope as its receiver and outer as its continuation. That is
            // how a later resumption reaches outer.
            newResult = block.invoke(newScope, outer);
        } catch (Throwable e) {
            // Wrapping the throwable lets failures go through the same completion step as normal
            // results instead of escaping directly.
            newResult = new CompletedExceptionally(e,false);
        }

        if (newResult == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }

        // Completes outer at most once. COMPLETING_WAITING_CHILDREN means child jobs are still
        // running, so the caller suspends and outer resumes it later.
        Object notNewResult = outer.makeCompletingOnce$kotlinx_coroutines_core(newResult);
        if (notNewResult == JobSupportKt.COMPLETING_WAITING_CHILDREN) {
            return IntrinsicsKt.getCOROUTINE_SUSPENDED();
        }
        if (notNewResult instanceof CompletedExceptionally) {
            Throwable finalThrow = ((CompletedExceptionally)notNewResult).cause;
            // When stack-trace recovery is enabled and a caller frame exists, the cause is rebuilt
            // with that frame before being rethrown.
            if (DebugKt.getRECOVER_STACK_TRACES()) {
                CoroutineStackFrame frame = outer.getCallerFrame();
                if (frame != null) {
                    finalThrow = StackTraceRecoveryKt.recoverStackTrace(finalThrow, (Continuation<?>) frame);
                }
            }
            throw sneakyThrow(finalThrow);
        } else {
            // unboxState unwraps the internal completed state back into the block's plain value.
            return JobSupportKt.unboxState(notNewResult);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // A node of sortDependencies' graph: its component, the nodes it needs and the nodes that
    // need it.
    private static final class SuffixTextHolder {
        final Component<?> component;
        final Set<SuffixTextHolder> dependencies = new HashSet<>();
        final Set<SuffixTextHolder> dependents = new HashSet<>();

        SuffixTextHolder(Component<?> component) {
            this.component = component;
        }
    }

    // sortDependencies' map key: a provided interface and whether it is provided as a set.
    private static final class ComponentKey {
        final Qualified<?> type;
        final boolean set;

        ComponentKey(Qualified<?> type, boolean set) {
            this.type = type;
            this.set = set;
        }

        @Override
        public boolean equals(Object other) {
            // Requires a non-null type on both keys. Two keys are equal only when both the
            // interface and the set flag match.
            return other instanceof ComponentKey && ((ComponentKey) other).type.equals(type) && ((ComponentKey) other).set == set;
        }

        @Override
        public int hashCode() {
            return type.hashCode() * 31 + (set ? 1 : 0);
        }
    }
}
