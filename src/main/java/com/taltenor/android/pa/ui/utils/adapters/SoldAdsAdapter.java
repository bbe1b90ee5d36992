/*
 * Drives a RecyclerView over a mixed list of messages, a rate-the-app prompt and saved classified
 * ads, mapping each item's class to a view type and a holder. Ad rows offer two choices.
 * Confirming a purchase fetches explanatory text, asks for confirmation and then posts the
 * purchase, while declining unpicks the ad. Both remove the item from the shared list and rebind
 * on success. The context is cast to NavigationDrawerActivity for the progress dialog and
 * UI-thread posting, and to SavedAdsActivity for opening and deleting ads, so the rows that use
 * those paths need it to be that type. Holders change the adapter's list directly and then call
 * notifyDataSetChanged.
 */
package com.taltenor.android.pa.ui.utils.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.exception.PaCrashlyticsException;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.Classified;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.randomAds.Message;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.RateUsIndicator;
import com.taltenor.android.pa.ui.SavedAdsActivity;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.adapters.holders.AdHolder;
import com.taltenor.android.pa.ui.utils.adapters.holders.UniversalHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SoldAdsAdapter extends RecyclerView.Adapter<UniversalHolder> {

    /**
     * Used for inflation, for resources and for every activity cast in the holders; it is also
     * handed to AdHolder by the ViewHolder constructor.
     */
    Context mContext;

    /**
     * Getter for list of item
     * @return the list of items in the adapter
     */
    public List<Object> getItems() {
        return mItems;
    }

    /**
     * The same list object the caller passed in, so removals made by the holders are visible
     * through getItems and through the caller's own reference.
     */
    private List<Object> mItems;
    private LayoutInflater mInflater;
    /**
     * Picks the ad row layout. It also decides whether ad headers are resized or hidden, and
     * whether tapping an ad opens it.
     */
    boolean isActiveAds;

    /**
     * View-type codes returned by getItemViewType and compared in onCreateViewHolder; any code
     * other than MESSAGE or RATE_US builds an ad holder.
     */
    public static int AD = 1;
    public static int MESSAGE = 2;
    public static int RATE_US = 3;

    /**
     * Starts null, so the first bound ad row that has a delete button always sets it.
     */
    RelativeLayout.LayoutParams deleteButtonParams = null;




    public SoldAdsAdapter(Context context, List<Object> items, boolean isActiveAds){
        mContext = context;
        mItems = items;
        this.isActiveAds = isActiveAds;
        mInflater = LayoutInflater.from(mContext);
    }





    @Override
    public UniversalHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Message and rate-us rows are inflated without a parent, so their holders set layout
        // params in code. Ad rows inflate against the parent with attachToRoot false, so the XML
        // layout params are kept.
        if (viewType == MESSAGE) {
            View view = mInflater.inflate(R.layout.item_message, null);
            return new MessageHolder(view);
        }else if (viewType == RATE_US) {
            View view = mInflater.inflate(R.layout.item_rate_us, null);
            return new RateUsHolder(view);
        }else {
            View itemView;

            // Active saved ads and sold ads use different row layouts. ViewHolder null-checks the
            // views it looks up, so ids absent from the inflated layout are skipped.
            if (isActiveAds) {
                itemView = mInflater.inflate(R.layout.saved_ads_row, parent, false);
            } else {
                itemView = mInflater.inflate(R.layout.list_row_sold_ad, parent, false);
            }

            return new ViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(UniversalHolder holder, int position) {
        // Each holder binds itself by reading the shared list at this position.
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // The type is chosen by the item's class, checking Message and then RateUsIndicator.
        // Anything else is treated as an ad, which ViewHolder.setData later casts to Classified.
        if (mItems.get(position) instanceof Message) {
          return MESSAGE;
        }
        else if (mItems.get(position) instanceof RateUsIndicator) {
            return RATE_US;
        } else {
            return AD;
        }

    }


    /**
     * Prompt row asking the user to rate the app; both of its buttons hide it, record the choice
     * in Preferences and drop it from the list.
     */
    public class RateUsHolder extends UniversalHolder {
        private View ratingLayout;
        private TextView dontWantToRate;
        private TextView rateMe;

        public RateUsHolder(View view) {
            super(view);

            // Sets full-width, wrap-height params itself, because the view was inflated without a
            // parent.
            view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

            setupRatingContainer(view);
        }

        private void setupRatingContainer(View view) {
            ratingLayout = view.findViewById(R.id.ratingLayout);
            dontWantToRate = (TextView) view.findViewById(R.id.dontWantToRate);
            rateMe = (TextView) view.findViewById(R.id.rateMe);

            dontWantToRate.setOnClickListener(view1 -> {
                removeRatingContainer();

                // Removes index 0 rather than this holder's position, so the rate-us item is
                // expected to be the first element of the list.
                mItems.remove(0);
                notifyDataSetChanged();

                FA.log("Ocenjivanje aplikacije", "sacuvan oglas", "ne sada");
            });

            rateMe.setOnClickListener(view2 -> {
                // Opens the store screen first, then hides and removes the item the same way the
                // decline button does.
                PA.showRateOnGooglePlayScreen(view.getContext());

                removeRatingContainer();

                mItems.remove(0);
                notifyDataSetChanged();

                FA.log("Ocenjivanje aplikacije", "sacuvan oglas", "ocenio");
            });
        }

        /**
         * Besides hiding the layout, this records in Preferences that the rating popup is turned
         * off.
         */
        private void removeRatingContainer() {
            ratingLayout.setVisibility(View.GONE);
            Preferences.disableRatingPopup();
        }

    }



    /**
     * Row showing a server-supplied message with optional background color, text color and text.
     */
    public class MessageHolder extends UniversalHolder {
        TextView messageText;

        public MessageHolder(View view) {
            super(view);
            messageText = (TextView) view.findViewById(R.id.messageText);

            // Width comes from PA.WIDTH cast to int and height wraps the text; the text is
            // centered both as a block in its frame and within itself.
            FrameLayout.LayoutParams flParams = new FrameLayout.LayoutParams((int) PA.WIDTH,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            flParams.gravity = Gravity.CENTER;
            messageText.setLayoutParams(flParams);
            messageText.setGravity(Gravity.CENTER);
        }

        @Override
        public void setData(int position) {
            super.setData(position);

            // If the item at this position is not a Message, the row is left unchanged. Each
            // message field is applied only when non-null, so a missing field leaves that property
            // as it was.
            if (mItems.get(position) instanceof Message) {
                Message message = (Message) mItems.get(position);

                if (null != message) {
                    if (null != message.getBgdColor())
                        messageText.setBackgroundColor(Color.parseColor("#" + message.getBgdColor()));
                    if (null != message.getTextColor())
                        messageText.setTextColor(Color.parseColor("#" + message.getTextColor()));
                    if (null != message.getText())
                        messageText.setText(message.getText());
                }


            }

        }



    }

    /**
     * Ad row holder built on AdHolder. It adds buy and not-buy buttons, a delete area inside a
     * horizontal scroll view, and shadow lines.
     */
    public class ViewHolder extends AdHolder {

        private ImageView delimiterLine3;
        private ImageView delimiterLine4;
        private Button notBuyIt;
        private Button iBuyIt;
        private ImageView deleteDelimiterLine2;
        private LinearLayout buttonsContainer;
        private ImageView deleteDelimiterLine;
        private TextView deleteButton;
        private RelativeLayout deleteContainer;
        private View itemHolder;
        private LinearLayout rowLL;
        private HorizontalScrollView rowHsv;

        @Override
        public void findViews(View convertView) {
            // Looks up this row's extra views after the base lookups; any of them comes back null
            // when the inflated layout lacks that id.
            super.findViews(convertView);
            rowHsv = (HorizontalScrollView) convertView.findViewById(R.id.rowHsv);
            rowLL = (LinearLayout) convertView.findViewById(R.id.rowLL);
            itemHolder = convertView.findViewById(R.id.itemHolder);
            deleteContainer = (RelativeLayout) convertView.findViewById(R.id.deleteContainer);
            deleteButton = (TextView) convertView.findViewById(R.id.deleteButton);
            deleteDelimiterLine = (ImageView) convertView.findViewById(R.id.delete_delimiter_line);
            deleteDelimiterLine2 = (ImageView) convertView.findViewById(R.id.delete_delimiter_line2);
            buttonsContainer = (LinearLayout) convertView.findViewById(R.id.buttonsContainer);
            notBuyIt = (Button) convertView.findViewById(R.id.not_buy_it);
            iBuyIt = (Button) convertView.findViewById(R.id.i_buy_it);
            delimiterLine3 = (ImageView) convertView.findViewById(R.id.delimiter_line3);
            delimiterLine4 = (ImageView) convertView.findViewById(R.id.delimiter_line4);
        }

        public ViewHolder(View convertView) {
            super(convertView, SoldAdsAdapter.this.mContext);


            // The listener fields below are instance initializers, so they are already assigned
            // when this body runs after super returns.
            findViews(convertView);

            // Only iBuyIt is checked, so notBuyIt is expected to exist whenever iBuyIt does.
            if (null != iBuyIt) {
                iBuyIt.setOnClickListener(i_buy_click);
                notBuyIt.setOnClickListener(not_buy_click);
            }


            if (null != header) {
                if (isActiveAds) {
                    // Params are rebuilt only when the header does not already hold the current
                    // object. Width is screen width minus a margin on each side, e.g. 1080 - 2 *
                    // 32 = 1016 px, with margins on the left, top and right but none at the
                    // bottom.
                    if (header.getLayoutParams() != headerParams) {
                        int margin = (int) mContext.getResources().getDimension(R.dimen.layout_margin_l);
                        int dw = mContext.getResources().getDisplayMetrics().widthPixels;
                        headerParams = new RelativeLayout.LayoutParams(dw - margin * 2, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        ((RelativeLayout.LayoutParams) headerParams).setMargins(margin, margin, margin, 0);
                    }
                    if (null != header && null != headerParams)
                        header.setLayoutParams(headerParams);
                } else {
                    // Sold-ad rows hide the header and the inherited tmpTmp view instead of
                    // resizing them.
                    header.setVisibility(View.GONE);
                    tmpTmp.setVisibility(View.GONE);
                }
            }
        }

        /**
         * Goes through runOnUI so it can be called from any callback. It dismisses progress dialog
         * 0, which the click handlers show, then toasts the general error text.
         */
        private void showErrorToast() {
            ((NavigationDrawerActivity)mContext).runOnUI(new Runnable() {
                @Override
                public void run() {
                    ((NavigationDrawerActivity)mContext).removeDialog(0);
                    Toast.makeText(mContext, mContext.getString(R.string.general_error), Toast.LENGTH_SHORT).show();
                }
            });

        }

        /**
         * Purchase flow: show the progress dialog, fetch the confirmation text, ask yes or no, and
         * on yes post the purchase through removeClassified. The progress dialog stays up behind
         * the question until no, an error, or the purchase response dismisses it.
         */
        View.OnClickListener i_buy_click = new View.OnClickListener() {

            @Override
            public void onClick(final View view) {

                // Does nothing, analytics included, when the context is null or the activity is
                // finishing.
                if (null != mContext && !((Activity)mContext).isFinishing()) {
                    ((NavigationDrawerActivity)mContext).showDialog(0);

                    Connections.getInstance().makeStringRequestWithAuth(Request.Method.GET,"json/purchase/buyer/text", new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            // getPayloadData extracts the payload from the raw response and
                            // reports through either data or onError. Every branch ends in the
                            // confirmation dialog or the error toast.
                            ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                                @Override
                                public void data(String payloadData) {
                                    ((NavigationDrawerActivity)mContext).runOnUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JSONObject json = new JSONObject(payloadData);
                                                // A payload without a text key, or one that is not
                                                // valid JSON, ends in the error toast instead of the
                                                // dialog.
                                                if (json.has("text")) {

                                                    // The dialog is not cancelable, so the user must
                                                    // choose yes or no and one of the two paths that end
                                                    // the progress dialog runs.
                                                    AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                                                            .setTitle("Da li si kupio ovo vozilo?")
                                                            .setMessage(Html.fromHtml(json.getString("text")))
                                                            .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {

                                                                    dialog.dismiss();
                                                                    // The ad is read from the clicked button's tag,
                                                                    // which setData sets, at the moment yes is pressed.
                                                                    Classified classified = (Classified) view.getTag();
                                                                    removeClassified(classified, true);
                                                                }
                                                            })
                                                            .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int which) {

                                                                    ((NavigationDrawerActivity)mContext).removeDialog(0);

                                                                    dialog.dismiss();
                                                                }
                                                            }).setCancelable(false).create();
                                                    alertDialog.show();

                                                    // Button colors are set after show(), because
                                                    // getButton returns the dialog's buttons only once
                                                    // it has been shown.
                                                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mContext.getResources().getColor(R.color.color_orange));
                                                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.color_orange));
                                                } else {
                                                    showErrorToast();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                showErrorToast();
                                            }
                                        }
                                    });

                                }

                                @Override
                                public void onError(String error) {
                                    showErrorToast();
                                }
                            });
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            showErrorToast();
                        }
                    });

                    // Analytics are logged as soon as the request is queued, before any response
                    // or answer from the user.
                    GA.logClick("Sacuvani oglasi", "Kupio sam");
                    FA.log("prodata_vozila_kupac", "odabrana_opcija", "Kupio sam");
                }
            }
        };

        /**
         * Declining needs no confirmation: the progress dialog is shown and the unpick request is
         * sent right away.
         */
        View.OnClickListener not_buy_click = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (null != mContext && !((Activity)mContext).isFinishing()) {

                    ((NavigationDrawerActivity)mContext).showDialog(0);


                    Classified classified = (Classified) view.getTag();
                    removeClassified(classified, false);

                    GA.logClick("Sacuvani oglasi", "Nisam kupio");
                    FA.log("prodata_vozila_kupac", "odabrana_opcija", "Nisam kupio");

                }
            }
        };

        /**
         * isPurchase selects the request: a POST to the purchase endpoint with the ad id, or a GET
         * to the unpick endpoint. Success removes the ad from the shared list by equals, rebinds
         * everything and dismisses the progress dialog, and a purchase also opens the user's
         * vehicles screen.
         */
        private void removeClassified(final Classified classified, boolean isPurchase) {

            if (isPurchase) {

                if (null != classified) {
                    Connections.getInstance().makeStringRequestWithAuth(Request.Method.POST,"json/purchase/" + classified.getAdID(), new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            ((NavigationDrawerActivity)mContext).runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    // Runs on the UI thread because it changes the list the
                                    // adapter reads and then notifies the RecyclerView.
                                    mItems.remove(classified);
                                    notifyDataSetChanged();
                                    ((NavigationDrawerActivity)mContext).removeDialog(0);

                                    ((NavigationDrawerActivity)mContext).openMyVehicles();

                                }
                            });

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // The failure is reported to Crashlytics, with the error message and
                            // the exception's fields as custom keys, before the toast dismisses
                            // the progress dialog.
                            PaCrashlyticsException crashException = new PaCrashlyticsException("Greska kod sacuvanih oglasa", 0, error.getMessage());
                            if (null != error) {
                                FirebaseCrashlytics.getInstance().setCustomKey("error", error.getMessage());
                            }

                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", crashException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(crashException);

                            showErrorToast();
                        }
                    });
                }
            } else {

                if (null != classified) {
                    Connections.getInstance().makeStringRequestWithAuth(Request.Method.GET,"json/v1/classified/unPick/" + classified.getAdID(), new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            ((NavigationDrawerActivity)mContext).runOnUI(new Runnable() {
                                @Override
                                public void run() {
                                    mItems.remove(classified);
                                    notifyDataSetChanged();
                                    ((NavigationDrawerActivity)mContext).removeDialog(0);

                                }
                            });

                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Same Crashlytics reporting as the purchase path, followed by the
                            // error toast.
                            PaCrashlyticsException crashException = new PaCrashlyticsException("Greska kod sacuvanih oglasa", 0, error.getMessage());
                            if (null != error) {
                                FirebaseCrashlytics.getInstance().setCustomKey("error", error.getMessage());
                            }

                            FirebaseCrashlytics.getInstance().setCustomKey("errorWithDomain", crashException.getErrorWithDomain());
                            FirebaseCrashlytics.getInstance().setCustomKey("code", crashException.getCode());
                            FirebaseCrashlytics.getInstance().setCustomKey("userInfo", crashException.getUserInfo());
                            FirebaseCrashlytics.getInstance().recordException(crashException);

                            showErrorToast();
                        }
                    });
                }
            }
        }

        @Override
        public void setData(final int position) {
            // Resets the horizontal scroll so a recycled row does not keep the offset left by its
            // previous item.
            super.setData(position);

            if (null != rowHsv) {
                rowHsv.setScrollX(0);
            }
            // Cast without a type check; getItemViewType sends only items that are neither Message
            // nor RateUsIndicator to this holder.
            final Classified classified = (Classified) mItems.get(position);
            if (null != classified) {
                // The inherited two-argument overload binds the ad's own fields.
                setData(position, classified);

                if (null != iBuyIt) {
                    // The tags carry the ad to the click listeners, which are created once per
                    // holder and reused across binds.
                    iBuyIt.setTag(classified);
                    notBuyIt.setTag(classified);
                }


                if (null != oneAd) {
                    // Width is screen width minus the margin divided by density. For example, a 48
                    // px margin at density 3 gives 16, so the width is 1080 - 16 = 1064 px.
                    // oneAdParams then is the view's own params object, edited in place.
                    if (oneAd.getLayoutParams() != oneAdParams) {
                        float margin = mContext.getResources().getDimension(R.dimen.layout_margin_l);
                        int dw = (int) (margin / mContext.getResources().getDisplayMetrics().density);

                        oneAdParams = oneAd.getLayoutParams();
                        oneAdParams.width = mContext.getResources().getDisplayMetrics().widthPixels - dw;
                    }

                    if (null != oneAd && null != oneAdParams)
                        oneAd.setLayoutParams(oneAdParams);
                    // Only active saved ads open on tap. The ad travels through the view tag into
                    // SavedAdsActivity's fields, and then loadAd runs.
                    if (isActiveAds) {
                        oneAd.setTag(classified);
                        oneAd.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                ((SavedAdsActivity) mContext).adUser = (Classified) v.getTag();
                                ((SavedAdsActivity) mContext).adId = ((SavedAdsActivity) mContext).adUser
                                        .getAdID();
                                ((SavedAdsActivity) mContext).loadAd();
                            }
                        });
                    }
                }



                // deleteButtonParams is an adapter field, refreshed from each row's delete button
                // whose params differ, at one fifth of the screen, e.g. 1080 / 5 = 216 px.
                if (null == deleteButtonParams || (null != deleteButton && deleteButton.getLayoutParams() != deleteButtonParams)) {
                    if (null != deleteButton) {
                        deleteButtonParams = (RelativeLayout.LayoutParams) deleteButton.getLayoutParams();
                        deleteButtonParams.width = mContext.getResources().getDisplayMetrics().widthPixels / 5;
                    }
                }

                if (null != deleteContainer) {
                    // The tag holds the ad id, which is unboxed to int on click and passed as a
                    // one-element array to the activity's delete call.
                    deleteContainer.setTag(classified.getAdID());
                    deleteContainer.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            int delete[] = {(int) view.getTag()};
                            ((SavedAdsActivity)mContext).callDeleteAdsService(delete);
                        }
                    });
                }
                // The row-level and itemHolder delimiter lines are made visible here. The
                // delimiterLine3 branch below hides the itemHolder pair again, so that branch must
                // stay after this one.
                if (null != itemView.findViewById(R.id.delimiter_line))
                    itemView.findViewById(R.id.delimiter_line).setVisibility(View.VISIBLE);

                if (null != itemHolder) {
                    itemHolder.findViewById(R.id.delimiter_line).setVisibility(View.VISIBLE);
                    itemHolder.findViewById(R.id.delimiter_line2).setVisibility(View.VISIBLE);
                    View topOfferContainer = itemHolder.findViewById(R.id.topOfferContainer);
                    if (null != topOfferContainer)
                        topOfferContainer.setVisibility(View.GONE);
                }
            }

            // Shadow height is the shadow dimension divided by density, e.g. 6 px at density 3
            // gives 2 px. Layouts with delimiterLine3 place it below buttonsContainer. Other
            // layouts fall back to the inherited delimiterLine, placed at full screen width below
            // the featured-ad view.
            if (null != delimiterLine3) {
                if (null != itemHolder) {
                    int shadow = (int) (mContext.getResources().getDimension(R.dimen.shadow) / mContext.getResources().getDisplayMetrics().density);
                    RelativeLayout.LayoutParams shadowLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, shadow);
                    shadowLp.addRule(RelativeLayout.ALIGN_BOTTOM);
                    shadowLp.addRule(RelativeLayout.BELOW, R.id.buttonsContainer);
                    delimiterLine3.setLayoutParams(shadowLp);
                    delimiterLine3.setVisibility(View.VISIBLE);
                    delimiterLine4.setVisibility(View.VISIBLE);
                    itemHolder.findViewById(R.id.delimiter_line).setVisibility(View.GONE);
                    itemHolder.findViewById(R.id.delimiter_line2).setVisibility(View.GONE);
                }
            }else if (null != delimiterLine) {
                delimiterLine.setVisibility(View.VISIBLE);
                delimiterLine2.setVisibility(View.VISIBLE);

                if (delimiterLine != null) {
                    int shadow = (int) (mContext.getResources().getDimension(R.dimen.shadow) / mContext.getResources().getDisplayMetrics().density);
                    RelativeLayout.LayoutParams shadowLp = new RelativeLayout.LayoutParams(mContext.getResources().getDisplayMetrics().widthPixels, shadow);
                    shadowLp.addRule(RelativeLayout.BELOW, R.id.item_featuring_ad);
                    delimiterLine.setLayoutParams(shadowLp);
                }
            }
        }
    }
}
