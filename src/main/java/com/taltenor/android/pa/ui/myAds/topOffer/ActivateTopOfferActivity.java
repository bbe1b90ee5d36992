/*
 * Lets the user make an ad a top offer. It reads the ad ID, a JSON list of existing offers, the
 * total allowed offers and the ad itself from the launching intent, then stores them on
 * ActivateTopOfferViewModel. From these it works out the free slots left. When slots remain it
 * shows their count; when none are left it lists the existing offers as radio buttons, and the
 * chosen one's ad ID becomes swapID. The activate button calls performAction, and the observer on
 * the action LiveData shows a progress dialog, closes on success or shows an info dialog on error.
 */
package com.taltenor.android.pa.ui.myAds.topOffer;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.ClassifiedMyAds;
import com.taltenor.android.pa.rest.model.myAds.ExistingTopOffer;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ActivateTopOfferActivity extends NavigationDrawerActivity
    implements View.OnClickListener {

  TextView descriptionStart;
  TextView descriptionSecond;
  TextView numberOfTopOffers;
  TextView previewDescription;
  Button activateBtn;

  ImageView adPreview;

  RadioGroup swapOptions;
  ActivateTopOfferViewModel viewModel;

  @Override
  protected void onActivityCreated() {
    viewModel =
        new ViewModelProvider(this, new ActivateTopOfferViewModel.ActivateTopOfferModelFactory())
            .get(ActivateTopOfferViewModel.class);
    descriptionStart = findViewById(R.id.descriptionStart);
    descriptionSecond = findViewById(R.id.descriptionSecond);
    numberOfTopOffers = findViewById(R.id.numberOfTopOffers);
    previewDescription = findViewById(R.id.previewDescription);
    activateBtn = findViewById(R.id.activateBtn);
    swapOptions = findViewById(R.id.swapOptions);
    adPreview = findViewById(R.id.adPreview);

    // Must run after the findViewById calls, because it writes to adPreview and the text views.
    setupData();

    activateBtn.setOnClickListener(this);

    viewModel
        .getTopOfferAction()
        .observe(
            this,
            topOfferAction -> {
              if (topOfferAction != null) {
                switch (topOfferAction) {
                  case REQUEST_SENT:
                    // Dialog id 0 stays up while a request is out and is removed on every other
                    // outcome; on success, finishing the screen ends it.
                    showDialog(0);
                    break;
                  case REQUEST_SUCCESS:
                    finish();
                    break;
                  case REQUEST_ERROR:
                    removeDialog(0);
                    PA.showInfoDialog(ActivateTopOfferActivity.this, "", getString(R.string.general_error));
                    break;
                  case SWAP_ID_MISSING:
                    removeDialog(0);
                    PA.showInfoDialog(ActivateTopOfferActivity.this, "", "Izaberite oglas za zamenu");
                    break;
                  // Sharing the branch with UNKNOWN makes any unlisted value also just remove the
                  // dialog.
                  default:
                  case UNKNOWN:
                    removeDialog(0);
                    break;
                }
              }
            });
  }

  private void setupData() {
    viewModel.adID = getIntent().getStringExtra("adID");

    String existingOffers = getIntent().getStringExtra("existingOffers");
    if (existingOffers != null) {
      // TypeToken keeps the generic element type so Gson builds ExistingTopOffer items rather than
      // untyped maps.
      Type listType = new TypeToken<ArrayList<ExistingTopOffer>>() {}.getType();
      viewModel.existingOffers = new Gson().fromJson(existingOffers, listType);
    }
    // Example: 3 allowed and 1 existing leaves 2 slots. With 2 allowed and 3 existing, 2 − 3 = −1,
    // which Math.max clamps to 0, so swap mode is used. A missing extra counts as 0.
    int numberOfExistingOffers = (viewModel.existingOffers != null ? viewModel.existingOffers.size() : 0);
    int numOfTopOffers = getIntent().getIntExtra("numOfOffers", 0);
    viewModel.numOfOffersLeft = Math.max(0, numOfTopOffers - numberOfExistingOffers);

    // On API 33 and up the typed getSerializableExtra is used; older versions use the untyped form
    // and a cast.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      viewModel.ad = getIntent().getSerializableExtra("ad", ClassifiedMyAds.class);
    } else {
      viewModel.ad = (ClassifiedMyAds) getIntent().getSerializableExtra("ad");
    }
    if (viewModel.ad != null) {
      if (viewModel.ad != null) {
        // getNew returns a Boolean, so null is handled like false and picks the old-style preview.
        if (viewModel.ad.getNew() != null && viewModel.ad.getNew()) {
          adPreview.setImageResource(R.drawable.top_offer_preview_new);
        } else {
          adPreview.setImageResource(R.drawable.top_offer_preview_old);
        }
      } else {
        adPreview.setImageResource(R.drawable.top_offer_preview_old);
      }
    }
    fillTheData();
  }

  private void fillTheData() {
    if (viewModel.ad != null) {
      // Marks only the ad copy held in the view model as featured.
      viewModel.ad.setFeaturedTopOffer(true);
    }

    setupNumberOfOffers();
  }

  @Override
  protected void loadLayout() {
    mLayoutId = R.layout.activity_activate_top_offer;
  }

  @Override
  protected void customizeActionBar(ActionBar actionBar) {
    actionBar.setDisplayShowCustomEnabled(true);
    LayoutInflater inflator =
        (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View titleView = inflator.inflate(R.layout.window_title_bar, null);

    ImageView logoImageView = titleView.findViewById(R.id.logoad_img);
    logoImageView.setVisibility(View.GONE);

    TextView titleTextView = titleView.findViewById(R.id.windowTitle);
    titleTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
    titleTextView.setText("Preporuči oglas");

    actionBar.setCustomView(titleView, new ActionBar.LayoutParams(Gravity.CENTER));
  }

  private void setupNumberOfOffers() {
    // 1 shows the singular text, more than 1 shows the count with plural wording, and 0 switches
    // to swap mode. The value never goes negative because of the clamp in setupData.
    if (viewModel.numOfOffersLeft == 1) {
      descriptionSecond.setText(getString(R.string.how_many_top_offers_single));
      numberOfTopOffers.setText("1 besplatna pozicija");
    } else if (viewModel.numOfOffersLeft > 1) {
      numberOfTopOffers.setText(viewModel.numOfOffersLeft + " besplatne pozicije");
    } else {
      numberOfTopOffers.setVisibility(View.GONE);
      descriptionSecond.setText(R.string.swap_top_offer_description);
      showSwapOptions();
    }
  }

  private void showSwapOptions() {
    if (viewModel != null && viewModel.existingOffers != null) {
      for (ExistingTopOffer existing : viewModel.existingOffers) {
        RadioButton radioButton = new RadioButton(ActivateTopOfferActivity.this);
        radioButton.setText(existing.getTitle());
        radioButton.setTag(existing.getAdID());
        // Each radio's tag carries its offer's ad ID, and a click copies it into swapID, which
        // performAction needs when no slots are left. Adding the radios to the RadioGroup keeps
        // just one checked at a time.
        radioButton.setOnClickListener(v -> viewModel.swapID = (String) v.getTag());
        swapOptions.addView(radioButton);
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returns true without adding items, so the screen shows no options menu entries.
    return true;
  }

  @Override
  public void onClick(View view) {
    // Taps on the activate button are the only clicks routed here.
    viewModel.performAction();
  }
}
