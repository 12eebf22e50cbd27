package com.dorvalia.lora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvalia.lora.data.model.LoggedInUser;
import com.dorvalia.lora.share.MySession;
import com.dorvalia.lora.ui.home.HomeFragment;
import com.dorvalia.lora.views.login.LoginActivity;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static final String READINGS = "{\"items\":[{\"device_name\":\"Cellar\",\"temp\":12.5},{\"device_name\":\"Attic\",\"temp\":31.0}]}";

    MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setBody(request.getPath().endsWith("logout/") ? "{\"msg\":\"bye\"}" : READINGS);
            }
        });
        server.start(18080);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; !done.call(); i++) {
            assertTrue(i < 100);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    MainActivity startLoggedIn() {
        new MySession(RuntimeEnvironment.getApplication(), new LoggedInUser(7, "ann", "secret", "tok", "fcm"));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void startWithoutUserOpensLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void liveTemperaturesShowAndRefresh() throws Exception {
        MainActivity activity = startLoggedIn();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof HomeFragment);
        final RecyclerView rv = activity.findViewById(R.id.rv_home);
        idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertEquals("Cellar", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("31.0 °C", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_temp)).getText().toString());
        int before = server.getRequestCount();
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        idleUntil(() -> server.getRequestCount() == before + 1);
        assertEquals("/api/mobile/temp_data/", server.takeRequest().getPath());
    }

    @Test
    public void logoutSendsUserAndClearsSession() throws Exception {
        MainActivity activity = startLoggedIn();
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        RecordedRequest request;
        do {
            request = server.takeRequest(5, TimeUnit.SECONDS);
        } while (!request.getPath().endsWith("logout/"));
        String body = request.getBody().readUtf8();
        assertTrue(body, body.contains("username=ann") && body.contains("password=secret") && body.contains("token=fcm"));
        idleUntil(() -> {
            Intent next = shadowOf(activity).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(LoginActivity.class.getName());
        });
        assertEquals("", new MySession(activity).getAuthToken());
    }
}
