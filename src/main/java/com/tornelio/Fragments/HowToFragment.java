/*
 * Shows the how-to screen with a back icon and three share icons. The share icons use this
 * fragment's onClick, which picks a Helper share method by view id. The back icon hands off to the
 * activity's onBackPressed, so it behaves like the system Back key.
 */
package com.tornelio.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.tornelio.Helper.Helper;
import com.tornelio.R;

public class HowToFragment extends Fragment implements View.OnClickListener{
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
             view = inflater.inflate(R.layout.fragment_how_to, container, false);
             ImageView back = view.findViewById(R.id.back);
             ImageView whatsapp = view.findViewById(R.id.whataspp);
             ImageView facebook = view.findViewById(R.id.facebook);
             ImageView twitter = view.findViewById(R.id.twitter);

             whatsapp.setOnClickListener(this);
             facebook.setOnClickListener(this);
             twitter.setOnClickListener(this);

             back.setOnClickListener(view -> {
                 if (getActivity() != null){
                     getActivity().onBackPressed();
                 }
             });

             return view;
         }

    @Override
    public void onClick(View view) {
        // Each Helper share call needs the activity, so clicks after detach are dropped. A view id
        // not listed below does nothing.
        if (getActivity() == null){
            return;
        }
        if (view.getId() == R.id.whataspp){
            Helper.shareOnWhatsapp(getActivity());
        }else if (view.getId() == R.id.facebook){
            Helper.shareOnFacebook(getActivity());
        }else if (view.getId() == R.id.twitter){
            Helper.shareOnTwitter(getActivity());
        }
    }
}
