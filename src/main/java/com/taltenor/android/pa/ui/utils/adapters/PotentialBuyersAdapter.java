/*
 * Shows Buyer rows (plus header rows) in a paged list and wires each row's call and offers buttons
 * from the buyer's action string. Rows whose action is "callOrSendOffer" or "offerSentOrCall" get
 * the two-button layout; every other Buyer row gets the one-button layout. The offers button
 * either starts SendingOffersActivity for a result or asks the hosting NavigationDrawerActivity to
 * open the buyer's message thread. Both clicks store the buyer in currentBuyer. A later
 * updateCurrentBuyer(threadID) call moves that buyer to its "sent" action, records the thread and
 * redraws the list. The Context passed in is cast to NavigationDrawerActivity on these clicks, so
 * it must be one.
 */
package com.taltenor.android.pa.ui.utils.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.potentialBuyers.Buyer;
import com.taltenor.android.pa.ui.activities.potentialBuyers.PotentialBuyersActivity;
import com.taltenor.android.pa.ui.activities.potentialBuyers.SendingOffersActivity;
import com.taltenor.android.pa.ui.customComponents.pagingListView.PagingBaseAdapter;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;

import java.util.List;

public class PotentialBuyersAdapter extends PagingBaseAdapter<Buyer> {

    private static final int HEADER = 1;
    private static final int ITEM = 2;

    private LayoutInflater mInflater;
    Context mContext;
    /**
     * Buyer whose offers button was clicked last. It is the same object held in items, because the
     * button tag holds the list element, so updateCurrentBuyer changes the row's data in place.
     */
    Buyer currentBuyer;

    public PotentialBuyersAdapter(Context activity, List<Buyer> devices) {
        mContext = activity;
        // Keeps the caller's list by reference, so clearData below also empties that list.
        items = devices;

        mInflater = LayoutInflater.from(mContext);
    }
    public List<Buyer> getData() {
        return items;
    }

