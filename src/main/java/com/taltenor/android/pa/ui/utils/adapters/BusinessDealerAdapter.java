/*
 * Shows dealers as fixed-width cards with logo, company name and active-ad count, and opens
 * DealerPage for the tapped dealer. The list comes from setDealers, and each DealerHolder reads it
 * by position, loads the logo with Glide and stores the Dealer as the row's tag for its click
 * handler. The page is started for a result, so the outcome returns to the activity passed in.
 */
package com.taltenor.android.pa.ui.utils.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.rest.model.Dealer;
import com.taltenor.android.pa.ui.DealerPage;
import com.taltenor.android.pa.ui.SearchDelaersResultsActivity;
import com.taltenor.android.pa.ui.utils.adapters.holders.UniversalHolder;

import java.util.List;

public class BusinessDealerAdapter extends RecyclerView.Adapter<UniversalHolder> {

    /**
     * Used to start DealerPage, so that activity is the one that receives the result.
     */
    Activity activity;

    public BusinessDealerAdapter(Activity activity){
        this.activity = activity;
    }

    @NonNull
    @Override
    public UniversalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DealerHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dealer,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull UniversalHolder holder, int position) {
        holder.setData(position);
    }

    /**
     * One instance shared by every row: width is 40% of PA.WIDTH cut to an int, so a width of 1080
     * gives 432 px, and height wraps content.
     */
    ViewGroup.LayoutParams params = new FrameLayout.LayoutParams((int)(PA.WIDTH*0.4f),ViewGroup.LayoutParams.WRAP_CONTENT);

    List<Dealer> dealers;

    /**
     * Only stores the reference; nothing here notifies the RecyclerView, so the caller has to.
     */
    public void setDealers(List<Dealer> dealers){
        this.dealers = dealers;
    }

    @Override
    public int getItemCount() {
        return dealers != null? dealers.size():0;
    }



    class DealerHolder extends UniversalHolder{
        ImageView iconImg;
        TextView titleTxt;
        TextView activeAdsTxt;
        public DealerHolder(View v){
            super(v);
            v.setLayoutParams(params);
            iconImg = v.findViewById(R.id.iconImg);
            titleTxt = v.findViewById(R.id.titleTxt);
            activeAdsTxt = v.findViewById(R.id.activeAdsTxt);
        }

        @Override
        public void setData(int position) {
            super.setData(position);
            // A null dealer leaves the views as they were but still sets a null tag and a click
            // listener.
            Dealer dealer = dealers.get(position);
            if(dealer != null) {
                Glide.with(itemView.getContext())
                        .load(dealer.getLogo())
                        .into(iconImg);
                titleTxt.setText(dealer.getCompanyName());
                activeAdsTxt.setText(dealer.getActiveAds()+" oglasa");
            }
            itemView.setTag(dealer);

            // Logs the tap, then sends the dealer id and logo to DealerPage; Integer.parseInt
            // throws NumberFormatException for a non-numeric sid.
            itemView.setOnClickListener(v -> {
                GA.log("slajfna_biznis_prodavaca","click","klik na logo dilera");
                Dealer clickedDealer = (Dealer) itemView.getTag();
                Intent intent = new Intent(activity, DealerPage.class);
                if (dealer != null) {
                    intent.putExtra(SearchDelaersResultsActivity.DEALER_ID, Integer.parseInt(clickedDealer.getSid()));
                }
                intent.putExtra(SearchDelaersResultsActivity.DEALER_LOGO, clickedDealer.getLogo());
                // The request code is 444, and the caller's onActivityResult must check
                // for that value.
                activity.startActivityForResult(intent, DealerPage.DEALER_PAGE_CODE);
            });
        }
    }
}
