/*
 * Fetches the file at the given URL on a background thread into hiwl.apk in the app's files
 * directory. Back on the main thread, it then either opens the package installer on that file or
 * shows a failure toast.
 */
package com.galtalin.hiwl.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载新版本安装包并打开安装界面
 */
public class DownloadApk {

	private Context context;
	private String url;
	/**
	 * Bound to the main looper, so the toast and the installer start run on the UI thread rather
	 * than the download thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public DownloadApk(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	public void download() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final File apk = new File(context.getFilesDir(), "hiwl.apk");
				boolean ok;
				// Both streams are closed before the result is posted, so the file is complete
				// when install reads it. An existing file is overwritten.
				try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(apk)) {
					byte[] buffer = new byte[4096];
					for (int n; (n = in.read(buffer)) != -1;) {
						out.write(buffer, 0, n);
					}
					ok = true;
				} catch (Exception e) {
					e.printStackTrace();
					ok = false;
				}
				// The outcome is copied into a final local because the inner Runnable can only
				// capture final values.
				final boolean done = ok;
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (done) {
							install(apk);
						} else {
							Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}).start();
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The authority must match a FileProvider declared for this package with the
		// ".fileprovider" suffix. The content URI, with the read grant below, lets the installer
		// read a file in private storage.
		intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk),
				"application/vnd.android.package-archive");
		// NEW_TASK is required because the context need not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}
}
