/*
 * Sets up the location API descriptor and feature list once in a static initializer. It gives
 * subclasses a single callback, onLocationResult, and a factory that builds an ApiClient for an
 * activity.
 */
package app.location;

import com.google.android.gms.location.LocationResult;

import app.api.Api;
import app.api.ClientKey;
import app.client.ApiOptions;
import base.BaseActivity;
import app.services.LocationServicesUtil;
import app.ui2.VersionInfo;

public abstract class LocationApi {
   public static final Api API;
   public static final LocationServicesUtil SERVICE_UTIL;
   public static final VersionInfo FEATURE_SUPPORT;
   public static final VersionInfo[] FEATURES;

   static {
      ClientKey key = new ClientKey();
      // ClientBuilder type 0 means this API's clients are ClientImpl instances and must be created
      // with null options.
      ClientBuilder builder = new ClientBuilder(0);
      API = new Api("LocationServices.API", builder, key);
      SERVICE_UTIL = new LocationServicesUtil(13);
      // The array is filled out of order. FEATURE_SUPPORT is built before slot 2 is set and is the
      // same object as FEATURES[2], and slot 3 holds the current-location entry.
      VersionInfo[] arr = new VersionInfo[4];
      arr[0] = new VersionInfo("name_ulr_private");
      arr[1] = new VersionInfo("name_sleep_segment_request");
      FEATURE_SUPPORT = new VersionInfo("support_context_feature_id");
      VersionInfo currentLocation = new VersionInfo("get_current_location");
      arr[2] = FEATURE_SUPPORT;
      arr[3] = currentLocation;
      FEATURES = arr;
   }

   /**
    * Each call builds a new ApiClient with fresh options, so each one takes its own id from the
    * registry counter.
    */
   public static ApiClient getClient(BaseActivity activity) {
      ApiOptions options = new ApiOptions();
      Api api = API;
      return new ApiClient(activity, api, options);
   }

   public abstract void onLocationResult(LocationResult result);
}
