/*
 * Drives home and the SMS screen through each failure VirtualSms can report by rewriting its data
 * file between calls. Each step changes the file or clears the property, triggers a reload with
 * pull or the refresh button, and checks that the error view replaced the list. The order matters:
 * every step reuses the screen the previous one left open, and the last step of each test proves
 * that a good answer hides the error again.
 */
package com.tornelio;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each failure of the service shows its own message, and a later good answer shows the list again. */
@RunWith(RobolectricTestRunner.class)
public class ErrorMessagesTest extends ScreenTest {

    /**
     * The first entry's empty id makes VirtualSms.getSms answer INVALID_ID. The MESSAGES
     * placeholder is always replaced before use, because the raw constant is not valid JSON.
     */
    private static final String NUMBERS = "[{\"id\": \"\", \"number\": \"+1 000\", \"country\": \"Canada\"},"
            + " {\"id\": \"7\", \"number\": \"+1 777\", \"country\": \"Canada\", \"messages\": MESSAGES}]";
    private static final String ONE_MESSAGE = "[{\"from\": \"Bank\", \"sms\": \"Code 1\", \"time\": \"10:42\"}]";

    @Test
    public void homeScreenFailures() throws Exception {
        // An empty array is no failure of the service, yet home must still show nothing_found.
        data("[]");
        start();
        assertError(R.string.nothing_found);

        // With no data file set, readData gives null, and the call fails with
        // INITIALIZATION_FAILED.
        System.clearProperty("virtualsms.data");
        pull();
        assertError(R.string.initialization_failed);

        // The parser throws on this text, so getNumbers answers SERVER_ERROR.
        data("not json");
        pull();
        assertError(R.string.server_error);

        data(NUMBERS.replace("MESSAGES", "[]"));
        pull();
        assertListShown();
    }

    @Test
    public void smsScreenFailures() throws Exception {
        data(NUMBERS.replace("MESSAGES", "[]"));
        start();
        click(row(0));
        assertError(R.string.invalid_id);
        click(find(R.id.back));

        // Id 7 has an empty messages array, so getSms succeeds with an empty list, and the screen
        // must still show nothing_found.
        click(row(1));
        assertError(R.string.nothing_found);

        // No entry with id 7 is left, so getSms answers OBJECT_NOT_FOUND.
        data("[]");
        click(find(R.id.refresh));
        assertError(R.string.nothing_found);

        // The closing bracket is missing, so parsing throws, and the answer is SERVER_ERROR.
        data("[{\"id\": \"7\"}");
        click(find(R.id.refresh));
        assertError(R.string.server_error);

        System.clearProperty("virtualsms.data");
        click(find(R.id.refresh));
        assertError(R.string.initialization_failed);

        data(NUMBERS.replace("MESSAGES", ONE_MESSAGE));
        click(find(R.id.refresh));
        assertListShown();
        assertEquals("Code 1", text(row(0), R.id.sms));
    }

    private void assertError(int message) {
        assertEquals(View.VISIBLE, find(R.id.error_layout).getVisibility());
        assertEquals(View.GONE, find(R.id.recycler_view).getVisibility());
        // The message is read from the top screen's view, because home and the SMS screen both
        // have an error_content.
        assertEquals(activity.getString(message), text(top().requireView(), R.id.error_content));
    }

    private void assertListShown() {
        assertEquals(View.GONE, find(R.id.error_layout).getVisibility());
        assertEquals(View.VISIBLE, find(R.id.recycler_view).getVisibility());
    }
}
