package com.taltenor.android.pa.ui.addNewAd;

/**
 * Receives the progress of an ad's image upload: a percentage from 0 to 100 while images are sent,
 * then a single call when all of them are up.
 */
public interface UploadProgressListener {

	void updateProgress(int progress);

	void uploadComplete();
}
