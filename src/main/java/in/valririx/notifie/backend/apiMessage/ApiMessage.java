package in.valririx.notifie.backend.apiMessage;

import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.GoogleClientRequestInitializer;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpResponse;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

import in.valririx.notifie.backend.apiMessage.model.BatchMessage;
import in.valririx.notifie.backend.apiMessage.model.BatchMessageCollection;
import in.valririx.notifie.backend.apiMessage.model.LongList;
import in.valririx.notifie.backend.apiMessage.model.Message;
import in.valririx.notifie.backend.apiMessage.model.MessageCollection;
import in.valririx.notifie.backend.apiMessage.model.UploadUrl;

import java.io.IOException;

/**
 * Service definition for ApiMessage (v1).
 *
 * <p>
 * This service uses {@link ApiMessageRequestInitializer} to initialize global parameters via its
 * {@link Builder}.
 * </p>
 */
@SuppressWarnings("javadoc")
public class ApiMessage extends AbstractGoogleJsonClient {

  static {
    // This runs once, when the class is first loaded. If the google-api-client on the classpath is
    // not major version 1 with minor version 15 or higher, checkState throws
    // IllegalStateException. The JVM reports that as ExceptionInInitializerError, and every later
    // use of ApiMessage then fails with NoClassDefFoundError. A 2.x library also fails, because
    // the major version must equal 1 exactly.
    Preconditions.checkState(
        GoogleUtils.MAJOR_VERSION == 1 && GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.22.0 of the apiMessage library.", GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://api-backend.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "apiMessage/v1/";

  /**
   * The default encoded base URL of the service.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * Constructor.
   *
   * <p>
   * Use {@link Builder} if you need to specify any of the optional parameters.
   * </p>
   *
   * @param transport HTTP transport
   * @param jsonFactory JSON factory
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public ApiMessage(HttpTransport transport, JsonFactory jsonFactory,
      HttpRequestInitializer httpRequestInitializer) {
    // This is equivalent to new Builder(transport, jsonFactory, httpRequestInitializer).build()
    // with default root URL and service path. httpRequestInitializer may be null, and then no
    // per-HTTP-request setup is applied.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  ApiMessage(Builder builder) {
    // Only Builder.build() reaches this constructor, so every instance carries the settings the
    // Builder held at that moment. Later changes to the Builder do not affect an existing client.
    super(builder);
  }

  @Override
  protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
    // Keep the super call. The base implementation hands each request to the
    // GoogleClientRequestInitializer set on the Builder, and an override that dropped it would
    // send every request without those global parameters. Setup shared by every operation can be
    // added here alongside it.
    super.initialize(httpClientRequest);
  }

  /**
   * An accessor for creating requests from the ApiMessage collection.
   *
   * @return the resource collection
   */
  public ApiMessageOperations apiMessage() {
    // Each call returns a fresh, stateless instance bound to this client through ApiMessage.this.
    // Requests created from it use this client's transport, URLs and initializers, so caching the
    // instance or not makes no difference.
    return new ApiMessageOperations();
  }

  /**
   * The "apimessage" collection of methods.
   */
  public class ApiMessageOperations {

    /**
     * Create a request for the method "apiMessage.draftMessage".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link DraftMessage#execute()} method to invoke the remote operation.
     *
     * @param companyId
     * @return the request
     */
    public DraftMessage draftMessage(Long companyId) throws IOException {
      DraftMessage result = new DraftMessage(companyId);
      // The order is construct, initialize, return, and every factory below repeats it. The
      // request must pass through ApiMessage.initialize before the caller can set anything on it.
      // Otherwise the Builder's request initializer never sees it and its global parameters are
      // missing from the call.
      initialize(result);
      return result;
    }

    /**
     * POST to draftMessage/{companyId} with no body. The result is parsed into a BatchMessage.
     */
    public class DraftMessage extends ApiMessageRequest<BatchMessage> {

      private static final String REST_PATH = "draftMessage/{companyId}";

      /**
       * Create a request for the method "apiMessage.draftMessage".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link DraftMessage#execute()} method to invoke the remote
       * operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyId
       */
      protected DraftMessage(Long companyId) {
        // null content means no JSON body is sent, and companyId travels only in the path. Passing
        // content here would need the server side to accept a body as well.
        super(ApiMessage.this, "POST", REST_PATH, null, BatchMessage.class);
        // A null companyId fails here with NullPointerException and the message below, so the
        // constructor never leaves the path segment without a value.
        this.companyId = Preconditions.checkNotNull(companyId, "Required parameter companyId must be specified.");
      }

      /**
       * Each standard-parameter setter narrows the return type so calls can be chained without a
       * cast at the call site. The cast holds because the base setter returns the same instance.
       */
      @Override
      public DraftMessage setAlt(String alt) {
        return (DraftMessage) super.setAlt(alt);
      }

      @Override
      public DraftMessage setFields(String fields) {
        return (DraftMessage) super.setFields(fields);
      }

      @Override
      public DraftMessage setKey(String key) {
        return (DraftMessage) super.setKey(key);
      }

      @Override
      public DraftMessage setOauthToken(String oauthToken) {
        return (DraftMessage) super.setOauthToken(oauthToken);
      }

      @Override
      public DraftMessage setPrettyPrint(Boolean prettyPrint) {
        return (DraftMessage) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public DraftMessage setQuotaUser(String quotaUser) {
        return (DraftMessage) super.setQuotaUser(quotaUser);
      }

      @Override
      public DraftMessage setUserIp(String userIp) {
        return (DraftMessage) super.setUserIp(userIp);
      }

      /**
       * This is a path parameter. The name companyId, with a lowercase d, must match {companyId}
       * in REST_PATH.
       */
      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public DraftMessage setCompanyId(Long companyId) {
        // Unlike the constructor, this setter does not reject null.
        this.companyId = companyId;
        return this;
      }

      @Override
      public DraftMessage set(String parameterName, Object value) {
        return (DraftMessage) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.getBatchMessageDetails".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link GetBatchMessageDetails#execute()} method to invoke the remote
     * operation.
     *
     * @param batchID
     * @return the request
     */
    public GetBatchMessageDetails getBatchMessageDetails(Long batchID) throws IOException {
      GetBatchMessageDetails result = new GetBatchMessageDetails(batchID);
      initialize(result);
      return result;
    }

    /**
     * GET to messagecollection/{batchID}. The result is parsed into a MessageCollection.
     */
    public class GetBatchMessageDetails extends ApiMessageRequest<MessageCollection> {

      private static final String REST_PATH = "messagecollection/{batchID}";

      /**
       * Create a request for the method "apiMessage.getBatchMessageDetails".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link GetBatchMessageDetails#execute()} method to invoke the
       * remote operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param batchID
       */
      protected GetBatchMessageDetails(Long batchID) {
        // GET with null content, so no body is sent. batchID goes into the path.
        super(ApiMessage.this, "GET", REST_PATH, null, MessageCollection.class);
        this.batchID = Preconditions.checkNotNull(batchID, "Required parameter batchID must be specified.");
      }

      /**
       * This widens the protected base method to public. Only the GET requests in this class do
       * so. It returns the raw HttpResponse of a HEAD call, and nothing is parsed into a model
       * object. The caller owns that response and should disconnect it.
       */
      @Override
      public HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      /**
       * This builds the HEAD request without sending it. The path and query are expanded from the
       * current field values at the moment of the call, so set every field first.
       */
      @Override
      public HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetBatchMessageDetails setAlt(String alt) {
        return (GetBatchMessageDetails) super.setAlt(alt);
      }

      @Override
      public GetBatchMessageDetails setFields(String fields) {
        return (GetBatchMessageDetails) super.setFields(fields);
      }

      @Override
      public GetBatchMessageDetails setKey(String key) {
        return (GetBatchMessageDetails) super.setKey(key);
      }

      @Override
      public GetBatchMessageDetails setOauthToken(String oauthToken) {
        return (GetBatchMessageDetails) super.setOauthToken(oauthToken);
      }

      @Override
      public GetBatchMessageDetails setPrettyPrint(Boolean prettyPrint) {
        return (GetBatchMessageDetails) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetBatchMessageDetails setQuotaUser(String quotaUser) {
        return (GetBatchMessageDetails) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetBatchMessageDetails setUserIp(String userIp) {
        return (GetBatchMessageDetails) super.setUserIp(userIp);
      }

      /**
       * The name batchID, with uppercase ID, must match {batchID} in REST_PATH exactly. A field
       * called batchId would not fill it.
       */
      @Key
      private Long batchID;

      public Long getBatchID() {
        return batchID;
      }

      /**
       * Unlike the constructor, this setter accepts null.
       */
      public GetBatchMessageDetails setBatchID(Long batchID) {
        this.batchID = batchID;
        return this;
      }

      @Override
      public GetBatchMessageDetails set(String parameterName, Object value) {
        return (GetBatchMessageDetails) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.getBatchMessages".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link GetBatchMessages#execute()} method to invoke the remote operation.
     *
     * @param companyID
     * @return the request
     */
    public GetBatchMessages getBatchMessages(Long companyID) throws IOException {
      GetBatchMessages result = new GetBatchMessages(companyID);
      initialize(result);
      return result;
    }

    /**
     * GET to batchmessagecollection/{companyID}. The result is parsed into a
     * BatchMessageCollection.
     */
    public class GetBatchMessages extends ApiMessageRequest<BatchMessageCollection> {

      private static final String REST_PATH = "batchmessagecollection/{companyID}";

      /**
       * Create a request for the method "apiMessage.getBatchMessages".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link GetBatchMessages#execute()} method to invoke the remote
       * operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyID
       */
      protected GetBatchMessages(Long companyID) {
        super(ApiMessage.this, "GET", REST_PATH, null, BatchMessageCollection.class);
        // A null companyID is rejected with NullPointerException before the request can be
        // initialized.
        this.companyID = Preconditions.checkNotNull(companyID, "Required parameter companyID must be specified.");
      }

      @Override
      public HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetBatchMessages setAlt(String alt) {
        return (GetBatchMessages) super.setAlt(alt);
      }

      @Override
      public GetBatchMessages setFields(String fields) {
        return (GetBatchMessages) super.setFields(fields);
      }

      @Override
      public GetBatchMessages setKey(String key) {
        return (GetBatchMessages) super.setKey(key);
      }

      @Override
      public GetBatchMessages setOauthToken(String oauthToken) {
        return (GetBatchMessages) super.setOauthToken(oauthToken);
      }

      @Override
      public GetBatchMessages setPrettyPrint(Boolean prettyPrint) {
        return (GetBatchMessages) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetBatchMessages setQuotaUser(String quotaUser) {
        return (GetBatchMessages) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetBatchMessages setUserIp(String userIp) {
        return (GetBatchMessages) super.setUserIp(userIp);
      }

      /**
       * Here the key is companyID with uppercase ID, unlike companyId in DraftMessage. Each
       * request's field must match its own placeholder. Copying a field between request classes
       * without adjusting the case breaks path expansion.
       */
      @Key
      private Long companyID;

      public Long getCompanyID() {
        return companyID;
      }

      public GetBatchMessages setCompanyID(Long companyID) {
        this.companyID = companyID;
        return this;
      }

      @Override
      public GetBatchMessages set(String parameterName, Object value) {
        return (GetBatchMessages) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.getLocalEnquiryResponse".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link GetLocalEnquiryResponse#execute()} method to invoke the remote
     * operation.
     *
     * @param companyId
     * @param enquiryCode
     * @return the request
     */
    public GetLocalEnquiryResponse getLocalEnquiryResponse(Long companyId, Integer enquiryCode) throws IOException {
      GetLocalEnquiryResponse result = new GetLocalEnquiryResponse(companyId, enquiryCode);
      initialize(result);
      return result;
    }

    /**
     * GET to message/{companyId}/{enquiryCode}. The result is parsed into a Message. Example:
     * companyId 7 and enquiryCode 3 expand to message/7/3.
     */
    public class GetLocalEnquiryResponse extends ApiMessageRequest<Message> {

      private static final String REST_PATH = "message/{companyId}/{enquiryCode}";

      /**
       * Create a request for the method "apiMessage.getLocalEnquiryResponse".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link GetLocalEnquiryResponse#execute()} method to invoke the
       * remote operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyId
       * @param enquiryCode
       */
      protected GetLocalEnquiryResponse(Long companyId, Integer enquiryCode) {
        super(ApiMessage.this, "GET", REST_PATH, null, Message.class);
        this.companyId = Preconditions.checkNotNull(companyId, "Required parameter companyId must be specified.");
        // Both path values are required. enquiryCode is an Integer, and null is rejected here just
        // like companyId.
        this.enquiryCode = Preconditions.checkNotNull(enquiryCode, "Required parameter enquiryCode must be specified.");
      }

      @Override
      public HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetLocalEnquiryResponse setAlt(String alt) {
        return (GetLocalEnquiryResponse) super.setAlt(alt);
      }

      @Override
      public GetLocalEnquiryResponse setFields(String fields) {
        return (GetLocalEnquiryResponse) super.setFields(fields);
      }

      @Override
      public GetLocalEnquiryResponse setKey(String key) {
        return (GetLocalEnquiryResponse) super.setKey(key);
      }

      @Override
      public GetLocalEnquiryResponse setOauthToken(String oauthToken) {
        return (GetLocalEnquiryResponse) super.setOauthToken(oauthToken);
      }

      @Override
      public GetLocalEnquiryResponse setPrettyPrint(Boolean prettyPrint) {
        return (GetLocalEnquiryResponse) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetLocalEnquiryResponse setQuotaUser(String quotaUser) {
        return (GetLocalEnquiryResponse) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetLocalEnquiryResponse setUserIp(String userIp) {
        return (GetLocalEnquiryResponse) super.setUserIp(userIp);
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public GetLocalEnquiryResponse setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      /**
       * The key enquiryCode must match {enquiryCode} in REST_PATH.
       */
      @Key
      private Integer enquiryCode;

      public Integer getEnquiryCode() {
        return enquiryCode;
      }

      /**
       * This setter does not repeat the constructor's null check.
       */
      public GetLocalEnquiryResponse setEnquiryCode(Integer enquiryCode) {
        this.enquiryCode = enquiryCode;
        return this;
      }

      @Override
      public GetLocalEnquiryResponse set(String parameterName, Object value) {
        return (GetLocalEnquiryResponse) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.getMessage".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link GetMessage#execute()} method to invoke the remote operation.
     *
     * @param messageId
     * @return the request
     */
    public GetMessage getMessage(Long messageId) throws IOException {
      GetMessage result = new GetMessage(messageId);
      initialize(result);
      return result;
    }

    public class GetMessage extends ApiMessageRequest<Message> {

      private static final String REST_PATH = "apiMessage.getMessage";

      /**
       * Create a request for the method "apiMessage.getMessage".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link GetMessage#execute()} method to invoke the remote
       * operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param messageId
       */
      protected GetMessage(Long messageId) {
        super(ApiMessage.this, "GET", REST_PATH, null, Message.class);
        // A null messageId is rejected with NullPointerException.
        this.messageId = Preconditions.checkNotNull(messageId, "Required parameter messageId must be specified.");
      }

      @Override
      public HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetMessage setAlt(String alt) {
        return (GetMessage) super.setAlt(alt);
      }

      @Override
      public GetMessage setFields(String fields) {
        return (GetMessage) super.setFields(fields);
      }

      @Override
      public GetMessage setKey(String key) {
        return (GetMessage) super.setKey(key);
      }

      @Override
      public GetMessage setOauthToken(String oauthToken) {
        return (GetMessage) super.setOauthToken(oauthToken);
      }

      @Override
      public GetMessage setPrettyPrint(Boolean prettyPrint) {
        return (GetMessage) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetMessage setQuotaUser(String quotaUser) {
        return (GetMessage) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetMessage setUserIp(String userIp) {
        return (GetMessage) super.setUserIp(userIp);
      }

      @Key
      private Long messageId;

      public Long getMessageId() {
        return messageId;
      }

      public GetMessage setMessageId(Long messageId) {
        this.messageId = messageId;
        return this;
      }

      @Override
      public GetMessage set(String parameterName, Object value) {
        return (GetMessage) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.getMessageAudioUploadUrl".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link GetMessageAudioUploadUrl#execute()} method to invoke the remote
     * operation.
     *
     * @param companyId
     * @return the request
     */
    public GetMessageAudioUploadUrl getMessageAudioUploadUrl(Long companyId) throws IOException {
      GetMessageAudioUploadUrl result = new GetMessageAudioUploadUrl(companyId);
      initialize(result);
      return result;
    }

    public class GetMessageAudioUploadUrl extends ApiMessageRequest<UploadUrl> {

      private static final String REST_PATH = "apiMessage.getMessageAudioUploadUrl";

      /**
       * Create a request for the method "apiMessage.getMessageAudioUploadUrl".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link GetMessageAudioUploadUrl#execute()} method to invoke the
       * remote operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyId
       */
      protected GetMessageAudioUploadUrl(Long companyId) {
        super(ApiMessage.this, "GET", REST_PATH, null, UploadUrl.class);
        // A null companyId is rejected with NullPointerException.
        this.companyId = Preconditions.checkNotNull(companyId, "Required parameter companyId must be specified.");
      }

      @Override
      public HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetMessageAudioUploadUrl setAlt(String alt) {
        return (GetMessageAudioUploadUrl) super.setAlt(alt);
      }

      @Override
      public GetMessageAudioUploadUrl setFields(String fields) {
        return (GetMessageAudioUploadUrl) super.setFields(fields);
      }

      @Override
      public GetMessageAudioUploadUrl setKey(String key) {
        return (GetMessageAudioUploadUrl) super.setKey(key);
      }

      @Override
      public GetMessageAudioUploadUrl setOauthToken(String oauthToken) {
        return (GetMessageAudioUploadUrl) super.setOauthToken(oauthToken);
      }

      @Override
      public GetMessageAudioUploadUrl setPrettyPrint(Boolean prettyPrint) {
        return (GetMessageAudioUploadUrl) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetMessageAudioUploadUrl setQuotaUser(String quotaUser) {
        return (GetMessageAudioUploadUrl) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetMessageAudioUploadUrl setUserIp(String userIp) {
        return (GetMessageAudioUploadUrl) super.setUserIp(userIp);
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public GetMessageAudioUploadUrl setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Override
      public GetMessageAudioUploadUrl set(String parameterName, Object value) {
        return (GetMessageAudioUploadUrl) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.getMessageFileUploadUrl".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link GetMessageFileUploadUrl#execute()} method to invoke the remote
     * operation.
     *
     * @param companyId
     * @return the request
     */
    public GetMessageFileUploadUrl getMessageFileUploadUrl(Long companyId) throws IOException {
      GetMessageFileUploadUrl result = new GetMessageFileUploadUrl(companyId);
      initialize(result);
      return result;
    }

    public class GetMessageFileUploadUrl extends ApiMessageRequest<UploadUrl> {

      private static final String REST_PATH = "apiMessage.getMessageFileUploadUrl";

      /**
       * Create a request for the method "apiMessage.getMessageFileUploadUrl".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link GetMessageFileUploadUrl#execute()} method to invoke the
       * remote operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyId
       */
      protected GetMessageFileUploadUrl(Long companyId) {
        super(ApiMessage.this, "GET", REST_PATH, null, UploadUrl.class);
        // A null companyId is rejected with NullPointerException.
        this.companyId = Preconditions.checkNotNull(companyId, "Required parameter companyId must be specified.");
      }

      @Override
      public HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetMessageFileUploadUrl setAlt(String alt) {
        return (GetMessageFileUploadUrl) super.setAlt(alt);
      }

      @Override
      public GetMessageFileUploadUrl setFields(String fields) {
        return (GetMessageFileUploadUrl) super.setFields(fields);
      }

      @Override
      public GetMessageFileUploadUrl setKey(String key) {
        return (GetMessageFileUploadUrl) super.setKey(key);
      }

      @Override
      public GetMessageFileUploadUrl setOauthToken(String oauthToken) {
        return (GetMessageFileUploadUrl) super.setOauthToken(oauthToken);
      }

      @Override
      public GetMessageFileUploadUrl setPrettyPrint(Boolean prettyPrint) {
        return (GetMessageFileUploadUrl) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetMessageFileUploadUrl setQuotaUser(String quotaUser) {
        return (GetMessageFileUploadUrl) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetMessageFileUploadUrl setUserIp(String userIp) {
        return (GetMessageFileUploadUrl) super.setUserIp(userIp);
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public GetMessageFileUploadUrl setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Override
      public GetMessageFileUploadUrl set(String parameterName, Object value) {
        return (GetMessageFileUploadUrl) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.getMessageImageUploadUrl".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link GetMessageImageUploadUrl#execute()} method to invoke the remote
     * operation.
     *
     * @param companyId
     * @return the request
     */
    public GetMessageImageUploadUrl getMessageImageUploadUrl(Long companyId) throws IOException {
      GetMessageImageUploadUrl result = new GetMessageImageUploadUrl(companyId);
      initialize(result);
      return result;
    }

    /**
     * GET to uploadurl/{companyId}. The result is parsed into an UploadUrl.
     */
    public class GetMessageImageUploadUrl extends ApiMessageRequest<UploadUrl> {

      private static final String REST_PATH = "uploadurl/{companyId}";

      /**
       * Create a request for the method "apiMessage.getMessageImageUploadUrl".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link GetMessageImageUploadUrl#execute()} method to invoke the
       * remote operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyId
       */
      protected GetMessageImageUploadUrl(Long companyId) {
        super(ApiMessage.this, "GET", REST_PATH, null, UploadUrl.class);
        // A null companyId is rejected before the request reaches initialize.
        this.companyId = Preconditions.checkNotNull(companyId, "Required parameter companyId must be specified.");
      }

      @Override
      public HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetMessageImageUploadUrl setAlt(String alt) {
        return (GetMessageImageUploadUrl) super.setAlt(alt);
      }

      @Override
      public GetMessageImageUploadUrl setFields(String fields) {
        return (GetMessageImageUploadUrl) super.setFields(fields);
      }

      @Override
      public GetMessageImageUploadUrl setKey(String key) {
        return (GetMessageImageUploadUrl) super.setKey(key);
      }

      @Override
      public GetMessageImageUploadUrl setOauthToken(String oauthToken) {
        return (GetMessageImageUploadUrl) super.setOauthToken(oauthToken);
      }

      @Override
      public GetMessageImageUploadUrl setPrettyPrint(Boolean prettyPrint) {
        return (GetMessageImageUploadUrl) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetMessageImageUploadUrl setQuotaUser(String quotaUser) {
        return (GetMessageImageUploadUrl) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetMessageImageUploadUrl setUserIp(String userIp) {
        return (GetMessageImageUploadUrl) super.setUserIp(userIp);
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public GetMessageImageUploadUrl setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Override
      public GetMessageImageUploadUrl set(String parameterName, Object value) {
        return (GetMessageImageUploadUrl) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.getMessageWithId".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link GetMessageWithId#execute()} method to invoke the remote operation.
     *
     * @param messageId
     * @return the request
     */
    public GetMessageWithId getMessageWithId(Long messageId) throws IOException {
      GetMessageWithId result = new GetMessageWithId(messageId);
      initialize(result);
      return result;
    }

    /**
     * GET to message/{messageId}. The result is parsed into a Message. Example: messageId 42
     * expands to message/42.
     */
    public class GetMessageWithId extends ApiMessageRequest<Message> {

      private static final String REST_PATH = "message/{messageId}";

      /**
       * Create a request for the method "apiMessage.getMessageWithId".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link GetMessageWithId#execute()} method to invoke the remote
       * operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param messageId
       */
      protected GetMessageWithId(Long messageId) {
        super(ApiMessage.this, "GET", REST_PATH, null, Message.class);
        // A null messageId is rejected with NullPointerException.
        this.messageId = Preconditions.checkNotNull(messageId, "Required parameter messageId must be specified.");
      }

      @Override
      public HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetMessageWithId setAlt(String alt) {
        return (GetMessageWithId) super.setAlt(alt);
      }

      @Override
      public GetMessageWithId setFields(String fields) {
        return (GetMessageWithId) super.setFields(fields);
      }

      @Override
      public GetMessageWithId setKey(String key) {
        return (GetMessageWithId) super.setKey(key);
      }

      @Override
      public GetMessageWithId setOauthToken(String oauthToken) {
        return (GetMessageWithId) super.setOauthToken(oauthToken);
      }

      @Override
      public GetMessageWithId setPrettyPrint(Boolean prettyPrint) {
        return (GetMessageWithId) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetMessageWithId setQuotaUser(String quotaUser) {
        return (GetMessageWithId) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetMessageWithId setUserIp(String userIp) {
        return (GetMessageWithId) super.setUserIp(userIp);
      }

      @Key
      private Long messageId;

      public Long getMessageId() {
        return messageId;
      }

      public GetMessageWithId setMessageId(Long messageId) {
        this.messageId = messageId;
        return this;
      }

      @Override
      public GetMessageWithId set(String parameterName, Object value) {
        return (GetMessageWithId) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.getUndeliveredMessages".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link GetUndeliveredMessages#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public GetUndeliveredMessages getUndeliveredMessages() throws IOException {
      GetUndeliveredMessages result = new GetUndeliveredMessages();
      initialize(result);
      return result;
    }

    /**
     * GET to messagecollection with no path parameters. The result is parsed into a
     * MessageCollection.
     */
    public class GetUndeliveredMessages extends ApiMessageRequest<MessageCollection> {

      /**
       * There are no placeholders, so the only way to narrow this call is with extra parameters
       * set through set(), and those go out as query parameters.
       */
      private static final String REST_PATH = "messagecollection";

      /**
       * Create a request for the method "apiMessage.getUndeliveredMessages".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link GetUndeliveredMessages#execute()} method to invoke the
       * remote operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected GetUndeliveredMessages() {
        // Nothing is required here, so there is no null check. The request is ready to execute
        // once initialize has run.
        super(ApiMessage.this, "GET", REST_PATH, null, MessageCollection.class);
      }

      @Override
      public HttpResponse executeUsingHead() throws IOException {
        return super.executeUsingHead();
      }

      @Override
      public HttpRequest buildHttpRequestUsingHead() throws IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetUndeliveredMessages setAlt(String alt) {
        return (GetUndeliveredMessages) super.setAlt(alt);
      }

      @Override
      public GetUndeliveredMessages setFields(String fields) {
        return (GetUndeliveredMessages) super.setFields(fields);
      }

      @Override
      public GetUndeliveredMessages setKey(String key) {
        return (GetUndeliveredMessages) super.setKey(key);
      }

      @Override
      public GetUndeliveredMessages setOauthToken(String oauthToken) {
        return (GetUndeliveredMessages) super.setOauthToken(oauthToken);
      }

      @Override
      public GetUndeliveredMessages setPrettyPrint(Boolean prettyPrint) {
        return (GetUndeliveredMessages) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetUndeliveredMessages setQuotaUser(String quotaUser) {
        return (GetUndeliveredMessages) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetUndeliveredMessages setUserIp(String userIp) {
        return (GetUndeliveredMessages) super.setUserIp(userIp);
      }

      @Override
      public GetUndeliveredMessages set(String parameterName, Object value) {
        return (GetUndeliveredMessages) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.markAsRead".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link MarkAsRead#execute()} method to invoke the remote operation.
     *
     * @param content the {@link in.valririx.notifie.backend.apiMessage.model.LongList} content of
     * the request
     * @return the request
     */
    public MarkAsRead markAsRead(LongList content) throws IOException {
      MarkAsRead result = new MarkAsRead(content);
      initialize(result);
      return result;
    }

    /**
     * POST to markAsRead. The LongList travels as the JSON body, not in the path. The result is
     * parsed as Void.
     */
    public class MarkAsRead extends ApiMessageRequest<Void> {

      /**
       * The path has no placeholders, because the message ids are carried by the body.
       */
      private static final String REST_PATH = "markAsRead";

      /**
       * Create a request for the method "apiMessage.markAsRead".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link MarkAsRead#execute()} method to invoke the remote
       * operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link in.valririx.notifie.backend.apiMessage.model.LongList} content of
       * the request
       */
      protected MarkAsRead(LongList content) {
        // With Void.class as the response type, execute() yields null. Any body the server sends
        // back is skipped, not parsed, so only the HTTP status tells the caller whether the call
        // succeeded.
        super(ApiMessage.this, "POST", REST_PATH, content, Void.class);
      }

      @Override
      public MarkAsRead setAlt(String alt) {
        return (MarkAsRead) super.setAlt(alt);
      }

      @Override
      public MarkAsRead setFields(String fields) {
        return (MarkAsRead) super.setFields(fields);
      }

      @Override
      public MarkAsRead setKey(String key) {
        return (MarkAsRead) super.setKey(key);
      }

      @Override
      public MarkAsRead setOauthToken(String oauthToken) {
        return (MarkAsRead) super.setOauthToken(oauthToken);
      }

      @Override
      public MarkAsRead setPrettyPrint(Boolean prettyPrint) {
        return (MarkAsRead) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public MarkAsRead setQuotaUser(String quotaUser) {
        return (MarkAsRead) super.setQuotaUser(quotaUser);
      }

      @Override
      public MarkAsRead setUserIp(String userIp) {
        return (MarkAsRead) super.setUserIp(userIp);
      }

      @Override
      public MarkAsRead set(String parameterName, Object value) {
        return (MarkAsRead) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.markDelivered".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link MarkDelivered#execute()} method to invoke the remote operation.
     *
     * @param messageId
     * @return the request
     */
    public MarkDelivered markDelivered(Long messageId) throws IOException {
      MarkDelivered result = new MarkDelivered(messageId);
      initialize(result);
      return result;
    }

    /**
     * POST to markDelivered/{messageId} with no body. execute() yields null.
     */
    public class MarkDelivered extends ApiMessageRequest<Void> {

      private static final String REST_PATH = "markDelivered/{messageId}";

      /**
       * Create a request for the method "apiMessage.markDelivered".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link MarkDelivered#execute()} method to invoke the remote
       * operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param messageId
       */
      protected MarkDelivered(Long messageId) {
        super(ApiMessage.this, "POST", REST_PATH, null, Void.class);
        // A null messageId is rejected with NullPointerException.
        this.messageId = Preconditions.checkNotNull(messageId, "Required parameter messageId must be specified.");
      }

      @Override
      public MarkDelivered setAlt(String alt) {
        return (MarkDelivered) super.setAlt(alt);
      }

      @Override
      public MarkDelivered setFields(String fields) {
        return (MarkDelivered) super.setFields(fields);
      }

      @Override
      public MarkDelivered setKey(String key) {
        return (MarkDelivered) super.setKey(key);
      }

      @Override
      public MarkDelivered setOauthToken(String oauthToken) {
        return (MarkDelivered) super.setOauthToken(oauthToken);
      }

      @Override
      public MarkDelivered setPrettyPrint(Boolean prettyPrint) {
        return (MarkDelivered) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public MarkDelivered setQuotaUser(String quotaUser) {
        return (MarkDelivered) super.setQuotaUser(quotaUser);
      }

      @Override
      public MarkDelivered setUserIp(String userIp) {
        return (MarkDelivered) super.setUserIp(userIp);
      }

      /**
       * The key messageId must match {messageId} in REST_PATH.
       */
      @Key
      private Long messageId;

      public Long getMessageId() {
        return messageId;
      }

      public MarkDelivered setMessageId(Long messageId) {
        this.messageId = messageId;
        return this;
      }

      @Override
      public MarkDelivered set(String parameterName, Object value) {
        return (MarkDelivered) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.saveActionResponse".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link SaveActionResponse#execute()} method to invoke the remote
     * operation.
     *
     * @param messageId
     * @param response
     * @return the request
     */
    public SaveActionResponse saveActionResponse(Long messageId, String response) throws IOException {
      SaveActionResponse result = new SaveActionResponse(messageId, response);
      initialize(result);
      return result;
    }

    /**
     * POST to saveActionResponse/{messageId}/{response} with no body. Both values travel in the
     * path, and execute() yields null.
     */
    public class SaveActionResponse extends ApiMessageRequest<Void> {

      private static final String REST_PATH = "saveActionResponse/{messageId}/{response}";

      /**
       * Create a request for the method "apiMessage.saveActionResponse".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link SaveActionResponse#execute()} method to invoke the remote
       * operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param messageId
       * @param response
       */
      protected SaveActionResponse(Long messageId, String response) {
        super(ApiMessage.this, "POST", REST_PATH, null, Void.class);
        this.messageId = Preconditions.checkNotNull(messageId, "Required parameter messageId must be specified.");
        // checkNotNull rejects only null. An empty string passes here and is placed as an empty
        // path segment. The text travels in the path, not in a JSON body.
        this.response = Preconditions.checkNotNull(response, "Required parameter response must be specified.");
      }

      @Override
      public SaveActionResponse setAlt(String alt) {
        return (SaveActionResponse) super.setAlt(alt);
      }

      @Override
      public SaveActionResponse setFields(String fields) {
        return (SaveActionResponse) super.setFields(fields);
      }

      @Override
      public SaveActionResponse setKey(String key) {
        return (SaveActionResponse) super.setKey(key);
      }

      @Override
      public SaveActionResponse setOauthToken(String oauthToken) {
        return (SaveActionResponse) super.setOauthToken(oauthToken);
      }

      @Override
      public SaveActionResponse setPrettyPrint(Boolean prettyPrint) {
        return (SaveActionResponse) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SaveActionResponse setQuotaUser(String quotaUser) {
        return (SaveActionResponse) super.setQuotaUser(quotaUser);
      }

      @Override
      public SaveActionResponse setUserIp(String userIp) {
        return (SaveActionResponse) super.setUserIp(userIp);
      }

      @Key
      private Long messageId;

      public Long getMessageId() {
        return messageId;
      }

      public SaveActionResponse setMessageId(Long messageId) {
        this.messageId = messageId;
        return this;
      }

      /**
       * The key response must match {response} in REST_PATH.
       */
      @Key
      private String response;

      public String getResponse() {
        return response;
      }

      /**
       * Unlike the constructor, this setter accepts null.
       */
      public SaveActionResponse setResponse(String response) {
        this.response = response;
        return this;
      }

      @Override
      public SaveActionResponse set(String parameterName, Object value) {
        return (SaveActionResponse) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.saveActionResponseWithLocation".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link SaveActionResponseWithLocation#execute()} method to invoke the
     * remote operation.
     *
     * @param messageId
     * @param response
     * @param userLocaton
     * @return the request
     */
    public SaveActionResponseWithLocation saveActionResponseWithLocation(Long messageId, String response, String userLocaton) throws IOException {
      SaveActionResponseWithLocation result = new SaveActionResponseWithLocation(messageId, response, userLocaton);
      initialize(result);
      return result;
    }

    /**
     * POST with three path segments in the order messageId, response, UserLocaton, and no body.
     * execute() yields null.
     */
    public class SaveActionResponseWithLocation extends ApiMessageRequest<Void> {

      private static final String REST_PATH = "saveActionResponseWithLocation/{messageId}/{response}/{UserLocaton}";

      /**
       * Create a request for the method "apiMessage.saveActionResponseWithLocation".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link SaveActionResponseWithLocation#execute()} method to
       * invoke the remote operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param messageId
       * @param response
       * @param userLocaton
       */
      protected SaveActionResponseWithLocation(Long messageId, String response, String userLocaton) {
        // No body is sent. All three values go into the path.
        super(ApiMessage.this, "POST", REST_PATH, null, Void.class);
        this.messageId = Preconditions.checkNotNull(messageId, "Required parameter messageId must be specified.");
        this.response = Preconditions.checkNotNull(response, "Required parameter response must be specified.");
        // All three strings must be non-null. Empty strings pass this check.
        this.userLocaton = Preconditions.checkNotNull(userLocaton, "Required parameter userLocaton must be specified.");
      }

      @Override
      public SaveActionResponseWithLocation setAlt(String alt) {
        return (SaveActionResponseWithLocation) super.setAlt(alt);
      }

      @Override
      public SaveActionResponseWithLocation setFields(String fields) {
        return (SaveActionResponseWithLocation) super.setFields(fields);
      }

      @Override
      public SaveActionResponseWithLocation setKey(String key) {
        return (SaveActionResponseWithLocation) super.setKey(key);
      }

      @Override
      public SaveActionResponseWithLocation setOauthToken(String oauthToken) {
        return (SaveActionResponseWithLocation) super.setOauthToken(oauthToken);
      }

      @Override
      public SaveActionResponseWithLocation setPrettyPrint(Boolean prettyPrint) {
        return (SaveActionResponseWithLocation) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SaveActionResponseWithLocation setQuotaUser(String quotaUser) {
        return (SaveActionResponseWithLocation) super.setQuotaUser(quotaUser);
      }

      @Override
      public SaveActionResponseWithLocation setUserIp(String userIp) {
        return (SaveActionResponseWithLocation) super.setUserIp(userIp);
      }

      @Key
      private Long messageId;

      public Long getMessageId() {
        return messageId;
      }

      public SaveActionResponseWithLocation setMessageId(Long messageId) {
        this.messageId = messageId;
        return this;
      }

      @Key
      private String response;

      public String getResponse() {
        return response;
      }

      public SaveActionResponseWithLocation setResponse(String response) {
        this.response = response;
        return this;
      }

      /**
       * The annotation value, not the field name, is what gets matched against the path.
       * "UserLocaton", with a capital U, must equal the {UserLocaton} placeholder in REST_PATH
       * character for character. Otherwise this field no longer supplies the third segment.
       * Renaming either side means renaming both.
       */
      @Key("UserLocaton")
      private String userLocaton;

      public String getUserLocaton() {
        return userLocaton;
      }

      /**
       * This writes the field behind the {UserLocaton} placeholder. It accepts null, unlike the
       * constructor.
       */
      public SaveActionResponseWithLocation setUserLocaton(String userLocaton) {
        this.userLocaton = userLocaton;
        return this;
      }

      @Override
      public SaveActionResponseWithLocation set(String parameterName, Object value) {
        return (SaveActionResponseWithLocation) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.saveLocalEnquiryResponse".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link SaveLocalEnquiryResponse#execute()} method to invoke the remote
     * operation.
     *
     * @param content the {@link in.valririx.notifie.backend.apiMessage.model.Message} content of
     * the request
     * @return the request
     */
    public SaveLocalEnquiryResponse saveLocalEnquiryResponse(Message content) throws IOException {
      SaveLocalEnquiryResponse result = new SaveLocalEnquiryResponse(content);
      initialize(result);
      return result;
    }

    /**
     * POST to saveLocalEnquiryResponse. The Message travels as the JSON body, and the result is
     * parsed as Void.
     */
    public class SaveLocalEnquiryResponse extends ApiMessageRequest<Void> {

      private static final String REST_PATH = "saveLocalEnquiryResponse";

      /**
       * Create a request for the method "apiMessage.saveLocalEnquiryResponse".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link SaveLocalEnquiryResponse#execute()} method to invoke the
       * remote operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link in.valririx.notifie.backend.apiMessage.model.Message} content of
       * the request
       */
      protected SaveLocalEnquiryResponse(Message content) {
        // The path has no placeholders, so everything the server needs must be in the Message
        // content.
        super(ApiMessage.this, "POST", REST_PATH, content, Void.class);
      }

      @Override
      public SaveLocalEnquiryResponse setAlt(String alt) {
        return (SaveLocalEnquiryResponse) super.setAlt(alt);
      }

      @Override
      public SaveLocalEnquiryResponse setFields(String fields) {
        return (SaveLocalEnquiryResponse) super.setFields(fields);
      }

      @Override
      public SaveLocalEnquiryResponse setKey(String key) {
        return (SaveLocalEnquiryResponse) super.setKey(key);
      }

      @Override
      public SaveLocalEnquiryResponse setOauthToken(String oauthToken) {
        return (SaveLocalEnquiryResponse) super.setOauthToken(oauthToken);
      }

      @Override
      public SaveLocalEnquiryResponse setPrettyPrint(Boolean prettyPrint) {
        return (SaveLocalEnquiryResponse) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SaveLocalEnquiryResponse setQuotaUser(String quotaUser) {
        return (SaveLocalEnquiryResponse) super.setQuotaUser(quotaUser);
      }

      @Override
      public SaveLocalEnquiryResponse setUserIp(String userIp) {
        return (SaveLocalEnquiryResponse) super.setUserIp(userIp);
      }

      @Override
      public SaveLocalEnquiryResponse set(String parameterName, Object value) {
        return (SaveLocalEnquiryResponse) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.sendEnquiry".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link SendEnquiry#execute()} method to invoke the remote operation.
     *
     * @param companyId
     * @param enquiryCode
     * @param group
     * @return the request
     */
    public SendEnquiry sendEnquiry(Long companyId, Integer enquiryCode, String group) throws IOException {
      SendEnquiry result = new SendEnquiry(companyId, enquiryCode, group);
      initialize(result);
      return result;
    }

    /**
     * POST to sendEnquiry/{companyId}/{enquiryCode}/{group} with no body. Example: companyId 7,
     * enquiryCode 3 and group "A" expand to sendEnquiry/7/3/A.
     */
    public class SendEnquiry extends ApiMessageRequest<Void> {

      private static final String REST_PATH = "sendEnquiry/{companyId}/{enquiryCode}/{group}";

      /**
       * Create a request for the method "apiMessage.sendEnquiry".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link SendEnquiry#execute()} method to invoke the remote
       * operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyId
       * @param enquiryCode
       * @param group
       */
      protected SendEnquiry(Long companyId, Integer enquiryCode, String group) {
        super(ApiMessage.this, "POST", REST_PATH, null, Void.class);
        this.companyId = Preconditions.checkNotNull(companyId, "Required parameter companyId must be specified.");
        this.enquiryCode = Preconditions.checkNotNull(enquiryCode, "Required parameter enquiryCode must be specified.");
        // All three path values are required. An empty group string passes this check.
        this.group = Preconditions.checkNotNull(group, "Required parameter group must be specified.");
      }

      @Override
      public SendEnquiry setAlt(String alt) {
        return (SendEnquiry) super.setAlt(alt);
      }

      @Override
      public SendEnquiry setFields(String fields) {
        return (SendEnquiry) super.setFields(fields);
      }

      @Override
      public SendEnquiry setKey(String key) {
        return (SendEnquiry) super.setKey(key);
      }

      @Override
      public SendEnquiry setOauthToken(String oauthToken) {
        return (SendEnquiry) super.setOauthToken(oauthToken);
      }

      @Override
      public SendEnquiry setPrettyPrint(Boolean prettyPrint) {
        return (SendEnquiry) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SendEnquiry setQuotaUser(String quotaUser) {
        return (SendEnquiry) super.setQuotaUser(quotaUser);
      }

      @Override
      public SendEnquiry setUserIp(String userIp) {
        return (SendEnquiry) super.setUserIp(userIp);
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public SendEnquiry setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Key
      private Integer enquiryCode;

      public Integer getEnquiryCode() {
        return enquiryCode;
      }

      public SendEnquiry setEnquiryCode(Integer enquiryCode) {
        this.enquiryCode = enquiryCode;
        return this;
      }

      /**
       * The key group must match {group} in REST_PATH.
       */
      @Key
      private String group;

      public String getGroup() {
        return group;
      }

      public SendEnquiry setGroup(String group) {
        this.group = group;
        return this;
      }

      @Override
      public SendEnquiry set(String parameterName, Object value) {
        return (SendEnquiry) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.sendIndividualMessageFromAuthorizedUser".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link SendIndividualMessageFromAuthorizedUser#execute()} method to invoke
     * the remote operation.
     *
     * @param companyID
     * @param userIds
     * @param content the {@link in.valririx.notifie.backend.apiMessage.model.Message} content of
     * the request
     * @return the request
     */
    public SendIndividualMessageFromAuthorizedUser sendIndividualMessageFromAuthorizedUser(Long companyID, String userIds, Message content) throws IOException {
      SendIndividualMessageFromAuthorizedUser result = new SendIndividualMessageFromAuthorizedUser(companyID, userIds, content);
      initialize(result);
      return result;
    }

    /**
     * POST to sendIndividualMessageFromAuthorizedUser/{companyID}/{userIds}. The Message travels
     * as the JSON body.
     */
    public class SendIndividualMessageFromAuthorizedUser extends ApiMessageRequest<Void> {

      private static final String REST_PATH = "sendIndividualMessageFromAuthorizedUser/{companyID}/{userIds}";

      /**
       * Create a request for the method "apiMessage.sendIndividualMessageFromAuthorizedUser".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link SendIndividualMessageFromAuthorizedUser#execute()} method
       * to invoke the remote operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyID
       * @param userIds
       * @param content the {@link in.valririx.notifie.backend.apiMessage.model.Message} content of
       * the request
       */
      protected SendIndividualMessageFromAuthorizedUser(Long companyID, String userIds, Message content) {
        // This request carries both path values and a JSON body. Only the path values are checked
        // for null here.
        super(ApiMessage.this, "POST", REST_PATH, content, Void.class);
        this.companyID = Preconditions.checkNotNull(companyID, "Required parameter companyID must be specified.");
        // userIds is a single String placed as one path segment.
        this.userIds = Preconditions.checkNotNull(userIds, "Required parameter userIds must be specified.");
      }

      @Override
      public SendIndividualMessageFromAuthorizedUser setAlt(String alt) {
        return (SendIndividualMessageFromAuthorizedUser) super.setAlt(alt);
      }

      @Override
      public SendIndividualMessageFromAuthorizedUser setFields(String fields) {
        return (SendIndividualMessageFromAuthorizedUser) super.setFields(fields);
      }

      @Override
      public SendIndividualMessageFromAuthorizedUser setKey(String key) {
        return (SendIndividualMessageFromAuthorizedUser) super.setKey(key);
      }

      @Override
      public SendIndividualMessageFromAuthorizedUser setOauthToken(String oauthToken) {
        return (SendIndividualMessageFromAuthorizedUser) super.setOauthToken(oauthToken);
      }

      @Override
      public SendIndividualMessageFromAuthorizedUser setPrettyPrint(Boolean prettyPrint) {
        return (SendIndividualMessageFromAuthorizedUser) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SendIndividualMessageFromAuthorizedUser setQuotaUser(String quotaUser) {
        return (SendIndividualMessageFromAuthorizedUser) super.setQuotaUser(quotaUser);
      }

      @Override
      public SendIndividualMessageFromAuthorizedUser setUserIp(String userIp) {
        return (SendIndividualMessageFromAuthorizedUser) super.setUserIp(userIp);
      }

      @Key
      private Long companyID;

      public Long getCompanyID() {
        return companyID;
      }

      public SendIndividualMessageFromAuthorizedUser setCompanyID(Long companyID) {
        this.companyID = companyID;
        return this;
      }

      /**
       * The key userIds must match {userIds} in REST_PATH.
       */
      @Key
      private String userIds;

      public String getUserIds() {
        return userIds;
      }

      public SendIndividualMessageFromAuthorizedUser setUserIds(String userIds) {
        this.userIds = userIds;
        return this;
      }

      @Override
      public SendIndividualMessageFromAuthorizedUser set(String parameterName, Object value) {
        return (SendIndividualMessageFromAuthorizedUser) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.sendMessage".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link SendMessage#execute()} method to invoke the remote operation.
     *
     * @param companyID
     * @param companyUserId
     * @param content the {@link in.valririx.notifie.backend.apiMessage.model.Message} content of
     * the request
     * @return the request
     */
    public SendMessage sendMessage(Long companyID, String companyUserId, Message content) throws IOException {
      SendMessage result = new SendMessage(companyID, companyUserId, content);
      initialize(result);
      return result;
    }

    /**
     * POST to sendMessage/{companyID}/{companyUserId}. The Message travels as the JSON body, and
     * execute() yields null.
     */
    public class SendMessage extends ApiMessageRequest<Void> {

      private static final String REST_PATH = "sendMessage/{companyID}/{companyUserId}";

      /**
       * Create a request for the method "apiMessage.sendMessage".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link SendMessage#execute()} method to invoke the remote
       * operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyID
       * @param companyUserId
       * @param content the {@link in.valririx.notifie.backend.apiMessage.model.Message} content of
       * the request
       */
      protected SendMessage(Long companyID, String companyUserId, Message content) {
        super(ApiMessage.this, "POST", REST_PATH, content, Void.class);
        this.companyID = Preconditions.checkNotNull(companyID, "Required parameter companyID must be specified.");
        // Both path values are required. companyUserId is a String, so an empty value passes this
        // check.
        this.companyUserId = Preconditions.checkNotNull(companyUserId, "Required parameter companyUserId must be specified.");
      }

      @Override
      public SendMessage setAlt(String alt) {
        return (SendMessage) super.setAlt(alt);
      }

      @Override
      public SendMessage setFields(String fields) {
        return (SendMessage) super.setFields(fields);
      }

      @Override
      public SendMessage setKey(String key) {
        return (SendMessage) super.setKey(key);
      }

      @Override
      public SendMessage setOauthToken(String oauthToken) {
        return (SendMessage) super.setOauthToken(oauthToken);
      }

      @Override
      public SendMessage setPrettyPrint(Boolean prettyPrint) {
        return (SendMessage) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SendMessage setQuotaUser(String quotaUser) {
        return (SendMessage) super.setQuotaUser(quotaUser);
      }

      @Override
      public SendMessage setUserIp(String userIp) {
        return (SendMessage) super.setUserIp(userIp);
      }

      @Key
      private Long companyID;

      public Long getCompanyID() {
        return companyID;
      }

      public SendMessage setCompanyID(Long companyID) {
        this.companyID = companyID;
        return this;
      }

      /**
       * The key companyUserId must match {companyUserId} in REST_PATH, including case.
       */
      @Key
      private String companyUserId;

      public String getCompanyUserId() {
        return companyUserId;
      }

      public SendMessage setCompanyUserId(String companyUserId) {
        this.companyUserId = companyUserId;
        return this;
      }

      @Override
      public SendMessage set(String parameterName, Object value) {
        return (SendMessage) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.sendMessageFromAuthorizedUser".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link SendMessageFromAuthorizedUser#execute()} method to invoke the
     * remote operation.
     *
     * @param companyID
     * @param categoryID
     * @param content the {@link in.valririx.notifie.backend.apiMessage.model.Message} content of
     * the request
     * @return the request
     */
    public SendMessageFromAuthorizedUser sendMessageFromAuthorizedUser(Long companyID, Long categoryID, Message content) throws IOException {
      SendMessageFromAuthorizedUser result = new SendMessageFromAuthorizedUser(companyID, categoryID, content);
      initialize(result);
      return result;
    }

    /**
     * POST to sendMessageFromAuthorizedUser/{companyID}/{categoryID}. The Message travels as the
     * JSON body.
     */
    public class SendMessageFromAuthorizedUser extends ApiMessageRequest<Void> {

      private static final String REST_PATH = "sendMessageFromAuthorizedUser/{companyID}/{categoryID}";

      /**
       * Create a request for the method "apiMessage.sendMessageFromAuthorizedUser".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link SendMessageFromAuthorizedUser#execute()} method to invoke
       * the remote operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyID
       * @param categoryID
       * @param content the {@link in.valririx.notifie.backend.apiMessage.model.Message} content of
       * the request
       */
      protected SendMessageFromAuthorizedUser(Long companyID, Long categoryID, Message content) {
        super(ApiMessage.this, "POST", REST_PATH, content, Void.class);
        this.companyID = Preconditions.checkNotNull(companyID, "Required parameter companyID must be specified.");
        // Both ids are required. Content is passed to the base class unchecked.
        this.categoryID = Preconditions.checkNotNull(categoryID, "Required parameter categoryID must be specified.");
      }

      @Override
      public SendMessageFromAuthorizedUser setAlt(String alt) {
        return (SendMessageFromAuthorizedUser) super.setAlt(alt);
      }

      @Override
      public SendMessageFromAuthorizedUser setFields(String fields) {
        return (SendMessageFromAuthorizedUser) super.setFields(fields);
      }

      @Override
      public SendMessageFromAuthorizedUser setKey(String key) {
        return (SendMessageFromAuthorizedUser) super.setKey(key);
      }

      @Override
      public SendMessageFromAuthorizedUser setOauthToken(String oauthToken) {
        return (SendMessageFromAuthorizedUser) super.setOauthToken(oauthToken);
      }

      @Override
      public SendMessageFromAuthorizedUser setPrettyPrint(Boolean prettyPrint) {
        return (SendMessageFromAuthorizedUser) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SendMessageFromAuthorizedUser setQuotaUser(String quotaUser) {
        return (SendMessageFromAuthorizedUser) super.setQuotaUser(quotaUser);
      }

      @Override
      public SendMessageFromAuthorizedUser setUserIp(String userIp) {
        return (SendMessageFromAuthorizedUser) super.setUserIp(userIp);
      }

      @Key
      private Long companyID;

      public Long getCompanyID() {
        return companyID;
      }

      public SendMessageFromAuthorizedUser setCompanyID(Long companyID) {
        this.companyID = companyID;
        return this;
      }

      /**
       * The key categoryID must match {categoryID} in REST_PATH.
       */
      @Key
      private Long categoryID;

      public Long getCategoryID() {
        return categoryID;
      }

      public SendMessageFromAuthorizedUser setCategoryID(Long categoryID) {
        this.categoryID = categoryID;
        return this;
      }

      @Override
      public SendMessageFromAuthorizedUser set(String parameterName, Object value) {
        return (SendMessageFromAuthorizedUser) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.sendMessageToCategory".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link SendMessageToCategory#execute()} method to invoke the remote
     * operation.
     *
     * @param companyID
     * @param categoryID
     * @param content the {@link in.valririx.notifie.backend.apiMessage.model.Message} content of
     * the request
     * @return the request
     */
    public SendMessageToCategory sendMessageToCategory(Long companyID, Long categoryID, Message content) throws IOException {
      SendMessageToCategory result = new SendMessageToCategory(companyID, categoryID, content);
      initialize(result);
      return result;
    }

    /**
     * This has the same arguments and path shape as SendMessageFromAuthorizedUser but a different
     * endpoint. Keep the two apart when editing either one.
     */
    public class SendMessageToCategory extends ApiMessageRequest<Void> {

      private static final String REST_PATH = "sendMessageToCategory/{companyID}/{categoryID}";

      /**
       * Create a request for the method "apiMessage.sendMessageToCategory".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link SendMessageToCategory#execute()} method to invoke the
       * remote operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyID
       * @param categoryID
       * @param content the {@link in.valririx.notifie.backend.apiMessage.model.Message} content of
       * the request
       */
      protected SendMessageToCategory(Long companyID, Long categoryID, Message content) {
        super(ApiMessage.this, "POST", REST_PATH, content, Void.class);
        this.companyID = Preconditions.checkNotNull(companyID, "Required parameter companyID must be specified.");
        // Both ids are required.
        this.categoryID = Preconditions.checkNotNull(categoryID, "Required parameter categoryID must be specified.");
      }

      @Override
      public SendMessageToCategory setAlt(String alt) {
        return (SendMessageToCategory) super.setAlt(alt);
      }

      @Override
      public SendMessageToCategory setFields(String fields) {
        return (SendMessageToCategory) super.setFields(fields);
      }

      @Override
      public SendMessageToCategory setKey(String key) {
        return (SendMessageToCategory) super.setKey(key);
      }

      @Override
      public SendMessageToCategory setOauthToken(String oauthToken) {
        return (SendMessageToCategory) super.setOauthToken(oauthToken);
      }

      @Override
      public SendMessageToCategory setPrettyPrint(Boolean prettyPrint) {
        return (SendMessageToCategory) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SendMessageToCategory setQuotaUser(String quotaUser) {
        return (SendMessageToCategory) super.setQuotaUser(quotaUser);
      }

      @Override
      public SendMessageToCategory setUserIp(String userIp) {
        return (SendMessageToCategory) super.setUserIp(userIp);
      }

      @Key
      private Long companyID;

      public Long getCompanyID() {
        return companyID;
      }

      public SendMessageToCategory setCompanyID(Long companyID) {
        this.companyID = companyID;
        return this;
      }

      @Key
      private Long categoryID;

      public Long getCategoryID() {
        return categoryID;
      }

      public SendMessageToCategory setCategoryID(Long categoryID) {
        this.categoryID = categoryID;
        return this;
      }

      @Override
      public SendMessageToCategory set(String parameterName, Object value) {
        return (SendMessageToCategory) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.sendQueryMessage".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link SendQueryMessage#execute()} method to invoke the remote operation.
     *
     * @param recipientId
     * @param content the {@link in.valririx.notifie.backend.apiMessage.model.Message} content of
     * the request
     * @return the request
     */
    public SendQueryMessage sendQueryMessage(Long recipientId, Message content) throws IOException {
      SendQueryMessage result = new SendQueryMessage(recipientId, content);
      initialize(result);
      return result;
    }

    /**
     * POST to sendQueryMessage/{recipientId}. The Message goes as the JSON body, and the reply is
     * parsed back into a Message.
     */
    public class SendQueryMessage extends ApiMessageRequest<Message> {

      private static final String REST_PATH = "sendQueryMessage/{recipientId}";

      /**
       * Create a request for the method "apiMessage.sendQueryMessage".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link SendQueryMessage#execute()} method to invoke the remote
       * operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param recipientId
       * @param content the {@link in.valririx.notifie.backend.apiMessage.model.Message} content of
       * the request
       */
      protected SendQueryMessage(Long recipientId, Message content) {
        // This is the only send operation whose response is parsed into a Message. The others use
        // Void and return null. Code that treats all send calls alike must allow for this non-null
        // result.
        super(ApiMessage.this, "POST", REST_PATH, content, Message.class);
        // A null recipientId is rejected with NullPointerException.
        this.recipientId = Preconditions.checkNotNull(recipientId, "Required parameter recipientId must be specified.");
      }

      @Override
      public SendQueryMessage setAlt(String alt) {
        return (SendQueryMessage) super.setAlt(alt);
      }

      @Override
      public SendQueryMessage setFields(String fields) {
        return (SendQueryMessage) super.setFields(fields);
      }

      @Override
      public SendQueryMessage setKey(String key) {
        return (SendQueryMessage) super.setKey(key);
      }

      @Override
      public SendQueryMessage setOauthToken(String oauthToken) {
        return (SendQueryMessage) super.setOauthToken(oauthToken);
      }

      @Override
      public SendQueryMessage setPrettyPrint(Boolean prettyPrint) {
        return (SendQueryMessage) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SendQueryMessage setQuotaUser(String quotaUser) {
        return (SendQueryMessage) super.setQuotaUser(quotaUser);
      }

      @Override
      public SendQueryMessage setUserIp(String userIp) {
        return (SendQueryMessage) super.setUserIp(userIp);
      }

      /**
       * The key recipientId must match {recipientId} in REST_PATH.
       */
      @Key
      private Long recipientId;

      public Long getRecipientId() {
        return recipientId;
      }

      public SendQueryMessage setRecipientId(Long recipientId) {
        this.recipientId = recipientId;
        return this;
      }

      @Override
      public SendQueryMessage set(String parameterName, Object value) {
        return (SendQueryMessage) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.sendQueryReply".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link SendQueryReply#execute()} method to invoke the remote operation.
     *
     * @param content the {@link in.valririx.notifie.backend.apiMessage.model.Message} content of
     * the request
     * @return the request
     */
    public SendQueryReply sendQueryReply(Message content) throws IOException {
      SendQueryReply result = new SendQueryReply(content);
      initialize(result);
      return result;
    }

    /**
     * POST to sendQueryReply. The Message travels as the JSON body, and execute() yields null.
     */
    public class SendQueryReply extends ApiMessageRequest<Void> {

      /**
       * The path has no placeholders, so the reply's target must be carried inside the Message
       * content.
       */
      private static final String REST_PATH = "sendQueryReply";

      /**
       * Create a request for the method "apiMessage.sendQueryReply".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link SendQueryReply#execute()} method to invoke the remote
       * operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link in.valririx.notifie.backend.apiMessage.model.Message} content of
       * the request
       */
      protected SendQueryReply(Message content) {
        super(ApiMessage.this, "POST", REST_PATH, content, Void.class);
      }

      @Override
      public SendQueryReply setAlt(String alt) {
        return (SendQueryReply) super.setAlt(alt);
      }

      @Override
      public SendQueryReply setFields(String fields) {
        return (SendQueryReply) super.setFields(fields);
      }

      @Override
      public SendQueryReply setKey(String key) {
        return (SendQueryReply) super.setKey(key);
      }

      @Override
      public SendQueryReply setOauthToken(String oauthToken) {
        return (SendQueryReply) super.setOauthToken(oauthToken);
      }

      @Override
      public SendQueryReply setPrettyPrint(Boolean prettyPrint) {
        return (SendQueryReply) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SendQueryReply setQuotaUser(String quotaUser) {
        return (SendQueryReply) super.setQuotaUser(quotaUser);
      }

      @Override
      public SendQueryReply setUserIp(String userIp) {
        return (SendQueryReply) super.setUserIp(userIp);
      }

      @Override
      public SendQueryReply set(String parameterName, Object value) {
        return (SendQueryReply) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.sendiOSPush".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link SendiOSPush#execute()} method to invoke the remote operation.
     *
     * @param companyID
     * @param companyUserId
     * @param content the {@link in.valririx.notifie.backend.apiMessage.model.Message} content of
     * the request
     * @return the request
     */
    public SendiOSPush sendiOSPush(Long companyID, String companyUserId, Message content) throws IOException {
      SendiOSPush result = new SendiOSPush(companyID, companyUserId, content);
      initialize(result);
      return result;
    }

    /**
     * This has the same arguments and path shape as SendMessage but posts to sendiOSPush.
     * execute() yields null.
     */
    public class SendiOSPush extends ApiMessageRequest<Void> {

      private static final String REST_PATH = "sendiOSPush/{companyID}/{companyUserId}";

      /**
       * Create a request for the method "apiMessage.sendiOSPush".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link SendiOSPush#execute()} method to invoke the remote
       * operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyID
       * @param companyUserId
       * @param content the {@link in.valririx.notifie.backend.apiMessage.model.Message} content of
       * the request
       */
      protected SendiOSPush(Long companyID, String companyUserId, Message content) {
        super(ApiMessage.this, "POST", REST_PATH, content, Void.class);
        this.companyID = Preconditions.checkNotNull(companyID, "Required parameter companyID must be specified.");
        // Both path values are required. An empty companyUserId string passes this check.
        this.companyUserId = Preconditions.checkNotNull(companyUserId, "Required parameter companyUserId must be specified.");
      }

      @Override
      public SendiOSPush setAlt(String alt) {
        return (SendiOSPush) super.setAlt(alt);
      }

      @Override
      public SendiOSPush setFields(String fields) {
        return (SendiOSPush) super.setFields(fields);
      }

      @Override
      public SendiOSPush setKey(String key) {
        return (SendiOSPush) super.setKey(key);
      }

      @Override
      public SendiOSPush setOauthToken(String oauthToken) {
        return (SendiOSPush) super.setOauthToken(oauthToken);
      }

      @Override
      public SendiOSPush setPrettyPrint(Boolean prettyPrint) {
        return (SendiOSPush) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SendiOSPush setQuotaUser(String quotaUser) {
        return (SendiOSPush) super.setQuotaUser(quotaUser);
      }

      @Override
      public SendiOSPush setUserIp(String userIp) {
        return (SendiOSPush) super.setUserIp(userIp);
      }

      @Key
      private Long companyID;

      public Long getCompanyID() {
        return companyID;
      }

      public SendiOSPush setCompanyID(Long companyID) {
        this.companyID = companyID;
        return this;
      }

      @Key
      private String companyUserId;

      public String getCompanyUserId() {
        return companyUserId;
      }

      public SendiOSPush setCompanyUserId(String companyUserId) {
        this.companyUserId = companyUserId;
        return this;
      }

      @Override
      public SendiOSPush set(String parameterName, Object value) {
        return (SendiOSPush) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiMessage.setRepeatId".
     *
     * This request holds the parameters needed by the apimessage server.  After setting any optional
     * parameters, call the {@link SetRepeatId#execute()} method to invoke the remote operation.
     *
     * @param messageId
     * @param repeatId
     * @return the request
     */
    public SetRepeatId setRepeatId(Long messageId, Integer repeatId) throws IOException {
      SetRepeatId result = new SetRepeatId(messageId, repeatId);
      initialize(result);
      return result;
    }

    /**
     * POST to setRepeatId/{messageId}/{repeatId} with no body. Example: messageId 42 and repeatId
     * 2 expand to setRepeatId/42/2.
     */
    public class SetRepeatId extends ApiMessageRequest<Void> {

      private static final String REST_PATH = "setRepeatId/{messageId}/{repeatId}";

      /**
       * Create a request for the method "apiMessage.setRepeatId".
       *
       * This request holds the parameters needed by the apimessage server.  After setting any
       * optional parameters, call the {@link SetRepeatId#execute()} method to invoke the remote
       * operation. <p> {@link ApiMessage#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param messageId
       * @param repeatId
       */
      protected SetRepeatId(Long messageId, Integer repeatId) {
        super(ApiMessage.this, "POST", REST_PATH, null, Void.class);
        this.messageId = Preconditions.checkNotNull(messageId, "Required parameter messageId must be specified.");
        // Both values are required. repeatId is an Integer, so null is rejected but any int value
        // passes.
        this.repeatId = Preconditions.checkNotNull(repeatId, "Required parameter repeatId must be specified.");
      }

      @Override
      public SetRepeatId setAlt(String alt) {
        return (SetRepeatId) super.setAlt(alt);
      }

      @Override
      public SetRepeatId setFields(String fields) {
        return (SetRepeatId) super.setFields(fields);
      }

      @Override
      public SetRepeatId setKey(String key) {
        return (SetRepeatId) super.setKey(key);
      }

      @Override
      public SetRepeatId setOauthToken(String oauthToken) {
        return (SetRepeatId) super.setOauthToken(oauthToken);
      }

      @Override
      public SetRepeatId setPrettyPrint(Boolean prettyPrint) {
        return (SetRepeatId) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SetRepeatId setQuotaUser(String quotaUser) {
        return (SetRepeatId) super.setQuotaUser(quotaUser);
      }

      @Override
      public SetRepeatId setUserIp(String userIp) {
        return (SetRepeatId) super.setUserIp(userIp);
      }

      @Key
      private Long messageId;

      public Long getMessageId() {
        return messageId;
      }

      public SetRepeatId setMessageId(Long messageId) {
        this.messageId = messageId;
        return this;
      }

      /**
       * The key repeatId must match {repeatId} in REST_PATH.
       */
      @Key
      private Integer repeatId;

      public Integer getRepeatId() {
        return repeatId;
      }

      /**
       * This setter changes the repeatId field of an existing request and returns the same
       * request. It is distinct from ApiMessageOperations.setRepeatId, which builds a new request.
       * Calling the wrong one compiles either way but does different things.
       */
      public SetRepeatId setRepeatId(Integer repeatId) {
        this.repeatId = repeatId;
        return this;
      }

      @Override
      public SetRepeatId set(String parameterName, Object value) {
        return (SetRepeatId) super.set(parameterName, value);
      }
    }
  }

  /**
   * Builder for {@link ApiMessage}.
   */
  public static final class Builder extends AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      // The final false is the legacy data-wrapper flag. Responses are parsed as the bare JSON
      // object and not unwrapped from an outer "data" field. Flipping it would make every model
      // class read from the wrong level of the response. Root URL and service path start at the
      // defaults and can be replaced with setRootUrl and setServicePath before build().
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link ApiMessage}. */
    @Override
    public ApiMessage build() {
      // Each call creates a new client from the Builder's current settings, so one Builder can
      // produce several clients.
      return new ApiMessage(this);
    }

    @Override
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setHttpRequestInitializer(HttpRequestInitializer httpRequestInitializer) {
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

    /**
     * This only affects the library's own parameter pattern checks. The path placeholders here are
     * filled regardless.
     */
    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    /**
     * Required-parameter checks here cover only the library's own checkRequiredParameter calls.
     * The request constructors in this class use Preconditions.checkNotNull directly, so null path
     * arguments are still rejected whatever this flag says.
     */
    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    /**
     * This sets both the pattern and the required-parameter suppression together. The checkNotNull
     * calls in the request constructors still apply.
     */
    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link ApiMessageRequestInitializer}.
     */
    public Builder setApiMessageRequestInitializer(
        ApiMessageRequestInitializer apimessageRequestInitializer) {
      // This writes to the same slot as setGoogleClientRequestInitializer, so whichever of the two
      // is called last wins. The initializer is applied to every request through
      // ApiMessage.initialize, not once at build time.
      return (Builder) super.setGoogleClientRequestInitializer(apimessageRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
