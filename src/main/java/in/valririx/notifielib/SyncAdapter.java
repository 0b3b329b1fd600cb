/*
 * Runs background syncs that pull company, subscription, enquiry-response, payment-gateway and
 * saved-card data from the backend APIs into the local database, and downloads logo and attachment
 * images to app storage. onPerformSync reads SYNC_TYPE, plus COMPANY_ID for the per-company types,
 * and dispatches to the matching sync methods. Types 0 and 1 then also refresh gateway info, saved
 * cards and authorized companies. Most steps catch their own exceptions, so one failed network
 * call is logged while the next step in the same dispatch still runs. syncPaymentGatewayInfo
 * writes the DEFAULT_PAYMENT_GATEWAY preference that syncSavedCards later reads.
 */
package in.valririx.notifielib;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SyncResult;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;

import com.citrus.sdk.CitrusClient;
import com.citrus.sdk.payment.NetbankingOption;

import in.valririx.notifie.backend.apiCompany.ApiCompany;
import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiCompany.model.CompanyCollection;
import in.valririx.notifie.backend.apiCompany.model.Enquiry;
import in.valririx.notifie.backend.apiCompany.model.PaymentGatewayInfo;
import in.valririx.notifie.backend.apiCompany.model.PaymentGatewayInfoCollection;
import in.valririx.notifie.backend.apiCompany.model.SavedCard;
import in.valririx.notifie.backend.apiCompany.model.SavedCardCollection;
import in.valririx.notifie.backend.apiMessage.ApiMessage;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifie.backend.apiSubscriber.ApiSubscriber;
import in.valririx.notifie.backend.apiSubscriber.model.Credentials;
import in.valririx.notifie.backend.apiSubscriber.model.CredentialsCollection;
import in.valririx.notifielib.data.DataOperations;
import in.valririx.notifielib.data.DatabaseHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Random;

import org.apache.http.util.ByteArrayBuffer;

public class SyncAdapter extends AbstractThreadedSyncAdapter {

    // The tag that is used by the class when logging
    final String LOG_TAG = "NOTIFIE_SYNC_ADAPTER";

    /**
     * Set once by either constructor and used by the helpers for resources, external files, shared
     * preferences and API clients.
     */
    Context context;
    /**
     * Singleton helper that takes most writes; onPerformSync fetches it again if it is null.
     */
    DatabaseHelper database;
    ContentResolver mContentResolver;
    /**
     * Used only for insertCompany and insertCompanyIcon; every other write goes through database.
     */
    DataOperations dataOperations;

    /*
     * Constructor for the SyncAdapter
     *
     * Constructor that inherits from the constructor of the parent class
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        this.context = context;
        database = DatabaseHelper.getInstance(context);
        mContentResolver = context.getContentResolver();
        dataOperations = new DataOperations(context);

        Log.d(LOG_TAG, "Initialize1");
    }

    /*
     * Constructor for the SyncAdapter
     *
     * Constructor that inherits from the constructor of the parent class
     */
    public SyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        // Same setup as the other constructor; allowParallelSyncs lets the framework run syncs for
        // different accounts at the same time.
        super(context, autoInitialize, allowParallelSyncs);
        this.context = context;
        database = DatabaseHelper.getInstance(context);
        mContentResolver = context.getContentResolver();
        dataOperations = new DataOperations(context);
        Log.d(LOG_TAG, "Initialize2");
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        if(database == null){
            database = DatabaseHelper.getInstance(context);
        }

        Log.d(LOG_TAG, "OnPerformSync");

        // Stays 0 for types 0 and 1; the per-company cases treat 0 as "no company" and do nothing.
        long companyId = 0;

        // A request without SYNC_TYPE counts as 0, the periodic sync.
        int syncType = extras.getInt("SYNC_TYPE", 0);

        Log.d(LOG_TAG, "SyncType: "+syncType);

        // Sync types above 1 work on a single company and need its id
        if(syncType > 1) {
            // A per-company request without COMPANY_ID is dropped before any network call.
            if(!extras.containsKey("COMPANY_ID"))
                return;

            companyId = extras.getLong("COMPANY_ID");
        }

