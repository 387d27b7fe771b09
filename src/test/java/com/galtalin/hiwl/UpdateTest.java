/*
 * Robolectric tests of the update prompt that the splash screen shows when the server reports
 * version 2.0. Setup waits for that dialog, and each test presses one of its buttons. Accepting
 * must start a package-installer view intent whose content URI reads back the served package.
 * Accepting while the server is down must give a toast and start nothing. Declining must go on to
 * LoginActivity.
 */
package com.galtalin.hiwl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.galtalin.hiwl.ui.LoginActivity;
import com.galtalin.hiwl.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends StandInTestBase {

	private SplashActivity splash;

	/** The server has a newer version than the app's 1.0: the splash offers it. */
	@Before
	public void offerUpdate() throws Exception {
		// Set before startServer and before the splash is built, so the version check made during
		// setup sees 2.0.
		data.getJSONObject("version").put("version", "2.0");
		startServer();
		splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The dialog only appears after the version reply arrives, so setup polls until it exists
		// before any test presses a button.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
	}

	@Test
	public void newVersionIsDownloadedAndInstalled() throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Peeking leaves the intent in place for getNextStartedActivity on the next line.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent install = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// 安装器经 FileProvider 读取私有目录中的安装包
		assertEquals("content", install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// Reading through the content resolver checks that the URI really resolves to the
		// downloaded file.
		Scanner apk = new Scanner(splash.getContentResolver().openInputStream(install.getData()), "UTF-8");
		assertEquals("package bytes", apk.nextLine());
	}

	@Test
	public void failedDownloadShowsToast() throws Exception {
		// Stopped after the dialog is up, so only the download request fails.
		server.stop();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void cancelledUpdateGoesOnToLogin() throws Exception {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the main-thread work queued by the click so the login start is recorded.
		shadowOf(splash.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
