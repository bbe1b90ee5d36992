package com.taltenor.android.pa.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;

import androidx.fragment.app.FragmentActivity;

import com.taltenor.android.pa.R;

/**
 * Base of the fragment screens outside the navigation drawer. Its fragments show the managed
 * progress dialog 0 while they load and post their view work through runOnUI.
 */
public class BaseFragmentActivity extends FragmentActivity {

    public void runOnUI(Runnable runnable) {
        runOnUiThread(runnable);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == 0) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getResources().getString(R.string.loading));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            return progressDialog;
        }
        return super.onCreateDialog(id);
    }
}
