/*
 * Ties the city and country dropdowns to the device's GPS. When the city component gets the
 * location value, it asks for fine-location permission and then either takes the last known GPS
 * fix or registers itself as a LocationListener. The coordinates are kept as strings that
 * dataForServer sends as city_lat and city_long. Choosing any other city clears them and stops
 * updates, and both paths set the city_distance dropdown to "25". A progress spinner and a GPS-off
 * alert take turns, because each show method dismisses the other. The activity and LocationManager
 * are captured on the first canSelect call, which must happen before any listener callback or
 * dialog method.
 */
package com.taltenor.android.pa.universal.editAd.form.model.selectable.selectChecker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.taltenor.android.pa.R;
import com.taltenor.android.pa.ui.navigation.NavigationDrawerActivity;
import com.taltenor.android.pa.universal.editAd.form.model.BasicComponent;
import com.taltenor.android.pa.universal.editAd.form.model.CompleteAdListener;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.DropDownModel;
import com.taltenor.android.pa.universal.editAd.form.model.selectable.SelectableAdComponent;

import java.util.ArrayList;
import java.util.HashMap;

public class LocationSelectChecker implements ISelectChecker, LocationListener
{
	
	
	private  Location GpsLocation; //Current gps coordinates
	private  LocationManager mLocationManager;
	/**
	 * Built lazily by showGpsProgress and then reused for every later search.
	 */
	private  ProgressDialog lokingForLocation;
	private  AlertDialog gpsOffDialog; //Shown when gps is turned off
	/**
	 * Taken from the component's listener on the first canSelect call; the permission checks, both
	 * dialogs and the settings intent depend on it.
	 */
	private  Activity mActivity;
	
	public String getLatitude()
	{
		return latitude;
	}

	public void setLatitude(String latitude)
	{
		this.latitude = latitude;
	}

	public String getLongitude()
	{
		return longitude;
	}

	public void setLongitude(String longitude)
	{
		this.longitude = longitude;
	}

	/**
	 * An empty string means no coordinates, and dataForServer then leaves the matching key out.
	 */
	String latitude = "";
	String longitude = "";
	
	/**
	 * Also serves as an initialised flag, so only the first canSelect call looks up the activity
	 * and location manager.
	 */
	SelectableAdComponent mSelectableAdComponent;
	
	
	
	
	@Override
	public void deselect(BasicComponent component, String valueKey, CompleteAdListener completeAdListener) 
	{
		
		// Deselection only matters for the city component, where it resets the first city_distance
		// component found.
		if (component != null && "city".equalsIgnoreCase(component.componentID))
		{
			if (completeAdListener != null)
			{
				ArrayList<BasicComponent> distanceArray = completeAdListener.findComponentsById("city_distance");
				if (distanceArray != null && !distanceArray.isEmpty())
				{
					BasicComponent distanceComponent = distanceArray.get(0);
					((DropDownModel)distanceComponent).resetToDefaults();
				}
			}
		}
	}

