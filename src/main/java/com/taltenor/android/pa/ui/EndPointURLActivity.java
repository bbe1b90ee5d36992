/*
 * Small screen for changing the server domain that ServiceUtililty holds. It shows the current
 * domain name in a text field, and when the button is pressed it stores the field's text as the
 * new domain and closes.
 */
package com.taltenor.android.pa.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.services.ServiceUtililty;

public class EndPointURLActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mInputField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), true);
        setContentView(R.layout.activity_end_point_url);
        mInputField = (EditText) findViewById(R.id.et_input);
        mInputField.setText(ServiceUtililty.getDomainName());
        ((Button) findViewById(R.id.btn_button)).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_button:
                // The text is saved exactly as typed, with no trimming or checking, and the screen
                // finishes right after.
                ServiceUtililty.setDomainName(mInputField.getText().toString());
                finish();
        }
    }
}
