/*
 * Settings screen with two switches, one for showing the email in ads and one for inbox
 * notifications, both seeded from Preferences that MessagesActivity refreshes before showing it.
 * Every toggle sends both current values through PutInboxSettings. On success the matching
 * preference is updated; on failure the switch is quietly reset to the stored preference and the
 * error appears in an alert.
 */
package com.taltenor.android.pa.ui;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.services.PutInboxSettings;

public class MessagesSettingsFragment extends Fragment {

	View rootview;
	Switch messageSendInAdsSwitch;
	Switch messageNotificationsSwitch;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		rootview = inflater.inflate(R.layout.fragment_messages_settings, container, false);

		messageSendInAdsSwitch = (Switch) rootview.findViewById(R.id.select_message_send_in_ads);
		messageNotificationsSwitch = (Switch)rootview.findViewById(R.id.select_message_notifications);

		// A checked switch means the email is not hidden, so it shows the negation of the hideMail
		// preference.
		messageSendInAdsSwitch.setChecked(!Preferences.getHideMail());
		messageNotificationsSwitch.setChecked(Preferences.getAllowInboxNotifications());

		messageSendInAdsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

				getActivity().showDialog(0);
				// Kept so the error path can reattach this same listener after reverting the
				// switch.
				final CompoundButton.OnCheckedChangeListener listener = this;

				// The server takes "0"/"1" strings, and the hide flag is the inverse of the
				// switch: checked sends "0". The notification value is read from the other switch
				// so the request carries both settings.
				String hideMailValue = isChecked ? "0" : "1";
				String allowInboxNotificationsValue = messageNotificationsSwitch.isChecked() ? "1" : "0";

				new PutInboxSettings() {

					@Override
					public void onPutInboxSettingsServiceResponse() {
						getActivity().removeDialog(0);
						// The preference changes only after the server accepts, so on failure it
						// still holds the old value used to revert.
						Preferences.putHideMail(!isChecked);
					}

					@Override
					public void onPutInboxSettingsServiceError(String errorMessage) {
						getActivity().removeDialog(0);
						// The listener is detached while reverting; otherwise setChecked would
						// fire it and send a second request.
						messageSendInAdsSwitch.setOnCheckedChangeListener(null);
						messageSendInAdsSwitch.setChecked(!Preferences.getHideMail());
						messageSendInAdsSwitch.setOnCheckedChangeListener(listener);


						new AlertDialog.Builder(getActivity()).setMessage(errorMessage).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
					}
				}.putInboxSettings(getActivity(), hideMailValue, allowInboxNotificationsValue);

			}
		});

		messageNotificationsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

				getActivity().showDialog(0);

				final CompoundButton.OnCheckedChangeListener listener = this;
				// Same encoding as above: a checked email switch sends hide "0".
				String hideMailValue = messageSendInAdsSwitch.isChecked() ? "0" : "1";	
				String allowInboxNotificationsValue = isChecked ? "1" : "0";

				new PutInboxSettings() {

					@Override
					public void onPutInboxSettingsServiceResponse() {
						getActivity().removeDialog(0);
						// Written only on success, so the error path below can revert to the last
						// accepted value.
						Preferences.putAllowInboxNotifications(isChecked);
					}

					@Override
					public void onPutInboxSettingsServiceError(String errorMessage) {
						getActivity().removeDialog(0);
						// Detached while reverting so setChecked does not trigger another request.
						messageNotificationsSwitch.setOnCheckedChangeListener(null);
						messageNotificationsSwitch.setChecked(Preferences.getAllowInboxNotifications());
						messageNotificationsSwitch.setOnCheckedChangeListener(listener);

						new AlertDialog.Builder(getActivity()).setMessage(errorMessage).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
					}
				}.putInboxSettings(getActivity(), hideMailValue, allowInboxNotificationsValue);	
			}
		});

		return rootview;
	}
}
