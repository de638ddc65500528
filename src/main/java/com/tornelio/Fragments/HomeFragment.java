/*
 * Lists free numbers fetched through VirtualSms.getNumbers in a pull-to-refresh RecyclerView, and
 * swaps in an error panel when the fetch fails or returns nothing. Results are copied on the UI
 * thread into FreeNumbers objects inside the one list that NumbersAdapter reads. Tapping a row
 * adds an SmsFragment carrying that number's id, country name and number, and the how_to icon adds
 * a HowToFragment; both go over fragment_container on the back stack. A native banner ad is
 * requested each time the view is created, drawn into its container once loaded, and destroyed
 * with the view.
 */
package com.tornelio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.awsmapi.Numbers;
import com.awsmapi.ResultCallbacks;
import com.awsmapi.VirtualSms;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.tornelio.Adapters.NumbersAdapter;
import com.tornelio.Config;
import com.tornelio.Interfaces.AdapterClickEvent;
import com.tornelio.Models.FreeNumbers;
import com.tornelio.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{

    private final String TAG = "HomeFragment";
    private SwipeRefreshLayout refresh_layout;
    private RecyclerView recycler_view;
    /**
     * Created once per view and handed to NumbersAdapter. Refreshes clear and refill this same
     * instance, because the adapter keeps the reference it was given.
     */
    private List<FreeNumbers> freeNumbersList;
    private NumbersAdapter numbersAdapter;
    private LinearLayout error_layout;
    private TextView error_content;
    /**
     * Kept so that inflateAd can find the ad container when the load callback arrives after
     * onCreateView has returned.
     */
    View view;
    /**
     * Holds the ad currently being requested. It is null after onDestroyView, and onAdLoaded uses
     * that to drop late results.
     */
    private NativeBannerAd nativeBannerAd;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);

        refresh_layout = view.findViewById(R.id.refresh_layout);
        recycler_view = view.findViewById(R.id.recycler_view);
        error_layout = view.findViewById(R.id.error_layout);
        error_content = view.findViewById(R.id.error_content);
        ImageView how_to = view.findViewById(R.id.how_to);

        // Set colors
        refresh_layout.setColorSchemeResources(
                R.color.purple_200,
                android.R.color.holo_green_dark,
                android.R.color.holo_orange_dark,
                android.R.color.holo_blue_dark);

        // Set On Refresh Listener
        refresh_layout.setOnRefreshListener(this);

        // Intialize the list
        freeNumbersList = new ArrayList<>();

        // Set RecyclerView Layout
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));

        // add leaves what fragment_container already shows in place beneath SmsFragment, and
        // addToBackStack lets Back remove it again. A detached fragment has no activity, so the
        // tap is then ignored.
        AdapterClickEvent adapterClickEvent = numbers -> {
            if (getActivity() == null){
                return;
            }

            Bundle args = new Bundle();
            args.putString("id", numbers.getId());
            args.putString("country_name", numbers.getCountry_name());
            args.putString("number", numbers.getNumber());

            SmsFragment smsFragment = new SmsFragment();
            smsFragment.setArguments(args);
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.add(R.id.fragment_container, smsFragment).commit();
        };

        // Initialize Adapter
        numbersAdapter = new NumbersAdapter(getActivity(), freeNumbersList, adapterClickEvent);
        recycler_view.setAdapter(numbersAdapter);

        // Get All Free Numbers
        getFreeNumbers();

        // Uses the same add-and-back-stack pattern as a row tap, opening HowToFragment, and is
        // ignored while detached.
        how_to.setOnClickListener(view -> {
            if (getActivity() == null){
                return;
            }

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.addToBackStack(null);
            transaction.add(R.id.fragment_container, new HowToFragment()).commit();
        });

        // Called after view is assigned, because inflateAd looks up the ad container through view.
        loadNativeBannerAd();
        return view;
    }

    /**
     * The ad holds its listener and registered views until destroyed; onCreateView loads a new one.
     */
    @Override
    public void onDestroyView() {
        if (nativeBannerAd != null){
            nativeBannerAd.destroy();
            // With the field cleared, a load result for the destroyed ad fails onAdLoaded's check
            // and is ignored.
            nativeBannerAd = null;
        }
        super.onDestroyView();
    }

    /**
     * Creates a fresh NativeBannerAd, stores it in the field and requests it with a listener whose
     * only real work is in onAdLoaded. A failed load leaves the ad container empty without telling
     * the user.
     */
    private void loadNativeBannerAd() {
        if (getActivity() == null){
            return;
        }

        nativeBannerAd = new NativeBannerAd(getActivity(), Config.FACEBOOK_NATIVE_BANNER_PLACEMENT_ID);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Acts only on the ad currently in the field. For example, if onDestroyView ran
                // while the request was pending, nativeBannerAd is null and the late callback
                // returns without touching any views.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Request an ad
        nativeBannerAd.loadAd(
                nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
    }

    /**
     * Drops any views the ad was registered with, builds the item_native_banner view inside
     * native_banner_ad_container, fills it from the ad's metadata, and registers it with the SDK
     * for interaction.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        if (getActivity() == null){
            return;
        }

        nativeBannerAd.unregisterView();

        // Add the Native Ad to the Native Ad View.
        NativeAdLayout nativeAdLayout = view.findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with attachToRoot false so that it gets the container's layout params, then
        // added by hand on the next line.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.item_native_banner, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(getActivity(), nativeBannerAd, nativeAdLayout);
        // Emptied first so that the choices slot holds a single AdOptionsView, bound to this ad
        // and its layout.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeIcon = adView.findViewById(R.id.native_icon_view);
        TextView nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner's layout does not
        // shift when there is no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon is drawn into the MediaView, and only the title and the call-to-action button
        // act as click targets for the ad.
        nativeBannerAd.registerViewForInteraction(adView, nativeIcon, clickableViews);
    }

    /**
     * Shows the refresh spinner, then fetches asynchronously. Both callbacks stop the spinner
     * whenever a result or error reaches a fragment that is still attached.
     */
    private void getFreeNumbers(){
        refresh_layout.setRefreshing(true);

        VirtualSms.getNumbers(new ResultCallbacks() {
            @Override
            public void onResults(List<Numbers> numbers) {
                // The result can arrive, or run on the UI thread, after the fragment detaches.
                // Views are touched only on the UI thread.
                if (getActivity() == null){
                    return;
                }

                getActivity().runOnUiThread(() -> {
                    if (getActivity() == null){
                        return;
                    }
                    refresh_layout.setRefreshing(false);
                    // Cleared before refilling, so a refresh replaces the earlier rows instead of
                    // appending to them.
                    freeNumbersList.clear();

                    if (numbers.size() > 0){
                        // Converts each library Numbers into the app's FreeNumbers, mapping
                        // getCountry onto country_name.
                        for (Numbers number:numbers) {
                            FreeNumbers freeNumbers = new FreeNumbers();
                            freeNumbers.setNumber(number.getNumber());
                            freeNumbers.setCountry_name(number.getCountry());
                            freeNumbers.setId(number.getId());
                            freeNumbersList.add(freeNumbers);
                        }
                        numbersAdapter.notifyDataSetChanged();
                        if(numbersAdapter.getItemCount() == 0){
                            showErrorContent(getString(R.string.nothing_found));
                        }else {
                            // Undoes an earlier showErrorContent. For example, a refresh that
                            // failed with a server error and then succeeds brings the list back.
                            if (error_layout.getVisibility() == View.VISIBLE){
                                error_layout.setVisibility(View.GONE);
                            }
                            if (recycler_view.getVisibility() == View.GONE){
                                recycler_view.setVisibility(View.VISIBLE);
                            }
                        }
                    }else {
                        showErrorContent(getString(R.string.nothing_found));
                    }
                });
            }


            @Override
            public void onFailed(int errorCode) {
                if (getActivity() == null){
                    return;
                }

                getActivity().runOnUiThread(() -> {
                    if (getActivity() == null){
                        return;
                    }
                    refresh_layout.setRefreshing(false);

                    // Maps the known VirtualSms codes to their own messages; any other code falls
                    // to the generic something_problem text.
                    if (errorCode == VirtualSms.INITIALIZATION_FAILED) {
                        showErrorContent(getString(R.string.initialization_failed));
                    }else if (errorCode == VirtualSms.OBJECT_NOT_FOUND){
                        showErrorContent(getString(R.string.nothing_found));
                    }else if (errorCode == VirtualSms.INVALID_ID){
                        showErrorContent(getString(R.string.invalid_id));
                    }else if (errorCode == VirtualSms.SERVER_ERROR){
                        showErrorContent(getString(R.string.server_error));
                    }else {
                        showErrorContent(getString(R.string.something_problem));
                    }
                });
            }
        });
    }

    /**
     * Hides the list and shows the error panel with the given text. The success branch in
     * getFreeNumbers is the only place that reverses this.
     */
    private void showErrorContent(String content){
        recycler_view.setVisibility(View.GONE);
        error_layout.setVisibility(View.VISIBLE);
        error_content.setText(content);
    }

    /**
     * Runs on a swipe down and repeats the full fetch, replacing the list.
     */
    @Override
    public void onRefresh() {
        getFreeNumbers();
    }

}
