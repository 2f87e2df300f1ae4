/*
 * Queues a file download requested from JavaScript through Android's DownloadManager, choosing a
 * destination by API level and sending no result back. The manager is looked up from the current
 * activity on the first call and reused on later calls.
 */
package com.lanvonor.play;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;

public class FileDownloadModule extends ReactContextBaseJavaModule {
  Context mContext;
  private DownloadManager downloadManager;

  FileDownloadModule(ReactApplicationContext context) {
    super(context);
    this.mContext = context;
  }

  @ReactMethod
  public void fileDownload(String fileName, String fileURL) {
    if (downloadManager == null) {
      downloadManager = (DownloadManager) getCurrentActivity().getSystemService(Context.DOWNLOAD_SERVICE);
    }
    
    // On API 30 and above the file goes to a postype folder in the public Downloads directory, so
    // a.pdf ends up at Download/postype/a.pdf; below that it goes to the root of the app's own
    // external files directory.
    File file;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/postype/" + fileName);
    } else {
      file = new File(mContext.getExternalFilesDir(null), fileName);
    }
    
    // Creates the destination folder first so the download manager has a directory to write into.
    if(!file.getParentFile().exists()) {
      file.getParentFile().mkdirs();
    }

    Uri downloadUri = Uri.parse(fileURL);
    DownloadManager.Request request = new DownloadManager.Request(downloadUri);
    request.addRequestHeader("app", "android");
    request.setTitle(fileName);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    request.setDestinationUri(Uri.fromFile(file));
    request.setAllowedOverMetered(true);
    request.setAllowedOverRoaming(true);

    // The returned download id is dropped, so JS cannot follow progress or completion.
    downloadManager.enqueue(request);
  }

  @Override
  public String getName() {
    return "FileDownloadModule";
  }
}
