/*
 * Forwards every broadcast this receiver gets to the listener passed to the constructor, along
 * with the receiver itself; with a null listener broadcasts are ignored.
 */
package com.taltenor.android.pa.universal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 
 * Poziva prosledjenu metodu iz callback-a BroadcastReceiver-a
 *
 */
public class BasicComponentReceiver extends BroadcastReceiver {
	
	IBasicComponentListener mListener;
	
	public BasicComponentReceiver(IBasicComponentListener listener) {
		super();
		mListener = listener;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(mListener!=null) {
			// Passing this lets the listener act on the exact receiver instance that fired.
			mListener.onReceive(context, intent, this);
		}
	}
	
	/**
	 * 
	 * Kostur broadcast receiver interfejsa
	 *
	 */
	public interface IBasicComponentListener {
		public void onReceive(Context context, Intent intent, BroadcastReceiver receiver);
	}
}