        switch (syncType){
            // Incremental company refresh, then the account-wide payment, card and authorization
            // data.
            case 0: {
                syncPeriodic();
                syncPaymentGatewayInfo();
                syncSavedCards();
                syncAuthorizedCompanies();
                break;
            }

            // Full company import instead of the incremental one, followed by the same
            // account-wide steps as case 0.
            case 1: {
                syncFirstTime();
                syncPaymentGatewayInfo();
                syncSavedCards();
                syncAuthorizedCompanies();
                break;
            }

            case 2: {
                if(companyId!=0) {
                    syncOnDemand(companyId);
                }
                break;
            }

            case 3: {
                if(companyId!=0) {
                    syncOnDemand(companyId);
                    syncPaymentGatewayInfo();
                }
                break;
            }
            
            // Refreshes the company record and both logos, but not its enquiries or action
            // buttons.
            case 4: {
                if(companyId!=0) {
                    syncCompanyWithIcon(companyId);
                }
                break;
            }

            case 5: {
                if(companyId!=0) {
                    syncOnDemandEnquiry(companyId);
                }
                break;
            }

            // Any value below 0 or above 5 ends up here and does nothing but log.
            default:
                Log.d(LOG_TAG, "Sync Type None");
        }

    }

    /**
     * Full import in three passes: every company is inserted, credentials are synced, then each
     * company is updated with its action buttons and logos. Enquiry responses come last because
     * syncLocalEnquiryResponses stores attachments only for companies that database.isSubscribed
     * reports, and syncCredentials has just created those subscriptions.
     */
    private void syncFirstTime() {
        Log.d(LOG_TAG, "syncFirstTime");
        ApiCompany apiCompany = ApiHelper.getApiCompany(context);
        List<Company> companies;
        try {
            // If getItems() yields null, the loop below throws; the catch then ends the whole
            // import with nothing stored.
            companies = apiCompany.apiCompany().showCompanies().execute().getItems();
            //Updating local companies list
            for(Company company : companies){
                dataOperations.insertCompany(company);
            }

            syncCredentials();

            for(Company company : companies){
                database.updateCompany(company);
                database.setActionButtons(company.getCompanyId(), company.getActionButtons());
                downloadCompanyLogo(company);
                downloadThirdPartyLogo(company);
            }

            for(Company company : companies){
                syncLocalEnquiryResponses(company);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing until a first sync has stored companies. The empty-table check sits outside the
     * try, so an exception there is not caught here.
     */
    private void syncPeriodic(){
        Log.d(LOG_TAG, "syncPeriodic");

        if(database.getCompanies().isEmpty()) {
            return;
        }

        ApiCompany apiCompany = ApiHelper.getApiCompany(context);
        List<Company> companies;
        try {
            // Only companies changed since the last stored update are fetched; a null or empty
            // result still refreshes the credentials, so a notifier claimed elsewhere comes down.
            companies = apiCompany.apiCompany().getCompaniesAfterTimestamp(database.getlastCompanyupdate()).execute().getItems();
            if(companies==null || companies.isEmpty()){
               syncCredentials();
               return;
            }
            // Changed companies get their record, action buttons and enquiry responses refreshed;
            // logos are left as they are.
            for(Company company : companies){
                Log.d(LOG_TAG, "ACTION_BUTTONS: "+company.getActionButtons());
                database.updateCompany(company);
                database.setActionButtons(company.getCompanyId(), company.getActionButtons());
                syncLocalEnquiryResponses(company);
            }

            syncCredentials();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Brings one company fully up to date. Like syncFirstTime, it writes the company through both
     * insertCompany and updateCompany, then stores its action buttons and enquiry responses; logos
     * are not touched.
     */
    private void syncOnDemand(long companyId) {
        Log.d(LOG_TAG, "syncOnDemand "+companyId);
        ApiCompany apiCompany = ApiHelper.getApiCompany(context);
        Company company;
        try {
            company = apiCompany.apiCompany().getCompany(companyId).execute();
            dataOperations.insertCompany(company);
            database.updateCompany(company);
            database.setActionButtons(companyId, company.getActionButtons());
            syncLocalEnquiryResponses(company);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the company's enquiry responses are refreshed; the fetched company record itself is not
     * stored.
     */
    private void syncOnDemandEnquiry(long companyId) {
        Log.d(LOG_TAG, "syncOnDemand "+companyId);
        ApiCompany apiCompany = ApiHelper.getApiCompany(context);
        Company company;
        try {
            company = apiCompany.apiCompany().getCompany(companyId).execute();
            syncLocalEnquiryResponses(company);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void syncCompanyWithIcon(long companyId) {
        Log.d(LOG_TAG, "syncIcon "+companyId);
        ApiCompany apiCompany = ApiHelper.getApiCompany(context);
        Company company;
        try {
            company = apiCompany.apiCompany().getCompany(companyId).execute();
            database.updateCompany(company);
            downloadCompanyLogo(company);
            downloadThirdPartyLogo(company);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For each enquiry that has no stored local response, this either clears stale response data
     * (when the enquiry is not flagged local) or fetches the response from the message API and
     * stores it. Attachments are handled only for subscribed companies.
     */
    private void syncLocalEnquiryResponses(Company company){
        if(company.getEnquiryList()==null || company.getEnquiryList().isEmpty())
            return;
        ApiMessage apiMessage = ApiHelper.getApiMessage(context);
        Message enquiryResponse;

        if(company.getEnquiryList().size()==0){
            database.deleteAllEnquiries(company.getCompanyId());
        }

        for(Enquiry enquiry : company.getEnquiryList()){
            // An enquiry that already reports a local response is skipped, so its response is
            // neither fetched again nor removed here.
            if(!database.enquiryHasLocalResponse(company.getCompanyId(), enquiry.getEnquiryCode())){
                // A null localEnquiry flag counts as false.
                if(enquiry.getLocalEnquiry()==null || !enquiry.getLocalEnquiry()){
                    // Not a local enquiry: drop the stored response and its downloaded image
                    try {
                        enquiryResponse = database.getLocalEnquiryResponse(company.getCompanyId(), enquiry.getEnquiryCode());
                        if(enquiryResponse.getAttachmentType()==5 && enquiryResponse.getAttachmentUrl()!=null && enquiryResponse.getAttachmentUrl().contains("file://")){
                            Uri uri = Uri.parse(enquiryResponse.getAttachmentUrl());
                            File imageFile = new File(uri.getPath());
                            imageFile.delete();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    database.removeLocalEnquiryResponse(company.getCompanyId(), enquiry.getEnquiryCode());
                    continue;
                }
                try {
                    enquiryResponse = apiMessage.apiMessage().getLocalEnquiryResponse(company.getCompanyId(), enquiry.getEnquiryCode()).execute();
                    // With no server response nothing is stored, and the next enquiry is
                    // processed.
                    if(enquiryResponse == null) {
                        continue;
                    }

                    Log.d(LOG_TAG, "ENQUIRY MESSAGE: "+enquiry.getEnquiryText());
                    // The response is stored first with the flag false, so its text is kept even
                    // if the attachment step below is skipped or fails.
                    database.updateLocalEnquiryResponse(company.getCompanyId(), enquiry.getEnquiryCode(), enquiryResponse, false);

                    Log.d(LOG_TAG, "ATTACHMENT TYPE: "+enquiryResponse.getAttachmentType());

                    Log.d(LOG_TAG, "Company Subscribed: "+database.isSubscribed(company.getCompanyId()));

                    // An attachment type of 0 or less means there is no attachment. Responses for
                    // companies without a subscription keep only the false-flagged row.
                    if(enquiryResponse.getAttachmentType()>0 && database.isSubscribed(company.getCompanyId())){
                        if(enquiryResponse.getAttachmentType() == 5 && enquiryResponse.getAttachmentUrl()!=null && (enquiryResponse.getAttachmentUrl().contains("http://") || enquiryResponse.getAttachmentUrl().contains("https://"))){
                            Log.d(LOG_TAG, "IMAGE_URL: "+enquiryResponse.getAttachmentUrl());
                            downloadImageAttachment(company.getCompanyId(), enquiryResponse, enquiry.getEnquiryCode());
                        }else if(enquiryResponse.getAttachmentUrl()!=null){
                            // Any other attachment with a URL is stored again with the flag true,
                            // its URL unchanged.
                            database.updateLocalEnquiryResponse(company.getCompanyId(), enquiry.getEnquiryCode(), enquiryResponse, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * For every credential the backend returns, the company is subscribed locally if it is not
     * already. A Company carrying only the id is used for that. Subscribed categories are then
     * overwritten for every credential, including companies subscribed earlier. Companies absent
     * from the list are left untouched.
     */
    private void syncCredentials(){
        ApiSubscriber apiSubscriber = ApiHelper.getApiSubscriber(context);
        List<Credentials> credentialList;

        try {
            credentialList = apiSubscriber.apiSubscriber().getCredentials().execute().getItems();
            for(Credentials credentials : credentialList){
                if(!database.isSubscribed(credentials.getCompanyId())){
                    Company company = new Company();
                    company.setCompanyId(credentials.getCompanyId());
                    database.subscribe(company, credentials.getSubscriberName(), credentials.getUserId());
                }
                database.updateSubscribedCategories(credentials.getCompanyId(), credentials.getSubscribedCategories());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts dp to pixels using the screen's horizontal physical dpi divided by DENSITY_DEFAULT
     * (160). For example, xdpi 320 turns 100 dp into 200 px. A result smaller than dp is replaced
     * by dp: with xdpi 120, 100 dp would give 75 px, so 100 is returned.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        if(px>px*5 || px<dp){
            px = dp;
        }
        return px;
    }

    private void downloadCompanyLogo(Company company){
        //if old logo exists, delete it.
        if(database.logoExists(company.getCompanyId())){
            Uri uri = Uri.parse(company.getIconImgUrl());
            File imageFile = new File(uri.getPath());
            if(imageFile.exists())
                imageFile.delete();
        }

        String downloadImageURL = company.getIconImgUrl();
        // Appends a size suffix for a 100 dp image; on a 320 xdpi screen the URL ends in "=s200".
        downloadImageURL += "=s"+dpToPx(100);

        String fileName = String.valueOf(company.getCompanyId());

        try {
            // App-specific external storage; mkdirs creates the folder on first use.
            File imageDirectory=new File(context.getExternalFilesDir(null), "notifie_logos");
            if(!imageDirectory.exists()){
                imageDirectory.mkdirs();
            }
            URL url= new URL(downloadImageURL);
            File file = new File(imageDirectory, fileName);
            URLConnection urlConnection = url.openConnection();
            InputStream is= urlConnection.getInputStream();
            BufferedInputStream bufferinstream = new BufferedInputStream(is);
            // The whole image is buffered in memory before the file is opened. The buffer starts
            // at 5000 bytes and grows as needed, so a failed download leaves any existing file as
            // it was.
            ByteArrayBuffer baf = new ByteArrayBuffer(5000);
            int current;
            try {
                while ((current=bufferinstream.read())!=-1) {
                    baf.append((byte) current);
                }
            } finally {
                is.close();
            }
            // Opening the stream truncates any previous file with this name.
            FileOutputStream fos= new FileOutputStream(file);
            try {
                fos.write(baf.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }

            // Reached only after the download and write succeed; an IOException skips the database
            // update.
            Uri imageUri = Uri.fromFile(file);
            dataOperations.insertCompanyIcon(company.getCompanyId(), imageUri.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as downloadCompanyLogo for the optional third-party image. It returns
     * when that URL is null or empty, saves the file as "<id>_thirdparty" in the same folder and
     * records its URI with saveThidPartyLogo.
     */
    private void downloadThirdPartyLogo(Company company){
        if(company.getThirdPartyImgUrl()==null || company.getThirdPartyImgUrl().length()==0)
            return;

        //if old logo exists, delete it.
        if(database.thirdPartyLogoExists(company.getCompanyId())){
            Uri uri = Uri.parse(company.getIconImgUrl());
            File imageFile = new File(uri.getPath());
            if(imageFile.exists())
                imageFile.delete();
        }

        String downloadImageURL = company.getThirdPartyImgUrl();
        downloadImageURL += "=s"+dpToPx(100);

        String fileName = company.getCompanyId()+"_thirdparty";

        try {
            File imageDirectory=new File(context.getExternalFilesDir(null), "notifie_logos");
            if(!imageDirectory.exists()){
                imageDirectory.mkdirs();
            }
            URL url= new URL(downloadImageURL);
            File file = new File(imageDirectory, fileName);
            URLConnection urlConnection = url.openConnection();
            InputStream is= urlConnection.getInputStream();
            BufferedInputStream bufferinstream = new BufferedInputStream(is);
            ByteArrayBuffer baf = new ByteArrayBuffer(5000);
            int current;
            try {
                while ((current=bufferinstream.read())!=-1) {
                    baf.append((byte) current);
                }
            } finally {
                is.close();
            }
            FileOutputStream fos= new FileOutputStream(file);
            try {
                fos.write(baf.toByteArray());
                fos.flush();
            } finally {
                fos.close();
            }

            Uri imageUri = Uri.fromFile(file);
            database.saveThidPartyLogo(company.getCompanyId(), imageUri.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    void downloadImageAttachment(Long companyId, Message message, int enquiryCode){
        if(database.localEnquiryImageExists(companyId, enquiryCode)) {
            Log.d(LOG_TAG, "IMAGE EXISTS");
        }else {
            Random random = new Random();
            // A random number is used as the file name so that images never collide on a company
            // id or enquiry code.
            Long randomLong = Math.abs(random.nextLong());
            String filename = randomLong + ".jpg";

            String downloadImageURL = message.getAttachmentUrl();
            // The quality suffix from Constants.getImageQualityPostfix is added to the remote URL
            // before downloading.
            downloadImageURL += Constants.getImageQualityPostfix(context);
            try {
                Log.d(LOG_TAG, "DOWNLOADING IMAGE");

                File imageDirectory = new File(context.getExternalFilesDir(null), "notifie_message_images");
                if (!imageDirectory.exists()) {
                    imageDirectory.mkdirs();
                }
                URL url = new URL(downloadImageURL);
                File file = new File(imageDirectory, filename);
                URLConnection urlConnection = url.openConnection();
                InputStream is = urlConnection.getInputStream();
                BufferedInputStream bufferinstream = new BufferedInputStream(is);
                ByteArrayBuffer baf = new ByteArrayBuffer(5000);
                int current;
                try {
                    while ((current = bufferinstream.read()) != -1) {
                        baf.append((byte) current);
                    }
                } finally {
                    is.close();
                }
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(baf.toByteArray());
                    fos.flush();
                } finally {
                    fos.close();
                }

                Uri imageUri = Uri.fromFile(file);

                Log.d(LOG_TAG, "Image Downloaded: " + imageUri.toString());

                // Changes the caller's Message object, not only the stored row.
                message.setAttachmentUrl(imageUri.toString());
                database.updateLocalEnquiryResponse(companyId, enquiryCode, message, true);
            } catch (Exception e) {
                e.printStackTrace();
                // The response is stored even on failure; when the error came before
                // setAttachmentUrl, the remote URL is kept.
                database.updateLocalEnquiryResponse(companyId, enquiryCode, message, true);
                Log.d(LOG_TAG, "IMAGE DOWNLOAD FAILED");
            }
        }
    }

    /**
     * Saves every gateway attribute row and makes the gateway of the first row the default in
     * PREFS. For gateway 1, it also sets up the Citrus client with the stored keys and saves its
     * net-banking banks. In types 0 and 1 this runs before syncSavedCards, which reads that
     * preference.
     */
    void syncPaymentGatewayInfo(){
        ApiCompany apiCompany = ApiHelper.getApiCompany(context);
        List<PaymentGatewayInfo> paymentGatewayInfoList;
        try {
            paymentGatewayInfoList = apiCompany.apiCompany().getPaymentGatewayInfo(0).execute().getItems();
            Log.d(LOG_TAG, "Payment Gateway info list: \n"+paymentGatewayInfoList.toString());

            // An empty list keeps the previous default gateway preference.
            if(paymentGatewayInfoList.size()<=0){
                return;
            }

            for(PaymentGatewayInfo paymentGatewayInfo : paymentGatewayInfoList){
                database.saveGatewayInfo(paymentGatewayInfo.getPaymentGateway(), paymentGatewayInfo.getAttribute(), paymentGatewayInfo.getValue());
            }

            // The first row decides the default: rows for gateway 1 and then 2 make 1 the default.
            int defaultGateway = paymentGatewayInfoList.get(0).getPaymentGateway();

            SharedPreferences sharedPreferences = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("DEFAULT_PAYMENT_GATEWAY", defaultGateway);
            editor.apply();

            // Only gateway 1 needs extra setup; any other default is only stored as the
            // preference.
            switch (defaultGateway) {
                // Citrus gateway
                case 1: {
                    CitrusClient citrusClient = CitrusClient.getInstance(context);

                    // Keys are read back from the rows just saved to the database, not from the
                    // fetched list.
                    final String signUpId = database.getGatewayInfo(1, "CITRUS_SIGNUP_KEY").getValue();
                    String signUpSecret = database.getGatewayInfo(1, "CITRUS_SIGNUP_SECRET").getValue();
                    String signInId = database.getGatewayInfo(1, "CITRUS_SIGNIN_KEY").getValue();
                    String signInSecret = database.getGatewayInfo(1, "CITRUS_SIGNIN_SECRET").getValue();
                    final String vanity = database.getGatewayInfo(1, "CITRUS_VANITY").getValue();

                    citrusClient.enableLog(false);
                    citrusClient.init(signUpId, signUpSecret, signInId, signInSecret, vanity, Constants.CITRUS_ENVIRONMENT);

                    List<NetbankingOption> netbankingOptionList = citrusClient.getMerchantPaymentOption().getNetbankingOptionList();
                    Log.d(LOG_TAG, "Netbanking list: \n"+netbankingOptionList.toString());
                    // Each bank is saved under gateway 1 with its name and CID.
                    for(NetbankingOption netbankingOption : netbankingOptionList){
                        database.savePaymentGatewayBank(1, netbankingOption.getBankName(), netbankingOption.getBankCID());
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the stored cards of the default gateway with the server's cards that hold a token.
     * The gateway falls back to 1 when the preference was never written. A null list keeps the
     * existing cards, while an empty list clears them.
     */
    void syncSavedCards(){
        ApiCompany apiCompany = ApiHelper.getApiCompany(context);
        List<SavedCard> savedCards;
        try {
            savedCards = apiCompany.apiCompany().getSavedCards(0).execute().getItems();
            if(savedCards!=null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("PREFS", Context.MODE_PRIVATE);
                int gateway = sharedPreferences.getInt("DEFAULT_PAYMENT_GATEWAY", 1);
                database.deleteAllSavedCards(gateway);
                for (SavedCard savedCard : savedCards) {
                    // Boolean.TRUE.equals treats a null hasToken as false, so such cards are
                    // dropped.
                    if(Boolean.TRUE.equals(savedCard.getHasToken()))
                        database.saveCard(savedCard);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks each company returned by getSenderAuthorizedCompanies as authorizing the user.
     * Companies missing from the list are not un-marked here.
     */
    void syncAuthorizedCompanies() {
        ApiCompany apiCompany = ApiHelper.getApiCompany(context);
        List<Company> authorizedCompanies;
        try {
            Log.d(LOG_TAG, "Fetching authorized companies");
            authorizedCompanies = apiCompany.apiCompany().getSenderAuthorizedCompanies().execute().getItems();
            Log.d(LOG_TAG, "Authorized in: "+authorizedCompanies.toString());
            if(authorizedCompanies!=null && !authorizedCompanies.isEmpty()){
                for(Company company : authorizedCompanies){
                    database.companyAuthorizeUser(company.getCompanyId());
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
