package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.taltenor.android.pa.R;

/**
 * Shows one inbox image, whose address comes in the "URL" extra, over the whole screen.
 */
public class FullScreenImgInboxActivity extends Activity {

    public static final String URL = "URL";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.full_screen_img_inbox);

        ImageView image = (ImageView) findViewById(R.id.full_screen_img);
        String url = getIntent().getStringExtra(URL);
        if (url != null) {
            Picasso.get().load(url).error(R.drawable.no_photo).into(image);
        }
    }
}