    /**
     * Does not notify observers; the caller must refresh the list after clearing.
     */
    public void clearData() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids shift when rows are inserted or removed.
        return position;
    }
    /**
     * The button tag holds the row's Buyer. It sends buyerID and adID to SendingOffersActivity
     * with request code PotentialBuyersActivity.SEND_OFFER through the host activity, and
     * remembers the buyer for updateCurrentBuyer.
     */
    View.OnClickListener onSendMessageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Buyer buyer = (Buyer)v.getTag();
            Intent intent = new Intent(mContext, SendingOffersActivity.class);
            intent.putExtra("buyerID", buyer.getBuyerID());
            intent.putExtra("adID", buyer.getAdID());
            currentBuyer = buyer;
           ((NavigationDrawerActivity) mContext).startActivityForResult(intent, PotentialBuyersActivity.SEND_OFFER);
        }
    };
    /**
     * Opens the buyer's existing thread by passing the host a "screen"="thread" intent with
     * "thread_id". It does nothing when the tag or thread id is null, which is the case until
     * updateCurrentBuyer has stored a thread id.
     */
    View.OnClickListener onMessageSentClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Buyer buyer = (Buyer)v.getTag();
            if (buyer == null || buyer.getThreadId() == null) {
                return;
            }
            Intent intent = new Intent();

            intent.putExtra("screen", "thread");
            intent.putExtra("thread_id", buyer.getThreadId());
           ((NavigationDrawerActivity) mContext).handleTargetScreen(intent);
            currentBuyer = buyer;
        }
    };
    @Override
    public View getView(int position, View convertView, ViewGroup listView) {
        // Header rows are inflated fresh each time and get no data binding.
        if (getItem(position) instanceof PotentialBuyersActivity.Header) {
          return LayoutInflater.from(mContext).inflate(R.layout.item_header_potential_buyers, listView, false);
        } else if (getItem(position) instanceof Buyer) {
            Buyer currentSavedPA = (Buyer) getItem(position);
            if (currentSavedPA == null) return convertView;

            // A new row is inflated on every call and convertView is never reused. Views therefore
            // start from their XML state, which is why the null branches below only hide and never
            // need to make views visible again. The one-button layout may lack callBtn, hence the
            // null checks on it.
            if("callOrSendOffer".equalsIgnoreCase(currentSavedPA.getAction()) ||
                    "offerSentOrCall".equalsIgnoreCase(currentSavedPA.getAction())) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_potential_buyers, listView, false);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_potential_buyers_one_button, listView, false);
            }
            ConstraintLayout descriptionContainer = convertView.findViewById(R.id.descriptionContainer);
            TextView userName = (TextView) convertView.findViewById(R.id.userName);
            TextView cityTxt = (TextView) convertView.findViewById(R.id.cityTxt);
            TextView adTitleTxt = (TextView) convertView.findViewById(R.id.adTitleTxt);
            TextView followStarted = (TextView) convertView.findViewById(R.id.followStarted);
            ConstraintLayout buttonsContainer = convertView.findViewById(R.id.buttonsContainer);
            Button offersBtn = (Button) convertView.findViewById(R.id.offersBtn);
            Button callBtn =  convertView.findViewById(R.id.callBtn);

            if (currentSavedPA != null) {
                // The number rides in the button's tag. ACTION_DIAL opens the dialer with the
                // number filled in rather than placing the call. With no phone number, the button
                // keeps no click listener.
                if (currentSavedPA.getPhoneNumber() != null && callBtn != null) {
                    callBtn.setTag(currentSavedPA.getPhoneNumber());
                    callBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String phoneNumber = (String)v.getTag();
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
                            mContext.startActivity(intent);
                        }
                    });

                }
                if (currentSavedPA.getName() != null)
                    userName.setText(currentSavedPA.getName());
                else {
                    userName.setVisibility(View.GONE);
                    userName.setText("");
                }
                // Each optional text is shown with a label prefix when present, and hidden and
                // cleared when null.
                if (currentSavedPA.getCity() != null) {
                    cityTxt.setVisibility(View.VISIBLE);
                    cityTxt.setText("mesto: " + currentSavedPA.getCity());
                } else {
                    cityTxt.setVisibility(View.GONE);
                    cityTxt.setText("");
                }
                if (currentSavedPA.getAdTitle() != null){
                    adTitleTxt.setVisibility(View.VISIBLE);
                    adTitleTxt.setText("za oglas: " + currentSavedPA.getAdTitle());
                } else {
                    adTitleTxt.setVisibility(View.GONE);
                    adTitleTxt.setText("");
                }
                if (currentSavedPA.getFollowStarted() != null) {
                    followStarted.setVisibility(View.VISIBLE);
                    followStarted.setText("vreme praćenja: " + currentSavedPA.getFollowStarted());
                } else {
                    followStarted.setVisibility(View.GONE);
                    followStarted.setText("");
                }
                // "sendOffer" and "callOrSendOffer" give a blue send-offer button that opens the
                // offer screen. "offerSent" and "offerSentOrCall" give a dark sent-offer button
                // that opens the thread. The plain variants hide the call button and the "OrCall"
                // variants show it. Any other action leaves the offers button as inflated with no
                // listener. The match here is case-sensitive, unlike the layout choice above.
                if (currentSavedPA.getAction() != null) {
                    switch (currentSavedPA.getAction()) {
                        case "sendOffer":
                            offersBtn.setVisibility(View.VISIBLE);
                            if (callBtn != null)
                                callBtn.setVisibility(View.GONE);
                            offersBtn.setText("Pošalji ponudu");
                            offersBtn.setTextColor(mContext.getResources().getColor(R.color.color_blue));
                            offersBtn.setBackgroundResource(R.drawable.outline_blue);
                            offersBtn.setTag(currentSavedPA);
                            offersBtn.setOnClickListener(onSendMessageClick);
                            break;
                        case "callOrSendOffer":
                            offersBtn.setVisibility(View.VISIBLE);
                            if (callBtn != null) {
                                callBtn.setVisibility(View.VISIBLE);
                                callBtn.setText("Pozovi");
                            }
                            offersBtn.setText("Pošalji ponudu");
                            offersBtn.setTextColor(mContext.getResources().getColor(R.color.color_blue));
                            offersBtn.setBackgroundResource(R.drawable.outline_blue);
                            offersBtn.setTag(currentSavedPA);
                            offersBtn.setOnClickListener(onSendMessageClick);
                            break;
                        case "offerSent":
                            offersBtn.setVisibility(View.VISIBLE);
                            if (callBtn != null)
                                callBtn.setVisibility(View.GONE);
                            offersBtn.setText("Ponuda poslata");
                            offersBtn.setTextColor(mContext.getResources().getColor(R.color.color_black_2));
                            offersBtn.setBackgroundResource(R.drawable.outline_black_2_bold);
                            offersBtn.setTag(currentSavedPA);
                            offersBtn.setOnClickListener(onMessageSentClick);
                            break;
                        case "offerSentOrCall":
                            offersBtn.setVisibility(View.VISIBLE);
                            if (callBtn != null) {
                                callBtn.setVisibility(View.VISIBLE);
                                callBtn.setText("Pozovi");
                            }
                            offersBtn.setText("Ponuda poslata");
                            offersBtn.setTextColor(mContext.getResources().getColor(R.color.color_black_2));
                            offersBtn.setBackgroundResource(R.drawable.outline_black_2_bold);
                            offersBtn.setTag(currentSavedPA);
                            offersBtn.setOnClickListener(onMessageSentClick);
                            break;
                    }

                }
            }
        }
        return convertView;
    }
    /**
     * Maps "sendOffer" to "offerSent", "callOrSendOffer" to "offerSentOrCall", and any other
     * non-null action to "offerSent". It then stores threadID so the next tap opens that thread.
     * For example, a buyer at "callOrSendOffer" becomes "offerSentOrCall" and keeps its call
     * button. notifyDataSetChanged always runs, even with no current buyer, so the list redraws
     * with the changed action.
     */
    public void updateCurrentBuyer(String threadID) {
        if (currentBuyer != null && currentBuyer.getAction() != null) {
            if (currentBuyer.getAction() != null) {
                switch (currentBuyer.getAction()) {
                    case "sendOffer":
                        currentBuyer.setAction("offerSent");
                        currentBuyer.setAction("offerSent");
                        break;
                    case "callOrSendOffer":
                        currentBuyer.setAction("offerSentOrCall");
                        break;
                    default:
                        currentBuyer.setAction("offerSent");
                        break;
                }
            }
            currentBuyer.setThreadId(threadID);
        }

        notifyDataSetChanged();
    }
}
