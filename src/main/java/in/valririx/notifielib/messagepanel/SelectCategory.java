/*
 * Lets a user pick which subscriber categories of one company should get a message composed
 * elsewhere, then sends it on a background task. With a recipient extra it skips the picker and
 * sends a query reply straight away. onCreate reads the intent extras and styles the action bar
 * from the company's brand colour. onResume and onItemClick keep categoryList and
 * selectedCategories in step, and CustomAdapter draws ticks from selectedCategories. gotoSend
 * starts SendMessage, whose sendMessage builds a Message from the intent, uploads any image, audio
 * or file attachment through the shared mHttpClient, and then calls the message API once per
 * selected category or once for the recipient, after which the activity finishes.
 */
package in.valririx.notifielib.messagepanel;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;

import in.valririx.notifie.backend.apiCompany.model.Category;
import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiMessage.ApiMessage;
import in.valririx.notifie.backend.apiMessage.model.BatchMessage;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifie.backend.apiMessage.model.UploadUrl;
import in.valririx.notifielib.ApiHelper;
import in.valririx.notifielib.NotifieApp;
import in.valririx.notifielib.R;
import in.valririx.notifielib.data.DatabaseHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SelectCategory extends ActionBarActivity implements AdapterView.OnItemClickListener {

    ListView categoryListView;
    DatabaseHelper database;
    Long companyId;
    Company company;
    ActionBar actionBar;
    String userAccount;
    SharedPreferences sharedPreferences;

    Typeface fontAwesome;

    List<Category> categoryList;
    CustomAdapter customAdapter;

    /**
     * Ids of the ticked categories, where 0 stands for the All Subscribers row. Ticking that row
     * clears every other id and hides the other rows, so 0 then stays the only entry.
     */
    List<Long> selectedCategories;

    /**
     * Filled only from the MESSAGE_ID and MESSAGE_RECIPIENT extras. queryRecipient switches
     * sending to the query-reply path, and messageIdExpired keeps queryMessageId on just the first
     * message this activity sends.
     */
    Long queryMessageId;
    boolean messageIdExpired=false;
    String queryRecipient;

    /**
     * One client for every upload in this activity, built in onCreate with HTTP/1.1 set as the
     * protocol version.
     */
    DefaultHttpClient mHttpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_category);

        categoryListView=(ListView)findViewById(R.id.send_message_category_list);

        sharedPreferences=getSharedPreferences("PREFS",0);
        // USER_ACCOUNT_KEY may be missing, leaving userAccount null; it is only read when the
        // credential is built in doInBackground.
        userAccount=sharedPreferences.getString("USER_ACCOUNT_KEY",null);

        companyId=getIntent().getLongExtra("COMPANY_ID",0);
        database=DatabaseHelper.getInstance(this);

        if(getIntent().hasExtra("MESSAGE_ID")){
            queryMessageId=getIntent().getLongExtra("MESSAGE_ID",0);
            Log.d("MESSAGE_QUERY_ID",queryMessageId.toString());
        }

        HttpParams params = new BasicHttpParams();
        params.setParameter(CoreProtocolPNames.PROTOCOL_VERSION, HttpVersion.HTTP_1_1);
        mHttpClient = new DefaultHttpClient(params);

        // With a recipient the picker is hidden and sending starts at once. gotoSend's check
        // short-circuits on the non-null queryRecipient, so selectedCategories is not read even
        // though it is only created further down.
        if(getIntent().hasExtra("MESSAGE_RECIPIENT")){
            queryRecipient=getIntent().getStringExtra("MESSAGE_RECIPIENT");
            categoryListView.setVisibility(View.INVISIBLE);
            setTitle("Sending");
            gotoSend(null);
        }

        if(companyId==null){
            finish();
        }else if(!database.companyExists(companyId)){
            finish();
        }else {
            actionBar = getSupportActionBar();

            company = database.getCompany(companyId);
            // The status-bar tint is the brand colour with 20 taken off each channel, floored at
            // 0. For example "#3366CC" parses to 0x3366CC, which gives r=51, g=102, b=204 and a
            // tint of (31, 82, 184). Parsing as a long and then casting keeps the low 24 bits
            // intact for the masks below, even when the string carries an alpha byte.
            int color = 0;
            if (company.getBrandColor1() != null) {
                color = (int)Long.parseLong(company.getBrandColor1().substring(1), 16);
            }
            int r = (color >> 16) & 0xFF;
            int g = (color >> 8) & 0xFF;
            int b = (color >> 0) & 0xFF;

            if (r < 20) {
                r = 0;
            } else {
                r = r - 20;
            }
            if (g < 20) {
                g = 0;
            } else {
                g = g - 20;
            }
            if (b < 20) {
                b = 0;
            } else {
                b = b - 20;
            }
            int tintColor = Color.rgb(r, g, b);

            // The bars are only recoloured when there is a brand colour. setStatusBarColor needs
            // Lollipop, with the system-bar background flag set and translucent status cleared, to
            // take effect.
            if(company.getBrandColor1()!=null) {
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(company.getBrandColor1())));
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                    window.setStatusBarColor(tintColor);
                }
            }

            selectedCategories=new ArrayList<Long>();
            // Typeface for the tick glyph that CustomAdapter.getView shows on selected rows.
            fontAwesome=Typeface.createFromAsset(getAssets(),"fontawesome.ttf");

            customAdapter=new CustomAdapter();
            categoryListView.setAdapter(customAdapter);

            categoryListView.setOnItemClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With All Subscribers ticked, the list holds only that row; otherwise the company's
        // sorted categories follow it. Either way position 0 is the All row, which onItemClick
        // relies on.
        categoryList=selectedCategories.contains(0l) ? new ArrayList<Category>() : database.getSortedCategories(companyId);
        Category allCategory=new Category();
        allCategory.setCompanyId(companyId);
        allCategory.setCategoryId(0l);
        allCategory.setCategoryName("All Subscribers");
        categoryList.add(0,allCategory);
        customAdapter.setCategories(categoryList);

        ((NotifieApp)getApplicationContext()).setmIsAppInForeground(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Together with onResume this keeps the app-wide foreground flag, set true on resume and false
     * on stop.
     */
    @Override
    public void onStop(){
        super.onStop();
        ((NotifieApp)getApplicationContext()).setmIsAppInForeground(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the All Subscribers row. Ticking it clears any other picks and collapses
        // the list to that row alone, while unticking it reloads the full list. remove(0l) boxes
        // its argument, because a long cannot narrow to the int index overload, so it removes the
        // id 0 and not the first element.
        if(position==0){
            if(selectedCategories.contains(0l)){
                selectedCategories.remove(0l);
                categoryList=database.getSortedCategories(companyId);
                Category allCategory=new Category();
                allCategory.setCompanyId(companyId);
                allCategory.setCategoryId(0l);
                allCategory.setCategoryName("All Subscribers");
                categoryList.add(0,allCategory);
                customAdapter.setCategories(categoryList);
            }else {
                selectedCategories.clear();
                selectedCategories.add(0l);
                categoryList=new ArrayList<>();
                Category allCategory=new Category();
                allCategory.setCompanyId(companyId);
                allCategory.setCategoryId(0l);
                allCategory.setCategoryName("All Subscribers");
                categoryList.add(0,allCategory);
                customAdapter.setCategories(categoryList);
            }
        }else {
            // Other rows toggle their category id in the selection; remove drops that id value,
            // not an element by index.
            if (selectedCategories.contains(categoryList.get(position).getCategoryId())) {
                selectedCategories.remove(categoryList.get(position).getCategoryId());
            } else {
                selectedCategories.add(categoryList.get(position).getCategoryId());
            }
        }
        // setCategories only swaps the adapter's list reference, so this call is what redraws the
        // rows and their ticks.
        customAdapter.notifyDataSetChanged();
    }

    public void gotoSend(View v){
        // A query reply needs no category; otherwise at least one id must be ticked, and with none
        // ticked only the toast appears and nothing is sent.
        if(queryRecipient==null && selectedCategories.size()==0){
            Toast.makeText(this,"Please select at least one Group",Toast.LENGTH_SHORT).show();
        }else{
            new SendMessage().execute();
        }
    }

    /**
     * Runs the whole send off the main thread behind a progress dialog, which onPostExecute
     * dismisses before closing the activity.
     */
    private class SendMessage extends AsyncTask<Void,Void,Void>{

        ProgressDialog progressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog=new ProgressDialog(SelectCategory.this);
            progressDialog.setMessage("Please Wait...");
            progressDialog.setTitle("Sending");
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            GoogleAccountCredential credential= GoogleAccountCredential.usingAudience(SelectCategory.this,"server:client_id:YOUR_WEB_CLIENT_ID.apps.googleusercontent.com");
            credential.setSelectedAccountName(userAccount);

            ApiMessage service= ApiHelper.getApiMessage(SelectCategory.this);

            // Type 5 is the image case here, matching the uploadImage branch in sendMessage's
            // switch.
            int attachmentType=getIntent().getIntExtra("ATTACHMENT_TYPE",0);
            boolean imageAttachment=attachmentType==5;

            // With MULTIPLE_IMAGES each path becomes its own message, so three paths mean three
            // uploads and three sends. sendMessage catches its own errors, so a failure on one
            // path does not stop the later ones.
            if(getIntent().getBooleanExtra("MULTIPLE_IMAGES",false)) {
                List<String> imagesPaths = getIntent().getStringArrayListExtra("MULTIPLE_IMAGES_PATHS");
                for (String imagePath : imagesPaths) {
                    sendMessage(service, attachmentType, imagePath);
                }
            }else if(imageAttachment){
                    String imagePath=getIntent().getStringExtra("ATTACHMENT_URL");
                    sendMessage(service,attachmentType,imagePath);
            }else {
                sendMessage(service,attachmentType,null);
            }
            return null;
        }

        /**
         * Builds one Message from the intent extras, uploads its attachment so the message carries
         * server fields in place of a local path, and sends it. Optional extras are copied only
         * when present; otherwise the model field stays unset.
         */
        void sendMessage(ApiMessage service,int attachmentType,String imagePath){

            boolean imageAttachment=attachmentType==5;

            Message message=new Message();
            message.setCompanyId(companyId);
            message.setMessageTextString(getIntent().getStringExtra("MESSAGE_TEXT"));

            message.setAttachmentType(attachmentType);
            if(getIntent().hasExtra("ATTACHMENT_TEXT")){
                message.setAttachmentText(getIntent().getStringExtra("ATTACHMENT_TEXT"));
            }
            if(getIntent().hasExtra("ATTACHMENT_URL")){
                // A passed image path wins only for image messages; every other type keeps
                // ATTACHMENT_URL as given.
                if(imageAttachment && imagePath!=null){
                    message.setAttachmentUrl(imagePath);
                }else {
                    message.setAttachmentUrl(getIntent().getStringExtra("ATTACHMENT_URL"));
                }
            }
            if(getIntent().hasExtra("PRIMARY_NUMBER")){
                message.setPrimaryNumber(getIntent().getStringExtra("PRIMARY_NUMBER"));
            }
            if(getIntent().hasExtra("SECONDARY_NUMBER")){
                message.setSecondaryNumber(getIntent().getStringExtra("SECONDARY_NUMBER"));
            }
            if(getIntent().hasExtra("MESSAGE_ACTION")){
                message.setAction(getIntent().getIntExtra("MESSAGE_ACTION",0));
            }
            if(getIntent().hasExtra("MESSAGE_TAG")){
                message.setTag(getIntent().getStringExtra("MESSAGE_TAG"));
            }
            message.setPriority(getIntent().getIntExtra("MESSAGE_PRIORITY",0));
            message.setShareable(getIntent().getBooleanExtra("MESSAGE_SHAREABLE",false));

            // The upload methods swap the local path for the server URL and blobkey. If a file is
            // missing, the message goes out with whatever fields it still has; a failed upload
            // throws, and the message is not sent.
            try {
                if (message.getAttachmentType() != null) {
                    switch (message.getAttachmentType()) {

                        case 5:
                            uploadImage(service, message);
                            break;

                        case 7:
                            uploadAudio(service, message);
                            break;

                        case 9:
                        case 10:
                            uploadFile(service, message);
                            break;

                        default:
                            break;

                    }
                }

                if(queryRecipient!=null){
                    // Only the first message sent for a query carries its id and query text and is
                    // saved locally. The flag lives on the activity, so later images in the same
                    // run go out without the id.
                    if(queryMessageId!=null && queryMessageId>0 && !messageIdExpired) {
                        Log.d("MESSAGE_QUERY_SENDING",queryMessageId.toString());
                        message.setMessageId(queryMessageId);
                        String queryString=database.getMessage(queryMessageId).getQueryMessageTextString();
                        message.setQueryMessageTextString(queryString);
                        messageIdExpired=true;
                        database.saveQueryResponse(message);
                    }
                    message.setSenderUserId(queryRecipient);
                    message.setUserId(queryRecipient);
                    service.apiMessage().sendQueryReply(message).execute();
                }else {
                    // Makes one API call per ticked id, reusing the same Message and rewriting its
                    // group each time. For example, ids [3, 7] give two calls, each named after
                    // its category, while id 0 sends with no group. An exception mid-loop skips
                    // the remaining ids, but earlier calls have already gone out.
                    for (Long id : selectedCategories) {
                        if(id==0){
                            message.setGroup(null);
                        }else {
                            message.setGroup(database.getCategory(id).getCategoryName());
                        }
                        service.apiMessage().sendMessageFromAuthorizedUser(companyId, id, message).execute();
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
                // This runs off the main thread, so the toast is posted to the main looper rather
                // than shown here.
                Handler mainHandler = new Handler(getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {

                        Toast.makeText(SelectCategory.this, "An Error Occured", Toast.LENGTH_LONG).show();

                    }
                };

                mainHandler.post(myRunnable);

                // Finishing here is what lets onPostExecute tell a failure from a success through
                // isFinishing.
                finish();
            }
        }

        /**
         * Gets a one-off upload URL, then posts the local image as multipart field "image". Only a
         * 2xx reply with "blobkey" and "url" updates the message. A post that fails, or gets no
         * blobkey back, throws IOException, as does fetching the upload URL; both reach sendMessage.
         */
        void uploadImage(ApiMessage service,Message message) throws IOException {
            UploadUrl uploadUrl = service.apiMessage().getMessageImageUploadUrl(message.getCompanyId()).execute();
            Log.d("Upload Url", uploadUrl.getUrl());

            // attachmentUrl still holds the local path set in sendMessage. A null path makes the
            // File constructor throw NullPointerException, which reaches sendMessage's catch.
            File image = new File(message.getAttachmentUrl());
            if(image.exists()){
                final HttpPost httpPost = new HttpPost(uploadUrl.getUrl());
                MultipartEntityBuilder entityBuilder = MultipartEntityBuilder
                        .create();
                entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
                entityBuilder.addBinaryBody("image", image);
                HttpEntity entity = entityBuilder.build();
                httpPost.setEntity(entity);

                try {
                    HttpResponse response = mHttpClient.execute(httpPost);
                    HttpEntity r_entity = response.getEntity();

                    String res = EntityUtils.toString(r_entity);
                    int statusCode = response.getStatusLine().getStatusCode();

                    Log.d("CODE", statusCode + "");

                    if(statusCode >= 200 && statusCode < 300){
                        Log.d("HTTP Response: ", res);
                        JSONObject jsonObject=new JSONObject(res);
                        String blobkey=jsonObject.getString("blobkey");
                        String url=jsonObject.getString("url");

                        Log.d("Blobkey",blobkey);
                        Log.d("Url",url);

                        if(message.getAttachmentType()==5) {
                            message.setAttachmentUrl(url);
                        }
                        message.setAttachmentText("Update Notifie to view this attachment");
                        message.setAttachmentBlobkey(blobkey);
                    }
                    Log.d("Response", res);
                } catch (Exception e){
                    Log.d("Error", String.valueOf(e.getMessage()));
                    e.printStackTrace();
                }
                if(message.getAttachmentBlobkey()==null){
                    throw new IOException("Upload failed");
                }
            }
        }

        /**
         * Follows the same flow as uploadImage with the part named "audio", with two differences.
         * The server URL always replaces the local path, and a missing file resets the attachment
         * type to 0, which sendMessage's switch treats as nothing to upload. The upload URL is
         * fetched before the file check, so a failed fetch throws even when there is no file.
         */
        void uploadAudio(ApiMessage service,Message message) throws IOException {
            UploadUrl uploadUrl = service.apiMessage().getMessageAudioUploadUrl(message.getCompanyId()).execute();
            Log.d("Upload Url", uploadUrl.getUrl());

            File audio_file= new File(message.getAttachmentUrl());
            Log.d("Audio Uri",message.getAttachmentUrl());

            if(audio_file.exists()){
                Log.d("AUDIO","FILE EXISTS");
                final  HttpPost httpPost = new HttpPost(uploadUrl.getUrl());
                MultipartEntityBuilder entityBuilder = MultipartEntityBuilder
                        .create();
                entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
                entityBuilder.addBinaryBody("audio", audio_file);
                HttpEntity entity = entityBuilder.build();
                httpPost.setEntity(entity);

                try {
                    HttpResponse response = mHttpClient.execute(httpPost);
                    HttpEntity r_entity = response.getEntity();

                    String res = EntityUtils.toString(r_entity);
                    int statusCode = response.getStatusLine().getStatusCode();

                    Log.d("CODE", statusCode + "");

                    if(statusCode >= 200 && statusCode < 300){
                        Log.d("HTTP Response: ", res);
                        JSONObject jsonObject=new JSONObject(res);
                        String blobkey=jsonObject.getString("blobkey");
                        String url=jsonObject.getString("url");

                        Log.d("Blobkey",blobkey);
                        Log.d("Url",url);

                        message.setAttachmentUrl(url);
                        message.setAttachmentText("Update Notifie to view this attachment");
                        message.setAttachmentBlobkey(blobkey);
                    }

                    Log.d("Response", res);

                } catch (Exception e){
                    Log.d("Error", String.valueOf(e.getMessage()));
                    e.printStackTrace();
                }
                if(message.getAttachmentBlobkey()==null){
                    throw new IOException("Upload failed");
                }
            }else {
                Log.d("AUDIO","FILE DOES NOT EXIST");
                message.setAttachmentType(0);
            }
        }

        /**
         * Drafts a batch first. When the reply carries a batch id, it is sent with the upload and
         * copied onto the message, and the multipart post also names the attachment type. A
         * successful reply must also give size, type and ext, which fill the file fields.
         */
        void uploadFile(ApiMessage service,Message message) throws IOException {
            Long batchId=null;
            BatchMessage batchMessage=service.apiMessage().draftMessage(message.getCompanyId()).execute();
            if(batchMessage!=null){
                batchId = batchMessage.getBatchId();
            }

            UploadUrl uploadUrl = service.apiMessage().getMessageFileUploadUrl(message.getCompanyId()).execute();
            Log.d("Upload Url", uploadUrl.getUrl());

            File document_file= new File(message.getAttachmentUrl());
            Log.d("Document Uri",message.getAttachmentUrl());

            if(document_file.exists()){
                Log.d("DOCUMENT","FILE EXISTS");
                final HttpPost httpPost = new HttpPost(uploadUrl.getUrl());
                MultipartEntityBuilder entityBuilder = MultipartEntityBuilder
                        .create();
                entityBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
                entityBuilder.addBinaryBody("file", document_file);

                if(batchId!=null){
                    entityBuilder.addTextBody("batchId", String.valueOf(batchId));
                }

                // attachmentType is always 9 or 10 here, since sendMessage's switch only routes
                // those two types to this method.
                entityBuilder.addTextBody("attachmentType", String.valueOf(message.getAttachmentType()));

                HttpEntity entity = entityBuilder.build();
                httpPost.setEntity(entity);

                try {
                    HttpResponse response = mHttpClient.execute(httpPost);
                    HttpEntity r_entity = response.getEntity();

                    String res = EntityUtils.toString(r_entity);
                    int statusCode = response.getStatusLine().getStatusCode();

                    Log.d("CODE", statusCode + "");

                    if(statusCode >= 200 && statusCode < 300){
                        Log.d("HTTP Response: ", res);
                        JSONObject jsonObject=new JSONObject(res);
                        // Every key is read before any message field is set, so a reply missing
                        // any one of the five leaves the blobkey null and the check below throws.
                        String blobkey=jsonObject.getString("blobkey");
                        String url=jsonObject.getString("url");
                        String size=jsonObject.getString("size");
                        String type=jsonObject.getString("type");
                        String ext=jsonObject.getString("ext");

                        Log.d("Blobkey",blobkey);
                        Log.d("Url",url);
                        Log.d("Size",size+"");
                        Log.d("Ext",ext);
                        Log.d("Type",type);

                        // Only type 9 swaps in the server URL; type 10 keeps the path it was
                        // given.
                        if(message.getAttachmentType()==9) {
                            message.setAttachmentUrl(url);
                        }

                        message.setAttachmentText("Update Notifie to view this attachment");
                        message.setAttachmentBlobkey(blobkey);
                        message.setAttachmentFileSize(Long.parseLong(size));
                        message.setAttachmentFileContentType(type);
                        message.setAttachmentFileExtension(ext);
                        if(batchId!=null) {
                            message.setBatchId(batchId);
                            Log.d("BatchID",batchId.toString());
                        }
                    }
                    Log.d("Response", res);
                } catch (Exception e){
                    Log.d("Error", String.valueOf(e.getMessage()));
                    e.printStackTrace();
                }
                if(message.getAttachmentBlobkey()==null){
                    throw new IOException("Upload failed");
                }
            }else {
                Log.d("DOCUMENT","FILE DOES NOT EXIST");
                message.setAttachmentType(0);
            }
        }

        /**
         * Runs whether the send succeeded or not, so the activity always closes here; a failure has
         * already finished it with its own toast, so "Message Sent" is only shown without one.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissing before finish keeps the dialog from outliving the activity's window.
            progressDialog.dismiss();

            Handler mainHandler = new Handler(getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {

                    Toast.makeText(SelectCategory.this, "Message Sent", Toast.LENGTH_LONG).show();

                }
            };

            if(!isFinishing()) mainHandler.post(myRunnable);

            finish();
        }
    }

    /**
     * Rows are drawn from categories, which the activity replaces through setCategories with the
     * same list it keeps as categoryList. Tick state is not stored per row but read from the
     * activity's selectedCategories on every draw.
     */
    public class CustomAdapter extends BaseAdapter{

        List<Category> categories=new ArrayList<>();

        public void setCategories(List<Category> categories){
            this.categories=categories;
        }

        @Override
        public int getCount() {
            return categories.size();
        }

        @Override
        public Object getItem(int position) {
            return categories.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; onItemClick works from the position and categoryList, not
            // from this id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call, so convertView is never reused.
            View root = getLayoutInflater().inflate(R.layout.category_list_item, null);

            TextView categoryName = (TextView)root.findViewById(R.id.category_item_name);
            TextView check=(TextView)root.findViewById(R.id.category_item_check);

            categoryName.setText(categories.get(position).getCategoryName());

            // The tick is shown in the fontAwesome face only for selected ids; unselected rows
            // hide it with GONE, so it takes no space.
            if(selectedCategories.contains(categories.get(position).getCategoryId())){
                check.setTypeface(fontAwesome);
                check.setVisibility(View.VISIBLE);
            }else {
                check.setVisibility(View.GONE);
            }

            return root;
        }
    }
}
