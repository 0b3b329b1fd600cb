package net.sollatec.backend.apiSend;

/**
 * Service definition for ApiSend (v1).
 *
 * <p>
 * This service uses {@link ApiSendRequestInitializer} to initialize global parameters via its {@link Builder}.
 * </p>
 */
public class ApiSend extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  static {
    // This runs once, when the class loads. A google-api-client whose major version is not 1, or
    // whose minor version is below 15, fails here with IllegalStateException. The JVM reports it
    // as ExceptionInInitializerError on first use of ApiSend, not as an obscure error on the first
    // request.
    com.google.api.client.util.Preconditions.checkState(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 &&
        com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.22.0 of the apiSend library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service. This is determined when the library is generated
   * and normally should not be changed.
   */
  public static final String DEFAULT_ROOT_URL = "https://sms-sandbox.example/_ah/api/";

  /**
   * The default encoded service path of the service. This is determined when the library is
   * generated and normally should not be changed.
   */
  public static final String DEFAULT_SERVICE_PATH = "apiSend/v1/";

  /**
   * The default encoded base URL of the service. This is determined when the library is generated
   * and normally should not be changed.
   */
  public static final String DEFAULT_BASE_URL = DEFAULT_ROOT_URL + DEFAULT_SERVICE_PATH;

  /**
   * Constructor.
   *
   * <p>
   * Use {@link Builder} if you need to specify any of the optional parameters.
   * </p>
   *
   * @param transport HTTP transport, which should normally be:
   *        <ul>
   *        <li>Google App Engine:
   *        {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
   *        <li>Android: {@code newCompatibleTransport} from
   *        {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
   *        <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
   *        </li>
   *        </ul>
   * @param jsonFactory JSON factory, which may be:
   *        <ul>
   *        <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
   *        <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
   *        <li>Android Honeycomb or higher:
   *        {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
   *        </ul>
   * @param httpRequestInitializer HTTP request initializer or {@code null} for none
   */
  public ApiSend(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    // This delegates to Builder, so the root URL and service path come from DEFAULT_ROOT_URL and
    // DEFAULT_SERVICE_PATH. Use Builder to change them.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  ApiSend(Builder builder) {
    // All settings, including any request initializer, are taken from the builder.
    super(builder);
  }

  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    // The superclass applies the GoogleClientRequestInitializer from the Builder, if one was set.
    // Every request factory method below calls this before returning its request.
    super.initialize(httpClientRequest);
  }

  /**
   * Returns the "apiSend" collection of methods.
   *
   * @return the collection
   */
  public ApiSendOperations apiSend() {
    // Each call returns a new wrapper. It holds no state of its own and reaches the client through
    // the enclosing ApiSend instance.
    return new ApiSendOperations();
  }

  /**
   * The "apiSend" collection of methods.
   */
  public class ApiSendOperations {

    /**
     * Create a request for the method "apiSend.notifie".
     *
     * This request holds the parameters needed by the the apiSend server.  After setting any
     * optional parameters, call the {@link Notifie#execute()} method to invoke the remote
     * operation.
     *
     * @param companyID
     * @param apikey
     * @param mobilenum
     * @param messageText
     * @param content the {@link net.sollatec.backend.apiSend.model.Message}
     * @return the request
     */
    public Notifie notifie(java.lang.Long companyID, java.lang.String apikey, java.lang.String mobilenum, java.lang.String messageText, net.sollatec.backend.apiSend.model.Message content) throws java.io.IOException {
      Notifie result = new Notifie(companyID, apikey, mobilenum, messageText, content);
      // This must run right after construction and before the caller's setters. Any request
      // initializer set on the Builder then supplies defaults, and the caller can still override
      // them.
      initialize(result);
      return result;
    }

    /**
     * This is the POST request for "apiSend.notifie", the only request here that sends a Message
     * body.
     */
    public class Notifie extends ApiSendRequest<net.sollatec.backend.apiSend.model.ApiSendLog> {

      private static final String REST_PATH = "notifie/{companyID}/{apikey}/{mobilenum}/{MessageText}";

