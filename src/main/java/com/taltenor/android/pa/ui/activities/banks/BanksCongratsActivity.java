package com.taltenor.android.pa.ui.activities.banks;

import android.view.Menu;

import androidx.appcompat.app.ActionBar;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.universal.holders.BankPropertiesController;

/**
 * Confirms that the loan request was sent. Its button closes the whole credit flow (calculator,
 * check, form and this screen) and goes back to the ad.
 */
public class BanksCongratsActivity extends NavigationDrawerActivity {

    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_banks_congrats;
    }

    @Override
    protected void onActivityCreated() {
        BankPropertiesController.getInstance().setBanksCongratsActivity(this);
        findViewById(R.id.backToAdBtn).setOnClickListener(v -> BankPropertiesController.getInstance().finishAndClearAll());
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar) {
        actionBar.setTitle(R.string.credit_calculator_title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }
}
