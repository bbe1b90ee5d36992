/*
 * Shows one page of dealer search results in a RecyclerView for the search-results activity, and
 * pages through them by calling back into that activity. The activity's page number and start
 * index, together with the total count stored by updateAdapter, drive the footer's page text and
 * arrow visibility. The inner adapter keeps one mixed list: Dealer objects become dealer rows,
 * View objects are shown inside a container row, and any other object becomes a next-page footer.
 * findViews must run before initList, updateAdapter or getListHeight, because they use the
 * RecyclerView it looks up.
 */
package com.taltenor.android.pa.ui.customComponents.dealers;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.rest.model.Dealer;
import com.taltenor.android.pa.rest.model.Dealers;
import com.taltenor.android.pa.ui.DealerPage;
import com.taltenor.android.pa.ui.SearchResultsForDealersActivity;
import com.taltenor.android.pa.utils.Util;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DealersPreviewController {
	/**
	 * Key of the intent extra that carries the dealer's numeric sid to DealerPage.
	 */
	public static String DEALER_ID = "dealer sid";
	/**
	 * Key of the intent extra that carries the dealer's logo URL to DealerPage.
	 */
	public static String DEALER_LOGO = "dealer logo";
	
	protected View root;
	protected RecyclerView srchResListRecycle;
	
	public SearchResultsForDealersActivity mActivity;
	public RelativeLayout mListRelativeLayout;
	CustomRecyclerAdapter mCustomRecyclerAdapter;
	/**
	 * View-type codes for footer rows; they must differ from the adapter's DEALER (0) and
	 * VIEW_ITEM (1) codes, since onCreateViewHolder tells them apart by value.
	 */
	public static final int NEXT = 2;
	public static final int PREV = 3;
	public static final int NEXT_PREV = 4;
	
	public DealersPreviewController(SearchResultsForDealersActivity act){
		this.mActivity = act;
    }

	public void findViews(View vi){
		root = vi.findViewById(R.id.root);
		srchResListRecycle = (RecyclerView) vi.findViewById(R.id.srch_res_list_recycle);

		mListRelativeLayout = (RelativeLayout) vi.findViewById(R.id.relativeNewest);
	}
	
	LinearLayoutManager mLinearLayoutManager;
	public void initList() {
		// The orientation set here also picks the dealer row layout in onCreateViewHolder, so a
		// vertical manager means DealerVerHolder rows.
		mLinearLayoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
		srchResListRecycle.setLayoutManager(mLinearLayoutManager);

		srchResListRecycle.setAdapter(mCustomRecyclerAdapter);
	}
	
	int dealersTotalResults;
	public void updateAdapter(Dealers dealers) {
		if(dealers != null){
			// The total is kept even when the list cannot be refilled, because the paging footer
			// reads it on every bind.
			dealersTotalResults = dealers.getTotalResults();
		}
		if(dealers == null || mCustomRecyclerAdapter == null || mCustomRecyclerAdapter.dealersAnFooter == null){
			
		}else{
			mCustomRecyclerAdapter.dealersAnFooter.clear();
			mCustomRecyclerAdapter.dealersAnFooter.addAll(dealers.getDealers());
			// Appends a non-Dealer, non-View marker as the last item; getItemViewType maps it to
			// NEXT, so each refill ends with the next-page footer.
			mCustomRecyclerAdapter.dealersAnFooter.add(0);
			mCustomRecyclerAdapter.notifyDataSetChanged();
		}
		// Runs whether or not the list was refilled, so a new page always starts at its top.
		srchResListRecycle.scrollToPosition(0);
	}
	
	public void addFooter(View footer){
		if(mCustomRecyclerAdapter != null){
			mCustomRecyclerAdapter.addFooter(footer);
		}
	}
	public void removeFooter(View footer){
		if(mCustomRecyclerAdapter != null){
			mCustomRecyclerAdapter.removeFooter(footer);
		}
	}
	
	public int getListHeight(){
		if(srchResListRecycle != null)
			return srchResListRecycle.getHeight();
		return 0;
	}
	public void removeAd(){
		if(mCustomRecyclerAdapter != null)
			mCustomRecyclerAdapter.removeAd();
	}
	public void select(Dealer dl) {
		if(mCustomRecyclerAdapter == null || mCustomRecyclerAdapter.dealersAnFooter == null){
			
		}else{
			for (Object object : mCustomRecyclerAdapter.dealersAnFooter) {
				// Matches by reference, so only the same Dealer instance held in the list triggers
				// the scroll.
				if(object == dl){
					srchResListRecycle.smoothScrollToPosition(mCustomRecyclerAdapter.dealersAnFooter.indexOf(object));
				}
			}
		}
	}

	/**
	 * Adapter over dealersAnFooter; each holder reads its item from that list by position in
	 * setData, so the list and the notify calls must stay in step.
	 */
	public class CustomRecyclerAdapter extends RecyclerView.Adapter<CustomRecyclerAdapter.UniversalHolder> {

		public class UniversalHolder extends RecyclerView.ViewHolder {
			public UniversalHolder(View itemView) {
				super(itemView);
			}

        	public void setData(int position) {

			}
		}
		LayoutInflater mInflater;
		FrameLayout.LayoutParams mLayoutParams;
		FrameLayout.LayoutParams mLayoutParamsHalf;
		FrameLayout.LayoutParams mLayoutParamsZero;
		public int DEALER = 0;
		public int VIEW_ITEM = 1;
		/**
		 * Mixed item list: Dealer, View and other objects, with the paging marker kept last by
		 * updateAdapter and addFooter.
		 */
		public ArrayList<Object> dealersAnFooter;
		Drawable noPhoto;
		
		@SuppressWarnings("deprecation")
		public CustomRecyclerAdapter(Context context, int NumOfLink, int OverflowListAds, ArrayList<Object> itemArray) {
			mInflater = LayoutInflater.from(context);
			this.dealersAnFooter = itemArray;
			if(dealersAnFooter == null){
				dealersAnFooter = new ArrayList<Object>();
			}	
			noPhoto = mActivity.getResources().getDrawable(R.drawable.oglasivac_app_dorada);
			
			Display display = mActivity.getWindowManager().getDefaultDisplay();
	        Point size = new Point();
	        display.getSize(size);
	        int width = size.x;
			
			// Item widths are fractions of the screen width; with a 1080 px wide phone a dealer
			// card is 486 px (45%) and an arrow footer 216 px (20%), and on tablets 18% and 10%.
			if(!Util.isTablet(mActivity))
				mLayoutParams = new FrameLayout.LayoutParams((int)(width*0.45f), (ViewGroup.LayoutParams.MATCH_PARENT));
			else
				mLayoutParams = new FrameLayout.LayoutParams((int)(width*0.18f), (ViewGroup.LayoutParams.MATCH_PARENT));
			if(!Util.isTablet(mActivity))
				mLayoutParamsHalf = new FrameLayout.LayoutParams((int)(width*0.2f), (ViewGroup.LayoutParams.MATCH_PARENT));
			else
				mLayoutParamsHalf = new FrameLayout.LayoutParams((int)(width*0.1f), (ViewGroup.LayoutParams.MATCH_PARENT));
			// Zero-width params collapse an arrow footer that has nothing to page to, so it leaves
			// no gap in a horizontal list.
			mLayoutParamsZero = new FrameLayout.LayoutParams(0, (ViewGroup.LayoutParams.MATCH_PARENT));
		}
		
		@Override
    	public int getItemViewType(int position) {
			// Item class decides the row type: Dealer gives 0, View gives 1 and anything else,
			// such as the trailing marker, gives NEXT (2).
			if(dealersAnFooter.get(position) instanceof Dealer)
			return DEALER;
			else
				if(dealersAnFooter.get(position) instanceof View)
					return VIEW_ITEM;
				else
	    	return NEXT;
    	}
		
		
		@Override
		public UniversalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Only NEXT is produced by getItemViewType for non-Dealer items; PREV and NEXT_PREV
			// map to their own layouts, and an unknown code returns null.
			if (viewType == DEALER) {
				if(mLinearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL)
					return new DealerVerHolder(mInflater.inflate(R.layout.list_row_dealer_search_ver, parent, false));
				else 
					return new DealerHorHolder(mInflater.inflate(R.layout.list_row_dealer_search_hor, parent, false));
		    }
			else
				if(viewType == NEXT_PREV)
				return new FooterHolder(
            			mInflater.inflate(R.layout.list_footer, parent, false));
				else
					if(viewType == PREV)
						return new FooterHolder(
		            			mInflater.inflate(R.layout.item_prev, parent, false));
					else
						if(viewType == NEXT)
							return new FooterHolder(
			            			mInflater.inflate(R.layout.item_next, parent, false));
						else
							if(viewType == VIEW_ITEM)
				return new ViewHolder(
            			mInflater.inflate(R.layout.item_container, parent, false));
			else 
				return null;
		}
		
		@Override
    	public void onBindViewHolder(UniversalHolder holder, int position) {
    		// Each holder subclass overrides setData, so binding dispatches on the holder's
    		// runtime class.
    		holder.setData(position);
    	}

		public class ImageHolder extends FooterHolder{
			public ImageHolder(View itemView) {
				super(itemView);
			}
		}
		
        /**
         * Hosts an arbitrary View item from the list inside a recycled container row.
         */
        public class ViewHolder extends UniversalHolder {
        	RelativeLayout mRoot;
            public ViewHolder(View itemView) {
                super(itemView);
                mRoot = (RelativeLayout) itemView.findViewById(R.id.root);
            }

            @Override
            public void setData(int i) {
                //remove any view in the container and add the current view
            	View item = (View) dealersAnFooter.get(i);
            	// Clears whatever view a previous bind left in this recycled container.
            	mRoot.removeAllViews();
            	// A View can have only one parent, and addView throws if it still has one, so the
            	// item is first detached from any container it was shown in before.
            	if(item.getParent() != null)
            		((ViewGroup) item.getParent()).removeView(item);
            	mRoot.addView(item);
            }
        }
        
		@Override
		public int getItemCount() {
			return dealersAnFooter.size();
		}
		
		public void addFooter(View ad){
			// Inserts before the last element so the paging marker stays at the end; on an empty
			// list nothing is added.
			if(dealersAnFooter != null && dealersAnFooter.size() > 0){
				dealersAnFooter.add(dealersAnFooter.size() - 1, ad);
				notifyDataSetChanged();
			}
		}
		
		public void removeFooter(View ad){
			if(dealersAnFooter != null){
				// Removes by reference; if the view is not in the list the list is unchanged but
				// the adapter is still notified.
				dealersAnFooter.remove(ad);
				notifyDataSetChanged();
			}
		}
		public void removeAd(){
			if(dealersAnFooter != null){
				for(int i = 0; i < dealersAnFooter.size(); i++){
					if(dealersAnFooter.get(i) instanceof View){
						dealersAnFooter.remove(dealersAnFooter.get(i));
						// Steps back after a removal so the element that shifted into index i is
						// checked too.
						i--;
					}
				}
				notifyDataSetChanged();
			}
		}
		
        /**
         * Paging row; one holder class serves all three footer layouts, and each lookup may return
         * null when the inflated layout lacks that view.
         */
        public class FooterHolder extends UniversalHolder implements View.OnClickListener {
        	private RelativeLayout pagListFooter;
        	private Button pagFooterPreviousBtn;
        	private TextView pagFooterPageInfoTxt;
        	private Button pagFooterNextBtn;
        	private ImageView nextImg;
        	private ImageView prevImg;
        	private void findViews(View itemView) {
        		pagListFooter = (RelativeLayout) itemView.findViewById(R.id.pag_list_footer);
				pagFooterPreviousBtn = (Button) itemView.findViewById(R.id.pag_footer_previous_btn);
				pagFooterPageInfoTxt = (TextView) itemView.findViewById(R.id.pag_footer_page_info_txt);
				pagFooterNextBtn = (Button) itemView.findViewById(R.id.pag_footer_next_btn);
				nextImg = (ImageView) itemView.findViewById(R.id.next_img);
				prevImg = (ImageView) itemView.findViewById(R.id.prev_img);
				
				if (pagFooterPreviousBtn != null) {
					pagFooterPreviousBtn.setOnClickListener(this);
				}
				if (pagFooterNextBtn != null) {
					pagFooterNextBtn.setOnClickListener(this);
				}
				
				if (nextImg != null) {
					nextImg.setOnClickListener(this);
				}
				if (prevImg != null) {
					prevImg.setOnClickListener(this);
				}
				
				
				// Layouts with arrow images are given the narrow half width at creation; setPaging
				// may later collapse them.
				if(prevImg != null || nextImg != null)
					itemView.setLayoutParams(mLayoutParamsHalf);
        	}
        	public FooterHolder(View itemView) {
                super(itemView);
                findViews(itemView);
            }

			@Override
			public void setData(int i) {
				setPaging();
			}
			
        	/**
        	 * postavlja podatke na stranice
        	 */
			private void setPaging() {
				if (pagFooterPageInfoTxt != null) {
					// Example with PAGE_ELEMENTS of 20 and 55 results: page 2 gives 40 < 55, so
					// the text ends at 40 of 55; page 3 gives 60 >= 55, so it ends at 55 of 55.
					if((mActivity.mPageNumber * SearchResultsForDealersActivity.PAGE_ELEMENTS) < dealersTotalResults){
						pagFooterPageInfoTxt.setText(mActivity.mStartElementNumber + " - " + mActivity.mPageNumber * SearchResultsForDealersActivity.PAGE_ELEMENTS + " od " + dealersTotalResults);
					}else{
						pagFooterPageInfoTxt.setText(mActivity.mStartElementNumber + "-" + dealersTotalResults + " od " + dealersTotalResults);
					}
				}

				if (pagFooterPreviousBtn != null) {
					// On the first page the button turns INVISIBLE, keeping its space so the page
					// text does not shift.
					if(mActivity.mPageNumber == 1){
						pagFooterPreviousBtn.setVisibility(View.INVISIBLE);
					}else{
						pagFooterPreviousBtn.setVisibility(View.VISIBLE);
					}
				}
				
				if(prevImg != null){
					// The image row is instead removed entirely: hidden with GONE and given zero
					// width, and restored to half width when there is a previous page.
					if(mActivity.mPageNumber == 1){
						prevImg.setVisibility(View.GONE);
						itemView.setVisibility(View.GONE);
						itemView.setLayoutParams(mLayoutParamsZero);
					}else{
						itemView.setVisibility(View.VISIBLE);
						prevImg.setVisibility(View.VISIBLE);
						itemView.setLayoutParams(mLayoutParamsHalf);
					}
				}

				if (pagFooterNextBtn != null) {
					// Next is hidden once this page's last index reaches the total, the same test
					// that picks the page text.
					if((mActivity.mPageNumber * SearchResultsForDealersActivity.PAGE_ELEMENTS) >= 
							dealersTotalResults){
						pagFooterNextBtn.setVisibility(View.INVISIBLE);
					}else{
						pagFooterNextBtn.setVisibility(View.VISIBLE);
					}
				}

				if(nextImg != null){
					if((mActivity.mPageNumber * SearchResultsForDealersActivity.PAGE_ELEMENTS) >= 
							dealersTotalResults){
						nextImg.setVisibility(View.GONE);
						itemView.setVisibility(View.GONE);
						itemView.setLayoutParams(mLayoutParamsZero);
					}else{
						itemView.setVisibility(View.VISIBLE);
						nextImg.setVisibility(View.VISIBLE);
						itemView.setLayoutParams(mLayoutParamsHalf);
					}
				}
			}
			
			@Override
			public void onClick(View vi) {
				// Buttons and arrow images share one listener; the activity performs the page
				// change.
				if (vi == pagFooterPreviousBtn || vi == prevImg) {
					mActivity.onPageFooterPreviousClick();
				} else
					if (vi == pagFooterNextBtn || vi == nextImg) {
						mActivity.onPageFooterNextClick();
					}
			}
        }

        
        /**
         * Binds a Dealer's name, place and logo; it serves both row layouts, one with a single
         * detail text and one with separate city and region texts.
         */
        public class DealerHolder extends UniversalHolder {
        	private TextView listTitleSearch;
			private TextView listDetailSearch;
			private TextView cityTxt;
			private TextView regionTxt;
			private ImageView listImageSearch;
			
			protected LinearLayout oneAd;

			protected void findViews(View vi) {
				oneAd = (LinearLayout) vi.findViewById(R.id.oneAd);
				listImageSearch = (ImageView) vi.findViewById(R.id.list_image_search);
				listTitleSearch = (TextView) vi.findViewById(R.id.list_title_search);
				listDetailSearch = (TextView) vi.findViewById(R.id.list_detail_search);
				cityTxt = (TextView) vi.findViewById(R.id.cityTxt);
				regionTxt = (TextView) vi.findViewById(R.id.regionTxt);
			}
			
        	 public DealerHolder(View itemView) {
                    super(itemView);
                    findViews(itemView);
            }

			@Override
			public void setData(int i) {
				final Dealer dealer = (Dealer)dealersAnFooter.get(i);
				
		    	// The company name is parsed as HTML, so markup in it is rendered rather than
		    	// shown as text.
		    	listTitleSearch.setText(Html.fromHtml(dealer.getCompanyName()));
		    	if(listDetailSearch != null){
		    	// The tag records which dealer this recycled view now shows; the delayed region
		    	// update compares against it.
		    	listDetailSearch.setTag(dealer);
		    	if(dealer.getCity() != null){
			    	listDetailSearch.setText(dealer.getCity());
		    	}else{
		    		listDetailSearch.setText("");
		    		System.err.println("getTagBlock is null."+"Title: " + dealer.getCompanyName());
		    	}
		    	if(dealer.getRegion() != null){
		    		// The region is added 200 ms later on the main thread, as a second line under
		    		// the city, unless the view has been bound to another dealer since.
		    		final CharSequence cityText = listDetailSearch.getText();
		    		final Handler handler = new Handler(Looper.getMainLooper());
		    		handler.postDelayed(new Runnable() {
		    		  @Override
		    		  public void run() {
		    			  if(listDetailSearch.getTag() == dealer)
		    				  listDetailSearch.setText(cityText + "\n" + dealer.getRegion());
		    		  }
		    		}, 200);
			    }
	    		}else{
	    			// Layout without the single detail text: city and region fill their own views,
	    			// and a null value leaves the earlier text in place.
	    			if(cityTxt != null && dealer.getCity() != null)
	    				cityTxt.setText(dealer.getCity());
	    			if(regionTxt != null && dealer.getRegion() != null)
	    				regionTxt.setText(dealer.getRegion());
	    		}
		    	
		    	String img = "";
		    	try {
		    		img = dealer.getLogo();
				} catch (Exception e) {
					e.printStackTrace();
				}
					// The size token in the logo URL is swapped for the big size on ten-inch
					// tablets or large hdpi screens, otherwise for the new size.
					if(img != null && (Util.isTenInchTablet(mActivity) || mActivity.getResources().getBoolean(R.bool.isLargeHdpi))){
						img = img.replace(Util.oldSize, Util.bigSize);
					}else if(img != null)
						img = img.replace(Util.oldSize, Util.newSize);
				try {
					if(dealer.isShouldShowLogo()){
						final String finalUrl = img;
						Picasso.get().load(img).placeholder(noPhoto).into(listImageSearch, new Callback() {
							@Override
							public void onSuccess() {
							}
							@Override
							public void onError(Exception e) {
								// A failed logo load is recorded as a non-fatal Crashlytics report
								// carrying the URL that failed.
								PaCrashlyticsException crashlyticsException = new PaCrashlyticsException("Greska pri ucitavanju slika", 1, finalUrl);

								FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashlyticsException.getErrorWithDomain());
								FirebaseCrashlytics.getInstance().setCustomKey("code", crashlyticsException.getCode());
								FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashlyticsException.getUserInfo());
								FirebaseCrashlytics.getInstance().recordException(crashlyticsException);
							}
						});
					} else {
						// Dealers flagged not to show a logo get the same drawable that serves as
						// the placeholder.
						listImageSearch.setImageResource(R.drawable.oglasivac_app_dorada);
					}
				} catch (java.lang.IllegalArgumentException j) {
					// If Picasso rejects the URL with IllegalArgumentException, the row falls back
					// to the placeholder drawable.
					listImageSearch.setImageDrawable(noPhoto);
				}
			}
        }

        public class DealerVerHolder extends DealerHolder {

			public DealerVerHolder(View itemView) {
                super(itemView);	
            }

			@Override
			public void setData(int position) {
				super.setData(position);
				// The position tag lets the shared mOnClickListener find this dealer when the row
				// is tapped.
				oneAd.setTag(position);
				oneAd.setOnClickListener(mOnClickListener);
			}
        }
        
        /**
         * Horizontal dealer card with map actions; it is created only when the layout manager is
         * horizontal.
         */
        public class DealerHorHolder extends DealerHolder implements View.OnClickListener {
        	 private TextView completeOffer;
        	 private TextView showRoot;
        	 
        	 public DealerHorHolder(View itemView) {
                 super(itemView);
                 // Card width comes from the constructor's screen-fraction params, 45% of the
                 // width on phones.
                 if(mLayoutParams != null)
                	 itemView.setLayoutParams(mLayoutParams);
             }
        	 @Override
     		public void setData(int i) {
        		 super.setData(i);
        		 Dealer dealer = (Dealer) dealersAnFooter.get(i);
        		 // Both map actions are hidden when either coordinate is missing.
        		 if(dealer.getLongitude() == null || dealer.getLatitude() == null){
        			 completeOffer.setVisibility(View.INVISIBLE);
        			 showRoot.setVisibility(View.INVISIBLE);
        		 }else{
        			 completeOffer.setVisibility(View.VISIBLE);
        			 showRoot.setVisibility(View.VISIBLE);
        		 }
        		 completeOffer.setTag(i);
        		 // Replaces the holder's own listener on this view, so tapping it opens the dealer
        		 // page through mOnClickListener.
        		 completeOffer.setOnClickListener(mOnClickListener);
      			 showRoot.setTag(i);
      			 oneAd.setTag(i);
	   		   	 // Tapping the card asks the activity to zoom to the dealer at the tagged
	   		   	 // position.
	   		   	 oneAd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View vi) {
						int i = (Integer) vi.getTag();
						
						Dealer dealer = (Dealer) dealersAnFooter.get(i);
						
						mActivity.zoomDealer(dealer);
					}
        		 });
			}
        	 
        	 @Override
     		protected void findViews(View vi) {
        		 super.findViews(vi);
        		 completeOffer = (TextView) vi.findViewById(R.id.completeOffer);
     			 showRoot = (TextView) vi.findViewById(R.id.showRoot);
     			 
     			 completeOffer.setOnClickListener(this);
     			 showRoot.setOnClickListener(this);
     		 }
        	 @Override
		public void onClick(View vi) {
        		 if(vi == completeOffer){
        			
        		 }else
        		if(vi == showRoot){
        			// Position tag set in setData identifies which dealer to navigate to.
        			int i = (int) showRoot.getTag();
    				Dealer dealer = (Dealer) dealersAnFooter.get(i);
    				String latitude = dealer.getLatitude();
					String longitude = dealer.getLongitude();
					
    				if(longitude != null && latitude != null){
						// Destination is given as "latitude,longitude" in a maps URL, which an
						// installed maps app or browser opens.
						String daddr = latitude + "," + longitude;
						Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?" + "daddr=" + daddr));
						mActivity.startActivity(navigation);
						
						// An analytics event is sent only when a route was opened and the
						// application has a tracker.
						Tracker tracker = ((PA) mActivity.getApplication()).getDefaultTracker();
						if (tracker != null) {
							tracker.send(new HitBuilders.EventBuilder()
							.setCategory("Geolokacija")
							.setAction("Click")
							.setLabel("Putanja")
							.build());
						}
					}
        		}
			}
        }

	        
        /**
         * Shared row listener: reads the adapter position from the clicked view's tag and opens
         * DealerPage for that dealer.
         */
        View.OnClickListener mOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View vi) {
	        	int i = (int) vi.getTag();
				Dealer dealer = (Dealer) dealersAnFooter.get(i);
    			if(dealer != null){

    				vi.getId();
    				Intent intent = new Intent(mActivity, DealerPage.class);
    				// The sid must be a numeric string; Integer.parseInt throws
    				// NumberFormatException otherwise.
    				intent.putExtra(DEALER_ID, Integer.parseInt(dealer.getSid()));
    				
    				intent.putExtra(DEALER_LOGO, dealer.getLogo());
	        		
    				// Started for a result, which the activity receives under
    				// DealerPage.DEALER_PAGE_CODE.
    				mActivity.startActivityForResult(intent, DealerPage.DEALER_PAGE_CODE);

    				Tracker tracker = ((PA) mActivity.getApplication()).getDefaultTracker();
    				if (tracker != null) {
    					tracker.send(new HitBuilders.EventBuilder()
    					.setCategory("Geolokacija")
    					.setAction("Click")
    					.setLabel("Otvori")
    					.build());
    				}
    			}
			}
        };
	}
	
	// scales the text size by the physical screen size
	public void changeTextSize(int percentage, TextView txt){
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Pixels divided by dpi gives the screen's physical width and height in inches.
		double xtent = metrics.widthPixels/metrics.xdpi;
		double ytent = metrics.heightPixels/metrics.ydpi;
		// Example: 1080x1920 px at 420 dpi is about 2.57 by 4.57 inches; both 2.57/2.25 and
		// 4.57/4.0 are about 1.14, so 10 percent gives 11 sp after truncation.
		int width = (int)((Math.min((xtent/2.25), (ytent/4.0)) *  percentage));
		// The computed value is applied as scaled pixels, so the user's font scale still
		// multiplies it.
		txt.setTextSize(TypedValue.COMPLEX_UNIT_SP,width);
	}
}
