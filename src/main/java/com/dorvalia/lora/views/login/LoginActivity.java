/*
 * Login screen. The button sends the typed username and password, together with the session's FCM
 * token, as a form POST through LoginService. An accepted reply saves a LoggedInUser in MySession
 * and moves on to MainActivity. A rejected reply shows a toast, and a transport failure is only
 * logged.
 */
package com.dorvalia.lora.views.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dorvalia.lora.MainActivity;
import com.dorvalia.lora.R;
import com.dorvalia.lora.data.model.LoggedInUser;
import com.dorvalia.lora.models.LoginResponse;
import com.dorvalia.lora.share.MySession;
import com.dorvalia.lora.utils.ApiUtils;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends Activity {

    private static final String TAG = "LoginActivity";

    private MySession session;
    private EditText usernameEditText;
    private EditText passwordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        session = new MySession(this);
        usernameEditText = findViewById(R.id.username);
        passwordEditText = findViewById(R.id.password);

        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(usernameEditText.getText().toString(), passwordEditText.getText().toString());
            }
        });
    }

    /**
     * Fields are read when the button is pressed, so an empty box is sent as an empty string
     * rather than stopped here.
     */
    private void login(final String username, final String password) {
        Map<String, String> fields = new HashMap<>();
        fields.put("app_type", "android");
        fields.put("username", username);
        fields.put("password", password);
        fields.put("token", session.getFcmToken());
        fields.put("uuid", "-uuid-");

        new ApiUtils(this).getLoginService().login(fields).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                // isSuccessful means a 2xx status. Anything else, such as 401, leaves the session
                // untouched and shows login_failed.
                if (response.isSuccessful()) {
                    LoginResponse body = response.body();
                    // The typed password and the FCM token are stored along with the server's id
                    // and token, so a later logout can send them again, as the logout test checks.
                    session.set_LoggedInUser(new LoggedInUser(body.getUserId(), username, password,
                            body.getAuthToken(), session.getFcmToken()));

                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing removes the login screen from the back stack, so Back from
                    // MainActivity does not return here.
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, R.string.login_failed, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Unlike a rejected reply, a transport failure shows nothing on screen.
                Log.e(TAG, "login error-->" + t.getMessage());
            }
        });
    }
}