      /**
       * Create a request for the method "apiSend.notifie".
       *
       * This request holds the parameters needed by the the apiSend server.  After setting any
       * optional parameters, call the {@link Notifie#execute()} method to invoke the remote
       * operation. <p> {@link ApiSend#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor.
       * </p>
       *
       * @param companyID
       * @param apikey
       * @param mobilenum
       * @param messageText
       * @param content the {@link net.sollatec.backend.apiSend.model.Message}
       */
      protected Notifie(java.lang.Long companyID, java.lang.String apikey, java.lang.String mobilenum, java.lang.String messageText, net.sollatec.backend.apiSend.model.Message content) {
        // ApiSend.this binds the request to the enclosing client, whose base URL, transport and
        // initializer it uses. The Message content is serialized to JSON as the POST body, and the
        // reply is parsed into ApiSendLog.
        super(ApiSend.this, "POST", REST_PATH, content, net.sollatec.backend.apiSend.model.ApiSendLog.class);
        // Required path values are checked once, here, and a null throws NullPointerException with
        // the given message. The setters below do not repeat the check.
        this.companyID = com.google.api.client.util.Preconditions.checkNotNull(companyID, "Required parameter companyID must be specified.");
        this.apikey = com.google.api.client.util.Preconditions.checkNotNull(apikey, "Required parameter apikey must be specified.");
        this.mobilenum = com.google.api.client.util.Preconditions.checkNotNull(mobilenum, "Required parameter mobilenum must be specified.");
        this.messageText = com.google.api.client.util.Preconditions.checkNotNull(messageText, "Required parameter messageText must be specified.");
      }

      /**
       * The override narrows the return type so chained setters keep the Notifie type. The cast
       * holds because the base setter returns this.
       */
      @Override
      public Notifie setAlt(java.lang.String alt) {
        return (Notifie) super.setAlt(alt);
      }

      @Override
      public Notifie setFields(java.lang.String fields) {
        return (Notifie) super.setFields(fields);
      }

      @Override
      public Notifie setKey(java.lang.String key) {
        return (Notifie) super.setKey(key);
      }

      @Override
      public Notifie setOauthToken(java.lang.String oauthToken) {
        return (Notifie) super.setOauthToken(oauthToken);
      }

      @Override
      public Notifie setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Notifie) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Notifie setQuotaUser(java.lang.String quotaUser) {
        return (Notifie) super.setQuotaUser(quotaUser);
      }

