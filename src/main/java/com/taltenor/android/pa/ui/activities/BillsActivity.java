/*
 * Shows the user's bills in two action-bar tabs, unpaid and paid, and saves and opens bill and
 * specification PDFs. Selecting a tab sets isInPayed and then calls callGetBillsService. That flag
 * picks the endpoint, the empty-state message and the analytics screen name, and the result is
 * parsed with Jackson into Bills for a BillsAdapter. PDFs are saved in one of two ways. Bytes
 * delivered by the adapter wait in byteResponse while the system create-document picker runs, and
 * onActivityResult writes them to the chosen Uri. Specification downloads go through
 * downloadPdfFile, whose request field handleFetchedPdf reads for headers before writing the file
 * to app storage and opening it through FileProvider.
 */
package com.taltenor.android.pa.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.FileUtils;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.util.UserInfoUtil;
import com.taltenor.android.pa.events.GA;
import com.taltenor.android.pa.persistence.Preferences;
import com.taltenor.android.pa.rest.model.ServerResponse;
import com.taltenor.android.pa.rest.model.UserInfo;
import com.taltenor.android.pa.rest.model.bills.Bills;
import com.taltenor.android.pa.rest.services.InputStreamVolleyRequest;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.rest.services.universal.Connections;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.ui.utils.adapters.BillsAdapter;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.StringTokenizer;

public class BillsActivity extends NavigationDrawerActivity {

    /**
     * Request code passed to startActivityForResult in createFile and matched again in
     * onActivityResult, so only the save-location result triggers the PDF write.
     */
    private static final int CREATE_FILE = 1;
    RecyclerView billsList;

    TextView messageText;
    TextView additionalAdsTitleTxt;
    Button downloadAllAdditionalAdsPayroll;
    /**
     * False means the unpaid tab (position 0) and true the paid tab. It is set before every fetch
     * and read again inside the asynchronous callbacks, so it must not change between a request
     * and its response handling.
     */
    boolean isInPayed= false;
    BillsAdapter mBillsAdapter;
    /**
     * Holds the PDF bytes from the adapter's onPdfDownloaded across the document-picker round trip
     * until onActivityResult writes them out.
     */
    byte[] byteResponse;

    private final String SERVICE_BASE_URL =  String.format("https://%1$s/" , ServiceUtililty.getDomainName());
    /**
     * Kept as a field because handleFetchedPdf reads this request's responseHeaders after the
     * response arrives.
     */
    InputStreamVolleyRequest request;

