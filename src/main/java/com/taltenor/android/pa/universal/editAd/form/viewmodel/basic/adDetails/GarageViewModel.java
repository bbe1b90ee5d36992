/*
 * Asks the user to confirm leaving the app for an external forum, then opens a browser on a forum
 * address built from the ad's brand, model, last URI segment and ad id. The confirmation dialog is
 * built and shown on each click, and the URL is assembled only when the positive button is
 * pressed.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.adDetails.GarageModel;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;

public class GarageViewModel extends AdComponentViewModel {

	public GarageViewModel(BasicComponent component) {
		super(component);
		// The component type tags this view model so the form can tell it apart from other ad
		// components.
		this.type = BasicComponent.ComponentType.GARAGE;
	}

	public void onClick(View view) {

		// The activity is resolved from the clicked view's context because both the dialog and the
		// browser intent need an Activity.
		final Activity activity = getActivity(view.getContext());

		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		String message = "Da li želite da izađete iz aplikacije AutoOglasi i budete preusmereni na sajt AutoForum, da postavite pitanje o oglasu koji gledate?";
		AlertDialog alertDialog = alert.setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				// The model is read when the button is pressed, so the brand, model and URI
				// reflect the component at that moment.
				GarageModel mComponent = (GarageModel) modelComponent;

				String type = mComponent.getBrand();
				String model = mComponent.getModel();
				String uri = mComponent.getUri();
				// Only the segment after the last slash is kept. For example,
				// "oglasi/12345/auto-x" becomes "auto-x". A URI without a slash passes through
				// unchanged.
				int index = uri.lastIndexOf("/");
				if (index >= 0)
					uri = uri.substring(index + 1);
				// Brand, model and segment are appended URL-encoded. The ad id comes from the
				// listener's "adId" variable, cast to int.
				uri = "https://www.car-forum.example?utm_source=car-listings.example&utm_medium=widget_pa_app&utm_campaign=sta_mislite_o_oglasu&ad_id=" + (int) modelComponent.getCompleteAdListener().getVariable("adId") + "&ad_uri=" + Uri.encode(uri)
						+ "&type=" + Uri.encode(type) + "&model=" + Uri.encode(model);

				// ACTION_VIEW on an https URI lets the system choose a browser.
				Intent openLink = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
				activity.startActivity(openLink);

				dialog.dismiss();
			}
		}).setNegativeButton(R.string.cancel_btn_text, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int whichButton) {

				// Cancel only closes the dialog and opens nothing.
				dialog.dismiss();
			}
		}).create();
		alertDialog.show();
	}
}