      @Override
      public Notifie setUserIp(java.lang.String userIp) {
        return (Notifie) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.Long companyID;

      public java.lang.Long getCompanyID() {
        return companyID;
      }

      public Notifie setCompanyID(java.lang.Long companyID) {
        // Unlike the constructor, this setter accepts null.
        this.companyID = companyID;
        return this;
      }

      @com.google.api.client.util.Key
      private java.lang.String apikey;

      public java.lang.String getApikey() {
        return apikey;
      }

      public Notifie setApikey(java.lang.String apikey) {
        this.apikey = apikey;
        return this;
      }

      @com.google.api.client.util.Key
      private java.lang.String mobilenum;

      public java.lang.String getMobilenum() {
        return mobilenum;
      }

      public Notifie setMobilenum(java.lang.String mobilenum) {
        this.mobilenum = mobilenum;
        return this;
      }

      /**
       * The key is "MessageText", not the field name, because it must match the {MessageText}
       * placeholder in REST_PATH exactly, case included.
       */
      @com.google.api.client.util.Key("MessageText")
      private java.lang.String messageText;

      public java.lang.String getMessageText() {
        return messageText;
      }

      public Notifie setMessageText(java.lang.String messageText) {
        this.messageText = messageText;
        return this;
      }

      @Override
      public Notifie set(String parameterName, Object value) {
        return (Notifie) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSend.sendMessage".
     *
     * This request holds the parameters needed by the the apiSend server.  After setting any
     * optional parameters, call the {@link SendMessage#execute()} method to invoke the remote
     * operation.
     *
     * @param companyID
     * @param apikey
     * @param mobilenum
     * @param messageText
     * @return the request
     */
    public SendMessage sendMessage(java.lang.Long companyID, java.lang.String apikey, java.lang.String mobilenum, java.lang.String messageText) throws java.io.IOException {
      SendMessage result = new SendMessage(companyID, apikey, mobilenum, messageText);
      initialize(result);
      return result;
    }

    /**
     * This takes the same four path values as Notifie but is sent as a GET with no body.
     */
    public class SendMessage extends ApiSendRequest<net.sollatec.backend.apiSend.model.ApiSendLog> {

      private static final String REST_PATH = "sendMessage/{companyID}/{apikey}/{mobilenum}/{MessageText}";

      /**
       * Create a request for the method "apiSend.sendMessage".
       *
       * This request holds the parameters needed by the the apiSend server.  After setting any
       * optional parameters, call the {@link SendMessage#execute()} method to invoke the remote
       * operation. <p> {@link ApiSend#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyID
       * @param apikey
       * @param mobilenum
       * @param messageText
       */
      protected SendMessage(java.lang.Long companyID, java.lang.String apikey, java.lang.String mobilenum, java.lang.String messageText) {
        // This is a GET with no body, so every value, the message text included, travels
        // percent-encoded in the URL path.
        super(ApiSend.this, "GET", REST_PATH, null, net.sollatec.backend.apiSend.model.ApiSendLog.class);
        this.companyID = com.google.api.client.util.Preconditions.checkNotNull(companyID, "Required parameter companyID must be specified.");
        this.apikey = com.google.api.client.util.Preconditions.checkNotNull(apikey, "Required parameter apikey must be specified.");
        this.mobilenum = com.google.api.client.util.Preconditions.checkNotNull(mobilenum, "Required parameter mobilenum must be specified.");
        this.messageText = com.google.api.client.util.Preconditions.checkNotNull(messageText, "Required parameter messageText must be specified.");
      }

      /**
       * HEAD is made public only here because SendMessage is the only GET request. The base class
       * refuses HEAD for any other method.
       */
      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public SendMessage setAlt(java.lang.String alt) {
        return (SendMessage) super.setAlt(alt);
      }

      @Override
      public SendMessage setFields(java.lang.String fields) {
        return (SendMessage) super.setFields(fields);
      }

      @Override
      public SendMessage setKey(java.lang.String key) {
        return (SendMessage) super.setKey(key);
      }

      @Override
      public SendMessage setOauthToken(java.lang.String oauthToken) {
        return (SendMessage) super.setOauthToken(oauthToken);
      }

      @Override
      public SendMessage setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (SendMessage) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SendMessage setQuotaUser(java.lang.String quotaUser) {
        return (SendMessage) super.setQuotaUser(quotaUser);
      }

      @Override
      public SendMessage setUserIp(java.lang.String userIp) {
        return (SendMessage) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.Long companyID;

      public java.lang.Long getCompanyID() {
        return companyID;
      }

      public SendMessage setCompanyID(java.lang.Long companyID) {
        this.companyID = companyID;
        return this;
      }

      @com.google.api.client.util.Key
      private java.lang.String apikey;

      public java.lang.String getApikey() {
        return apikey;
      }

      public SendMessage setApikey(java.lang.String apikey) {
        this.apikey = apikey;
        return this;
      }

      @com.google.api.client.util.Key
      private java.lang.String mobilenum;

      public java.lang.String getMobilenum() {
        return mobilenum;
      }

      public SendMessage setMobilenum(java.lang.String mobilenum) {
        this.mobilenum = mobilenum;
        return this;
      }

      @com.google.api.client.util.Key("MessageText")
      private java.lang.String messageText;

      public java.lang.String getMessageText() {
        return messageText;
      }

      public SendMessage setMessageText(java.lang.String messageText) {
        this.messageText = messageText;
        return this;
      }

      @Override
      public SendMessage set(String parameterName, Object value) {
        return (SendMessage) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSend.sendPin".
     *
     * This request holds the parameters needed by the the apiSend server.  After setting any
     * optional parameters, call the {@link SendPin#execute()} method to invoke the remote operation.
     *
     * @param mobilenum
     * @param messageText
     * @return the request
     */
    public SendPin sendPin(java.lang.String mobilenum, java.lang.String messageText) throws java.io.IOException {
      SendPin result = new SendPin(mobilenum, messageText);
      initialize(result);
      return result;
    }

    public class SendPin extends ApiSendRequest<net.sollatec.backend.apiSend.model.SMSlog> {

      /**
       * Unlike the other paths, this one carries no companyID or apikey segment.
       */
      private static final String REST_PATH = "sendPin/{mobilenum}/{MessageText}";

      /**
       * Create a request for the method "apiSend.sendPin".
       *
       * This request holds the parameters needed by the the apiSend server.  After setting any
       * optional parameters, call the {@link SendPin#execute()} method to invoke the remote
       * operation. <p> {@link ApiSend#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param mobilenum
       * @param messageText
       */
      protected SendPin(java.lang.String mobilenum, java.lang.String messageText) {
        // This is a POST with null content, so no JSON body is sent, and mobilenum and MessageText
        // go only in the path. The reply is parsed into SMSlog, not ApiSendLog.
        super(ApiSend.this, "POST", REST_PATH, null, net.sollatec.backend.apiSend.model.SMSlog.class);
        this.mobilenum = com.google.api.client.util.Preconditions.checkNotNull(mobilenum, "Required parameter mobilenum must be specified.");
        this.messageText = com.google.api.client.util.Preconditions.checkNotNull(messageText, "Required parameter messageText must be specified.");
      }

      @Override
      public SendPin setAlt(java.lang.String alt) {
        return (SendPin) super.setAlt(alt);
      }

      @Override
      public SendPin setFields(java.lang.String fields) {
        return (SendPin) super.setFields(fields);
      }

      @Override
      public SendPin setKey(java.lang.String key) {
        return (SendPin) super.setKey(key);
      }

      @Override
      public SendPin setOauthToken(java.lang.String oauthToken) {
        return (SendPin) super.setOauthToken(oauthToken);
      }

      @Override
      public SendPin setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (SendPin) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SendPin setQuotaUser(java.lang.String quotaUser) {
        return (SendPin) super.setQuotaUser(quotaUser);
      }

      @Override
      public SendPin setUserIp(java.lang.String userIp) {
        return (SendPin) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.String mobilenum;

      public java.lang.String getMobilenum() {
        return mobilenum;
      }

      public SendPin setMobilenum(java.lang.String mobilenum) {
        this.mobilenum = mobilenum;
        return this;
      }

      @com.google.api.client.util.Key("MessageText")
      private java.lang.String messageText;

      public java.lang.String getMessageText() {
        return messageText;
      }

      public SendPin setMessageText(java.lang.String messageText) {
        this.messageText = messageText;
        return this;
      }

      @Override
      public SendPin set(String parameterName, Object value) {
        return (SendPin) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSend.sendPinWithEmail".
     *
     * This request holds the parameters needed by the the apiSend server.  After setting any
     * optional parameters, call the {@link SendPinWithEmail#execute()} method to invoke the remote
     * operation.
     *
     * @param mobilenum
     * @param messageText
     * @param email
     * @return the request
     */
    public SendPinWithEmail sendPinWithEmail(java.lang.String mobilenum, java.lang.String messageText, java.lang.String email) throws java.io.IOException {
      SendPinWithEmail result = new SendPinWithEmail(mobilenum, messageText, email);
      initialize(result);
      return result;
    }

    public class SendPinWithEmail extends ApiSendRequest<net.sollatec.backend.apiSend.model.SMSlog> {

      /**
       * The path has three segments, with email last. All three keys must hold values for the path
       * to be complete.
       */
      private static final String REST_PATH = "sendPinWithEmail/{mobilenum}/{MessageText}/{email}";

      /**
       * Create a request for the method "apiSend.sendPinWithEmail".
       *
       * This request holds the parameters needed by the the apiSend server.  After setting any
       * optional parameters, call the {@link SendPinWithEmail#execute()} method to invoke the remote
       * operation. <p> {@link ApiSend#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param mobilenum
       * @param messageText
       * @param email
       */
      protected SendPinWithEmail(java.lang.String mobilenum, java.lang.String messageText, java.lang.String email) {
        super(ApiSend.this, "POST", REST_PATH, null, net.sollatec.backend.apiSend.model.SMSlog.class);
        this.mobilenum = com.google.api.client.util.Preconditions.checkNotNull(mobilenum, "Required parameter mobilenum must be specified.");
        this.messageText = com.google.api.client.util.Preconditions.checkNotNull(messageText, "Required parameter messageText must be specified.");
        this.email = com.google.api.client.util.Preconditions.checkNotNull(email, "Required parameter email must be specified.");
      }

      @Override
      public SendPinWithEmail setAlt(java.lang.String alt) {
        return (SendPinWithEmail) super.setAlt(alt);
      }

      @Override
      public SendPinWithEmail setFields(java.lang.String fields) {
        return (SendPinWithEmail) super.setFields(fields);
      }

      @Override
      public SendPinWithEmail setKey(java.lang.String key) {
        return (SendPinWithEmail) super.setKey(key);
      }

      @Override
      public SendPinWithEmail setOauthToken(java.lang.String oauthToken) {
        return (SendPinWithEmail) super.setOauthToken(oauthToken);
      }

      @Override
      public SendPinWithEmail setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (SendPinWithEmail) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SendPinWithEmail setQuotaUser(java.lang.String quotaUser) {
        return (SendPinWithEmail) super.setQuotaUser(quotaUser);
      }

      @Override
      public SendPinWithEmail setUserIp(java.lang.String userIp) {
        return (SendPinWithEmail) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.String mobilenum;

      public java.lang.String getMobilenum() {
        return mobilenum;
      }

      public SendPinWithEmail setMobilenum(java.lang.String mobilenum) {
        this.mobilenum = mobilenum;
        return this;
      }

      @com.google.api.client.util.Key("MessageText")
      private java.lang.String messageText;

      public java.lang.String getMessageText() {
        return messageText;
      }

      public SendPinWithEmail setMessageText(java.lang.String messageText) {
        this.messageText = messageText;
        return this;
      }

      /**
       * The key name email matches the {email} placeholder in REST_PATH.
       */
      @com.google.api.client.util.Key
      private java.lang.String email;

      public java.lang.String getEmail() {
        return email;
      }

      public SendPinWithEmail setEmail(java.lang.String email) {
        this.email = email;
        return this;
      }

      @Override
      public SendPinWithEmail set(String parameterName, Object value) {
        return (SendPinWithEmail) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSend.statusCheck".
     *
     * This request holds the parameters needed by the the apiSend server.  After setting any
     * optional parameters, call the {@link StatusCheck#execute()} method to invoke the remote
     * operation.
     *
     * @param companyID
     * @param apikey
     * @param msgId
     * @return the request
     */
    public StatusCheck statusCheck(java.lang.Long companyID, java.lang.String apikey, java.lang.Long msgId) throws java.io.IOException {
      StatusCheck result = new StatusCheck(companyID, apikey, msgId);
      initialize(result);
      return result;
    }

    public class StatusCheck extends ApiSendRequest<net.sollatec.backend.apiSend.model.ApiSendLog> {

      /**
       * msgId is a Long, not a String, so it appears in the path as digits.
       */
      private static final String REST_PATH = "statusCheck/{companyID}/{apikey}/{msgId}";

      /**
       * Create a request for the method "apiSend.statusCheck".
       *
       * This request holds the parameters needed by the the apiSend server.  After setting any
       * optional parameters, call the {@link StatusCheck#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSend#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyID
       * @param apikey
       * @param msgId
       */
      protected StatusCheck(java.lang.Long companyID, java.lang.String apikey, java.lang.Long msgId) {
        // This is a POST with null content, and all three values are path segments. msgId is
        // written as a decimal number: companyID 42, apikey "k" and msgId 7 give
        // "statusCheck/42/k/7".
        super(ApiSend.this, "POST", REST_PATH, null, net.sollatec.backend.apiSend.model.ApiSendLog.class);
        this.companyID = com.google.api.client.util.Preconditions.checkNotNull(companyID, "Required parameter companyID must be specified.");
        this.apikey = com.google.api.client.util.Preconditions.checkNotNull(apikey, "Required parameter apikey must be specified.");
        this.msgId = com.google.api.client.util.Preconditions.checkNotNull(msgId, "Required parameter msgId must be specified.");
      }

      @Override
      public StatusCheck setAlt(java.lang.String alt) {
        return (StatusCheck) super.setAlt(alt);
      }

      @Override
      public StatusCheck setFields(java.lang.String fields) {
        return (StatusCheck) super.setFields(fields);
      }

      @Override
      public StatusCheck setKey(java.lang.String key) {
        return (StatusCheck) super.setKey(key);
      }

      @Override
      public StatusCheck setOauthToken(java.lang.String oauthToken) {
        return (StatusCheck) super.setOauthToken(oauthToken);
      }

      @Override
      public StatusCheck setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (StatusCheck) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public StatusCheck setQuotaUser(java.lang.String quotaUser) {
        return (StatusCheck) super.setQuotaUser(quotaUser);
      }

      @Override
      public StatusCheck setUserIp(java.lang.String userIp) {
        return (StatusCheck) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.Long companyID;

      public java.lang.Long getCompanyID() {
        return companyID;
      }

      public StatusCheck setCompanyID(java.lang.Long companyID) {
        this.companyID = companyID;
        return this;
      }

      @com.google.api.client.util.Key
      private java.lang.String apikey;

      public java.lang.String getApikey() {
        return apikey;
      }

      public StatusCheck setApikey(java.lang.String apikey) {
        this.apikey = apikey;
        return this;
      }

      @com.google.api.client.util.Key
      private java.lang.Long msgId;

      public java.lang.Long getMsgId() {
        return msgId;
      }

      public StatusCheck setMsgId(java.lang.Long msgId) {
        this.msgId = msgId;
        return this;
      }

      @Override
      public StatusCheck set(String parameterName, Object value) {
        return (StatusCheck) super.set(parameterName, value);
      }
    }

  }

  /**
   * Builder for {@link ApiSend}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport, which should normally be:
     *        <ul>
     *        <li>Google App Engine:
     *        {@code com.google.api.client.extensions.appengine.http.UrlFetchTransport}</li>
     *        <li>Android: {@code newCompatibleTransport} from
     *        {@code com.google.api.client.extensions.android.http.AndroidHttp}</li>
     *        <li>Java: {@link com.google.api.client.googleapis.javanet.GoogleNetHttpTransport#newTrustedTransport()}
     *        </li>
     *        </ul>
     * @param jsonFactory JSON factory, which may be:
     *        <ul>
     *        <li>Jackson: {@code com.google.api.client.json.jackson2.JacksonFactory}</li>
     *        <li>Google GSON: {@code com.google.api.client.json.gson.GsonFactory}</li>
     *        <li>Android Honeycomb or higher:
     *        {@code com.google.api.client.extensions.android.json.AndroidJsonFactory}</li>
     *        </ul>
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      // The final false is the legacy data-wrapping flag. Response JSON is therefore parsed
      // straight into the response class, not taken out of a "data" wrapper.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link ApiSend}. */
    @Override
    public ApiSend build() {
      // Each call constructs a new client from this builder's current settings.
      return new ApiSend(this);
    }

    @Override
    public Builder setRootUrl(String rootUrl) {
      // The base URL is the root URL followed by the service path. With the defaults that is
      // DEFAULT_ROOT_URL followed by "apiSend/v1/", and each REST_PATH is appended after it.
      return (Builder) super.setRootUrl(rootUrl);
    }

    @Override
    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    @Override
    public Builder setHttpRequestInitializer(com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      return (Builder) super.setHttpRequestInitializer(httpRequestInitializer);
    }

    @Override
    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    /**
     * This flag does not reach the checkNotNull calls in the request constructors, which run
     * regardless of it.
     */
    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      // As above, the constructors' null checks still run when every check is suppressed.
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link net.sollatec.backend.apiSend.ApiSendRequestInitializer}.
     */
    public Builder setApiSendRequestInitializer(
        ApiSendRequestInitializer apisendRequestInitializer) {
      // This shares one slot with setGoogleClientRequestInitializer, so whichever of the two is
      // called last replaces the other.
      return (Builder) super.setGoogleClientRequestInitializer(apisendRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
