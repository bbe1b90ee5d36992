/*
 * Lists bills in a RecyclerView, one card per Bill, and downloads a bill PDF or a payment-slip PDF
 * when a card's button is tapped. setData fills each BillAdapter holder, styles it by the
 * isInPayed flag and tags the download buttons with the bound Bill so onClick can read it back.
 * onClick builds a URL carrying the auth token and queues an InputStreamVolleyRequest on the
 * shared request queue. The response bytes are written to the app's external Documents directory,
 * and the file is then opened with a PDF viewer through a FileProvider URI. Progress dialog 0 is
 * shown before the request and removed on response or in showErrorToast, while the specification
 * button is handed to IBillsListener instead of downloading; the context is cast to
 * NavigationDrawerActivity throughout, so it has to be one.
 */
package com.taltenor.android.pa.ui.utils.adapters;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.bills.Bill;
import com.taltenor.android.pa.rest.model.bills.Bills;
import com.taltenor.android.pa.rest.services.InputStreamVolleyRequest;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.adapters.holders.UniversalHolder;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class BillsAdapter extends RecyclerView.Adapter<UniversalHolder> {

    /**
     * Data
     */
    public ArrayList<Bill> mItems;

    /**
     * True for the paid-bills list, where the title and download button turn black and the
     * payment-slip button is hidden; false gives blue styling and shows that button.
     */
    boolean isInPayed = false;
    /**
     * Context
     */
    Context mContext;

    // Inflater
    private LayoutInflater mInflater;



    IBillsListener listener;

    /**
     * items must not be null because getBills() is called on it straight away; a null list inside
     * it only yields zero rows.
     */
    public BillsAdapter(Context context, Bills items, boolean isInPayed, IBillsListener listener) {
        this.mContext = context;
        this.mItems = items.getBills();
        this.isInPayed = isInPayed;
        this.mInflater = LayoutInflater.from(mContext);
        this.listener = listener;
    }

    @Override
    public UniversalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's XML layout params apply.
        View view = mInflater.inflate(R.layout.item_bills, parent, false);
        return new BillAdapter(view);
    }

    @Override
    public void onBindViewHolder(UniversalHolder holder, int position) {
        // Binding is delegated to the holder, which looks the bill up in mItems by this position.
        holder.setData(position);
    }

    @Override
    public int getItemCount() {
        return mItems != null ? mItems.size() : 0;
    }

    /* *************************************************************************************************************** */

    public interface IBillsListener{

        void onPdfDownloaded(byte[] data, String name);

        /**
         * The name is built in setData with the pattern "specifikacija_dd-MM-yyyy HH:mm:ss". It
         * stays "specifikacija" if no date has parsed for the bound bill.
         */
        void onSpecificationClicked(String url, String date);
    }

    /**
     * Holder for one bill card that also serves as the click listener for the bill and
     * payment-slip buttons; request, specificationName and format are per-holder state.
     */
    public class BillAdapter extends UniversalHolder implements View.OnClickListener {

        private TextView billTitle, billNumberTitle, billNumberValue, callToNumberTitle, callToNumberValue;
        private ImageView  delimiterLine3, delimiterLine4;
        private Button downloadBill, downloadPayroll, downloadAdditionalAdsPayroll;
        private Guideline guideline10 ;

        /**
         * Only downloadBill and downloadPayroll are routed to onClick here;
         * downloadAdditionalAdsPayroll gets its own listener in setData.
         */
        private void findViews(View itemView) {
            billTitle = itemView.findViewById(R.id.billTitle);
            billNumberTitle = itemView.findViewById(R.id.billNumberTitle);
            billNumberValue = itemView.findViewById(R.id.billNumberValue);
            callToNumberTitle = itemView.findViewById(R.id.callToNumberTitle);
            callToNumberValue = itemView.findViewById(R.id.callToNumberValue);
            guideline10 = itemView.findViewById(R.id.guideline10);
            downloadBill = itemView.findViewById(R.id.downloadBill);
            downloadAdditionalAdsPayroll = itemView.findViewById(R.id.downloadAdditionalAdsPayroll);
            downloadPayroll = itemView.findViewById(R.id.downloadPayroll);
            delimiterLine3 = itemView.findViewById(R.id.delimiter_line3);
            delimiterLine4 = itemView.findViewById(R.id.delimiter_line4);
            downloadBill.setOnClickListener(this);
            downloadPayroll.setOnClickListener(this);
        }


        public BillAdapter(View view) {
            super(view);
            findViews(view);
        }


        /**
         * Kept in a field so the response listener can read request.responseHeaders after the
         * download; a second tap on the same row replaces it.
         */
        InputStreamVolleyRequest request;
        /**
         * The %1$s slot takes the domain and the trailing slash is built in, so request paths
         * below are appended without a leading slash.
         */
        private final String SERVICE_BASE_URL = String.format("https://%1$s/",
                ServiceUtililty.getDomainName());
        /**
         * Reset to "specifikacija" on every bind and replaced by the dated name when the date
         * parses; the specification click reads it at click time, so it reflects this holder's
         * latest bind.
         */
        String specificationName = "specifikacija";

        @Override
        public void onClick(final View view) {
            // The Bill comes from the tag set in setData; taps on a button with no tag or a bill
            // without an id return before any dialog is shown.
            final Bill bill = (Bill) view.getTag();
            if (bill == null)
                return;
            if (bill.getId() == null)
                return;

            ((NavigationDrawerActivity) mContext).showDialog(0);
            String requestURL = "";
            final String id = bill.getId();
            // downloadBill fetches json/faktura/{id}/{pdf}, and any other tapped view fetches
            // json/uplatnica-pdf/{id}; with id "42" and pdf "r.pdf" the bill path is base +
            // "json/faktura/42/r.pdf?access_token=" + token.
            if (view == downloadBill)
                requestURL = SERVICE_BASE_URL + "json/faktura/" + id + "/" + bill.getPdf() + "?access_token=" + Preferences.getAuthToken();
            else
                requestURL = SERVICE_BASE_URL + "json/uplatnica-pdf/" + id + "?access_token=" + Preferences.getAuthToken();

            request = new InputStreamVolleyRequest(Request.Method.GET, requestURL,
                    new Response.Listener<byte[]>() {
                        @Override
                        public void onResponse(byte[] response2) {
                            Object map = new HashMap<String, String>();
                            // A null body skips writing the file, but the dialog is still removed
                            // after this block.
                            if (response2 != null) {
                                try {
                                    String header = request.responseHeaders.get("Content-Disposition");
                                    String fileName= "";
                                    // The bill is saved as "Racun_" + pdf, with ".pdf" added only
                                    // if missing, so "abc" and "abc.pdf" both become
                                    // "Racun_abc.pdf"; the slip becomes "Uplatnica_" + id +
                                    // ".pdf". A repeated download writes over the earlier file of
                                    // that name.
                                    if(view == downloadBill){
                                        fileName = "Racun_"+bill.getPdf();
                                        if(!fileName.endsWith(".pdf"))
                                            fileName+=".pdf";
                                        GA.logClick("Računi","Preuzmi račun");
                                    }else {
                                        fileName = "Uplatnica_"+id+".pdf";
                                        GA.logClick("Računi","Preuzmi uplatnicu");
                                    }
                                    String[] fileNames = null;
                                    if (header != null) {
                                        StringTokenizer tokenizer = new StringTokenizer(header, "=");// ReponseHeader
                                        // sadrzi fileName
                                        // position-a
                                        List<String> elements = new ArrayList<String>();
                                        while (tokenizer.hasMoreTokens()) {
                                            elements.add(tokenizer.nextToken());
                                        }
                                        fileNames = new String[elements.size()];
                                        for (int i = 0; i < elements.size(); i++) {
                                            fileNames[i] = elements.get(i);
                                        }

                                    }
                                    Log.d("DEBUG::FILE NAME", fileName);

                                    try {
                                        InputStream input = new ByteArrayInputStream(response2);
                                        // App-specific external Documents directory; mkdir is
                                        // attempted only when the directory is non-null and does
                                        // not exist yet.
                                        File targetDirector = mContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                                        if(targetDirector != null && !targetDirector.exists()){
                                            targetDirector.mkdir();
                                        }
                                        File outputFile = new File(targetDirector,
                                                fileName);
                                        ((Map<String, String>) map).put("resume_path", outputFile.toString());
                                        BufferedOutputStream outStream = null;
                                        outStream = new BufferedOutputStream(
                                                new FileOutputStream(outputFile));
                                        // The finally block closes the stream even if a write
                                        // throws, and that IOException then reaches the catch
                                        // further down.
                                        try {
                                            byte[] buffer = new byte[1024];
                                            int length = 0;
                                            // Copies 1024 bytes at a time until read returns -1 at
                                            // the end of the byte array.
                                            while ((length = input.read(buffer)) != -1) {
                                                outStream.write(buffer, 0, length);
                                            }
                                            outStream.flush();
                                        } finally {
                                            outStream.close();
                                        }
                                        input.close();


                                        // The read-grant flag lets the viewer open the content
                                        // URI, and getUriForFile needs a provider whose authority
                                        // is the package name plus ".my.package.name.provider" and
                                        // whose paths cover this directory; otherwise it throws
                                        // and the outer catch reports it.
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".my.package.name.provider", outputFile), "application/pdf");
                                        // When no app can show a PDF the file stays saved and
                                        // nothing is opened.
                                        try {
                                            mContext.startActivity(intent);
                                        } catch (ActivityNotFoundException e) {
                                            // no app available to open the PDF
                                        }
                                    } catch (IOException e) {
                                        // Write failures are reported through handleError only
                                        // when the context is a NavigationDrawerActivity.
                                        if (mContext != null && mContext instanceof NavigationDrawerActivity)
                                            ((NavigationDrawerActivity) mContext).handleError("downloadPDF", e);
                                    }

                                } catch (Exception e) {
                                    ((NavigationDrawerActivity) mContext).runOnUI(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((NavigationDrawerActivity) mContext).handleError("downloadPDF", e);
                                        }
                                    });
                                    Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                    e.printStackTrace();
                                }
                            }
                            ((NavigationDrawerActivity) mContext).removeDialog(0);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    {
                        if (error != null)
                            error.printStackTrace();

                        ((NavigationDrawerActivity) mContext).runOnUI(new Runnable() {
                            @Override
                            public void run() {
                                if (error.getMessage() != null) {
                                    ((NavigationDrawerActivity) mContext).handleError("downloadPDF", error);
                                }
                            }
                        });
                        showErrorToast();
                    }
                }
            }, null);
            // All clicks share the app's request queue.
            RequestManager.getRequestQueue().add(request);

        }

        /**
         * Parses the server date pattern; setData reformats it day-first for the title and the
         * specification name.
         */
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        @Override
        public void setData(int position) {
            super.setData(position);
            Bill data = mItems.get(position);
            if (data == null)
                return;
            specificationName = "specifikacija";
            // The title and its colour are set only when both date and amount are non-empty;
            // otherwise the title is cleared.
            if (data.getDate() != null && !data.getDate().isEmpty() && data.getAmountToPay() != null && !data.getAmountToPay().isEmpty()) {
                try {
                    // A successful parse reformats year-first input to "dd-MM-yyyy HH:mm:ss" for
                    // both the file name and the title.
                    Date tmp = format.parse(data.getDate());
                    SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                    specificationName = "specifikacija_"+displayFormat.format(tmp);
                    billTitle.setText(Html.fromHtml("Vaš račun od " + displayFormat.format(tmp) + " iznosi: <b>" + data.getAmountToPay() + "</b>"));
                }catch (ParseException e){
                    // On a ParseException the raw date string goes into the title and
                    // specificationName stays plain.
                    e.printStackTrace();
                    billTitle.setText(Html.fromHtml("Vaš račun od " + data.getDate() + " iznosi: <b>" + data.getAmountToPay() + "</b>"));
                }
                if (!isInPayed) {
                    billTitle.setTextColor(mContext.getResources().getColor(R.color.color_blue));
                } else {
                    billTitle.setTextColor(mContext.getResources().getColor(R.color.color_black));
                }
            } else {
                billTitle.setText("");
            }

            // The specification button is shown only for a non-empty specification; its click
            // sends that URL and the holder's current specificationName to the listener.
            if (data.getSpecification() == null || "".equalsIgnoreCase(data.getSpecification())) {
                downloadAdditionalAdsPayroll.setVisibility(View.GONE);
            } else {
                downloadAdditionalAdsPayroll.setVisibility(View.VISIBLE);
                downloadAdditionalAdsPayroll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onSpecificationClicked(data.getSpecification(), specificationName);
                    }
                });
            }

            // The bank account label and value are hidden or shown together, as are the
            // call-number pair below.
            if (data.getBankAccount() == null || data.getBankAccount().isEmpty()) {
                billNumberTitle.setVisibility(View.GONE);
                billNumberValue.setVisibility(View.GONE);
            } else {
                billNumberTitle.setVisibility(View.VISIBLE);
                billNumberValue.setVisibility(View.VISIBLE);
                billNumberValue.setText(data.getBankAccount());
            }
            if (data.getBankCallNumber() == null || data.getBankCallNumber().isEmpty()) {
                callToNumberTitle.setVisibility(View.GONE);
                callToNumberValue.setVisibility(View.GONE);
            } else {
                callToNumberTitle.setVisibility(View.VISIBLE);
                callToNumberValue.setVisibility(View.VISIBLE);
                callToNumberValue.setText(data.getBankCallNumber());
            }
            // Unpaid bills get blue outline styling and the payment-slip button; paid bills get
            // black styling and lose that button.
            if (!isInPayed) {
                downloadBill.setBackgroundResource(R.drawable.button_bill_blue_outline);
                downloadBill.setTextColor(mContext.getResources().getColor(R.color.color_blue));
                downloadPayroll.setVisibility(View.VISIBLE);
            } else {
                downloadBill.setBackgroundResource(R.drawable.button_bill_black_outline);
                downloadBill.setTextColor(mContext.getResources().getColor(R.color.color_black_2));
                downloadPayroll.setVisibility(View.GONE);
            }
            // downloadBill is hidden when there is no pdf name; otherwise its label is the string
            // resource followed by the unformatted date string.
            if (data.getPdf() == null || data.getPdf().isEmpty())
                downloadBill.setVisibility(View.GONE);
            else {
                downloadBill.setVisibility(View.VISIBLE);
                if(data.getDate() != null)
                    downloadBill.setText(mContext.getString(R.string.preuzmi_racun) + data.getDate());
                else
                    downloadBill.setText(mContext.getString(R.string.preuzmi_racun));
                downloadBill.setTag(data);
            }
            // downloadPayroll is re-tagged on every bind so a slip download always uses the bill
            // currently shown.
            downloadPayroll.setTag(data);
        }

    }

    /**
     * The context is cast to Activity and skipped once it is finishing; on the UI thread it
     * removes dialog 0 before showing the general-error toast.
     */
    private void showErrorToast() {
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


    /**
     * Resolves the application's label through its labelRes resource id.
     */
    public static String getApplicationName(Context context) {
        int stringId = context.getApplicationInfo().labelRes;
        return context.getString(stringId);
    }

}
