/*
 * Robolectric tests that run the app against a local MockWebServer on port 18080. The dispatcher
 * accepts login and logout only with one expected password, and serves two fixed readings for
 * temp_data/. Retrofit replies arrive on real threads, and their callbacks run only once the main
 * looper is idled, so the helpers poll it. Each test gets a fresh server that is shut down
 * afterwards.
 */
package com.dorvalia.lora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.lora.data.model.LoggedInUser;
import com.dorvalia.lora.share.MySession;
import com.dorvalia.lora.views.login.LoginActivity;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    MockWebServer server = new MockWebServer();

    public AppTest() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Paths containing /log match both login/ and logout/. The body is cloned so
                // reading it here leaves it intact for takeRequest callers that read it later.
                if (path.contains("/log") && !request.getBody().clone().readUtf8().contains("password=secret")) {
                    return new MockResponse().setResponseCode(401);
                }
                // One reply body serves both login and logout. Gson takes user_id and auth_token
                // for LoginResponse and msg for LogoutResponse, ignoring the other keys.
                return new MockResponse().setBody(path.endsWith("temp_data/")
                        ? "{\"items\":[{\"device_name\":\"Cellar\",\"temp\":12.5},{\"device_name\":\"Attic\",\"temp\":31.0}]}"
                        : "{\"msg\":\"bye\",\"user_id\":9,\"auth_token\":\"tok9\"}");
            }
        });
        server.start(18080);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Polls up to 100 times with 50 ms sleeps, about 5 seconds, idling the main looper each round
     * so queued callbacks run. The assertion fails the test instead of letting it hang.
     */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; !done.call(); i++) {
            assertTrue(i < 100);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * getNextStartedActivity returns null when nothing was started, which throws here, so call
     * this only after a start is expected.
     */
    static String nextActivity(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static MainActivity startLoggedIn() {
        // Constructing MySession with a user stores it, so the following start finds a username
        // and does not redirect.
        new MySession(RuntimeEnvironment.getApplication(), new LoggedInUser(7, "ann", "secret", "tok", "fcm"));
        return start();
    }

    @Test
    public void startWithoutUserOpensLogin() {
        MainActivity activity = start();
        assertEquals(LoginActivity.class.getName(), nextActivity(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginStoresUserOnlyWhenAccepted() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.username)).setText("ann");
        // The password box is still empty, so the dispatcher answers 401. Only the failure toast
        // appears, and the stored auth token stays empty.
        activity.findViewById(R.id.login).performClick();
        idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("", new MySession(activity).getAuthToken());

        ((TextView) activity.findViewById(R.id.password)).setText("secret");
        activity.findViewById(R.id.login).performClick();
        // With the expected password the login is accepted: the activity finishes, MainActivity
        // starts next, and the session holds user ann with the mock token tok9.
        idleUntil(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextActivity(activity));
        MySession session = new MySession(activity);
        assertEquals("ann tok9", session.getUsername() + " " + session.getAuthToken());
    }

    @Test
    public void liveTemperaturesShowAndRefresh() throws Exception {
        MainActivity activity = startLoggedIn();
        RecyclerView rv = activity.findViewById(R.id.rv_home);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        // Robolectric does no layout by itself, so a size is forced here to create child rows
        // before their text is read.
        rv.layout(0, 0, 500, 500);
        assertEquals("Cellar", ((TextView) rv.getChildAt(0).findViewById(android.R.id.text1)).getText());
        assertEquals("31.0 °C", ((TextView) rv.getChildAt(1).findViewById(android.R.id.text2)).getText());

        // Waits for a second request, then advances the looper clock 30 seconds and expects a
        // third, so a scheduled refresh must fire within that span.
        idleUntil(() -> server.getRequestCount() == 2);
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        idleUntil(() -> server.getRequestCount() == 3);
    }

    @Test
    public void logoutSendsUserAndClearsSession() throws Exception {
        MainActivity activity = startLoggedIn();
        // Makes AsyncTask work run inline on the calling thread, so the logout request goes out
        // without a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        RecordedRequest request = server.takeRequest();
        // Skips other requests, such as temp_data fetches, until the logout request appears.
        while (!request.getPath().endsWith("logout/")) {
            request = server.takeRequest();
        }
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("username=ann") && body.contains("password=secret") && body.contains("token=fcm"));
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextActivity(activity));
        assertEquals("", new MySession(activity).getAuthToken());

        // A logout with a rejected password (401) still clears the session.
        new MySession(activity, new LoggedInUser(7, "ann", "old", "tok", "fcm")).logout();
        idleUntil(() -> new MySession(activity).getAuthToken().isEmpty());
        // With the server down the request fails outright, yet the session is still cleared, so
        // logout clears local state whatever the server does.
        server.shutdown();
        new MySession(activity, new LoggedInUser(7, "ann", "secret", "tok", "fcm")).logout();
        idleUntil(() -> new MySession(activity).getAuthToken().isEmpty());
    }
}
