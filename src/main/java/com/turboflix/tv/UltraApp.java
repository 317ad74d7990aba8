/*
 * The application: creates the one AppConfig (settings, catalog and watch progress) that every
 * screen and view reads through getApplicationContext().
 */
package com.turboflix.tv;

import android.app.Application;

import unnamed.AppConfig;

public final class UltraApp extends Application {
	public AppConfig appConfig;

	@Override
	public final void onCreate() {
		super.onCreate();
		appConfig = new AppConfig(this);
	}
}
