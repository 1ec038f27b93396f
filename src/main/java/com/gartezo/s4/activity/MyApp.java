package com.gartezo.s4.activity;

import android.app.Application;

public class MyApp extends Application {
	/** The id of the host being set; the host list of the whole program sets it. */
	public int m_HostId;
}
