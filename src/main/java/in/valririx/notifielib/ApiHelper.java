/*
 * Builds client objects for the company, subscriber and message backend APIs. Each uses the
 * Android HTTP transport, a Gson JSON factory, a fixed application name and the root URL from
 * rootUrl. Each client also gets a request initializer that runs before every request, turns off
 * gzip for the request content and adds identity headers. The context-based builders read the
 * account key and optional token from the "PREFS" preferences at request time, so values saved
 * after a client is built still apply. The authCode overload sends only the code it was given.
 */
package in.valririx.notifielib;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.json.gson.GsonFactory;

import in.valririx.notifie.backend.apiCompany.ApiCompany;
import in.valririx.notifie.backend.apiMessage.ApiMessage;
import in.valririx.notifie.backend.apiSubscriber.ApiSubscriber;

import java.io.IOException;

public class ApiHelper {

    /**
     * The backend root URL every client is built with: the system property notifie.root.url when
     * it is set, else the given URL.
     */
    public static String rootUrl(String defaultUrl){
        return System.getProperty("notifie.root.url", defaultUrl);
    }

    public static ApiCompany getApiCompany(Context context){
        final SharedPreferences sharedPreferences = context.getSharedPreferences("PREFS", 0);
        sharedPreferences.getString("USER_ACCOUNT_KEY", null);
        // The null third argument means no extra HTTP request initializer; headers come only from
        // the client request initializer set below.
        ApiCompany.Builder builder = new ApiCompany.Builder(AndroidHttp.newCompatibleTransport(),new GsonFactory(),null);
        builder.setApplicationName("sample-backend");
        builder.setRootUrl(ApiHelper.rootUrl("https://sample-backend.example/_ah/api"));
        builder.setGoogleClientRequestInitializer(new GoogleClientRequestInitializer() {
            @Override
            public void initialize(AbstractGoogleClientRequest<?> abstractGoogleClientRequest) throws IOException {
                abstractGoogleClientRequest.setDisableGZipContent(true);
                HttpHeaders headers = abstractGoogleClientRequest.getRequestHeaders();
                // Sends the account key header on every request. The token header is added only
                // once ACCOUNTKIT_TOKEN has been stored.
                headers.set("accountKitId", sharedPreferences.getString("USER_ACCOUNT_KEY", null));
                if(sharedPreferences.contains("ACCOUNTKIT_TOKEN")) {
                    headers.set("token", sharedPreferences.getString("ACCOUNTKIT_TOKEN", null));
                }
            }
        });
        return  builder.build();

    }

    /**
     * Same setup and headers as getApiCompany, for the subscriber API.
     */
    public static ApiSubscriber getApiSubscriber(Context context){
        final SharedPreferences sharedPreferences = context.getSharedPreferences("PREFS", 0);
        sharedPreferences.getString("USER_ACCOUNT_KEY", null);
        ApiSubscriber.Builder builder = new ApiSubscriber.Builder(AndroidHttp.newCompatibleTransport(),new GsonFactory(),null);
        builder.setApplicationName("sample-backend");
        builder.setRootUrl(ApiHelper.rootUrl("https://sample-backend.example/_ah/api"));
        builder.setGoogleClientRequestInitializer(new GoogleClientRequestInitializer() {
            @Override
            public void initialize(AbstractGoogleClientRequest<?> abstractGoogleClientRequest) throws IOException {
                abstractGoogleClientRequest.setDisableGZipContent(true);
                HttpHeaders headers = abstractGoogleClientRequest.getRequestHeaders();
                headers.set("accountKitId", sharedPreferences.getString("USER_ACCOUNT_KEY", null));
                if(sharedPreferences.contains("ACCOUNTKIT_TOKEN")) {
                    headers.set("token", sharedPreferences.getString("ACCOUNTKIT_TOKEN", null));
                }
            }
        });
        return  builder.build();

    }

    /**
     * Builds a subscriber client that sends only the caller's authCode header, with no stored
     * account key or token.
     */
    public static ApiSubscriber getApiSubscriber(Context context, final String authCode){
        ApiSubscriber.Builder builder = new ApiSubscriber.Builder(AndroidHttp.newCompatibleTransport(),new GsonFactory(),null);
        builder.setApplicationName("sample-backend");
        builder.setRootUrl(ApiHelper.rootUrl("https://sample-backend.example/_ah/api"));
        builder.setGoogleClientRequestInitializer(new GoogleClientRequestInitializer() {
            @Override
            public void initialize(AbstractGoogleClientRequest<?> abstractGoogleClientRequest) throws IOException {
                abstractGoogleClientRequest.setDisableGZipContent(true);
                HttpHeaders headers = abstractGoogleClientRequest.getRequestHeaders();
                // The same authCode goes out with every request this client makes.
                headers.set("authCode", authCode);
            }
        });
        return  builder.build();

    }

    /**
     * Same setup and headers as the other context-based builders, for the message API.
     */
    public static ApiMessage getApiMessage(Context context){
        final SharedPreferences sharedPreferences = context.getSharedPreferences("PREFS", 0);
        sharedPreferences.getString("USER_ACCOUNT_KEY", null);
        ApiMessage.Builder builder = new ApiMessage.Builder(AndroidHttp.newCompatibleTransport(),new GsonFactory(),null);
        builder.setApplicationName("sample-backend");
        builder.setRootUrl(ApiHelper.rootUrl("https://sample-backend.example/_ah/api"));
        builder.setGoogleClientRequestInitializer(new GoogleClientRequestInitializer() {
            @Override
            public void initialize(AbstractGoogleClientRequest<?> abstractGoogleClientRequest) throws IOException {
                abstractGoogleClientRequest.setDisableGZipContent(true);
                HttpHeaders headers = abstractGoogleClientRequest.getRequestHeaders();
                headers.set("accountKitId", sharedPreferences.getString("USER_ACCOUNT_KEY", null));
                if(sharedPreferences.contains("ACCOUNTKIT_TOKEN")) {
                    headers.set("token", sharedPreferences.getString("ACCOUNTKIT_TOKEN", null));
                }
            }
        });
        return  builder.build();

    }
}
