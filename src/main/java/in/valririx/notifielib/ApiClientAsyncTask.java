package in.valririx.notifielib;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * AsyncTask for Drive work that blocks on await(): doInBackgroundConnected runs on the worker
 * thread against the connected client of the GoogleDriveBase screen that created the task.
 */
public abstract class ApiClientAsyncTask<Params, Progress, Result>
        extends AsyncTask<Params, Progress, Result> {

    private GoogleApiClient mClient;

    public ApiClientAsyncTask(Context context) {
        mClient = ((GoogleDriveBase) context).getGoogleApiClient();
    }

    @Override
    protected final Result doInBackground(Params... params) {
        return doInBackgroundConnected(params);
    }

    protected abstract Result doInBackgroundConnected(Params... params);

    protected GoogleApiClient getGoogleApiClient() {
        return mClient;
    }
}
