package com.gartezo.s4.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.maxsmart.database.BSystemDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (mvn -B test -Dtest=HostExample): does the host program's part
 * and no more. It stores one host as a user would enter it, makes it the host
 * being set, opens each screen through its launcher intent and prints what
 * the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
	static final int HOST_ID = 1;
	static final String HOST_NUMBER = "5550100";

	static MyApp addHost() {
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		BSystemDB bdb = new BSystemDB(app);
		bdb.getWritableDatabase().execSQL(
				"INSERT INTO host (id, Host_number) VALUES (?, ?)",
				new Object[] { HOST_ID, HOST_NUMBER });
		bdb.Close();
		app.m_HostId = HOST_ID;
		return app;
	}

	@Test
	public void openBothScreens() throws Exception {
		MyApp app = addHost();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(
				Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		for (ResolveInfo info : app.getPackageManager().queryIntentActivities(
				launcher, 0)) {
			String name = info.activityInfo.name;
			Activity screen = Robolectric.buildActivity(
					Class.forName(name).asSubclass(Activity.class),
					new Intent(launcher).setClassName(app, name)).setup().get();
			System.out.println("== " + screen.getTitle() + " (host "
					+ HOST_NUMBER + ")");
			print(screen.findViewById(android.R.id.content));
		}
	}

	static void print(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		} else if (view instanceof TextView) {
			String line = view.getResources().getResourceEntryName(
					view.getId()) + ": " + ((TextView) view).getText();
			if (view instanceof CheckBox) {
				line += ((CheckBox) view).isChecked() ? " [x]" : " [ ]";
			}
			System.out.println(line);
		}
	}
}