	@Override
	public boolean canSelect(BasicComponent component, String valueKey, String labelValue, HashMap allSelectedValues, CompleteAdListener completeAdListener)
	{
		if(mSelectableAdComponent == null)
		{
			mSelectableAdComponent = (SelectableAdComponent)component;
			
			// Any exception during the lookup is caught, and the fields keep their previous
			// values.
			try
			{
				mActivity = component.getCompleteAdListener().getActivity();
				mLocationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
			}
			catch (Exception e)
			{
				
			}
		}
		
		if (component != null && "city".equalsIgnoreCase(component.componentID))
		{
			
			if (completeAdListener != null)
			{
				// Only this fixed location label starts the GPS path; any other city value clears
				// the stored coordinates instead.
				if("Va\u0161a lokacija".equalsIgnoreCase(valueKey))
				{
					{

						((NavigationDrawerActivity)mActivity).checkPermision(Manifest.permission.ACCESS_FINE_LOCATION, 227, mActivity.getString(R.string.permission_location), mActivity.getString(R.string.permission_location_settings), new NavigationDrawerActivity.IPermissionInterface()
						{
							@Override
							public void permissionDenied()
							{
								//todo da se odustane od lokacije
							}

							@Override
							public void permissionAllowed()
							{
								// Fast path: if GPS is on and a last known fix exists, it is used
								// directly without asking for updates.
								if (mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
								{
									GpsLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
									double lat = GpsLocation != null ? GpsLocation.getLatitude() : 0;
									double lng = GpsLocation != null ? GpsLocation.getLongitude() : 0;

									// A coordinate of exactly 0 on either axis counts as no fix;
									// for example, lat 44.8 with lng 0.0 falls through to
									// requesting updates.
									if (lat != 0 && lng != 0)
									{
										setLatitude(String.valueOf(lat));
										setLongitude(String.valueOf(lng));

										// Drops any listener left registered by an earlier
										// request, since a usable fix is already stored.
										mLocationManager.removeUpdates(LocationSelectChecker.this);
										return;
									}
								}

								// The spinner is shown before updates are requested. If GPS is
								// off, updates are still requested and the settings alert
								// shows over the spinner.
								showGpsProgress();
								if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
										ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
								{
									// A minTime and minDistance of 0 ask for every update;
									// onLocationChanged unregisters on the first fix with both
									// coordinates non-zero.
									mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, LocationSelectChecker.this);
									if (!mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
									{
										showSettingsAlert();
									}
								}
							}
						});
					}
				}
				else
				{
					// Choosing a named city drops any GPS coordinates, so dataForServer sends
					// none, and cancels a pending search.
					latitude = "";
					longitude = "";
					if (mLocationManager != null)
						mLocationManager.removeUpdates(LocationSelectChecker.this);
				}
				
				
				// This runs right away on both branches, while a GPS fix may arrive later through
				// the listener.
				ArrayList<BasicComponent> distanceArray = completeAdListener.findComponentsById("city_distance");
				if (distanceArray != null && !distanceArray.isEmpty())
				{
					BasicComponent distanceComponent = distanceArray.get(0);
					((DropDownModel)distanceComponent).setSelected("25");
				}
			}
			
		}
		else if (component != null && "country".equalsIgnoreCase(component.componentID))
		{
			if(completeAdListener != null)
			{
				// The country branch reads the city component's first selected value; unless it
				// equals "RS" ignoring case, the city dropdown is reset.
				ArrayList<String> selectedValuesForComponentId = completeAdListener.getSelectedValuesForComponentId("city");
				if (selectedValuesForComponentId != null && selectedValuesForComponentId.size() > 0)
				{
					if (!"RS".equalsIgnoreCase(selectedValuesForComponentId.get(0)))
					{
						ArrayList<BasicComponent> cityArray = completeAdListener.findComponentsById("city");
						if (cityArray != null && !cityArray.isEmpty())
						{
							BasicComponent cityComponent = cityArray.get(0);
							((DropDownModel)cityComponent).resetToDefaults();
						}
					}
				}
			}
		}
		

		// The selection is never blocked; this checker only adjusts related components and
		// location state.
		return true;
	}

	@Override
	public HashMap<String, Object> dataForServer()
	{
		HashMap<String, Object> data = new HashMap<>();

		// Both keys are absent before a fix arrives or after another city was chosen, giving an
		// empty map.
		if(!"".equalsIgnoreCase(latitude))
			data.put("city_lat",latitude);

		if(!"".equalsIgnoreCase(longitude))
			data.put("city_long",longitude);

		return data;
	}

	@Override
	public void onLocationChanged(Location location)
	{
		System.out.println("SearchActivity.onLocationChanged()");

		// Permission is checked again here because the callback can arrive long after the request.
		if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
				ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
		{
			// Uses the location passed in.
			GpsLocation = location;

			double lat = GpsLocation.getLatitude();
			double lng = GpsLocation.getLongitude();

			// The same zero rule applies, so a fix with a zero coordinate keeps updates running.
			if (lat != 0 && lng != 0)
			{
				setLatitude(String.valueOf(lat));
				setLongitude(String.valueOf(lng));

				mLocationManager.removeUpdates(this);
				Log.i("PETAR3", "Lokacija pronadjena");
			}

			// Both dialogs close on any location delivered while permission is held, even one
			// rejected by the zero check above.
			if (gpsOffDialog != null && gpsOffDialog.isShowing())
				gpsOffDialog.dismiss();

			if (lokingForLocation != null && lokingForLocation.isShowing())
				lokingForLocation.dismiss();
		}
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras)
	{
		System.out.println("SearchActivity.onStatusChanged()");
	}

	@Override
	public void onProviderEnabled(String provider)
	{
		System.out.println("SearchActivity.onProviderEnabled()");
		// GPS turned back on: the spinner replaces the GPS-off alert.
		if (provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
			showGpsProgress();
		}
	}

	@Override
	public void onProviderDisabled(String provider)
	{
		System.out.println("SearchActivity.onProviderDisabled()");
		// GPS turned off while searching: the alert replaces the spinner.
		if (provider.equalsIgnoreCase(LocationManager.GPS_PROVIDER)) {
			showSettingsAlert();
		}
	}


	//Look's for location with progress dialog
	public void showGpsProgress()
	{
		
		// The dialog cannot be cancelled by touch or back, so only its quit button closes it, and
		// that button also unregisters the listener.
		if (lokingForLocation == null)
		{
			lokingForLocation = new ProgressDialog(mActivity);
			lokingForLocation.setTitle(R.string.looking_gps);
			lokingForLocation.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			lokingForLocation.setButton(DialogInterface.BUTTON_NEGATIVE, mActivity.getString(R.string.quit_gps), new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					if (mLocationManager != null)
					{
						mLocationManager.removeUpdates(LocationSelectChecker.this);
					}
					dialog.cancel();
				}
			});
			lokingForLocation.setCanceledOnTouchOutside(false);
			lokingForLocation.setCancelable(false);
		}

		if (!lokingForLocation.isShowing())
		{
			// Dismissing the alert first keeps the two dialogs from showing at once.
			if (gpsOffDialog != null && gpsOffDialog.isShowing())
				gpsOffDialog.dismiss();

			
			lokingForLocation.show();
		}
	}

	/**
	 * Function to show settings alert dialog
	 * and redirect the user to location settings...
	 * */
	public void showSettingsAlert()
	{
		// Built once; the positive button opens the system location settings while leaving the
		// dialog open, and the negative button stops updates and closes it.
		if (gpsOffDialog == null)
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(mActivity);

			alertDialog.setTitle(R.string.gps_off_title);

			alertDialog.setMessage(R.string.gps_off_text);

			alertDialog.setPositiveButton(R.string.gps_settings, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					mActivity.startActivityForResult(intent, 0);
				}
			});

			alertDialog.setNegativeButton(R.string.quit_gps, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					if (mLocationManager != null)
					{
						mLocationManager.removeUpdates(LocationSelectChecker.this);
					}
					dialog.cancel();

				}
			});

			alertDialog.setCancelable(false);
			gpsOffDialog = alertDialog.create();
		}

		// Mirror of showGpsProgress: the spinner is dismissed before the alert is shown.
		if (!gpsOffDialog.isShowing())
		{
			if (lokingForLocation != null && lokingForLocation.isShowing())
				lokingForLocation.dismiss();

			gpsOffDialog.show();
		}
	}

}
