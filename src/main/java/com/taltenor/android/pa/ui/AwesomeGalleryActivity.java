package com.taltenor.android.pa.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.ui.utils.HorizontalListView;

/**
 * 
 * This activity shows use of the HorizontalListView 
 *
 */
public class AwesomeGalleryActivity extends Activity {

	//List of pictures for the gallery 
	int[] pictures = new int[] {R.drawable.orange_cat_autobusi,R.drawable.orange_cat_bicikla,R.drawable.orange_cat_delovi, 
			R.drawable.orange_cat_kamioni,R.drawable.orange_cat_kamioni_do_7_5t, R.drawable.orange_cat_kamioni_preko_7_5t,
			R.drawable.orange_cat_kamp, R.drawable.orange_cat_kombi, 
			R.drawable.orange_cat_autobusi,R.drawable.orange_cat_bicikla,R.drawable.orange_cat_delovi,
			R.drawable.orange_cat_kamioni,R.drawable.orange_cat_kamioni_do_7_5t, R.drawable.orange_cat_kamioni_preko_7_5t,
			R.drawable.orange_cat_kamp, R.drawable.orange_cat_kombi}; 
	
	//HorizontalListView that will show pictures
	HorizontalListView mHorizontalListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_awesome_galery);
		
		
		initViews();
		
		
	}

	
	/**
	 * Method in which we will declare views
	 */
	private void initViews() {
		
		mHorizontalListView = (HorizontalListView) findViewById(R.id.horizontallistviewAwesomeGallery);
		mHorizontalListView.setAdapter(new AwesomeGalleryAdapter());
	}
	
	class AwesomeGalleryAdapter extends BaseAdapter {

		ImageView image;

		public AwesomeGalleryAdapter() {
		}

		@Override
		public int getCount() {

			// Sixteen rows: the eight drawables listed twice.
			return pictures.length;
		}

		@Override
		public Object getItem(int position) {
			// Every row reports a null item and id 0, so items can only be reached through the
			// pictures array by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}
		
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// A row layout is inflated only when no recycled view is passed in; the ImageView is
			// looked up in the row being returned, so the picture goes to that row.
			if (convertView == null) {
				convertView = LayoutInflater.from(AwesomeGalleryActivity.this).inflate(R.layout.awesome_gallery_img_element, null);
			}
			image = (ImageView) convertView.findViewById(R.id.awesome_gallery_img_element);
			
			image.setImageResource(pictures[position]);
			return convertView;
		}
		
	}

	
	
}
