/*
 * Shows the server's promotion text after a purchase ad is saved and lets the user open search
 * results for the submitted values. onActivityCreated binds the views and reads "promotionText"
 * and "data" from the intent. The button then starts SearchResultsActivity with that map as
 * "REQUEST".
 */
package com.taltenor.android.pa.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.ui.SearchResultsActivity;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;

import java.util.HashMap;

public class AdvertisingThankYouActivity extends NavigationDrawerActivity implements View.OnClickListener {

    private TextView messageTxt;
    private TextView titleTxt;
    private Button seeResultsbtn;
    /**
     * Stays null when the "data" extra is absent or is not a HashMap, and the results intent then
     * carries a null "REQUEST".
     */
    HashMap<String, Object> searchData;

    private void findViews() {
        seeResultsbtn = (Button) findViewById(R.id.seeResultsbtn);
        messageTxt = (TextView) findViewById(R.id.messageTxt);
        titleTxt = (TextView) findViewById(R.id.titleTxt);
        seeResultsbtn.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v == seeResultsbtn) {
           // The analytics event is logged before the search screen opens.
           FA.log("oglasavanje_kupovine_pogledaj","","");
            Intent intent = new Intent(this, SearchResultsActivity.class);
            intent.putExtra("REQUEST", searchData);
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityCreated() {
        findViews();
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras() instanceof Bundle) {
            Bundle extras = getIntent().getExtras();
            if (extras.get("promotionText") != null && extras.get("promotionText") instanceof String) {
                String text = (String) extras.get("promotionText");

                // The text is rendered as HTML, so markup in the server's text shows formatted.
                messageTxt.setText(Html.fromHtml(text));
            }
            if (extras.get("data") != null && extras.get("data") instanceof HashMap) {
                searchData = (HashMap) extras.get("data");
            }
        }
    }

    /**
     * Left empty, so this screen adds no custom action bar view.
     */
    @Override
    protected void customizeActionBar(ActionBar actionBar) {

    }


    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_advertising_thank_you;
    }

}
