/*
 * Tests getDeptSection and group_sms against an in-process HTTP server. Before each test the
 * server starts on a free port, phppath.url is pointed at it, and teacher 7 is signed in. The
 * handler records the last request's method, path and body, then answers with whatever reply and
 * code the test has set, so a test can switch to an empty list or a 500 between loads. Each screen
 * is opened and then polled until its refresh spinner stops; RunScreen uses awaitLoad for the same
 * wait.
 */
package hari.app.vvitarts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Both section lists against a local server that phppath.url points at. */
@RunWith(RobolectricTestRunner.class)
public class SectionListsTest {
    /**
     * Two rows in class_list's fields; the tests expect BSc - A at position 0 and BCom - B, with
     * classesID 4 and sectionID 12, at position 1.
     */
    static final String ROWS = "[{\"classes\":\"BSc\",\"section\":\"A\",\"classesID\":3,\"sectionID\":11},"
            + "{\"classes\":\"BCom\",\"section\":\"B\",\"classesID\":4,\"sectionID\":12}]";

    HttpServer server;
    /**
     * These are volatile because the server's handler thread writes path and body and reads reply,
     * while the test thread sets reply and reads the rest.
     */
    volatile String path, body, reply = ROWS;
    volatile int code = 200;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below for phppath.url.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The same reply body goes out with any code, so a 500 still carries the rows.
            exchange.sendResponseHeaders(code, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
        // phppath reads this property when each instance is created, so it must be set before a
        // screen opens; stopServer clears it so the default returns.
        System.setProperty("phppath.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        signIn("7", "Teacher");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty("phppath.url");
    }

    static void signIn(String id, String type) {
        RuntimeEnvironment.getApplication().getSharedPreferences("logg_pref", Context.MODE_PRIVATE)
                .edit().putString("u_id", id).putString("u_type", type).commit();
    }

    /** Starts the screen and waits until its first load has been shown. */
    static <T extends AppCompatActivity> T open(Class<T> screen) throws Exception {
        T activity = Robolectric.buildActivity(screen).setup().get();
        awaitLoad(activity);
        return activity;
    }

    static void awaitLoad(AppCompatActivity activity) throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.sc);
        // Polls up to 1000 times, 10 ms apart, idling the main looper each time so the response
        // callback can run and turn the spinner off; the assertion fails if it still spins after
        // that.
        for (int i = 0; i < 1000 && swipe.isRefreshing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("load finished", swipe.isRefreshing());
    }

    /** A pull to refresh: the spinner turns on and the screen's listener runs. */
    static void pull(AppCompatActivity activity) throws Exception {
        SwipeRefreshLayout swipe = activity.findViewById(R.id.sc);
        // SwipeRefreshLayout keeps the screen's OnRefreshListener in the private field mListener,
        // so reflection fetches it to call it the way a pull would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // The spinner is turned on first; otherwise awaitLoad would return at once.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        awaitLoad(activity);
    }

    static Intent tap(AppCompatActivity activity, int row) {
        ListView list = activity.findViewById(R.id.hlist);
        shadowOf(list).performItemClick(row);
        // Returns null when the click started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void chooseSectionListsTheTeachersSectionsAndOpensTheTappedOne() throws Exception {
        getDeptSection activity = open(getDeptSection.class);
        assertEquals("POST /prisma/index.php/data/get_section", path);
        // The signed-in id is posted as form field t_id; a Teacher goes to the data endpoint.
        assertEquals("t_id=7", body);
        assertEquals("Choose Section", activity.getSupportActionBar().getTitle());
        ListView list = activity.findViewById(R.id.hlist);
        assertEquals(2, list.getAdapter().getCount());
        // getChildAt works because setup has already laid the list out; child 0 is the first
        // visible row.
        assertEquals("BSc - A", ((TextView) list.getChildAt(0).findViewById(R.id.news_heading)).getText().toString());

        Intent next = tap(activity, 1);
        assertEquals(att_report_percentage.class.getName(), next.getComponent().getClassName());
        assertEquals("B", next.getStringExtra("section"));
        // The ids arrive as string extras: sectionID 12 is passed as "12".
        assertEquals("12", next.getStringExtra("sectionID"));
    }

    @Test
    public void groupSmsListsTheTeachersSectionsAndOpensTheTappedClass() throws Exception {
        group_sms activity = open(group_sms.class);
        assertEquals("POST /prisma/index.php/data/get_section", path);
        assertEquals("t_id=7", body);
        assertEquals("Group SMS", activity.getSupportActionBar().getTitle());
        assertEquals(2, ((ListView) activity.findViewById(R.id.hlist)).getAdapter().getCount());

        Intent next = tap(activity, 1);
        assertEquals(student_det.class.getName(), next.getComponent().getClassName());
        assertEquals("BCom", next.getStringExtra("classes"));
        assertEquals("4", next.getStringExtra("classesID"));
    }

    @Test
    public void adminUsesTheAdminEndpoint() throws Exception {
        // Signing in again before open replaces teacher 7, set in startServer.
        signIn("1", "Admin");
        open(getDeptSection.class);
        assertEquals("POST /prisma/index.php/admin/get_section", path);
        assertEquals("t_id=1", body);
    }

    @Test
    public void emptyReplyDisablesTheListUntilARefreshBringsRows() throws Exception {
        reply = "[]";
        getDeptSection activity = open(getDeptSection.class);
        ListView list = activity.findViewById(R.id.hlist);
        // An empty array becomes a single placeholder string row, and the list is disabled so that
        // row cannot be tapped.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Result not found", list.getAdapter().getItem(0));
        assertFalse(list.isEnabled());

        reply = ROWS;
        pull(activity);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(list.isEnabled());
        // Once rows are back, the list is enabled again and row 0 opens section A.
        assertEquals("A", tap(activity, 0).getStringExtra("section"));
    }

    @Test
    public void failedRequestToastsTheParseError() throws Exception {
        code = 500;
        open(group_sms.class);
        String toast = ShadowToast.getTextOfLatestToast().toString();
        // The 500 reply surfaces as a JSONException whose text says unsuccessful; the toast shows
        // it with the exception's class name first.
        assertTrue(toast, toast.startsWith("org.json.JSONException") && toast.contains("unsuccessful"));
    }

    @Test
    public void failedRefreshKeepsTheShownRows() throws Exception {
        // Building the array opens both screens while the code is still 200, so each starts with
        // the two rows before its failing pull.
        for (AppCompatActivity activity : new AppCompatActivity[] {open(getDeptSection.class), open(group_sms.class)}) {
            code = 500;
            pull(activity);
            ListView list = activity.findViewById(R.id.hlist);
            // Forces a fresh layout so the child count reflects the adapter after the failed load;
            // two children mean the earlier rows were kept.
            list.requestLayout();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, list.getChildCount());
            code = 200;
        }
    }
}
