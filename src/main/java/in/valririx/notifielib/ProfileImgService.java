/*
 * Downloads a profile image from a URL passed in the PROFILE_IMG extra, saves it as a file in the
 * app's external files directory, and records that file's URI under the same key in PREFS.
 * onStartCommand prepares the preferences editor and launches DownloadProfileImg. The task's
 * background step does the network and file work, and its onPostExecute stops the service.
 */
package in.valririx.notifielib;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.util.ByteArrayBuffer;

public class ProfileImgService extends Service{

    /**
     * Never assigned here, so onBind returns null and the service is driven only by start
     * requests.
     */
    IBinder mBinder;
    SharedPreferences.Editor editor;
    SharedPreferences sharedPreferences;
    public IBinder onBind(Intent arg0)
    {
        return mBinder;
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        String img = intent != null ? intent.getStringExtra("PROFILE_IMG") : null;

        // The editor must exist before the task starts, because the background thread writes
        // through it.
        sharedPreferences = getSharedPreferences("PREFS", 0);
        editor = sharedPreferences.edit();

        // Without a URL, for example when the intent is null, no download runs.
        if(img!=null)
        {
            new DownloadProfileImg().execute(img);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public class DownloadProfileImg extends AsyncTask<String, Void, Void>
    {
        @Override
        protected Void doInBackground(String... params) {
            Log.d("Profile Image", "downloading");
            String downloadUrl = params[0];
            String fileName = "PROFILE_IMG.jpg";

            try {
                File direct = new File(getExternalFilesDir(null), "notifie_profile");

                if (!direct.exists()) {
                    direct.mkdirs();
                }

                URL url = new URL(downloadUrl);
                // The file name never changes, so each download overwrites the previous image.
                File file = new File(direct, fileName);

                /* Open a connection to that URL. */
                URLConnection ucon = url.openConnection();

                /*
                 * Define InputStreams to read from the URLConnection.
                 */
                InputStream is = ucon.getInputStream();
                BufferedInputStream bis = new BufferedInputStream(is);

                /*
                 * Read bytes to the Buffer until there is nothing more to read(-1).
                 */
                ByteArrayBuffer baf = new ByteArrayBuffer(5000);
                int current = 0;
                try {
                    while ((current = bis.read()) != -1) {
                        baf.append((byte) current);
                    }
                } finally {
                    bis.close();
                }


                /* Write the downloaded bytes to the file. */
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(baf.toByteArray());
                    fos.flush();
                } finally {
                    fos.close();
                }

                // Reached only when both the download and the write succeed; on an IOException the
                // stored URI is left unchanged.
                Uri uri = Uri.fromFile(file);
                Log.d("Profile Image URI ", uri.toString());
                editor.putString("PROFILE_IMG", uri.toString());
                editor.commit();
            } catch (IOException e) {
                Log.d("DownloadManager", "Error:" + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            // Runs on the main thread after doInBackground, whether or not the download failed, so
            // each download ends by stopping the service.
            stopSelf();
        }
    }
}
