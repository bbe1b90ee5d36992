/*
 * Drives the two-page identity-document photo step of the ad form: the user picks or shoots a
 * photo for the front or back page, the photo is shrunk, rotated and saved as a JPEG, and the
 * saved file is uploaded to a per-ad endpoint. A click stores the hosting activity in mActivity
 * and opens a chooser dialog that hands a request code to AdActivity. The matching
 * onActivityResult overload routes that code to the first or second page, and setFirstPagePath or
 * setSecondPagePath then runs resize and upload in that order. Both pages live in the shared
 * LegitimationModel, and progress and status fields are pushed to the layout through notifyChange.
 */
package com.taltenor.android.pa.universal.editAd.form.viewmodel.basic;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.Bindable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.androidnetworking.interfaces.UploadProgressListener;
import com.facebook.FacebookSdk;
import com.taltenor.android.pa.BR;
import com.taltenor.android.pa.R;
import com.taltenor.android.pa.common.PAConstants;
import com.taltenor.android.pa.persistence.FileStorage;
import com.taltenor.android.pa.rest.model.AdImage;
import com.taltenor.android.pa.rest.services.ServiceUtililty;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.basic.LegitimationModel;
import com.taltenor.android.pa.universal.editAd.form.view.AdActivity;
import com.taltenor.android.pa.universal.editAd.form.viewmodel.AdComponentViewModel;
import com.taltenor.android.pa.utils.ConstantsAndFlags;
import com.taltenor.android.pa.utils.ImageUploadController;
import com.svenkapudija.imageresizer.ImageResizer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * View model for the legitimation component; every page accessor casts modelComponent to
 * LegitimationModel, so it must only be built over a component whose model has that type.
 */
public class LegitimationViewModel extends AdComponentViewModel {

	public static final String TAG = "LegitimationViewModel";

	/**
	 * Created on first use by getRequestQueue and reused afterwards.
	 */
	private RequestQueue mRequestQueue;

	/**
	 * Activity request codes, one per page and source; they must stay distinct so the
	 * onActivityResult overloads can tell gallery from camera and front from back.
	 */
	public static final int PICK_FIRST_PAGE_IMAGE_SINGLE  = 784;
	public static final int PICK_SECOND_PAGE_IMAGE_SINGLE = 751;
	public static final int TAKE_FIRST_PAGE_PHOTO_SINGLE  = 596;
	public static final int TAKE_SECOND_PAGE_PHOTO_SINGLE = 423;

	/**
	 * Set on every click in onClick; dialogs, content-resolver reads, upload URLs and camera
	 * results all read it, so none of them work before a first click.
	 */
	private Activity mActivity;

	/**
	 * Label texts for the two add-photo controls; the constructor sets both to the same initial
	 * text.
	 */
	public String firstPageLegitimationTxt  = "";
	public String secondPageLegitimationTxt = "";

	/**
	 * Holds a drawable resource id; 0 means no background, and getComponentBackground then returns
	 * null.
	 */
	@Bindable private final ObservableField<Integer> componentBackground = new ObservableField<>(0);

	/**
	 * Upload percentage for the front page, kept in the range 0 to 100 by the progress and
	 * response callbacks.
	 */
	public int firstPageProgress;
	public String firstPageStatusTxt = "";

	public int secondPageProgress;
	public String secondPageStatusTxt = "";
	/**
	 * URL of the most recently started upload for either page; the error dialogs show it, so after
	 * a back-page upload starts a front-page error shows the back URL.
	 */
	String tmpUrl = "";

	/**
	 * Built once per instance from the domain name, so later domain changes do not affect an
	 * existing view model.
	 */
	private final String SERVICE_BASE_URL = String.format("https://%1$s/json/", ServiceUtililty.getDomainName());


