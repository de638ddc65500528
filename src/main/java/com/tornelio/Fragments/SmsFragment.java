/*
 * Shows the SMS messages received by one virtual number, whose id, number and country name arrive
 * as fragment arguments, and also places a native ad in the same screen. onCreateView binds every
 * view into fields before it starts the first fetch and the ad load, because their asynchronous
 * callbacks later read those fields. getMessages asks VirtualSms for the messages, copies each Sms
 * into a Messages held in the list that SmsAdapter was given, and then shows either the list or
 * the error layout. When the view is torn down, onDestroyView destroys the current ad.
 */
package com.tornelio.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.awsmapi.Sms;
import com.awsmapi.SmsResultCallbacks;
import com.awsmapi.VirtualSms;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.tornelio.Adapters.SmsAdapter;
import com.tornelio.Config;
import com.tornelio.GetCountryFlag;
import com.tornelio.Helper.Helper;
import com.tornelio.Models.Messages;
import com.tornelio.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class SmsFragment extends Fragment {

    /**
     * Kept as a field because inflateAd looks up the ad containers in it after the ad finishes
     * loading, which is long after onCreateView has returned.
     */
    View view;
    /**
     * The ad from the latest request. It is null after onDestroyView, and onAdLoaded compares it
     * against the ad that arrived so that a stale load is ignored.
     */
    private NativeAd nativeAd;
    private final String TAG = "SmsFragment";

    private SmsAdapter smsAdapter;
    /**
     * This same list instance is handed to SmsAdapter. The callbacks change it in place and then
     * notify the adapter, so it must not be swapped for a new list once the adapter exists.
     */
    private List<Messages> messagesList;
    private RecyclerView recycler_view;
    private LinearLayout error_layout;
    private TextView error_content;
    private ProgressBar progress_bar;

    /**
     * Read from the "id" argument. When it is null no fetch happens on creation, but the refresh
     * button still passes it to getMessages.
     */
    private String numberId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_sms, container, false);

        final ImageView country_flag = view.findViewById(R.id.country_flag);
        final TextView number = view.findViewById(R.id.number);
        final TextView country_name = view.findViewById(R.id.country_name);
        final ImageView refresh = view.findViewById(R.id.refresh);

        // The arguments are optional, and each key is checked separately, so any missing value
        // leaves the layout's default text or image in place.
        Bundle bundle = getArguments();
        if (bundle != null) {
            numberId = bundle.getString("id");
            String countryName = bundle.getString("country_name");
            String numberStr = bundle.getString("number");
            if (countryName != null) {
                country_name.setText(countryName);
                country_flag.setImageResource(GetCountryFlag.get(countryName));
            }
            if (numberStr != null) {
                number.setText(numberStr);
            }
        }

        recycler_view = view.findViewById(R.id.recycler_view);
        error_layout = view.findViewById(R.id.error_layout);
        error_content = view.findViewById(R.id.error_content);
        progress_bar = view.findViewById(R.id.progress_bar);

        final ImageView back = view.findViewById(R.id.back);
        // The lambda parameter shadows the view field. requireNonNull throws if the fragment is no
        // longer attached to an activity.
        back.setOnClickListener(view -> {
            Objects.requireNonNull(getActivity()).onBackPressed();
        });

        // The list is created before the adapter, so the adapter and the result callback share one
        // instance.
        messagesList = new ArrayList<>();
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        smsAdapter = new SmsAdapter(getActivity(), messagesList);
        recycler_view.setAdapter(smsAdapter);

        if (numberId != null) {
            // The first load passes false, so no modal dialog appears. The in-layout progress_bar
            // is what gets hidden when the first result or failure arrives.
            getMessages(false);
        }

        loadNativeAd();

        // A refresh passes true, so a modal progress dialog covers the screen until the callback
        // hides it.
        refresh.setOnClickListener(v -> getMessages(true));

        return view;
    }

    /**
     * The ad holds its listener and registered views until destroyed; onCreateView loads a new one.
     */
    @Override
    public void onDestroyView() {
        // Setting the field to null also makes onAdLoaded return early if a load that is still
        // pending completes afterwards.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        super.onDestroyView();
    }

    private void loadNativeAd() {
        // With no activity there is no context to build the ad from, so nothing is requested and
        // nativeAd keeps its previous value.
        if (getActivity() == null) {
            return;
        }
        nativeAd = new NativeAd(getActivity(), Config.FACEBOOK_NATIVE_PLACEMENT_ID);

        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The callback returns early when the ad has been destroyed, has been replaced by
                // a newer request, or the fragment has been detached, so only the current ad is
                // shown.
                if (nativeAd == null || nativeAd != ad || getActivity() == null) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateAd(nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.d(TAG, getString(R.string.naive_ad_is_clicked));
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    // Populate Native Ad to inflate
    private void inflateAd(NativeAd nativeAd) {

        // Inflation needs a context, so nothing is done once the fragment is detached.
        if (getActivity() == null) {
            return;
        }

        // Unregister last ad
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        NativeAdLayout nativeAdLayout = view.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflate the Ad view.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.item_native_ad, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = view.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getActivity(), nativeAd, nativeAdLayout);
        // Clearing the container first keeps at most one options view in it when another ad is
        // inflated.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are registered as clickable. The media and
        // icon views are handed over for the SDK to fill with the ad's images.
        nativeAd.registerViewForInteraction(
                adView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    /**
     * Results may arrive off the main thread, so each callback hops to the UI thread. It drops the
     * result when the fragment is no longer attached, on arrival or by the time it runs there.
     */
    private void getMessages(Boolean showLoading) {
        // showLoading is a boxed Boolean, so a null value would throw when it is unboxed here. The
        // callers shown pass true or false.
        if (showLoading) {
            Helper.showProgressDialog(getActivity(), getString(R.string.refreshing), false);
        }
        VirtualSms.getSms(numberId, new SmsResultCallbacks() {
            @Override
            public void onResults(List<Sms> smsList) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (getActivity() == null) {
                            return;
                        }
                        // clear all messages from arraylist
                        messagesList.clear();

                        // The inline spinner is hidden on every outcome, success and failure
                        // alike. The modal dialog is hidden only if this call opened it.
                        progress_bar.setVisibility(View.GONE);
                        if (showLoading) {
                            Helper.hideProgressDialog(getActivity());
                        }
                        if (smsList.size() > 0) {

                            for (Sms sms: smsList) {

                                // Fields are copied one by one: from becomes the sender, sms
                                // becomes the message text and time becomes the time.
                                Messages message = new Messages();

                                message.setSender(sms.getFrom());
                                message.setMessage(sms.getSms());
                                message.setTime(sms.getTime());

                                messagesList.add(message);
                            }

                            smsAdapter.notifyDataSetChanged();

                            // The adapter's count after the notify decides whether the error text
                            // or the list is shown.
                            if (smsAdapter.getItemCount() == 0) {
                                showErrorContent(getString(R.string.nothing_found));
                            }else{
                                // If an earlier error had replaced the list, these checks swap the
                                // list back in.
                                if (error_layout.getVisibility() == View.VISIBLE) {
                                    error_layout.setVisibility(View.GONE);
                                }
                                if (recycler_view.getVisibility() == View.GONE) {
                                    recycler_view.setVisibility(View.VISIBLE);
                                }
                            }
                        }else{
                            showErrorContent(getString(R.string.nothing_found));
                        }
                    });
                }
            }

            @Override
            public void onFailed(int errorCode) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (getActivity() == null) {
                            return;
                        }
                        progress_bar.setVisibility(View.GONE);
                        if (showLoading) {
                            Helper.hideProgressDialog(getActivity());
                        }
                        // Each known VirtualSms error code maps to its own message. Any other code
                        // falls through to a generic problem text.
                        if (errorCode == VirtualSms.INITIALIZATION_FAILED) {
                            showErrorContent(getString(R.string.initialization_failed));
                        } else if (errorCode == VirtualSms.OBJECT_NOT_FOUND) {
                            showErrorContent(getString(R.string.nothing_found));
                        } else if (errorCode == VirtualSms.INVALID_ID) {
                            showErrorContent(getString(R.string.invalid_id));
                        } else if (errorCode == VirtualSms.SERVER_ERROR) {
                            showErrorContent(getString(R.string.server_error));
                        }else{
                            showErrorContent(getString(R.string.something_problem));
                        }
                    });
                }
            }
        });
    }

    /**
     * Hides the list, shows the error layout and sets its text. The list is only brought back by a
     * later non-empty result.
     */
    private void showErrorContent(String message) {
        recycler_view.setVisibility(View.GONE);
        error_layout.setVisibility(View.VISIBLE);
        error_content.setText(message);
    }
}
