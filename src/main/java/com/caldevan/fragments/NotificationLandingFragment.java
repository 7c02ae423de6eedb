/*
 * Asks whether to turn notifications on. Either control saves the answer through
 * MyUtils.saveSettingsApi, keyed by the device's ANDROID_ID, and then starts MainActivity through
 * launchActivityWithClearIntent. The ID is read in onViewCreated before the listeners are
 * attached, so it is set before either click handler can run.
 */
package com.caldevan.fragments;

import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.caldevan.R;
import com.caldevan.activities.MainActivity;
import com.caldevan.utils.MyUtils;

public class NotificationLandingFragment extends Fragment{
    private static final String TAG = "NotificationLandingFragment";

    private Button btnTurnOnNotifications;
    private TextView tvNotNow;
    /**
     * Read from Settings.Secure each time the view is created and sent along with the saved
     * choice.
     */
    private String android_id;

    public static NotificationLandingFragment newInstance() {
        return new NotificationLandingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_notification_landing, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
       btnTurnOnNotifications = view.findViewById(R.id.btnTurnOnNotifications);
       tvNotNow = view.findViewById(R.id.tvNotNow);
        android_id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);

       btnTurnOnNotifications.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // true records that the user opted in; the "not now" handler below sends false.
               MyUtils.saveSettingsApi(getContext(), android_id, true);
               MyUtils.launchActivityWithClearIntent(getContext(), MainActivity.class);
           }
       });

       tvNotNow.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Declining still goes through the same save call and the same move to
               // MainActivity, so an answer is stored on either path.
               MyUtils.saveSettingsApi(getContext(), android_id, false);
               MyUtils.launchActivityWithClearIntent(getContext(), MainActivity.class);
           }
       });
    }


}