    @Override
    protected void onActivityCreated() {
        additionalAdsTitleTxt = findViewById(R.id.additionalAdsTitleTxt);
        downloadAllAdditionalAdsPayroll = findViewById(R.id.downloadAllAdditionalAdsPayroll);
        // Fetches the current month's specification. The second argument becomes the file name,
        // and handleFetchedPdf appends ".pdf" to it.
        downloadAllAdditionalAdsPayroll.setOnClickListener(v -> downloadAllAdditionalAdsPdf("json/profil-oglasivaca/specification", "specifikacija_tekuceg_meseca"));

        UserInfo userInfo = UserInfoUtil.convertUserInfoStringToObject(Preferences.getUserInfoAsString());
        // The dialog appears only when the stored user info parses, its mode matches
        // case-insensitively and a message is present. Otherwise the screen opens without it.
        if(userInfo != null && "ograničenje".equalsIgnoreCase(userInfo.getMode())
                && userInfo.getModMessage() != null){
            AlertDialog.Builder alertDialog =new AlertDialog.Builder(this);
            alertDialog.setMessage(userInfo.getModMessage());
            alertDialog.setPositiveButton(android.R.string.ok, (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss());
            alertDialog.show();
        }
        billsList =  findViewById(R.id.billsList);
        messageText = findViewById(R.id.messageText);
        billsList.setLayoutManager(new LinearLayoutManager(this , RecyclerView.VERTICAL,false) );
        // Each tab gets its own TabListener. onTabSelected maps position 0 to unpaid and any other
        // position to paid, so the order of these two addTab calls matters.
        getSupportActionBar().addTab(getSupportActionBar()
                .newTab()
                .setText("Neplaćeno")
                .setTabListener(new TabListener()));

        getSupportActionBar().addTab(getSupportActionBar()
                .newTab()
                .setText("Plaćeno")
                .setTabListener(new TabListener()));
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
    }

    @Override
    protected void loadLayout() {
        mLayoutId = R.layout.activity_bills;
    }

    @Override
    protected void customizeActionBar(ActionBar actionBar)
    {
        actionBar.setDisplayShowCustomEnabled(true);
        LayoutInflater inflator = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because it becomes the action bar's custom view. The logo is
        // hidden, so only the title shows, centered by the Gravity.CENTER layout params.
        View v = inflator.inflate(R.layout.window_title_bar, null);

        ImageView logoadImg = (ImageView) v.findViewById(R.id.logoad_img);
        logoadImg.setVisibility(View.GONE);

        TextView windowTitle = (TextView) v.findViewById(R.id.windowTitle);
        windowTitle.setText(getResources().getString(R.string.navigation_bills));

        ActionBar.LayoutParams layout = new ActionBar.LayoutParams(Gravity.CENTER);
        actionBar.setCustomView(v, layout);
    }


    /**
     * Loads the list for the current tab. It resets the extra-ads row and shows progress dialog 0,
     * which the success, payload-error and network-error paths each remove.
     */
    private void callGetBillsService() {
        // Hidden before every fetch so an amount from the previous tab does not linger. It is
        // shown again only when the new response has an extended cost above zero.
        additionalAdsTitleTxt.setVisibility(View.GONE);
        downloadAllAdditionalAdsPayroll.setVisibility(View.GONE);
        showDialog(0);
        String serviceUrl = isInPayed ? "json/v2/moji-racuni/paid" : "json/v2/moji-racuni/unpaid" ;
        Connections.getInstance().makeStringRequestWithAuth(Request.Method.GET, serviceUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The Volley response is handed to the UI thread first, and ServerResponse then
                // routes the payload to data or the message to onError.
                runOnUI(()->ServerResponse.getPayloadData(response, new ServerResponse.IServiceResponce() {
                    @Override
                    public void data(String payloadData) {
                        ObjectMapper om = new ObjectMapper();
                        try {
                            messageText.setVisibility(View.INVISIBLE);
                            Bills mBills = om.readValue(payloadData, Bills.class);
                            if(mBills !=null && mBills.getExtendedCost()>0.0f){
                                additionalAdsTitleTxt.setVisibility(View.VISIBLE);
                                downloadAllAdditionalAdsPayroll.setVisibility(View.VISIBLE);
                                // With a dot-decimal default locale, a cost of 1500.5 formats as
                                // "1500.5" and becomes "1500,5" after the replace. "#.##" keeps at
                                // most two decimals and no grouping.
                                DecimalFormat df = new DecimalFormat("#.##");
                                String priceAsString = df.format(mBills.getExtendedCost()).replace(".", ",");
                                additionalAdsTitleTxt.setText("Trošak dodatnih oglasa za tekući mesec iznosi: "+priceAsString+" din");
                            }

                            Log.i("","");
                            // A null or empty list clears the existing adapter so rows from the
                            // other tab disappear, then shows the tab's message. Otherwise a fresh
                            // adapter replaces the old one on every fetch.
                            if(mBills==null || mBills.getBills()==null || mBills.getBills().isEmpty()) {
                                if (mBillsAdapter != null && mBillsAdapter.mItems != null) {
                                    mBillsAdapter.mItems.clear();
                                    mBillsAdapter.notifyDataSetChanged();
                                }
                                String message;
                                if(!isInPayed) {
                                    message = "Svi računi su plaćeni.";
                                }else{
                                    message = "Nemaš još ni jednu plaćenu fakturu.";
                                }
                                messageText.setText(message);
                                messageText.setVisibility(View.VISIBLE);
                            }else{
                                // Adapter callbacks: ready bytes are kept and the user is asked
                                // where to save them, while a specification click starts a
                                // download by URL path.
                                mBillsAdapter = new BillsAdapter(BillsActivity.this , mBills, isInPayed, new BillsAdapter.IBillsListener() {
                                    @Override
                                    public void onPdfDownloaded(byte[] byteResponse, String specificationName) {
                                        BillsActivity.this.byteResponse = byteResponse;
                                        createFile(specificationName);
                                    }

                                    @Override
                                    public void onSpecificationClicked(String path, String specificationName) {
                                        // Turns "/json/x" into "json/x" so that joining it with
                                        // SERVICE_BASE_URL, which ends in "/", yields a single
                                        // slash.
                                        if(path.startsWith("/")) path = path.substring(1);
                                        downloadAllAdditionalAdsPdf(path, specificationName);
                                    }
                                }
                                );
                                billsList.setAdapter(mBillsAdapter);
                            }
                            GA.logScreen(isInPayed ?"Plaćenih računi" : "Neplaćeni računi");
                        }  catch (IOException e) {
                            e.printStackTrace();
                        }
                        removeDialog(0);
                    }

                    @Override
                    public void onError(final String errrorMessage) {
                        removeDialog(0);
                        Toast.makeText(BillsActivity.this , errrorMessage, Toast.LENGTH_SHORT).show();
                    }
                }));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        removeDialog(0);
                        Toast.makeText(BillsActivity.this ,  getString(R.string.general_error), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
    
    /**
     * Opens the system document creator for a PDF with the given name suggested. Nothing is
     * written here; the bytes are written in onActivityResult once the user confirms.
     */
    private void createFile(String pdfName) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, pdfName);
    
        startActivityForResult(intent, CREATE_FILE);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        // Acts only on a confirmed CREATE_FILE result, so a cancelled picker leaves nothing
        // written.
        if ((requestCode == CREATE_FILE) && (resultCode == Activity.RESULT_OK)) {
            Uri uri = null;
            if (resultData != null) {
                uri = resultData.getData();
                ByteArrayInputStream targetStream = new ByteArrayInputStream(byteResponse);
                // "w" opens the Uri for writing. Try-with-resources closes the output stream and
                // then the descriptor, even when the write throws.
                try (ParcelFileDescriptor pfd = getContentResolver().openFileDescriptor(uri, "w");
                     FileOutputStream fileInputStream = new FileOutputStream(pfd.getFileDescriptor())) {
            
                    // FileUtils.copy exists only from API 29 (Q), so older devices write the array
                    // directly. Both branches write the same bytes.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        fileInputStream.write(byteResponse);
                    } else {
                        FileUtils.copy(targetStream, fileInputStream);
                    
                    }
                    // Grants the viewer read access to the saved Uri. If no app can show PDFs, the
                    // exception is swallowed and the file simply stays saved.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(uri, "application/pdf");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    private void downloadAllAdditionalAdsPdf(String serviceUrl, String pdfName) {
        downloadPdfFile(serviceUrl, pdfName);
    }

    /**
     * Sends the auth token as a query parameter and uses the app's shared Volley queue.
     * Example URL: base + "json/profil-oglasivaca/specification?access_token=" + token.
     */
    private void downloadPdfFile(String serviceUrl, final String fileName) {
        String token =  Preferences.getAuthToken();
        // The token is read at call time, so a token refreshed after login is used on the next
        // download.
        String urlPost = SERVICE_BASE_URL + serviceUrl + "?access_token=" + token;
        // Any exception while writing or opening, including FileProvider rejecting the authority,
        // is reported through handleError on the UI thread. The dialog is removed afterwards
        // either way.
        request = new InputStreamVolleyRequest(Request.Method.GET, urlPost, response -> {
            HashMap<String, Object> mUserInputs = new HashMap<>();
            try {
                handleFetchedPdf(fileName, response, mUserInputs);
            } catch (Exception e) {
                runOnUI(() -> BillsActivity.this.handleError("downloadPDF", e));
                e.printStackTrace();
            }
            removeDialog(0);
        }, error -> {
            if (error != null) {
                error.printStackTrace();
            }
            runOnUI(() -> {
                // handleError runs only when the error carries a message, while dialog 0 is
                // removed in both cases.
                if(error.getMessage() != null){
                    BillsActivity.this.handleError("downloadPDF", error);
                }
                removeDialog(0);
            });
        }, null);
        RequestManager.getRequestQueue().add(request);
    }

    /**
     * Does nothing for a null body. Otherwise it writes the bytes into the app-specific external
     * Documents directory, records the path under "resume_path" in the passed map and opens the
     * file.
     */
    private void handleFetchedPdf(String fileName, byte[] response, HashMap<String, Object> mUserInputs) {
        if (response != null) {
            String contentD = request.responseHeaders.get("Content-Disposition");
            // For example "specifikacija_tekuceg_meseca" becomes
            // "specifikacija_tekuceg_meseca.pdf". Names already ending in ".pdf" stay as they are.
            if(!fileName.endsWith(".pdf")) fileName = fileName + ".pdf";
            if (contentD != null) {
                StringTokenizer st = new StringTokenizer(contentD, "=");
                ArrayList<String> values = new ArrayList<String>();
                while (st.hasMoreTokens()) {
                    values.add(st.nextToken());
                }
                String[] output = new String[values.size()];
                for (int i = 0; i < values.size(); i++) {
                    output[i] = values.get(i);
                }
            }
             Log.d("DEBUG::FILE NAME", fileName);
            try {
                InputStream is = new ByteArrayInputStream(response);
                // getExternalFilesDir can return null when shared storage is unavailable, so the
                // directory is created only when it exists as an object but not yet on disk.
                File dir = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                if (dir !=null && !dir.exists()) {
                    dir.mkdir();
                }
                File file = new File(dir, fileName);
                mUserInputs.put("resume_path", file.toString());
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                    // Copies in 1 KB chunks until read returns -1. Only the filled part of each
                    // chunk is written, so the final partial chunk adds no stray bytes.
                    byte[] buffer = new byte[1024];
                    int read;

                    while ((read = is.read(buffer)) != -1) {
                        bos.write(buffer, 0, read);
                    }
                    bos.flush();
                }
                is.close();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a FileProvider declared with this
                // package-name-plus-suffix authority. If it does not, getUriForFile throws
                // IllegalArgumentException, which reaches the catch in downloadPdfFile rather than
                // the IOException catch here.
                intent.setDataAndType(FileProvider.getUriForFile(BillsActivity.this, getApplicationContext().getPackageName() + ".my.package.name.provider", file), "application/pdf");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                }
            } catch (IOException e) {
                BillsActivity.this.handleError("downloadPDF", e);
            }


        }
    }

    /**
     * Selecting a tab sets isInPayed and refetches. Reselecting the same tab does not refetch and
     * only closes an open navigation drawer.
     */
    private class TabListener implements ActionBar.TabListener {

        @Override
        public void onTabSelected(ActionBar.Tab arg0, FragmentTransaction transaction) {
            if (arg0.getPosition()==0) {
                isInPayed = false;
                callGetBillsService();
            } else {
                isInPayed = true;
                callGetBillsService();
            }
        }

        @Override
        public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction transaction) {
            System.out.println("nije selekovan");
        }

        @Override
        public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction transaction) {
            if (isNavigationDrawerOpned()) {
                closeNavigationDrawer();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Neither calls super nor inflates a menu, so no menu items are added, including any the
        // base class would add.
        return true;
    }

}
