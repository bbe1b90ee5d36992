/*
 * Downloads a fixed purchase-contract PDF, writes it to the app's documents directory and opens it
 * in an external PDF viewer. A click starts a thread that enqueues a Volley request. When the
 * response arrives, handleFetchedPdf writes the bytes to a file and launches the viewer through a
 * FileProvider URI. The request field is shared between these two steps, because the response
 * handler reads headers from the request object stored when it was enqueued.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic.adDetails;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.taltenor.android.pa.rest.RequestManager;
import com.taltenor.android.pa.events.FA;
import com.taltenor.android.pa.rest.services.InputStreamVolleyRequest;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.StringTokenizer;

public class PurchaseContractViewModel extends AdComponentViewModel {

    /**
     * This request code identifies the document-creation result passed to startActivityForResult
     * in createFile.
     */
    public static final int CREATE_FILE = 1;
    /**
     * This field is reassigned on each download. A second click before the first response arrives
     * replaces it, so headers are read from the latest request.
     */
    InputStreamVolleyRequest request;

    public PurchaseContractViewModel(BasicComponent component) {
        super(component);
        this.type = BasicComponent.ComponentType.PURCHASE_CONTRACT;
    }

    public void onClick(View view) {
        // The work is moved off the calling thread. The analytics event is logged right after the
        // request is enqueued, not after the download finishes.
        Thread thread = new Thread(() -> {
            String fileName = "kupoprodajni-ugovor.pdf";
            downloadAndShowPdf(fileName);
            FA.log("detalji_oglasa", "skinut_kupoprodajni_ugovor", "kategorija_oglasa");
        });
        thread.start();
    }

    private void handleFetchedPdf(String fileName, byte[] response, HashMap<String, Object> map) {
        // A null body skips everything, so no file is written and no viewer is launched.
        if (response != null) {

            String contentDispositionValue = request.responseHeaders.get("Content-Disposition");
            // The extension is added only when missing. For example, "ugovor" becomes
            // "ugovor.pdf", while "kupoprodajni-ugovor.pdf" stays as it is.
            if (!fileName.endsWith(".pdf")) {
                fileName += ".pdf";
            }

            if (contentDispositionValue != null) {
                StringTokenizer st2 = new StringTokenizer(contentDispositionValue, "=");
                List<String> tokens = new ArrayList<>();
                while (st2.hasMoreTokens()) {
                    tokens.add(st2.nextToken());
                }
                String[] tokenValues = new String[tokens.size()];

                for (int i = 0; i < tokens.size(); i++) {
                    tokenValues[i] = tokens.get(i);
                }
            }
            Log.d("DEBUG::FILE NAME", fileName);
            try {
                InputStream in = new ByteArrayInputStream(response);

                Activity activity = modelComponent.getCompleteAdListener().getActivity();

                // getExternalFilesDir points to app-specific storage, which needs no storage
                // permission. It can return null when that storage is unavailable, so the
                // existence check is guarded.
                File path = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                if (path != null && !path.exists()) {
                    path.mkdir();
                }

                File file = new File(path, fileName);
                map.put("resume_path", file.toString());
                // try-with-resources closes the file stream even if a write throws. An IOException
                // is then caught below, and no viewer is started.
                try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                    byte[] buffer = new byte[1024];
                    int len = -1;
                    // The bytes are copied in 1024-byte chunks. For example, a 2500-byte body is
                    // written as 1024, 1024 and 452 bytes.
                    while ((len = in.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                    }
                    bos.flush();
                }
                in.close();
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // This flag lets the viewer app read the content URI, which stays private to this
                // app.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority must match a FileProvider configured for this directory, or
                // getUriForFile throws IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".my.package.name.provider", file);
                intent.setDataAndType(uri, "application/pdf");
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app available to view the PDF
                }
            } catch (IOException e) {
            }
        }
    }

    private void downloadAndShowPdf(String fileName) {
        request = new InputStreamVolleyRequest(Request.Method.GET, "https://www.car-listings.example/docs/kupoprodajni-ugovor.pdf",
                (response) -> {
                    // Exceptions from writing or launching are caught and printed here, so they do
                    // not propagate out of the response callback.
                    HashMap<String, Object> map = new HashMap<>();
                    try {
                        handleFetchedPdf(fileName, response, map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                (error) -> {
                    if (error != null) {
                        error.printStackTrace();
                    }
                }, null);
        // All downloads share the app's request queue.
        RequestManager.getRequestQueue().add(request);
    }

    /**
     * Opens the system document picker to create a PDF with the given suggested name. The chosen
     * location comes back to the activity's onActivityResult under CREATE_FILE.
     */
    private void createFile(String originalFileName) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("application/pdf");
        intent.putExtra(Intent.EXTRA_TITLE, originalFileName);
        getModelComponent().getCompleteAdListener().getActivity().startActivityForResult(intent, CREATE_FILE);
    }
}
