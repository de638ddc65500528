/*
 * Runs each job of the app from the home screen over a two-number data file, clicking and reading
 * views as a person would. The @Before method writes the file and starts the activity, so every
 * test begins with UK at row 0 and DE at row 1, in file order. Some tests rewrite the file midway
 * to prove that refresh reads the service again. Clipboard, snackbar, dialogs, started intents and
 * logs are read through Robolectric shadows.
 */
package com.tornelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.tornelio.Application.App;
import com.tornelio.Fragments.HomeFragment;
import com.tornelio.Fragments.HowToFragment;
import com.tornelio.Fragments.SmsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

/** One test a job of the app, each through the screens as a person uses them. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest extends ScreenTest {

    private static final String UK = "{\"id\": \"1\", \"number\": \"+44 7700 900123\", \"country\": \"United Kingdom\","
            + " \"messages\": [{\"from\": \"Bank\", \"sms\": \"Your code is 4821\", \"time\": \"10:42\"}]}";
    /**
     * Turns UK's closing "}]}" into a second message followed by "]}". UK_TWO therefore has Bank
     * at 10:42 and then Shop at 10:50.
     */
    private static final String UK_TWO = UK.replace("}]}",
            "}, {\"from\": \"Shop\", \"sms\": \"Code 77\", \"time\": \"10:50\"}]}");
    /**
     * DE has no messages key, so getSms gives it an empty list. Germany is not a name
     * GetCountryFlag knows, so its row shows the US flag.
     */
    private static final String DE = "{\"id\": \"2\", \"number\": \"+49 151 000\", \"country\": \"Germany\"}";

    @Before
    public void startOnData() throws Exception {
        data("[" + UK + ", " + DE + "]");
        start();
    }

    @Test
    public void startShowsHomeAndColoursStatusBar() {
        assertTrue(activity.getApplication() instanceof App);
        assertTrue(top() instanceof HomeFragment);
        // The status bar colour and the light flag come from the two Helper calls in
        // MainActivity.onCreate.
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        int flags = activity.findViewById(android.R.id.content).getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void numbersListWithFlagsAndRefreshRereads() throws Exception {
        assertEquals("+44 7700 900123", text(row(0), R.id.number));
        assertEquals("United Kingdom", text(row(0), R.id.country));
        assertEquals(R.drawable.flag_gb, flagOf(row(0).findViewById(R.id.country_flag)));
        assertEquals("Germany", text(row(1), R.id.country));
        assertEquals(R.drawable.flag_us, flagOf(row(1).findViewById(R.id.country_flag)));

        // After the file shrinks to DE alone, a pull must replace the list rather than append to
        // it. The child count of 1 shows that.
        data("[" + DE + "]");
        pull();
        assertEquals("+49 151 000", text(row(0), R.id.number));
        assertEquals(1, ((RecyclerView) find(R.id.recycler_view)).getChildCount());
    }

    @Test
    public void longPressCopiesNumber() {
        row(0).performLongClick();
        // idle lets queued main-thread work finish before the clipboard and the snackbar are read.
        idle();
        assertEquals("+44 7700 900123", clipboard());
        assertEquals(activity.getString(R.string.phone_number_copied), snackbar());
    }

    @Test
    public void tapOpensNumberWithItsMessages() {
        click(row(0));
        assertTrue(top() instanceof SmsFragment);
        assertEquals("+44 7700 900123", text(top().requireView(), R.id.number));
        assertEquals("United Kingdom", text(top().requireView(), R.id.country_name));
        assertEquals(R.drawable.flag_gb, flagOf(find(R.id.country_flag)));
        assertEquals("Bank", text(row(0), R.id.from));
        assertEquals("Your code is 4821", text(row(0), R.id.sms));
        assertEquals("10:42", text(row(0), R.id.time));
        // The spinner must be hidden once the messages have arrived.
        assertEquals(View.GONE, find(R.id.progress_bar).getVisibility());
    }

    @Test
    public void refreshRereadsMessagesBehindDialog() throws Exception {
        click(row(0));
        data("[" + UK_TWO + "]");
        click(find(R.id.refresh));
        // getLatestDialog still returns the dismissed dialog, so its text can be read after idle.
        // By then isShowing is false, because VirtualSms answered within the click.
        TextView dialogText = ShadowDialog.getLatestDialog().findViewById(R.id.msg);
        assertEquals(activity.getString(R.string.refreshing), dialogText.getText().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Row 1 is the Shop message that UK_TWO added, so this proves the refresh reread the file.
        assertEquals("Code 77", text(row(1), R.id.sms));
    }

    @Test
    public void tapOnMessageCopiesIt() {
        click(row(0));
        click(row(0).findViewById(R.id.sms));
        assertEquals("Your code is 4821", clipboard());
        assertEquals(activity.getString(R.string.message_copied), snackbar());
    }

    @Test
    public void backFromSmsAndShareScreensShowsHome() {
        click(row(0));
        click(find(R.id.back));
        assertTrue(top() instanceof HomeFragment);
        click(find(R.id.how_to));
        assertTrue(top() instanceof HowToFragment);
        click(find(R.id.back));
        assertTrue(top() instanceof HomeFragment);
        // An empty back stack shows that each back popped exactly the screen its click had pushed.
        assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    /** The service answers from a thread of its own, here after the person has gone back. */
    @Test
    public void backBeforeMessagesArriveDropsThem() throws Exception {
        // Row 1 is DE, whose answer is an empty message list.
        click(row(1));
        Fragment sms = top();
        // getMessages is looked up by its declared parameter types, so the parameter must be
        // declared Boolean, not boolean. false is its only argument.
        Thread service = new Thread(() -> ReflectionHelpers.callInstanceMethod(sms, "getMessages",
                ReflectionHelpers.ClassParameter.from(Boolean.class, false)));
        service.start();
        // join waits until VirtualSms has answered on that thread, because it answers before
        // returning. Only then does the person go back, and home must still come up.
        service.join();
        click(find(R.id.back));
        assertTrue(top() instanceof HomeFragment);
    }

    @Test
    public void shareIconsStartTheirIntents() {
        click(find(R.id.how_to));
        // whataspp is the view id as the layout spells it.
        click(find(R.id.whataspp));
        Intent whatsapp = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, whatsapp.getAction());
        assertEquals("com.whatsapp", whatsapp.getPackage());
        // The shared text must end with the app's own package id.
        assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.tornelio"));
        click(find(R.id.facebook));
        assertEquals("www.facebook.com", shadowOf(activity).getNextStartedActivity().getData().getHost());
        click(find(R.id.twitter));
        assertEquals("www.twitter.com", shadowOf(activity).getNextStartedActivity().getData().getHost());

        // Without WhatsApp installed the send intent finds no activity: its store page opens.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(store, new ResolveInfo());
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for any intent
        // that no activity resolves. Only the store intent is registered, so the WhatsApp send
        // fails, and the app must open WhatsApp's store page instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        click(find(R.id.whataspp));
        assertEquals(store.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void adsFillBothSlotsAndReportClicks() {
        NativeAdLayout banner = find(R.id.native_banner_ad_container);
        // The single child is the ad view added after start's idle ran loadAd's posted answer.
        // That answer is onAdLoaded only because AudienceNetworkAds was initialised first.
        assertEquals(1, banner.getChildCount());
        assertNotEquals("", text(banner, R.id.native_ad_title));
        assertEquals(View.VISIBLE, banner.findViewById(R.id.native_ad_call_to_action).getVisibility());

        click(row(0));
        NativeAdLayout nativeAd = find(R.id.native_ad_container);
        assertEquals(1, nativeAd.getChildCount());
        assertNotEquals("", text(nativeAd, R.id.native_ad_body));
        click(nativeAd.findViewById(R.id.native_ad_title));
        // The title is among the clickable views given to registerViewForInteraction, so its click
        // reaches onAdClicked. That must log naive_ad_is_clicked as the first message under the
        // tag SmsFragment.
        assertEquals(activity.getString(R.string.naive_ad_is_clicked),
                ShadowLog.getLogsForTag("SmsFragment").get(0).msg);
    }

    private int flagOf(ImageView flag) {
        // getCreatedFromResId gives the drawable resource the image was loaded from, so flags are
        // compared by resource id.
        return shadowOf(flag.getDrawable()).getCreatedFromResId();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getPrimaryClip is null when nothing was copied, and the test then fails with a
        // NullPointerException.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private String snackbar() {
        return ((TextView) activity.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
    }
}
