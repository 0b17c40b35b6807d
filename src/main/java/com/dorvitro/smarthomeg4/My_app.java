package com.dorvitro.smarthomeg4;

import android.app.Application;
import android.content.Context;

import com.dorvitro.smarthomeg4.business.Logo;
import com.dorvitro.smarthomeg4.database.dbconnection.LogoDB;
import com.dorvitro.smarthomeg4.helper.Language;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The application: keeps the zone-icon logos by ID, the flag that stops the UDP sockets waiting
 * for a reply, and applies the saved language at start.
 */
public class My_app extends Application {
	public static HashMap<Integer, Logo> zoneLogos = new HashMap<Integer, Logo>();
	public static boolean mblnNeedCancelToWaitInUDPSocket = false;
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();

		String lang = Language.LoadLanguage(this);
		if (lang != null) {
			Language.setLocale(this, lang, Language.LoadLanguageNumber(this));
		}

		zoneLogos.clear();
		ArrayList<Logo> logos = new LogoDB(this).getZoneImages();
		for (Logo logo : logos) {
			zoneLogos.put(logo.getLogoID(), logo);
		}
	}

	public static Context getContext() {
		return context;
	}
}
