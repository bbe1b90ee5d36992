/*
 * Lists the user's purchased vehicles in a RecyclerView, with each row bound from one shared
 * Vehicle list. onCreateViewHolder inflates a row and builds the inner holder. The holder's
 * constructor wires the delete and call buttons once, and setData fills in per-position state on
 * every bind, including the view tags those buttons read when clicked. A confirmed delete sends a
 * DELETE request and, on success, removes the vehicle from the same list and rebinds all rows. The
 * context is cast to Activity, NavigationDrawerActivity and MyVehiclesActivity along these paths,
 * so it has to be an instance of all three.
 */
package com.taltenor.android.pa.ui.utils.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.myVehicles.MyVehicleAction;
import com.taltenor.android.pa.rest.model.myVehicles.Vehicle;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.MyVehiclesActivity;
import com.taltenor.android.pa.ui.dialog.DealerRateDialog;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.adapters.holders.UniversalHolder;

import java.util.ArrayList;

/*
    This adapter is used on MyVehiclesActivity to display bought vehicles
 */
public class MyVehiclesAdapter extends RecyclerView.Adapter<UniversalHolder>
{
    Context mContext;
    /**
     * Shared with the caller; deletions remove entries from this same list, so the caller sees the
     * change too.
     */
    ArrayList<Vehicle> mItems;
    private LayoutInflater mInflater;
    /**
     * Elapsed-realtime timestamp of the last accepted call-button click; it lives on the adapter,
     * so every row's call button shares one debounce window.
     */
    private long mLastClickTime = 0;

    public MyVehiclesAdapter(Context context, ArrayList<Vehicle> items)
    {
        this.mContext = context;
        this.mItems = items;

        // This object is used to inflate xml layouts in code
        this.mInflater = LayoutInflater.from(this.mContext);
    }