	/**
	 * Marks the component as a photo upload, sets both labels, and mirrors the component's visible
	 * flag into this view model so bindings on BR.visible update whenever the model's visibility
	 * changes.
	 */
	public LegitimationViewModel(BasicComponent basicComponent) {
		super(basicComponent);

		type = BasicComponent.ComponentType.UPLOAD_PHOTOS;

		firstPageLegitimationTxt = "Dodaj fotografiju";
		secondPageLegitimationTxt = "Dodaj fotografiju";

		basicComponent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(Observable sender, int propertyId) {
				// BR.visible je id svojstva vidljivosti
				if (propertyId == BR.visible) {
					visible = ((BasicComponent) sender).visible;
					notifyPropertyChanged(BR.visible);
				}
			}
		});
	}

	/**
	 * Resolves the stored resource id to a drawable; the null and zero checks make "no background"
	 * return null instead of looking up resource 0.
	 */
	public Drawable getComponentBackground(){
		if (componentBackground != null && componentBackground.get() != null && componentBackground.get() != 0) {
			return res.getDrawable(componentBackground.get());
		}
		return null;
	}

	/**
	 * Switches between the red selector when the component is marked red and no background
	 * otherwise; getComponentBackground reads the result.
	 */
	@Override
	public void updateComponentBackground(){
		if (isMarkRed()) {
			componentBackground.set(R.drawable.ondiscard_action_selector_red);
		} else {
			componentBackground.set(0);
		}
	}

	/**
	 * Refreshes the front page from the model, then decodes the full image behind its URI through
	 * mActivity's content resolver; a missing page, missing URI or IOException yields null, so the
	 * binding shows nothing.
	 */
	@Bindable
	public Drawable getFirstImageDrawable(){
        if (modelComponent != null) {
            setFirstPage(((LegitimationModel) modelComponent).getFirstPage());
        }
		if (getFirstPage() != null) {
			if (getFirstPage().getUri() != null){
				try {
					Bitmap bitmap = MediaStore.Images.Media.getBitmap(mActivity.getContentResolver(), getFirstPage().getUri());
					return new BitmapDrawable(bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	/**
	 * Same as getFirstImageDrawable for the back page.
	 */
	@Bindable
	public Drawable getSecondImageDrawable(){
        if (modelComponent != null) {
            setSecondPage(((LegitimationModel) modelComponent).getSecondPage());
        }
        if (getSecondPage() != null) {
            if (getSecondPage().getUri() != null) {
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(mActivity.getContentResolver(), getSecondPage().getUri());
                    return new BitmapDrawable(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
		return null;
	}

	private BitmapDrawable getBitmapDrawableByPath(String path){
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		int orientation;
		try {
			ExifInterface exif = new ExifInterface(path);
			orientation = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
			orientation = 0;
		}

		if (orientation == 6){
			Matrix matrix = new Matrix();

			matrix.postRotate(90);

			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}

		return new BitmapDrawable(bitmap);
	}

	/**
	 * Pritisak na dugme ili tekst za izbor slike strane licnog dokumenta
	 */
	public void onClick(View v){
		mActivity = getActivity(v.getContext());

		switch (v.getId()){
			case R.id.firstPageLegitimationBtn:
			case R.id.changeFirstPageTxt:
				showAdImagesDialog(PICK_FIRST_PAGE_IMAGE_SINGLE, TAKE_FIRST_PAGE_PHOTO_SINGLE);
				break;
			case R.id.secondPageLegitimationBtn:
			case R.id.changeSecondPageTxt:
				showAdImagesDialog(PICK_SECOND_PAGE_IMAGE_SINGLE, TAKE_SECOND_PAGE_PHOTO_SINGLE);
				break;
			default:
				break;
		}
	}

	/**
	 * Builds a full-screen chooser from dialog_add_new_ad_images. Each button dismisses the dialog
	 * right after starting its action, and a tap on the button container closes it. When mActivity
	 * is not an AdActivity the buttons only close the dialog.
	 */
	private void showAdImagesDialog(final int galleryReqCode, final int cameraReqCode) {
		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.dialog_add_new_ad_images, null);
		final Dialog addImagesDialog = new Dialog(mActivity, R.style.Dialog);
		addImagesDialog.setContentView(dialogView);

		dialogView.findViewById(R.id.galleryDialogButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (mActivity instanceof AdActivity) {
					((AdActivity) mActivity).galleryAction(galleryReqCode);
				}
				addImagesDialog.dismiss();
			}
		});

		dialogView.findViewById(R.id.cameraDialogButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The camera only starts from permissionAllowed, so the photo request is issued
				// after the camera permission is granted; the dialog itself is dismissed at once
				// either way.
				if (mActivity instanceof AdActivity) {
					((AdActivity) mActivity).checkPermision(Manifest.permission.CAMERA, ConstantsAndFlags.CAMERA_PERMISS, mActivity.getString(R.string.permission_camera), mActivity.getString(R.string.permission_camera_settings), new NavigationDrawerActivity.IPermissionInterface() {
						@Override
						public void permissionAllowed() {
							((AdActivity) mActivity).shootAction(cameraReqCode);
						}

						@Override
						public void permissionDenied() {
							// Only the camera option is dropped; the ad screen stays open.
						}
					});
				}

				addImagesDialog.dismiss();
			}
		});

		// Taps on the container area around the buttons close the dialog without an action.
		dialogView.findViewById(R.id.buttonsDialogContainer).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				addImagesDialog.dismiss();
			}
		});

		addImagesDialog.show();
		// The layout is set after show(), when the dialog's window is available; the null check
		// keeps a missing window from failing.
		if (addImagesDialog.getWindow() != null){
			addImagesDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		}
	}

	/**
	 * Izabrane slike su iz galerije
	 */
	public void onActivityResult(int requestCode, Uri fileUri) {

		// Example: PICK_SECOND_PAGE_IMAGE_SINGLE (751) passes the outer check and fails the inner
		// one, so the URI goes to the back page.
		if (requestCode == PICK_FIRST_PAGE_IMAGE_SINGLE || requestCode == PICK_SECOND_PAGE_IMAGE_SINGLE) {

			if (requestCode == PICK_FIRST_PAGE_IMAGE_SINGLE){
				setFirstPagePath(fileUri);
			} else {
				setSecondPagePath(fileUri);
			}

			notifyChange();
		}
	}

	/**
	 * Izabrane slike su iz kamere
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == TAKE_FIRST_PAGE_PHOTO_SINGLE || requestCode == TAKE_SECOND_PAGE_PHOTO_SINGLE) {

			if (requestCode == TAKE_FIRST_PAGE_PHOTO_SINGLE){
				setFirstPagePath(((AdActivity)mActivity).mCameraPhotoUri);
			} else {
				setSecondPagePath(((AdActivity)mActivity).mCameraPhotoUri);
			}

			notifyChange();
		}
	}

	/**
	 * Dohvati putanju do selektovane fotografije i radi dalju obradu
	 */
	private void setFirstPagePath(Uri fileUri){
		// A missing page is created in the model; its URI is set before resizing because
		// resizeImage reads from it.
		if (getFirstPage() == null) {
			setFirstPage(new AdImage());
		}
		getFirstPage().setUri(fileUri);
		notifyChange();

		// The model now holds a new AdImage pointing at the saved JPEG, with id, filename and
		// ordering copied from the old page.
		setFirstPage(resizeImage(getFirstPage()));

		firstPageProgress = 0;
		uploadFirstImage();
	}

	/**
	 * Dohvati putanju do selektovane fotografije i radi dalju obradu
	 */
	private void setSecondPagePath(Uri fileUri){
		if (getSecondPage() == null) {
			setSecondPage(new AdImage());
		}
		getSecondPage().setUri(fileUri);
		notifyChange();

		setSecondPage(resizeImage(getSecondPage()));

		secondPageProgress = 0;
		uploadSecondImage();
	}

	private String getBoundary() {
		String boundary;
		boundary = "---------------------------";
		boundary += System.currentTimeMillis();
		return boundary;
	}

	private byte[] getBoundaryBytes(String boundary)
			throws UnsupportedEncodingException {
		String boundaryString = "\r\n--" + boundary + "\r\n";
		return boundaryString.getBytes("US-ASCII");
	}

	private byte[] getTrailerBytes(String boundary)
			throws UnsupportedEncodingException {
		String boundaryString = "\r\n--" + boundary + "--\r\n";
		return boundaryString.getBytes("US-ASCII");
	}

	/**
	 * Reads the whole file as text through convertStreamToString and closes the file stream
	 * afterwards; a read failure throws before close is reached.
	 */
	public static String getStringFromFile(String filePath) throws Exception {
		File fl = new File(filePath);
		FileInputStream fin = new FileInputStream(fl);
		String ret = convertStreamToString(fin);
		//Make sure you close all streams.
		fin.close();
		return ret;
	}

	/**
	 * Joins lines with "\n", so "a\r\nb" becomes "a\nb\n": line endings are normalised and a
	 * trailing newline is always added; an empty stream gives "". Uses the platform default
	 * charset.
	 */
	public static String convertStreamToString(InputStream is) throws Exception {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			sb.append(line).append("\n");
		}
		reader.close();
		return sb.toString();
	}

	/**
	 * Upload selektovane slike na server
	 */
	private void uploadFirstImage(){
		String url = SERVICE_BASE_URL+"v1/licence_upload/licence_front/"+((AdActivity)mActivity).mAdId;
		tmpUrl = url;
		AdImage image = getFirstPage();
		ImageUploadController.getInstance().errorCounter = 0;

		if (image == null || image.getUri() == null){
			return;
		}
		ImageUploadController.getInstance().uploadImage(image, url, new UploadProgressListener() {

			@Override
			public void onProgress(long bytesUploaded, long totalBytes) {
				// Multiplying before dividing keeps precision on long values: 512 of 2048 bytes
				// gives 100 * 512 / 2048 = 25.
				firstPageProgress = (int) (100 * bytesUploaded / totalBytes);
				notifyChange();
			}

		}, new OkHttpResponseListener(){

			@Override
			public void onResponse(Response response) {
				try {
					// Only status 200 counts as success; any other code, or an exception while
					// handling the response, takes the error path with no dialog.
					if (response.code() == 200) {
						firstPageProgress = 100;

						firstPageStatusTxt = "Postavljeno";
						getFirstPage().setUploaded(true);
						notifyChange();
					} else {
						showErrorFirstImage(null);
					}
				} catch (Exception e) {
					showErrorFirstImage(null);
				}
			}

			@Override
			public void onError(ANError error) {
				showErrorFirstImage(error);
			}

		});

		// These lines run right after the upload is handed to the controller and set the
		// in-progress state; success or error callbacks that arrive later overwrite them.
		getFirstPage().setUploaded(false);
		firstPageStatusTxt = "Postavljanje na server...";
		firstPageProgress = 0;
		notifyChange();
	}

	/**
	 * Prikazi gresku za prvu sliku licnog dokumenta
	 */
	private void showErrorFirstImage(ANError error){
		firstPageStatusTxt = "Greska prilikom učitavanja slike, pokušaj ponovo ili odaberi drugu sliku";

		if (error != null && error.getMessage() != null) {
			new android.app.AlertDialog.Builder(mActivity)
					.setMessage("Error with url: " + tmpUrl + "\n message:" + error.getMessage())
					.create()
					.show();
		}

		getFirstPage().setUploaded(false);
		notifyChange();
	}

	/**
	 * Prikazi gresku za drugu sliku licnog dokumenta
	 */
	private void showErrorSecondImage(ANError error){
		secondPageStatusTxt = "Greska prilikom učitavanja slike, pokušaj ponovo ili odaberi drugu sliku";

		if (error != null && error.getMessage() != null) {
			new android.app.AlertDialog.Builder(mActivity)
					.setMessage("Error with url: " + tmpUrl + "\n message:" + error.getMessage())
					.create()
					.show();
		}

		getSecondPage().setUploaded(false);
		notifyChange();
	}

	/**
	 * Upload selektovane slike na server
	 */
	private void uploadSecondImage(){
		String url = SERVICE_BASE_URL+"v1/licence_upload/licence_back/"+((AdActivity)mActivity).mAdId;
		tmpUrl = url;
		AdImage image = getSecondPage();
		ImageUploadController.getInstance().errorCounter = 0;

		if (image == null || image.getUri() == null){
			return;
		}
		ImageUploadController.getInstance().uploadImage(image, url, new UploadProgressListener() {

			@Override
			public void onProgress(long bytesUploaded, long totalBytes) {
				secondPageProgress = (int) (100 * bytesUploaded / totalBytes);
				notifyChange();
			}

		}, new OkHttpResponseListener(){

			@Override
			public void onResponse(Response response) {
				try {
					if (response.code() == 200) {
						secondPageProgress = 100;

						secondPageStatusTxt = "Postavljeno";
						getSecondPage().setUploaded(true);
						notifyChange();
					} else {
						showErrorSecondImage(null);
					}
				} catch (Exception e) {
					showErrorSecondImage(null);
				}
			}

			@Override
			public void onError(ANError error) {
				showErrorSecondImage(error);
			}

		});

		getSecondPage().setUploaded(false);
		secondPageStatusTxt = "Postavljanje na server...";
		secondPageProgress = 0;
		notifyChange();
	}

	/**
	 * Tags every request with TAG, so Volley's cancelAll(TAG) can cancel all requests queued
	 * through this view model at once.
	 */
	public <T> void addToRequestQueue(Request<T> req) {
		req.setTag(TAG);
		getRequestQueue().add(req);
	}

	/**
	 * The queue is built from the application context rather than mActivity, so it does not hold
	 * on to an activity.
	 */
	public RequestQueue getRequestQueue() {
		if (mRequestQueue == null) {
			mRequestQueue = Volley.newRequestQueue(FacebookSdk.getApplicationContext());
		}

		return mRequestQueue;
	}

	/**
	 * Copies the stream into memory in 1024-byte chunks until read returns -1; the stream is not
	 * closed here, the caller owns it.
	 */
	public byte[] getBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];

		int len = 0;
		while ((len = inputStream.read(buffer)) != -1) {
			byteBuffer.write(buffer, 0, len);
		}
		return byteBuffer.toByteArray();
	}


	/**
	 * Loads the image behind the page's URI fully into memory, scales it to the target size,
	 * applies the EXIF rotation and the page's own rotation, saves it as a JPEG named after the
	 * page id, and returns a new AdImage for the saved file. Returns null when the URI cannot be
	 * read or the storage permission is missing.
	 */
	private AdImage resizeImage(AdImage image){
		InputStream iStream = null;
		byte[] inputData;

		try {
			iStream = mActivity.getContentResolver().openInputStream(image.getUri());

			inputData = getBytes(iStream);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (iStream != null) {
				try {
					iStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// Velicina fotografije koja se salje na server
		int maxWidth  = PAConstants.IMG_TARGET_WIDTH;
		// ImageResizer.resize gets the raw bytes and these bounds; the bitmap it returns is what
		// is rotated and saved.
		int maxHeight = PAConstants.IMG_TARGET_HEIGHT;

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		Bitmap originalBitmap = ImageResizer.resize(inputData, maxWidth, maxHeight);
		originalBitmap.compress(Bitmap.CompressFormat.JPEG, 70, bytes);

		int orientation = 0;

		try {
			// The ExifInterface(InputStream) constructor exists only from API 24, so older devices
			// keep orientation 0 and get no EXIF rotation.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				InputStream exifStream = mActivity.getContentResolver().openInputStream(image.getUri());
				try {
					ExifInterface exif = new ExifInterface(exifStream);
					orientation = exif.getAttributeInt(
							ExifInterface.TAG_ORIENTATION,
							ExifInterface.ORIENTATION_NORMAL);
				} finally {
					if (exifStream != null) {
						exifStream.close();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Only EXIF orientation 6 is turned, by 90 degrees; any other value leaves the bitmap as
		// decoded.
		if (orientation == 6){
			Matrix matrix = new Matrix();

			matrix.postRotate(90);

			originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
		}

		// The user's rotation is applied on top of the EXIF one, so orientation 6 plus a 90-degree
		// page rotation gives a 180-degree turn in total.
		if (image.getRotation() != 0f){
			Matrix matrix = new Matrix();

			matrix.postRotate(image.getRotation());

            originalBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix, true);
		}

		// WRITE_EXTERNAL_STORAGE is requested only up to API 28. Until it is granted nothing is
		// saved and null is returned, as for an unreadable URI, so the page can be picked again.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
			if (ContextCompat.checkSelfPermission(modelComponent.getCompleteAdListener().getActivity(),
					Manifest.permission.WRITE_EXTERNAL_STORAGE)
					!= PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(modelComponent.getCompleteAdListener().getActivity(),
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						ConstantsAndFlags.STORAGE_PERMISS);
				return null;
			}
		}

		// The file name is the page id, so a page keeps one file per id; when storage is
		// unavailable resultFile is null and the returned AdImage has no URI.
		File resultFile = getFileFromTempStorage("PA", image.getId());
		ImageResizer.saveToFile(originalBitmap, resultFile);

		if(originalBitmap != null){
			originalBitmap.recycle();
		}

		// A new AdImage carries only the new URI, id, filename and ordering; other fields of the
		// old page, such as its rotation or path, are not copied.
		AdImage result = new AdImage();
		if (resultFile != null) {
			result.setUri(Uri.fromFile(resultFile));
		}
		result.setId(image.getId());
		result.setFilename(image.getFilename());
		result.setOrdering(image.getOrdering());
		return result;
	}

	/**
	 * Returns a file in the public pictures folder under baseFolder. Without external storage it
	 * shows a toast and returns null. A null name gets a unique generated name; otherwise ".jpg"
	 * is appended once: "17" becomes "17.jpg", "17.jpg" stays as is.
	 */
	private File getFileFromTempStorage(String baseFolder, String safeFileName) {
		// check whether external storage is available, show toast if not
		if (!FileStorage.hasExternalStorage()) {
			Toast.makeText(mActivity, R.string.info_no_sdcard, Toast.LENGTH_LONG).show();
			return null;
		}
		if (safeFileName == null) {
			// empty filename: create unique filename
			safeFileName = FileStorage.getUniqueFileName(safeFileName);
		} else {
			// add ".jpg" suffix unless already present
			if (!safeFileName.endsWith(".jpg")) {
				safeFileName = safeFileName + ".jpg";
			}
		}

		// get file in external storage
		return FileStorage.getExternalPublicPictureFile(FacebookSdk.getApplicationContext(), baseFolder, safeFileName);
	}


	public void uploadImageUsingVolley(){
		try {

			RequestQueue requestQueue = Volley.newRequestQueue(mActivity);
			JSONObject postData = new JSONObject();
			postData.put("Title", "Android Volley Demo");
			postData.put("Author", "Sample Author");

			final String requestBody = postData.toString();

			StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://...", new com.android.volley.Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							Log.i("VOLLEY", response);
						}
					}, new com.android.volley.Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.e("VOLLEY", error.toString());
						}
					}
			) {
				@Override
				protected void deliverResponse(String response) {
					super.deliverResponse(response);
				}

				@Override
				public String getBodyContentType() {
					return "application/json; charset=utf-8";
				}

				@Override
				public byte[] getBody() throws AuthFailureError {
					try {
						return requestBody == null ? null : requestBody.getBytes("utf-8");
					} catch (UnsupportedEncodingException uee) {
						VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
						return null;
					}
				}

				@Override
				protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
					String responseString = "";
					if (response != null) {
						responseString = String.valueOf(response.statusCode);
						// can get more details such as response.headers
					}
					return com.android.volley.Response.success(responseString, HttpHeaderParser.parseCacheHeaders(response));
				}
			};

			requestQueue.add(stringRequest);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when the model has a front page with a path or a URI; layouts can use it to switch
	 * between the add button and the preview.
	 */
	public boolean getShowFirstImage(){
		if (((LegitimationModel) modelComponent).getFirstPage() == null){
			return false;
		}

		return (((LegitimationModel) modelComponent).getFirstPage().getPath()) != null || (((LegitimationModel) modelComponent).getFirstPage().getUri()) != null;
	}

	/**
	 * Same as getShowFirstImage for the back page.
	 */
	public boolean getShowSecondImage(){
		if (((LegitimationModel) modelComponent).getSecondPage() == null){
			return false;
		}

		return (((LegitimationModel) modelComponent).getSecondPage().getPath()) != null || (((LegitimationModel) modelComponent).getSecondPage().getUri()) != null;
	}

	/**
	 * Page accessors pass straight through to the LegitimationModel, so the view model keeps no
	 * copy of its own and every read sees the latest page set by resize or upload code.
	 */
	public AdImage getFirstPage(){
		return ((LegitimationModel) modelComponent).getFirstPage();
	}

	public void setFirstPage(AdImage firstPage) {
		((LegitimationModel) modelComponent).setFirstPage(firstPage);
	}

	public AdImage getSecondPage(){
		return ((LegitimationModel) modelComponent).getSecondPage();
	}

	public void setSecondPage(AdImage secondPage){
		((LegitimationModel) modelComponent).setSecondPage(secondPage);
	}

}
