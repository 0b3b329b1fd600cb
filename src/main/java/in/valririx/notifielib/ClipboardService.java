/*
 * Copies the text from the clipboard_text extra to the system clipboard on the IntentService
 * worker thread. It confirms the copy with a toast posted to the main looper, then calls stopSelf.
 */
package in.valririx.notifielib;

import android.app.IntentService;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ClipboardService extends IntentService {

    public ClipboardService() {

        super("ClipboardService");

    }

    @Override
    protected void onHandleIntent(Intent intent) {

        String text = intent.getStringExtra("clipboard_text");

        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        // The label only describes the clip; the text is what gets pasted.
        ClipData clip = ClipData.newPlainText("Notifie", text);
        clipboard.setPrimaryClip(clip);

        // The toast is shown from the main thread, as this worker thread's looper ends with the
        // service.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ClipboardService.this, "Copied to clipboard", Toast.LENGTH_SHORT).show();
            }
        });

        stopSelf();

    }

}