    @Override
    public UniversalHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View v = mInflater.inflate(R.layout.item_my_vehicle, parent, false);
        return new VehiclesAdapter(v);
    }

    /*
        Required method for RecyclerView initialization
     */
    @Override
    public void onBindViewHolder(UniversalHolder holder, int position)
    {
        holder.setData(position);
    }

    /*
        Required method for RecyclerView initialization
     */
    @Override
    public int getItemCount()
    {
        // A null list is shown as an empty list rather than causing an error.
        return (mItems != null) ? mItems.size() : 0;
    }

    /**
     * Runs on the UI thread: it closes progress dialog 0 opened before a request and shows the
     * general error toast, and it does nothing once the activity is finishing.
     */
    private void showErrorToast()
    {
        if (mContext != null && !((Activity) mContext).isFinishing()) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((NavigationDrawerActivity) mContext).removeDialog(0);
                    Toast.makeText(mContext, mContext.getString(R.string.general_error), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /*
        RecyclerView.ViewHolder for adapter
    */
    public class VehiclesAdapter extends UniversalHolder
    {
        // List of elements
        private ImageView deleteIcon;
        /**
         * Container that each MyVehicleAction draws itself into during setData; its height is set
         * from calculateWidth.
         */
        private LinearLayout actions;
        private ImageView delimiterLine3, delimiterLine4;
        private Button rateSellerBtn;
        private Button callSeller;
        private ConstraintLayout rateContainer;
        private ImageView vehicleImage;
        private LinearLayout sellerContainer;
        private TextView priceText;

        private TextView waitConfirmTitle;
        private TextView waitConfirmText;

        /*
         * Find views by their id
         */
        private void findViews(View v){
            deleteIcon = v.findViewById(R.id.deleteIcon);
            sellerContainer = v.findViewById(R.id.sellerContainer);
            vehicleImage = v.findViewById(R.id.vehicleImage);
            priceText = v.findViewById(R.id.priceText);
            rateContainer = v.findViewById(R.id.rateContainer);
            rateSellerBtn = v.findViewById(R.id.rateSellerBtn2);
            callSeller = v.findViewById(R.id.callSeller);
            waitConfirmTitle = v.findViewById(R.id.waitConfirmTitle);
            waitConfirmText = v.findViewById(R.id.waitConfirmText);
            actions = v.findViewById(R.id.actions);
            delimiterLine3 = v.findViewById(R.id.delimiter_line3);
            delimiterLine4 = v.findViewById(R.id.delimiter_line4);
        }

        public VehiclesAdapter(View itemView)
        {
            super(itemView);

            findViews(itemView);

            final int height = (int) (PA.WIDTH * 0.9f / 4);
            // Width 0 with start, top and end constraints at 0 (the parent id) makes the image
            // span the parent's width, with height following its content.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftToLeft = 0;
            layoutParams.topToTop = 0;
            layoutParams.rightToRight = 0;
            vehicleImage.setLayoutParams(layoutParams);

            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Avoids showing a dialog on an activity that is being torn down.
                    if (!((Activity) mContext).isFinishing()) {
                        new AlertDialog.Builder(mContext).setTitle("Da li si siguran da želiš da ukloniš vozilo iz liste kupljenih vozila?")
                                .setMessage("Ukoliko si greškom označio vozilo kao kupljeno ili nisi kupio ovo vozilo, savetujemo ti da obrišeš vozilo sa liste kupljenih.")
                                .setPositiveButton("Ukloni", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The tag was set to the bound vehicle in setData, so this
                                        // is the row's current vehicle even after the holder has
                                        // been recycled.
                                        final Vehicle vehicle = (Vehicle) view.getTag();
                                        ((NavigationDrawerActivity) mContext).showDialog(0);
                                        // Progress dialog 0 stays up until the success or error
                                        // handler removes it; the purchase id and the stored auth
                                        // token go into the URL.
                                        Connections.getInstance().makeStringRequest(com.android.volley.Request.Method.DELETE,
                                        "json/purchase/"+vehicle.getPurchaseId()+"?access_token="+ Preferences.getAuthToken(),
                                                new Response.Listener<String>() {
                                                    @Override
                                                    public void onResponse(String response)
                                                    {
                                                        if (mContext != null && !((Activity) mContext).isFinishing()) {
                                                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    // ArrayList.remove(Object) removes by equals. The
                                                                    // full rebind also refreshes delimiterLine4 on the
                                                                    // row that has become the last one, and checkItems
                                                                    // then sees the shortened list.
                                                                    mItems.remove(vehicle);
                                                                    notifyDataSetChanged();
                                                                    ((MyVehiclesActivity) mContext).checkItems(mItems);
                                                                    ((NavigationDrawerActivity) mContext).removeDialog(0);
                                                                }
                                                            });
                                                        }
                                                    }
                                                }, new Response.ErrorListener() {
                                                    @Override
                                                    public void onErrorResponse(VolleyError error) {
                                                        showErrorToast();
                                                    }
                                                });
                                    }
                                }).setNegativeButton("Odustani", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i)
                                    {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setNegativeButton(R.string.cancel_btn_text, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                }
            });
            callSeller.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Ignores clicks within 1000 ms of the last accepted one. For example, clicks
                    // at 5000, 5600 and 6100 ms open the dialog at 5000 and 6100 only.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    final Vehicle vehicle = (Vehicle) view.getTag();

                    // The dialog opens only when there is at least one number; otherwise the click
                    // has no visible effect.
                    if (vehicle != null && vehicle.getPhoneNumbers() != null && vehicle.getPhoneNumbers().size() > 0) {
                        // Copied into an array because setSingleChoiceItems takes a CharSequence
                        // array.
                        final String[] mCallNumbers = new String[vehicle.getPhoneNumbers().size()];
                        for(int j = 0; j < vehicle.getPhoneNumbers().size(); j++){
                            mCallNumbers[j] = vehicle.getPhoneNumbers().get(j);
                        }
                        new AlertDialog.Builder(mContext).setTitle(R.string.ad_detail_call_txt)
                                .setNegativeButton(R.string.cancel_btn_text, new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        dialog.dismiss();
                                    }
                                })
                                .setSingleChoiceItems(mCallNumbers, -1, new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Uri number = Uri.parse("tel:" + mCallNumbers[which]);
                                        // ACTION_DIAL opens the dialer with the number filled in
                                        // and does not start the call itself.
                                        Intent callIntent = new Intent(Intent.ACTION_DIAL, number);
                                        mContext.startActivity(callIntent);
                                    }
                                }).show();
                    }
                }
            });

            // Posted so that it runs after layout, when the sizes are no longer 0.
            callSeller.post(new Runnable() {
                @Override
                public void run() {
                    // Splits a total weight of 10 between the two views in proportion to the
                    // button height over the container width. For example, a height of 100 and a
                    // width of 1000 give w = 1, so the icon gets weight 1 and the button weight 9.
                    float w = (float) callSeller.getHeight() / ((float) sellerContainer.getWidth())*10;
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)deleteIcon.getLayoutParams();
                    layoutParams.weight=w;
                    layoutParams = (LinearLayout.LayoutParams)callSeller.getLayoutParams();
                    layoutParams.weight=10-w;
                    deleteIcon.requestLayout();
                    callSeller.requestLayout();
                }
            });
        }

        @Override
        /*
            setData() is used to initialize every element in adapter
         */
        public void setData(int position) {
            super.setData(position);

            final Vehicle vehicle = mItems.get(position);

            // Only a case-insensitive "false" counts as unconfirmed; any other value, including
            // null, takes the confirmed branch.
            if("false".equalsIgnoreCase(vehicle.getConfirmed())) {
                // Both branches set alpha and visibility because recycled holders keep the values
                // from their previous row.
                vehicleImage.setAlpha(0.5f);
                waitConfirmTitle.setVisibility(View.VISIBLE);
                waitConfirmText.setVisibility(View.VISIBLE);
            }
            else{
                vehicleImage.setAlpha(1f);
                waitConfirmTitle.setVisibility(View.GONE);
                waitConfirmText.setVisibility(View.GONE);
            }


            // Checked for null before unboxing the Boolean.
            if(vehicle.getDealerCanBeEvaluated() != null && vehicle.getDealerCanBeEvaluated()){
                rateContainer.setVisibility(View.VISIBLE);
                rateSellerBtn.setVisibility(View.VISIBLE);
                // The listener is attached on each bind so that it captures this row's vehicle.
                rateSellerBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {
                        // This will open DealerRateDialog
                        DealerRateDialog dealerRateDialog = new DealerRateDialog((Activity) mContext,
                                vehicle.getDealerId(), "purchase", vehicle.getDealerCanBeEvaluated());
                        dealerRateDialog.show();
                        dealerRateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                // Rebinds all rows after rating so that fresh vehicle data can
                                // hide the rate button.
                                notifyDataSetChanged();
                            }
                        });
                    }
                });
            } else {
                rateSellerBtn.setVisibility(View.GONE);
                rateContainer.setVisibility(View.GONE);
            }

            // The seller row is 8% of PA.HEIGHT tall, spans the parent's width and sits below
            // rateContainer with a top margin.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                    0, (int) (PA.HEIGHT * 0.08f));
            layoutParams.leftToLeft = 0;
            layoutParams.rightToRight = 0;
            layoutParams.topToBottom = R.id.rateContainer;
            layoutParams.topMargin = (int) mContext.getResources().getDimension(R.dimen.dimen_size_10);

            sellerContainer.setLayoutParams(layoutParams);

            // The price string is rendered as HTML markup.
            priceText.setText(Html.fromHtml(vehicle.getPrice()));
            // Resets the fixed height and no-photo background that onLoadFailed may have left on a
            // recycled holder.
            ViewGroup.LayoutParams imageParams = vehicleImage.getLayoutParams();
            imageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            vehicleImage.setLayoutParams(imageParams);
            vehicleImage.setBackgroundResource(0);
            // Keeps the part before the first ".jpg" and appends "-800x600.jpg", so "a/car.jpg"
            // becomes "a/car-800x600.jpg". A URL without ".jpg" keeps its full text, so
            // "a/car.png" becomes "a/car.png-800x600.jpg".
            Glide.with(mContext)
                    .load(vehicle.getImageURL().split("\\.jpg")[0] + "-800x600.jpg")
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Gives the image a fixed height of three quarters of 90% of the
                            // width. For example, a width of 1080 gives (int)(243.0) * 3 = 729.
                            final int height = (int) (PA.WIDTH * 0.9f / 4) * 3;
                            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, height);
                            layoutParams.leftToLeft = 0;
                            layoutParams.topToTop = 0;
                            layoutParams.rightToRight = 0;
                            vehicleImage.setLayoutParams(layoutParams);
                            vehicleImage.setBackgroundResource(R.drawable.new_no_photo);
                            // Returning true tells Glide the failure has been handled, so the
                            // target's own failure handling is skipped and the placeholder
                            // background stays.
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded drawable into the view as
                            // usual.
                            return false;
                        }
                    })
                    .into(vehicleImage);
            // The click listeners read these tags to find the vehicle shown in this row.
            deleteIcon.setTag(vehicle);
            callSeller.setTag(vehicle);


            // The actions container is one seller-row height for each row that calculateWidth
            // counts; a null actions list gives a height of 0.
            layoutParams = new ConstraintLayout.LayoutParams(
                    0, (int) (calculateWidth(vehicle.getActions()) * PA.HEIGHT * 0.08f));
            layoutParams.leftToLeft = 0;
            layoutParams.rightToRight = 0;
            layoutParams.topToBottom = sellerContainer.getId();

            // The bottom separator is shown on every row except the last.
            if(position != mItems.size()-1){
                delimiterLine4.setVisibility(View.VISIBLE);
            }
            else{
                delimiterLine4.setVisibility(View.GONE);
            }

            actions.setLayoutParams(layoutParams);

            // Cleared first because recycled holders still hold the previous row's action views.
            actions.removeAllViews();
            if(actions != null && vehicle.getActions() != null){
                for(int i=0; i<vehicle.getActions().size(); i++){
                    MyVehicleAction myVehicleAction = vehicle.getActions().get(i);
                    myVehicleAction.drawAction(actions);
                }}
        }

        /**
         * Counts how many rows the actions take up. A null fullSize counts as one full row. A
         * false fullSize counts as half a row, so two of them share one. A true fullSize first
         * rounds any pending half row up and then adds its own. For example, [false, true] gives
         * 0.5, then round(0.5) + 1 = 2, and three false values give 1.5, which rounds to 2.
         */
        private float calculateWidth(ArrayList<MyVehicleAction> actions){
            // With no actions the container's height becomes 0.
            if(actions == null) return 0;
            float start = 0;
            for(int i=0; i<actions.size(); i++){
                MyVehicleAction action = actions.get(i);
                if(action.getFullSize() != null){
                    if(action.getFullSize()){
                        start = Math.round(start)+1;
                    } else {
                        start += 0.5f;
                    }
                } else {
                    start += 1;
                }
            }
            return Math.round(start);
        }
    }
}
