/*
 * Fetches a JSON list of apps over HTTP with Volley and hands the parsed entries back to the
 * calling Context, which must implement ResultListener. fetchApps builds the URL from AppConfig.
 * The response handler first copies privacy_link and ac_link into static AppConfig fields, then
 * turns the data array into AppEntry objects through parseApps. Request building errors, network
 * errors, missing keys and bad entries all end in onLoaded(null), while an empty data array yields
 * an empty list.
 */
package selrirel.fontstudio.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import selrirel.fontstudio.config.AppConfig;
import selrirel.fontstudio.model.AppEntry;

public class AppListLoader {
    /**
     * Assigned from the context just before each callback, so it holds whatever context received
     * the last result.
     */
    ResultListener listener;

    public interface ResultListener {
        void onLoaded(ArrayList<AppEntry> appEntries);
    }

    /**
     * Reads application_name, application_link and icon_link from each element in order. If any
     * element lacks a key or is not an object, the whole result is null rather than a partial
     * list.
     */
    private ArrayList<AppEntry> parseApps(JSONArray data) {
        ArrayList<AppEntry> appEntries = new ArrayList<>();
        try {
            for (int i = 0; i < data.length(); i++) {
                AppEntry entry = new AppEntry();
                entry.setName(data.getJSONObject(i).getString("application_name"));
                entry.setLink(data.getJSONObject(i).getString("application_link"));
                entry.setIconLink(data.getJSONObject(i).getString("icon_link"));
                appEntries.add(entry);
            }
        } catch (Exception e) {
            return null;
        }
        return appEntries;
    }

    public void fetchApps(final Context context, String packageName) {
        try {
            // A new request queue is created on every call.
            RequestQueue requestQueue = Volley.newRequestQueue(context);
            // The package name is placed between apiBaseUrl and apiPath with a slash after it; no
            // separator is added between apiBaseUrl and the package name.
            String url = AppConfig.apiBaseUrl + packageName + "/" + AppConfig.apiPath;

            // GET request carrying an empty JSON object as its body; Volley delivers both
            // listeners on the main thread.
            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        Log.e("reponse", response.toString());
                        if (response != null) {
                            // A missing privacy_link or ac_link throws and jumps to the catch,
                            // which reports null; the links are stored before the data array is
                            // read, so they stay set even if parsing later fails.
                            AppConfig.privacyLink = response.getString("privacy_link");
                            AppConfig.acLink = response.getString("ac_link");
                            JSONArray data = response.getJSONArray("data");
                            if (data != null) {
                                // The context is cast on every callback, so it must implement
                                // ResultListener or this cast throws ClassCastException.
                                listener = (ResultListener) context;
                                listener.onLoaded(parseApps(data));
                            }
                        } else {
                            listener = (ResultListener) context;
                            listener.onLoaded(null);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        listener = (ResultListener) context;
                        listener.onLoaded(null);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP failures report null, the same as an unparsable response.
                    Log.e("Error", "Error: " + error.getMessage());
                    listener = (ResultListener) context;
                    listener.onLoaded(null);
                }
            }
            );

            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
            listener = (ResultListener) context;
            listener.onLoaded(null);
        }
    }
}
