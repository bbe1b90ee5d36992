/*
 * Builds the rows of a paging list of Advice items. Position 0 gets a large header row with a big
 * image and the title in quotes; each later position gets a compact row with a thumbnail, title,
 * category, reformatted publish date and comment count. Row and image heights are scaled from
 * PA.WIDTH, and images load through Glide. A text field that is null, blank or the string "null"
 * in any letter case is treated as missing.
 */
package com.taltenor.android.pa.ui;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltenor.android.pa.PA;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.rest.model.Advice;
import com.taltenor.android.pa.ui.customComponents.pagingListView.PagingBaseAdapter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Keeps the rows in the inherited items field and the Context used for inflating views, loading
 * images with Glide and looking up strings.
 */
class AdviceAdapter extends PagingBaseAdapter<Advice> {

    Context mContext;
    /**
     * The list is stored as given, not copied, so later changes to it show up on the next getCount
     * or getView.
     */
    public AdviceAdapter(Context context,int resId, List<Advice> items) {
        this.items = items;
        this.mContext=context;
    }


    @Override
    public int getCount() {
        // A null list means zero rows, and getItem then returns null, so getView would hand back
        // convertView untouched.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id changes whenever items before it are added or
        // removed.
        return position;
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is only returned when the item isn't an Advice; otherwise a fresh layout is
        // inflated on every call and convertView is discarded.
        View view = convertView;


        if(!(getItem(position) instanceof Advice))
            return view;

        Advice item = (Advice) getItem(position);

        // the first advice is shown as a large header item
        if (position<1) {

            view = LayoutInflater.from(mContext).inflate(R.layout.advice_first_item,
                    parent, false);
            final ImageView logo = (ImageView) view.findViewById(R.id.iv_advice_image);
            // Header image height is PA.WIDTH / 2.5 cast to int; for example, a PA.WIDTH of 1080
            // gives 432.
            logo.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,(int)(PA.WIDTH/2.5)));
            final TextView adviceTilte = (TextView) view.findViewById(R.id.tv_advice_title);

            // no_photo shows while loading and on failure; with no usable URL, the image the
            // layout defines stays in place.
            if(item.getLargeImage()!=null && !item.getLargeImage().equalsIgnoreCase("null") && item.getLargeImage().trim().length()>0)
            {
                Glide.with(mContext)
                        .load(Uri.parse(item.getLargeImage()))
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.no_photo)
                                .error(R.drawable.no_photo))
                        .into(logo);
            }
            if(item.getTitle()!=null && !item.getTitle().equalsIgnoreCase("null") && item.getTitle().trim().length()>0)
            {
                adviceTilte.setText("\""+item.getTitle()+"\"");
            }
        }
        else
        {
            view = LayoutInflater.from(mContext).inflate(R.layout.advice_items, parent,false);

            final ImageView logo = (ImageView) view.findViewById(R.id.iv_advice_image);
            RelativeLayout container = (RelativeLayout) view.findViewById(R.id.container);
            final TextView adviceTilte = (TextView) view.findViewById(R.id.tv_advice_title);
            final TextView adviceCategory = (TextView) view.findViewById(R.id.tv_advice_category);
            final TextView adviceDate = (TextView) view.findViewById(R.id.tv_advice_date);
            final TextView adviceNumOfCommenta = (TextView) view.findViewById(R.id.tv_advice_num_of_comments);

            LinearLayout.LayoutParams parm = (LinearLayout.LayoutParams) container.getLayoutParams();

            // Container and thumbnail both get a height of PA.WIDTH * 0.25, so they always match;
            // a PA.WIDTH of 1080 gives 270 for each.
            parm.height=(int)(PA.WIDTH*0.25f);
            container.setLayoutParams(parm);

            parm = (LinearLayout.LayoutParams) logo.getLayoutParams();

            parm.height=(int)(PA.WIDTH*0.25f);
            logo.setLayoutParams(parm);

            if(item.getTitle()!=null && !item.getTitle().equalsIgnoreCase("null") && item.getTitle().trim().length()>0)
            {
                adviceTilte.setText(item.getTitle());
            }

            if(item.getImage()!=null && !item.getImage().equalsIgnoreCase("null") && item.getImage().trim().length()>0)
            {
                Glide.with(mContext).load(item.getImage()).into(logo);
            }
            if(item.getCategoryName()!=null && !item.getCategoryName().equalsIgnoreCase("null") && item.getCategoryName().trim().length()>0)
            {
                adviceCategory.setText(item.getCategoryName());
            }
            else
            {
                // INVISIBLE rather than GONE keeps the category's space, so the other views in the
                // row don't shift.
                adviceCategory.setVisibility(View.INVISIBLE);
            }
            if(item.getPublishDate()!=null && !item.getPublishDate().equalsIgnoreCase("null") && item.getPublishDate().trim().length()>0)
            {
                // Only the text before the first space is parsed as MM-dd-yyyy and printed as
                // dd.MM.yyyy, so any time part is dropped; if parsing fails, that raw first part
                // is shown in the brackets instead.
                String dateArray[] = item.getPublishDate().trim().split(" ");

                DateFormat sourceFormat = new SimpleDateFormat("MM-dd-yyyy");
                DateFormat newFormat = new SimpleDateFormat("dd.MM.yyyy");
                try {
                    String newDate = newFormat.format(sourceFormat.parse(dateArray[0]));
                    adviceDate.setText(mContext.getString(R.string.advice_date)+ " ("+newDate+")");
                } catch (ParseException e) {
                    e.printStackTrace();
                    adviceDate.setText(mContext.getString(R.string.advice_date)+ " ("+dateArray[0]+")");
                }

            }
            else
            {
                adviceDate.setVisibility(View.INVISIBLE);
            }
            // A missing comment count is shown as " 0", keeping the same leading space as a real
            // count.
            if(item.getComments()!=null && !item.getComments().equalsIgnoreCase("null") && item.getComments().trim().length()>0)
            {
                adviceNumOfCommenta.setText(" "+item.getComments());
            }
            else
            {
                adviceNumOfCommenta.setText(" 0");
            }
        }

        return view;
    }


}
