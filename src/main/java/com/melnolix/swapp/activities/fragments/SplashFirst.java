/*
 * Runs a splash screen that may fetch a remote JSON config, copies its values into static fields
 * of AdsUtils, and then opens the Rating screen. onCreate calls JSON_ON_OFF first, which either
 * starts GetStatus or goes to Pindah_rating at once. GetStatus reads and parses the response on a
 * worker thread and writes the AdsUtils fields there. Its onPostExecute then runs on the UI
 * thread, shows HPK_ALIENDROID in txthpk and navigates. The static AdsUtils fields are the state
 * shared with the rest of the app, and the Rating screen only opens after any fetch has ended.
 */
package com.melnolix.swapp.activities.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.ads.AdSettings;
import com.melnolix.swapp.AdsUtils;
import com.melnolix.swapp.AudienceNetworkInitializeHelper;
import com.melnolix.swapp.NewActivity;
import com.melnolix.swapp.R;
import com.melnolix.swapp.activities.HttpHandler;
import com.melnolix.swapp.activities.Rating;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashFirst extends NewActivity {
    /**
     * Written in onCreate and read in onPostExecute; that callback is posted to the UI thread, so
     * it cannot run before onCreate returns and the field is always set by then.
     */
    private TextView txthpk;

    /**
     * Holds the simple name of Rating, not of this class, so the response log below appears under
     * that tag.
     */
    private String TAG = Rating.class.getSimpleName();


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Decides on the config fetch before the layout exists; the fetched values only reach the
        // screen later, through onPostExecute.
        JSON_ON_OFF();
        super.onCreate(savedInstanceState);

        // The Audience Network helper is set up on every launch, with test mode taken from
        // AdsUtils.TESTMODE_FAN.
        AudienceNetworkInitializeHelper.initialize(this);
        AdSettings.setTestMode(AdsUtils.TESTMODE_FAN);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);


        setContentView(R.layout.activity_splash_first);
        txthpk = findViewById(R.id.txthpk);
        // Shows whatever HPK_ALIENDROID holds at this moment. The background fetch normally has
        // not finished yet, so this is usually the value from before the fetch; GetStatus
        // refreshes the text when the fetch ends.
        txthpk.setText(AdsUtils.HPK_ALIENDROID);
        /*
        set for splash
         */
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


    }

    /**
     * Loads the remote JSON config when enabled and a network is available
     */

    public void JSON_ON_OFF() {
        // Without JSON_CONFIG or a connected network no request is made and the rating screen
        // opens at once.
        if (AdsUtils.JSON_CONFIG && checkConnectivity()) {
            new GetStatus().execute();
        } else {
            Pindah_rating();
        }
    }


    /**
     * check internet connection
     */


    private boolean checkConnectivity() {
        // Starts as true and is cleared if any one of the three checks below fails.
        boolean enabled = true;

        ConnectivityManager connectivityManager
                = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // The null test comes first, and the || operator stops there, so isConnected and
        // isAvailable are never called on null.
        if ((networkInfo == null) || (!networkInfo.isConnected()) || (!networkInfo.isAvailable())) {
            enabled = false;
        }

        return enabled;
    }


    /**
     * Opens the rating screen and closes the splash
     */

    public void Pindah_rating() {


        Intent intent = new Intent(this, Rating.class);
        startActivity(intent);

        // Finishing removes the splash from the back stack, so pressing back on Rating does not
        // return here.
        finish();
    }


    /**
     * Each instance is meant to run once; JSON_ON_OFF creates a new one for each fetch.
     */
    private class GetStatus extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            HttpHandler httpHandler = new HttpHandler();
            // Making a request to url and getting response
            String jsonStr = httpHandler.makeServiceCall(AdsUtils.URL_JSON);

            // Logs the raw body at error level, including the literal text null when there was no
            // response.
            Log.e(TAG, "Response from url: " + jsonStr);
            // With no response nothing is parsed, and every AdsUtils field keeps the value it
            // already had.
            if (jsonStr != null) {
                try {
                    // Root JSON Object
                    JSONObject jsonObject = new JSONObject(jsonStr);

                    // Get JSON Array from the response
                    JSONArray jsonArray = jsonObject.getJSONArray("redirect");

                    // Every entry writes the same static fields, so with two entries the second
                    // one's values win. An empty array changes nothing.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        // JSON Array Values
                        String startapp = jsonObject1.getString("startapp");
                        String appid = jsonObject1.getString("appid");
                        String admob = jsonObject1.getString("admobappid");
                        String interid = jsonObject1.getString("interid");
                        String bannerid = jsonObject1.getString("bannerid");
                        String homeurl = jsonObject1.getString("url_utama");
                        String exit_popup_dialog = jsonObject1.getString("exit_popup_dialog");
                        String more_apps = jsonObject1.getString("url_more_apps");
                        String rate_button = jsonObject1.getString("rate_button");
                        String later_button = jsonObject1.getString("later_button");
                        String more_button = jsonObject1.getString("more_button");
                        String json_popup_wait = jsonObject1.getString("json_popup_wait");
                        // getInt throws if the key is missing or its value cannot be read as a
                        // number, and this ends the whole loop.
                        int inter_count = jsonObject1.getInt("inter_count");

                        boolean enable_mp3 = jsonObject1.getBoolean("enable_mp3");
                        boolean enable_strap = jsonObject1.getBoolean("enable_strap");
                        boolean enable_strap_Splah = jsonObject1.getBoolean("enable_strap_Splah");
                        boolean ads_on_exit_dialog = jsonObject1.getBoolean("ads_on_exit_dialog");

                        //hpk values
                        String hpk_alien = jsonObject1.getString("hpk_alien");
                        String hpkadmob1 = jsonObject1.getString("hpkadmob1");
                        String hpkadmob2 = jsonObject1.getString("hpkadmob2");
                        String hpkadmob3 = jsonObject1.getString("hpkadmob3");
                        String hpkadmob4 = jsonObject1.getString("hpkadmob4");
                        String hpkadmob5 = jsonObject1.getString("hpkadmob5");


                        String PengaturanIklan = jsonObject1.getString("pengaturan_iklan");
                        String FANINTER2 = jsonObject1.getString("fan_inter2");
                        String FANBANNER2 = jsonObject1.getString("fan_banner2");
                        String FANNATIV2 = jsonObject1.getString("fan_native2");
                        String ADMOBNATIV = jsonObject1.getString("nativeid2");
                        // All reads for an entry happen before any of its assignments. So if entry
                        // k lacks a key, nothing from entry k is written, while values from
                        // earlier entries stay applied.
                        AdsUtils.PENGATURAN_IKLAN = PengaturanIklan;
                        AdsUtils.FAN_INTER = FANINTER2;
                        AdsUtils.FAN_BANNER = FANBANNER2;
                        AdsUtils.FAN_NATIVE = FANNATIV2;
                        AdsUtils.ADMOB_NATIV = ADMOBNATIV;

                        //apply new ads
                        AdsUtils.APPID = appid;
                        AdsUtils.ADMOBAPPID = admob;
                        AdsUtils.INTER = interid;
                        AdsUtils.BANNERID = bannerid;
                        AdsUtils.STARAPPID = startapp;
                        AdsUtils.INTERS_COUNT_WEB = inter_count;

                        AdsUtils.enable_mp3_foreground = enable_mp3;
                        AdsUtils.enable_strap = enable_strap;
                        AdsUtils.enable_strap_SplahScreen = enable_strap_Splah;
                        AdsUtils.ads_on_exit_dialog = ads_on_exit_dialog;

                        AdsUtils.HOMEURL = homeurl;
                        AdsUtils.Exit_Popup_Dialog = exit_popup_dialog;
                        AdsUtils.Url_More_Apps = more_apps;
                        AdsUtils.Rate_Button = rate_button;
                        AdsUtils.Later_Button = later_button;
                        AdsUtils.More_Button = more_button;
                        AdsUtils.Json_popup_Wait = json_popup_wait;

                        //admob hpk
                        AdsUtils.HPK_ADMOB1 = hpkadmob1;
                        AdsUtils.HPK_ADMOB2 = hpkadmob2;
                        AdsUtils.HPK_ADMOB3 = hpkadmob3;
                        AdsUtils.HPK_ADMOB4 = hpkadmob4;
                        AdsUtils.HPK_ADMOB5 = hpkadmob5;


                        // This is the value onPostExecute puts into txthpk.
                        AdsUtils.HPK_ALIENDROID = hpk_alien;

                    }
                } catch (final JSONException e) {

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                        }
                    });

                }

            } else {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                    }
                });
            }

            return null;
        }

        // Runs on the UI thread once the request ends, whether parsing worked, failed or got no
        // response, so the rating screen opens unless the splash is already gone.
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Shows the fetched value, or the earlier one if the request or the parsing failed.
            txthpk.setText(AdsUtils.HPK_ALIENDROID);
            // If the activity is already destroyed, no new screen is started from it.
            if (!isDestroyed()) {
                Pindah_rating();
            }
        }
    }
}
