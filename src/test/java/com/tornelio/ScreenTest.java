/*
 * Base for the screen tests. It points VirtualSms at a JSON file, starts MainActivity, and reads
 * views of whichever fragment is on top of fragment_container. Call data before start or before
 * the action that should reread the file. Every action ends in idle, so posted work such as
 * fragment transactions and ad answers has run before the test reads views.
 */
package com.tornelio;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Starts MainActivity on a data file that the test writes for the VirtualSms replacement, and
 * reads what the top screen shows.
 */
abstract class ScreenTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    MainActivity activity;

    @After
    public void clearData() {
        // System properties are shared by the whole JVM, so a path left set would leak into later
        // tests.
        System.clearProperty("virtualsms.data");
    }

    /** Points the service at a file holding this JSON; the next call reads it. */
    void data(String json) throws IOException {
        // Every call writes the same file name, so each data call replaces the previous JSON.
        File file = new File(folder.getRoot(), "virtualsms.json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("virtualsms.data", file.getPath());
    }

    void start() {
        // setup takes the activity through create, start, resume and visible. idle then runs what
        // start-up posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    /** Runs what the main thread has queued, layout passes included. */
    void idle() {
        // In Robolectric's paused looper this moves the clock 100 ms ahead and runs the tasks due
        // by then. Anything posted with a longer delay stays queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** A view of the top screen: home and the SMS screen share ids. */
    <T extends View> T find(int id) {
        // requireView throws IllegalStateException if the top fragment has no view yet.
        return top().requireView().findViewById(id);
    }

    String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    View row(int position) {
        // getChildAt counts laid-out child views, not adapter positions. The position matches the
        // data only while the list is unscrolled and that row is on screen.
        return ((RecyclerView) find(R.id.recycler_view)).getChildAt(position);
    }

    /** What a pull on home's list does: its refresh listener runs. */
    void pull() {
        SwipeRefreshLayout refreshLayout = find(R.id.refresh_layout);
        // mListener is a private field of SwipeRefreshLayout, read by reflection and called at
        // once, without the gesture or the spinner.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refreshLayout, "mListener").onRefresh();
        idle();
    }

    void click(View view) {
        // performClick runs the listener synchronously. idle then lets what it posted, such as
        // fragment transactions, complete.
        view.performClick();
        idle();
    }
}
