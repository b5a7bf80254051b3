/*
 * A base class for Robolectric tests that run the app against a local ApiServer, playing the
 * host's part by opening the activities the app starts. The server starts once per test JVM on a
 * free port, and Config's URLs are pointed at it. Before each test it is reset and the record of
 * calls is cleared. Helpers call the API directly through ApiService, drive activities and wait
 * for results. waitFor lets the main looper run the callbacks that ApiService posts there.
 */
package com.telnonex.camera.rent.lens;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnonex.camera.rent.lens.api.ApiInterface;
import com.telnonex.camera.rent.lens.api.ApiService;
import com.telnonex.camera.rent.lens.utility.Config;
import com.telnonex.camera.rent.lens.utility.SharedPrefService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import apiserver.ApiServer;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against one API stand-in per test JVM, emptied before each test, and plays the
 * host's part: it starts the activities that the app asks for.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static ApiServer server;
    /**
     * The parameters of the last call of each endpoint.
     */
    protected static final Map<String, Map<String, String>> received = new ConcurrentHashMap<>();
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * A polling condition. Exceptions thrown by ok pass straight out of waitFor.
     */
    protected interface Check {
        boolean ok() throws Exception;
    }

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            // Port 0 lets the server pick a free port, which is read back below.
            server = new ApiServer(0) {
                @Override
                protected Object[] api(String endpoint, Map<String, String> p) {
                    // Copies the parameters, so the record keeps them even if the server changes
                    // its map later.
                    received.put(endpoint, new HashMap<>(p));
                    return super.api(endpoint, p);
                }
            };
            server.start();
            String base = "http://127.0.0.1:" + server.getListeningPort() + "/app/";
            // Set before any test calls api(). ApiService reads ROOT_URL only once, when it builds
            // and caches its instance.
            Config.ROOT_URL = base + "index.php/v1/";
            Config.UPLOAD_URL = base + "upload/";
            Config.IMAGE_URL = base + "upload/product/";
        }
        server.reset();
        received.clear();
    }

    @After
    public void destroyActivities() {
        for (ActivityController<?> controller : controllers) {
            // Runs each opened activity through the rest of its lifecycle, so none stays alive
            // into the next test.
            controller.pause().stop().destroy();
        }
    }

    protected ApiInterface api() {
        return ApiService.getInstance();
    }

    protected void signIn(String userId) {
        // Stores the id under "UserID" in the app's preferences, where the app reads the signed-in
        // user.
        SharedPrefService.getInstance().setString("UserID", userId);
    }

    /**
     * Registers a user through the API and returns its UserID.
     */
    protected String register(String mobileNumber, String fullName) throws Exception {
        api().register(fullName + "@mail.test", mobileNumber, fullName, "12.97", "77.59", null).execute();
        // Looks the user up by mobile number and takes the first result's UserID. This throws if
        // the lookup finds no user.
        return api().getUserDetails(mobileNumber, "", null).execute().body().getResults().get(0).get("UserID");
    }

    protected <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        // setup drives the activity through create, start, resume and visible; the controller is
        // kept for teardown.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /**
     * Opens the activity that the given one has started.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        final Activity activity = from;
        final Intent[] started = new Intent[1];
        waitFor(new Check() {
            @Override
            public boolean ok() {
                // Polls the started-activity queue, since the app may start the activity only
                // after an API callback.
                started[0] = shadowOf(activity).getNextStartedActivity();
                return started[0] != null;
            }
        });
        // Fails when the app started a different activity than expected, naming both classes.
        if (!expected.getName().equals(started[0].getComponent().getClassName())) {
            fail("started " + started[0].getComponent().getClassName() + ", expected " + expected.getName());
        }
        return open(expected, started[0]);
    }

    protected void waitFor(Check check) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs posted main-thread work, such as API callbacks, before each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (check.ok()) {
                return;
            }
            // Fails after about 10 seconds. The 10 ms sleep lets network threads make progress
            // between rounds.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    protected void waitForText(final TextView view, final String text) throws Exception {
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return text.equals(view.getText().toString());
            }
        });
    }

    protected void waitForToast(final String text) throws Exception {
        waitFor(new Check() {
            @Override
            public boolean ok() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        // Idles after the click, so the work the click posts has run when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds a product of the user's at the given place (ProductIDs count up from 1).
     */
    protected void addProduct(String userId, String title, String model, String description, double latitude, double longitude) throws Exception {
        api().addProduct("1", userId, title, description, model, "Street 1", String.valueOf(latitude), String.valueOf(longitude),
                "50", "500", "3000", "10000", "a.jpg", "2000", "Terms").execute();
    }

    /**
     * Books the product for the user as PaymentActivity does: pending, then confirmed.
     */
    protected void book(String userId, String productId) throws Exception {
        // Sends the same booking twice, first with status "P" and then with "B".
        for (String status : new String[]{"P", "B"}) {
            api().bookProduct(userId, productId, "1000", "2000", "2030-01-01 10:00:00", "2030-01-03 10:00:00", "3000", status).execute();
        }
    }

    /**
     * The list's row at the position, bound by the list's own adapter.
     */
    @SuppressWarnings("unchecked")
    protected View row(RecyclerView list, int position) {
        // Builds and binds a fresh holder, so the row is a new view rather than the one on screen.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /**
     * Waits until the API stand-in serves the uploaded image and returns its bytes.
     */
    protected byte[] served(String name) throws Exception {
        final Request request = new Request.Builder().url(Config.IMAGE_URL + name).build();
        final byte[][] body = new byte[1][];
        waitFor(new Check() {
            @Override
            public boolean ok() throws Exception {
                // Each poll uses a new client, and the body is read before the status is checked;
                // polling continues until the server answers 200.
                okhttp3.Response response = new OkHttpClient().newCall(request).execute();
                body[0] = response.body().bytes();
                return response.code() == 200;
            }
        });
        return body[0];
    }
}
