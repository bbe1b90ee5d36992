/*
 * Shows offer templates as a row of buttons, with the selected one in primary style, and adds an
 * add tile when there are fewer than four templates. currentOffer is the state shared by the click
 * handlers, the binding code and saveOffer. A click on a template selects it, notifies the
 * listener and rebinds. The add tile creates and selects a new, unsaved Offer. saveOffer then
 * stores text for currentOffer on the server, so currentOffer must be set before it is called. The
 * context is cast to NavigationDrawerActivity for the progress dialog and UI-thread calls.
 */
package com.taltenor.android.pa.ui.utils.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.potentialBuyers.Offer;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.PAToastShowUtility;
import com.taltenor.android.pa.ui.utils.adapters.holders.UniversalHolder;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferTemplatesAdapter extends RecyclerView.Adapter<UniversalHolder>
{
    Context mContext;
    ArrayList<Offer> mItems;
    private LayoutInflater mInflater;
    IOnOfferListener mListener;
    Offer currentOffer;
    /**
     * One margin-padded, full-width params object that every created row reuses.
     */
    FrameLayout.LayoutParams mLayoutParams;

    /**
     * View type codes; onCreateViewHolder treats any value other than ITEM as the add tile.
     */
    private static final int ITEM = 2;
    private static final int ADD = 1;

    public void saveOffer(String text){
        ((NavigationDrawerActivity)mContext).showDialog(0);

        // The text is set locally before the request, so it stays on the offer even if saving
        // fails.
        currentOffer.setText(text);
        HashMap<String, String> params = new HashMap<>();
        params.put("content", text);

        String uri = "json/potential-buyers/template/create";
        // An offer the server already knows is saved through its id; any other offer goes to the
        // create endpoint.
        if(currentOffer.uploadedToServer) {
            uri = "json/potential-buyers/template/"+currentOffer.getId()+"/save";
        }
        Connections.getInstance().makeStringRequestWithParams(
                Request.Method.POST, uri, params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ((NavigationDrawerActivity) mContext).runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // A server message is shown as a toast whatever the result.
                                    if (jsonObject.has("message")) {
                                        PAToastShowUtility.showToast(mContext, jsonObject.getString("message"));
                                    }
                                    // Counts as an error only when "error" is present and true.
                                    boolean hasError = jsonObject.has("error") && jsonObject.getBoolean("error");
                                    if(!hasError && jsonObject.has("templateId")) {
                                        // Storing the returned id and marking the offer uploaded
                                        // means the next saveOffer for it uses the save endpoint
                                        // instead of creating a duplicate.
                                        currentOffer.setId(jsonObject.getString("templateId"));
                                        currentOffer.uploadedToServer = true;
                                    }
                                } catch (JSONException e) {
                                    // A parse failure skips the id update, but the dialog is still
                                    // removed below.
                                    e.printStackTrace();
                                }
                                ((NavigationDrawerActivity) mContext).removeDialog(0);
                            }
                        });
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ((NavigationDrawerActivity) mContext).runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                ((NavigationDrawerActivity) mContext).removeDialog(0);
                            }
                        });
                    }
                });
    }

    public Offer getCurrentOffer() {
        return currentOffer;
    }

    public void setCurrentOffer(Offer offer) {
        this.currentOffer = offer;
    }

    public OfferTemplatesAdapter(Context context, ArrayList<Offer> items, IOnOfferListener listener)
    {
        this.mContext = context;
        this.mItems = items;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mListener = listener;
        // The first template starts out selected; a null or empty list leaves currentOffer null.
        if(items != null && !items.isEmpty()) {
            currentOffer = items.get(0);
        }

        mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = (int) mContext.getResources().getDimension(R.dimen.dimen_size_5);
        mLayoutParams.setMargins(margin, margin, margin, margin);
    }


    @Override
    public UniversalHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Each row is a RelativeLayout built in code; the holder fills it with a button during
        // setData.
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.setLayoutParams(mLayoutParams);
        if(viewType != ITEM){
            return new AddTemplateHolder(layout);
        }
        return new OfferHolder(layout);
    }

    @Override
    public int getItemViewType(int position) {
        // The only position past the templates is the add tile.
        if(position == mItems.size()){
            return ADD;
        }
        return ITEM;
    }

    @Override
    public void onBindViewHolder(UniversalHolder holder, int position)
    {
        holder.setData(position);
    }

    @Override
    public int getItemCount()
    {
        // Adds one slot for the add tile while there are fewer than 4 templates. For example, 3
        // templates give 4 rows ending with the add tile, while 4 templates give 4 rows with no
        // add tile.
        return (mItems != null) ? mItems.size()+(mItems.size()<4 ? 1 : 0) : 0;
    }

    public class OfferHolder extends UniversalHolder
    {
        RelativeLayout relativeLayout;

        public OfferHolder(RelativeLayout itemView)
        {
            super(itemView);
            relativeLayout = itemView;
        }

        @Override
        public void setData(int position)
        {
            super.setData(position);

            Offer offer = mItems.get(position);
            // Rebuilt on every bind because recycled rows still hold the old button.
            relativeLayout.removeAllViews();
            if(offer != null) {
                Button btn = null;
                // Compares by reference, so only the exact selected instance gets the primary
                // style.
                if(offer == currentOffer){
                    btn = (Button) LayoutInflater.from(mContext).inflate(R.layout.button_primary, null);
                } else {
                    btn = (Button) LayoutInflater.from(mContext).inflate(R.layout.button_other, null);
                }
                btn.setText(offer.getTitle());
                btn.setTag(offer);
                btn.setOnClickListener(mOnClickListener);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) mContext.getResources().getDimension(R.dimen.new_ad_item_height));
                relativeLayout.addView(btn, layoutParams);
            }
        }
    }

    /**
     * Shared by all template buttons; it reads the offer from the tag, selects it, and rebinds so
     * the primary style moves to the new selection.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Offer offer = (Offer) v.getTag();
            currentOffer = offer;
            if(mListener != null) mListener.onOfferClick(offer);
            notifyDataSetChanged();
        }
    };

    public class AddTemplateHolder extends UniversalHolder
    {
        RelativeLayout relativeLayout;

        public AddTemplateHolder(RelativeLayout itemView)
        {
            super(itemView);
            relativeLayout = itemView;
        }

        @Override
        public void setData(int position)
        {
            super.setData(position);
            relativeLayout.removeAllViews();
            Button btn = (Button) LayoutInflater.from(mContext).inflate(R.layout.button_other, null);
            btn.setText("+ Dodaj");
            // The add tile's position equals the template count, so the new offer's title number
            // is that count; with 2 templates it is titled "Ponuda 2".
            btn.setTag(position);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    currentOffer = new Offer();
                    currentOffer.setTitle("Ponuda "+position);
                    currentOffer.uploadedToServer = false;
                    // Appending the offer either moves the add tile one position down or removes
                    // it once there are 4 templates; the new offer is not on the server until
                    // saveOffer runs.
                    mItems.add(currentOffer);
                    notifyDataSetChanged();
                    if(mListener != null) mListener.onAddOfferClick();
                }
            });
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) mContext.getResources().getDimension(R.dimen.new_ad_item_height));
            relativeLayout.addView(btn, layoutParams);
        }
    }

    /**
     * Callbacks to the host for a template selection and for the creation of a new template.
     */
    public interface IOnOfferListener{
        void onOfferClick(Offer offer);
        void onAddOfferClick();
    }
}
