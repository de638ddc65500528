/*
 * Runs one Robolectric test from main, so the app can start outside a device. The test starts
 * MainActivity and prints either the error text or one line per number, with the number and
 * country separated by two spaces. Data comes from the virtualsms.data system property, if the JVM
 * has it set. Without it, home shows the initialization_failed error.
 */
package com.tornelio;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric, its host here, and prints what the home screen shows. The
 * README's start command runs it; its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    public static void main(String[] args) {
        // JUnitCore runs the class through RobolectricTestRunner, which provides the Android
        // environment. The exit status is 0 on success and 1 otherwise.
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View error = activity.findViewById(R.id.error_layout);
        // On a failed or empty load, only the error text is printed.
        if (error.getVisibility() == View.VISIBLE) {
            System.out.println(((TextView) activity.findViewById(R.id.error_content)).getText());
            return;
        }
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Holders are created and bound for every position with view type 0, so rows the list
            // has not laid out are printed as well.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, 0);
            adapter.bindViewHolder(row, i);
            System.out.println(((TextView) row.itemView.findViewById(R.id.number)).getText() + "  "
                    + ((TextView) row.itemView.findViewById(R.id.country)).getText());
        }
    }
}
