/*
 * Stores the logged-in user's id, name, password, auth token and push token in one private
 * SharedPreferences file, and reads them back with an empty string as the default. Both
 * constructors open that file; the two-argument one and set_LoggedInUser write all five values in
 * a single commit. logout runs LogoutTask, which posts the stored name, password and push token to
 * the logout endpoint. Whether that call succeeds or fails, the task then clears every stored
 * value and opens LoginActivity. getUsername also opens LoginActivity when no name is stored, so
 * reading it from an empty store causes navigation.
 */
package com.dorvalia.lora.share;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.dorvalia.lora.R;
import com.dorvalia.lora.data.model.LoggedInUser;
import com.dorvalia.lora.models.LogoutResponse;
import com.dorvalia.lora.utils.ApiUtils;
import com.dorvalia.lora.views.login.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MySession {

    private static final String TAG = "DorvaliaLORA_Session";

    /**
     * Each write method replaces this with a fresh editor before using it; after the one-argument
     * constructor it stays null until a write method runs.
     */
    private SharedPreferences mPrefs;
    private SharedPreferences.Editor mEditor;
    private Context mContext;

    /**
     * Keys for the five stored values; they are package-private, so other classes in this package
     * can reach the same entries.
     */
    static final String PREF_USERID = "PREF_USERID";
    static final String PREF_USERNAME = "PREF_USERNAME";
    static final String PREF_PASSWORD = "PREF_PASSWORD";
    static final String PREF_AUTHTOKEN = "PREF_AUTHTOKEN";
    static final String PREF_FCM_TOKEN = "PREF_FCM_TOKEN";

    public MySession(Context ctx) {
        mContext = ctx;

        // The file name is TAG, so every MySession instance reads and writes the same stored
        // values whatever context it was given.
        mPrefs = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
    }

    public MySession(Context ctx, LoggedInUser loggedInUser) {
        mContext = ctx;

        mPrefs = mContext.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
        mEditor.putInt(PREF_USERID, loggedInUser.getUserId());
        mEditor.putString(PREF_USERNAME, loggedInUser.getUserName());
        mEditor.putString(PREF_PASSWORD, loggedInUser.getPassword());
        mEditor.putString(PREF_AUTHTOKEN, loggedInUser.getAuthToken());
        mEditor.putString(PREF_FCM_TOKEN, loggedInUser.getFCMToken());

        //Always Commit changes to SharedPref
        mEditor.commit();
    }

    public void set_LoggedInUser(LoggedInUser loggedInUser){
        mEditor = mPrefs.edit();
        mEditor.putInt(PREF_USERID, loggedInUser.getUserId());
        mEditor.putString(PREF_USERNAME, loggedInUser.getUserName());
        mEditor.putString(PREF_PASSWORD, loggedInUser.getPassword());
        mEditor.putString(PREF_AUTHTOKEN, loggedInUser.getAuthToken());
        mEditor.putString(PREF_FCM_TOKEN, loggedInUser.getFCMToken());

        //Always Commit changes to SharedPref
        mEditor.commit();
    }

    /**
     * Replaces only the push token and leaves the other four values as they were.
     */
    public void set_FCMToken(String tokenString) {
        mEditor = mPrefs.edit();
        mEditor.putString(PREF_FCM_TOKEN, tokenString);

        //Always Commit changes to SharedPref
        mEditor.commit();
    }

    public String getUsername() {
        // The empty default also means "no user stored", so a user saved with an empty name is
        // handled the same as no user at all.
        String username = mPrefs.getString(PREF_USERNAME, "");

        if(username.equals("")) {
            // No stored user: send to the login screen
            Intent i = new Intent(mContext, LoginActivity.class);
            // NEW_TASK lets a non-Activity context such as the Application start this screen, and
            // CLEAR_TOP removes activities already above an existing LoginActivity.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        }

        // The empty name is still returned after the login screen is started, so callers carry on
        // with "".
        return username;
    }

    public String getPassword() {
        return mPrefs.getString(PREF_PASSWORD, "");
    }

    public String getAuthToken() {
        return mPrefs.getString(PREF_AUTHTOKEN, "");
    }

    public String getFcmToken() {
        return mPrefs.getString(PREF_FCM_TOKEN, "");
    }

    public void logout() {
        // The name is read through getUsername, so with no stored user this opens the login screen
        // and still sends a logout request with empty name and password.
        new LogoutTask(getUsername(), getPassword()).execute();
    }


    public class LogoutTask extends AsyncTask<Void, Void, Boolean> {
        private String mUsername;
        private String mPassword;

        /**
         * This runs on construction and reads api_domain through the outer MySession's context;
         * the resulting URL is only written to the debug log.
         */
        private String mURL = mContext.getResources().getString(R.string.api_domain) + "logout/";

        LogoutTask(String username, String password) {
            mUsername = username;
            mPassword = password;

            Log.d("Logout ", mURL);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            Map<String, String> fields = new HashMap<>();
            fields.put("app_type", "android");
            fields.put("username", mUsername);
            fields.put("password", mPassword);
            // The push token is read when the request is built, not when the task is created.
            fields.put("token", getFcmToken());
            fields.put("uuid", "-uuid-");

            Log.d("Logout --> ", mUsername);

            ApiUtils apiUtils = new ApiUtils(mContext);

            Call<LogoutResponse> responseCall = apiUtils.getLogoutService().logout(fields);

            // enqueue hands the call to Retrofit's own background executor and returns at once, so
            // this method returns true before the server answers; the result is handled only in
            // the two callbacks below.
            responseCall.enqueue(new Callback<LogoutResponse>() {
                @Override
                public void onResponse(Call<LogoutResponse> call, Response<LogoutResponse> response) {
                    if (response.isSuccessful()) {
                        Log.i(TAG, "logout response-->" + response.body().getMsg());
                    }

                    // The store is cleared even when isSuccessful is false, so an HTTP error
                    // response still ends the local session.
                    mEditor = mPrefs.edit();
                    mEditor.clear();
                    mEditor.commit();

                    Intent i1 = new Intent(mContext, LoginActivity.class);
                    i1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(i1);
                }

                @Override
                public void onFailure(Call<LogoutResponse> call, Throwable t) {
                    Log.e(TAG, "logout error-->" + t.getMessage());
                    // This does the same cleanup and navigation as onResponse, so a network
                    // failure also signs the user out locally.
                    mPrefs.edit().clear().commit();
                    mContext.startActivity(new Intent(mContext, LoginActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });

            return true;
        }

    }
}
