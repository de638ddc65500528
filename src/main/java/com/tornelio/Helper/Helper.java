/*
 * Static UI utilities shared across screens: tinting the status bar, showing a snackbar, copying
 * text, sharing the app's store page through social apps, and a single progress dialog. That
 * dialog lives in one static field: showProgressDialog replaces it, and hideProgressDialog cancels
 * it and clears the field, so a show is expected to be followed by a hide from the same screen.
 * Most helpers catch any exception and only print it, so a failure leaves the UI unchanged.
 */
package com.tornelio.Helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.tornelio.R;

import java.util.Objects;

public class Helper {

    public static void setSystemBarColor(Activity act, int color) {
        // setStatusBarColor exists only from Lollipop on, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = act.getWindow();
            // The window must draw the system bar backgrounds and must not be translucent, or the
            // status bar color set below has no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // color is a color resource id, not an ARGB value; it is resolved through the
            // activity's resources.
            window.setStatusBarColor(act.getResources().getColor(color));
        }
    }

    public static void setSystemBarLight(Activity act) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view = act.findViewById(android.R.id.content);
            // OR-ing keeps any flags already set and adds the light-status-bar flag, which gives
            // the bar dark icons. That flag needs Marshmallow.
            view.setSystemUiVisibility(view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static void showSnackBar(Context context, String string) {
        try {
            // The cast fails for any context that is not an Activity. The exception is caught and
            // printed, and no snackbar is shown.
            Activity activity = (Activity) context;
            Snackbar.make(activity.findViewById(android.R.id.content), string, Snackbar.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void copyTextToClipboard(Context context, String string) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", string);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareOnTwitter(Activity activity) {
        try {
            // The store link is built from the running package name, so it always points at
            // whatever app this code is in.
            String appUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            final String TWITTER_SHARE_APP_URL = "https://www.twitter.com/intent/tweet?url=" + appUrl + "&text=Receive temporary otp online for free";
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(TWITTER_SHARE_APP_URL));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareOnFacebook(Activity activity) {
        try {
            String appUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            final String FACEBOOK_SHARE_APP_URL  = "https://www.facebook.com/sharer/sharer.php?u=" + appUrl;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(FACEBOOK_SHARE_APP_URL));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void shareOnWhatsapp(Activity activity) {
        // setPackage limits ACTION_SEND to that one app. If it is not installed,
        // ActivityNotFoundException sends the user to that app's store page instead, and this
        // fallback start is not wrapped in a try.
        String shareText = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.setPackage("com.whatsapp");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareText);
        try {
            activity.startActivity(sendIntent);
        } catch (ActivityNotFoundException exception) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.whatsapp")));
        }
    }

    /**
     * A single dialog shared by all callers. Each showProgressDialog call replaces the reference,
     * so hideProgressDialog acts only on the most recently shown dialog.
     */
    private static Dialog progress_dialog;
    public static void showProgressDialog(Activity activity, String message, boolean cancellable) {
        progress_dialog = new Dialog(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // A transparent window background lets the progress_dialog layout's own shape show
            // instead of the default dialog frame.
            Objects.requireNonNull(progress_dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        }
        progress_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progress_dialog.setContentView(R.layout.progress_dialog);
        progress_dialog.setCancelable(cancellable);
        TextView text = progress_dialog.findViewById(R.id.msg);
        // A null or empty message keeps the text that the layout already defines.
        if (message != null && !message.equals("")) {
            text.setText(message);
        }
        // The window's current attributes are copied and then resized to wrap the content. They
        // are applied just after show, and only when the dialog is actually shown.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(Objects.requireNonNull(progress_dialog.getWindow()).getAttributes());
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The dialog is not shown for an activity that is finishing, since its window would be
        // going away.
        if (!progress_dialog.isShowing() && !activity.isFinishing()) {
            progress_dialog.show();
            progress_dialog.getWindow().setAttributes(layoutParams);
        }
    }

    /**
     * A null activity makes this a no-op. The dialog is dismissed unless its activity is already
     * destroyed, and then let go, so the static field keeps no activity alive.
     */
    public static void hideProgressDialog(Activity activity) {
        if (activity == null) {
            return;
        }
        if (progress_dialog != null && progress_dialog.isShowing() && !activity.isDestroyed()) {
            progress_dialog.cancel();
        }
        progress_dialog = null;
    }
}
