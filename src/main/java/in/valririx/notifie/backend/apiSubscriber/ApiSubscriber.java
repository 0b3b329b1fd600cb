package in.valririx.notifie.backend.apiSubscriber;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;

/**
 * Service definition for ApiSubscriber (v1).
 *
 * <p>
 * This service uses {@link ApiSubscriberRequestInitializer} to initialize global parameters via its
 * {@link Builder}.
 * </p>
 */
@SuppressWarnings("javadoc")
public class ApiSubscriber extends AbstractGoogleJsonClient {

  static {
    // Runs once, when the class loads. A google-api-client build whose major version is not
    // exactly 1 fails here with IllegalStateException, and so does one whose minor version is
    // below 15. A 2.x library is rejected as well, because the check requires the major version to
    // equal 1. The failure surfaces as ExceptionInInitializerError on first use of ApiSubscriber,
    // so no request is ever built against an incompatible library.
    com.google.api.client.util.Preconditions.checkState(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 &&
        com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.22.0 of the apiSubscriber library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://service.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "apiSubscriber/v1/";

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
  public ApiSubscriber(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    // Routes the public constructor through a default Builder so that both ways of creating a
    // client take the same path. With this constructor the root URL and service path are always
    // DEFAULT_ROOT_URL and DEFAULT_SERVICE_PATH, and no client-level request initializer is set.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  ApiSubscriber(Builder builder) {
    // Package-private; it is reached from the constructor above and from Builder.build().
    // Everything the requests later use (transport, JSON factory, URLs, initializers, check flags)
    // comes from the builder passed here.
    super(builder);
  }

  /**
   * Every factory method in ApiSubscriberOperations calls this right after constructing a request.
   * The superclass applies the request initializer set on the Builder, if any. Per-request setup
   * shared by every method of this API belongs in this method; dropping the super call would
   * silently skip the Builder's initializer for all requests.
   */
  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * An accessor for creating requests from the ApiSubscriber collection.
   *
   * @return the resource collection
   */
  public ApiSubscriberOperations apiSubscriber() {
    // Returns a new operations object on each call. It holds no state of its own, and as an inner
    // class every request it creates is bound to this client's transport and base URL.
    return new ApiSubscriberOperations();
  }

  /**
   * The "apiSubscriber" collection of methods.
   */
  public class ApiSubscriberOperations {

    /**
     * Create a request for the companyUserAuth method.
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link CompanyUserAuth#execute()} method to invoke the remote
     * operation.
     *
     * @param content the {@link in.valririx.notifie.backend.apiSubscriber.model.Credentials}
     * @return the request
     */
    public CompanyUserAuth companyUserAuth(in.valririx.notifie.backend.apiSubscriber.model.Credentials content) throws java.io.IOException {
      // Construct first, then initialize. The constructor's doc requires initialize to follow
      // immediately, and a request handed out without it would not carry what the client-level
      // initializer adds. Nothing is sent to the server until execute() is called on the result.
      CompanyUserAuth result = new CompanyUserAuth(content);
      // initialize may throw IOException, which is why this and every other factory method
      // declares it.
      initialize(result);
      return result;
    }

    /**
     * POST to CompanyUserAuth with a Credentials object serialized as the JSON body; the parsed
     * response is also a Credentials.
     */
    public class CompanyUserAuth extends ApiSubscriberRequest<in.valririx.notifie.backend.apiSubscriber.model.Credentials> {

      /**
       * Resolved against the client's base URL, e.g. DEFAULT_BASE_URL followed by
       * "CompanyUserAuth". It has no placeholders, so this request needs no path fields.
       */
      private static final String REST_PATH = "CompanyUserAuth";

      /**
       * Create a request for the companyUserAuth method.
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link CompanyUserAuth#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link in.valririx.notifie.backend.apiSubscriber.model.Credentials}
       */
      protected CompanyUserAuth(in.valririx.notifie.backend.apiSubscriber.model.Credentials content) {
        // The content object becomes the request body. No null check is made on it here, unlike
        // the path values checked in other constructors.
        super(ApiSubscriber.this, "POST", REST_PATH, content, in.valririx.notifie.backend.apiSubscriber.model.Credentials.class);
      }

      /**
       * The standard query setters here only narrow the return type, so chained calls keep the
       * CompanyUserAuth type; they add no behaviour. The cast relies on the superclass setter
       * returning this same request. Every request class below repeats this pattern.
       */
      @Override
      public CompanyUserAuth setAlt(java.lang.String alt) {
        return (CompanyUserAuth) super.setAlt(alt);
      }

      @Override
      public CompanyUserAuth setFields(java.lang.String fields) {
        return (CompanyUserAuth) super.setFields(fields);
      }

      @Override
      public CompanyUserAuth setKey(java.lang.String key) {
        return (CompanyUserAuth) super.setKey(key);
      }

      @Override
      public CompanyUserAuth setOauthToken(java.lang.String oauthToken) {
        return (CompanyUserAuth) super.setOauthToken(oauthToken);
      }

      @Override
      public CompanyUserAuth setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (CompanyUserAuth) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public CompanyUserAuth setQuotaUser(java.lang.String quotaUser) {
        return (CompanyUserAuth) super.setQuotaUser(quotaUser);
      }

      @Override
      public CompanyUserAuth setUserIp(java.lang.String userIp) {
        return (CompanyUserAuth) super.setUserIp(userIp);
      }

      @Override
      public CompanyUserAuth set(String parameterName, Object value) {
        return (CompanyUserAuth) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.createUser".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link CreateUser#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public CreateUser createUser() throws java.io.IOException {
      // Takes no arguments; the request carries neither path values nor a body object.
      CreateUser result = new CreateUser();
      initialize(result);
      return result;
    }

    /**
     * POST to createUser that sends no model and is parsed as a Subscriber.
     */
    public class CreateUser extends ApiSubscriberRequest<in.valririx.notifie.backend.apiSubscriber.model.Subscriber> {

      private static final String REST_PATH = "createUser";

      /**
       * Create a request for the method "apiSubscriber.createUser".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link CreateUser#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected CreateUser() {
        // Content is null, so this POST carries no JSON body.
        super(ApiSubscriber.this, "POST", REST_PATH, null, in.valririx.notifie.backend.apiSubscriber.model.Subscriber.class);
      }

      @Override
      public CreateUser setAlt(java.lang.String alt) {
        return (CreateUser) super.setAlt(alt);
      }

      @Override
      public CreateUser setFields(java.lang.String fields) {
        return (CreateUser) super.setFields(fields);
      }

      @Override
      public CreateUser setKey(java.lang.String key) {
        return (CreateUser) super.setKey(key);
      }

      @Override
      public CreateUser setOauthToken(java.lang.String oauthToken) {
        return (CreateUser) super.setOauthToken(oauthToken);
      }

      @Override
      public CreateUser setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (CreateUser) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public CreateUser setQuotaUser(java.lang.String quotaUser) {
        return (CreateUser) super.setQuotaUser(quotaUser);
      }

      @Override
      public CreateUser setUserIp(java.lang.String userIp) {
        return (CreateUser) super.setUserIp(userIp);
      }

      @Override
      public CreateUser set(String parameterName, Object value) {
        return (CreateUser) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.getCredentials".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link GetCredentials#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public GetCredentials getCredentials() throws java.io.IOException {
      // Same construct-then-initialize order as every factory method in this class.
      GetCredentials result = new GetCredentials();
      initialize(result);
      return result;
    }

    /**
     * GET credentialscollection, parsed as a CredentialsCollection.
     */
    public class GetCredentials extends ApiSubscriberRequest<in.valririx.notifie.backend.apiSubscriber.model.CredentialsCollection> {

      private static final String REST_PATH = "credentialscollection";

      /**
       * Create a request for the method "apiSubscriber.getCredentials".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link GetCredentials#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected GetCredentials() {
        super(ApiSubscriber.this, "GET", REST_PATH, null, in.valririx.notifie.backend.apiSubscriber.model.CredentialsCollection.class);
      }

      /**
       * Made public only on GET requests. The library allows HEAD only in place of GET, which is
       * why the POST, PUT and DELETE requests in this file leave these methods protected.
       */
      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      /**
       * Builds the same URL as the GET but with the HEAD method, so the response has headers and
       * no parsed body.
       */
      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetCredentials setAlt(java.lang.String alt) {
        return (GetCredentials) super.setAlt(alt);
      }

      @Override
      public GetCredentials setFields(java.lang.String fields) {
        return (GetCredentials) super.setFields(fields);
      }

      @Override
      public GetCredentials setKey(java.lang.String key) {
        return (GetCredentials) super.setKey(key);
      }

      @Override
      public GetCredentials setOauthToken(java.lang.String oauthToken) {
        return (GetCredentials) super.setOauthToken(oauthToken);
      }

      @Override
      public GetCredentials setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (GetCredentials) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetCredentials setQuotaUser(java.lang.String quotaUser) {
        return (GetCredentials) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetCredentials setUserIp(java.lang.String userIp) {
        return (GetCredentials) super.setUserIp(userIp);
      }

      @Override
      public GetCredentials set(String parameterName, Object value) {
        return (GetCredentials) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.getHelpNumber".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link GetHelpNumber#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public GetHelpNumber getHelpNumber() throws java.io.IOException {
      GetHelpNumber result = new GetHelpNumber();
      initialize(result);
      return result;
    }

    /**
     * GET returning a Sadmin, the same model type GetpinEmail returns from a different path.
     */
    public class GetHelpNumber extends ApiSubscriberRequest<in.valririx.notifie.backend.apiSubscriber.model.Sadmin> {

      /**
       * Used as the whole relative path, dot included; it has no placeholders.
       */
      private static final String REST_PATH = "apiSubscriber.getHelpNumber";

      /**
       * Create a request for the method "apiSubscriber.getHelpNumber".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link GetHelpNumber#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected GetHelpNumber() {
        super(ApiSubscriber.this, "GET", REST_PATH, null, in.valririx.notifie.backend.apiSubscriber.model.Sadmin.class);
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetHelpNumber setAlt(java.lang.String alt) {
        return (GetHelpNumber) super.setAlt(alt);
      }

      @Override
      public GetHelpNumber setFields(java.lang.String fields) {
        return (GetHelpNumber) super.setFields(fields);
      }

      @Override
      public GetHelpNumber setKey(java.lang.String key) {
        return (GetHelpNumber) super.setKey(key);
      }

      @Override
      public GetHelpNumber setOauthToken(java.lang.String oauthToken) {
        return (GetHelpNumber) super.setOauthToken(oauthToken);
      }

      @Override
      public GetHelpNumber setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (GetHelpNumber) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetHelpNumber setQuotaUser(java.lang.String quotaUser) {
        return (GetHelpNumber) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetHelpNumber setUserIp(java.lang.String userIp) {
        return (GetHelpNumber) super.setUserIp(userIp);
      }

      @Override
      public GetHelpNumber set(String parameterName, Object value) {
        return (GetHelpNumber) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.getLocationByPostalCode".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link GetLocationByPostalCode#execute()} method to invoke the
     * remote operation.
     *
     * @return the request
     */
    public GetLocationByPostalCode getLocationByPostalCode(java.lang.String country, java.lang.String postalCode) throws java.io.IOException {
      // Both arguments go into the URL path; neither is sent as a body.
      GetLocationByPostalCode result = new GetLocationByPostalCode(country, postalCode);
      initialize(result);
      return result;
    }

    public class GetLocationByPostalCode extends ApiSubscriberRequest<in.valririx.notifie.backend.apiSubscriber.model.LocationCollection> {

      /**
       * Placeholders are filled from the fields whose key names are country and postalCode when
       * the request URL is built, not when the constructor runs. For example, country "AA" and
       * postalCode "12345" give locationcollection/AA/12345 after the base URL.
       */
      private static final String REST_PATH = "locationcollection/{country}/{postalCode}";

      /**
       * Create a request for the method "apiSubscriber.getLocationByPostalCode".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link GetLocationByPostalCode#execute()} method to invoke the
       * remote operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected GetLocationByPostalCode(java.lang.String country, java.lang.String postalCode) {
        // The superclass call must come first in Java; the null checks follow it.
        super(ApiSubscriber.this, "GET", REST_PATH, null, in.valririx.notifie.backend.apiSubscriber.model.LocationCollection.class);
        // Throws NullPointerException with the quoted message, so the factory never returns a
        // request with a missing path value. Only the constructor checks; setCountry and
        // setPostalCode below accept null.
        this.country = com.google.api.client.util.Preconditions.checkNotNull(country, "Required parameter country must be specified.");
        this.postalCode = com.google.api.client.util.Preconditions.checkNotNull(postalCode, "Required parameter postalCode must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetLocationByPostalCode setAlt(java.lang.String alt) {
        return (GetLocationByPostalCode) super.setAlt(alt);
      }

      @Override
      public GetLocationByPostalCode setFields(java.lang.String fields) {
        return (GetLocationByPostalCode) super.setFields(fields);
      }

      @Override
      public GetLocationByPostalCode setKey(java.lang.String key) {
        return (GetLocationByPostalCode) super.setKey(key);
      }

      @Override
      public GetLocationByPostalCode setOauthToken(java.lang.String oauthToken) {
        return (GetLocationByPostalCode) super.setOauthToken(oauthToken);
      }

      @Override
      public GetLocationByPostalCode setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (GetLocationByPostalCode) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetLocationByPostalCode setQuotaUser(java.lang.String quotaUser) {
        return (GetLocationByPostalCode) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetLocationByPostalCode setUserIp(java.lang.String userIp) {
        return (GetLocationByPostalCode) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.String country;

      public java.lang.String getCountry() {
        return country;
      }

      public GetLocationByPostalCode setCountry(java.lang.String country) {
        this.country = country;
        return this;
      }

      /**
       * Fills {postalCode}; the field name and the placeholder must match exactly.
       */
      @com.google.api.client.util.Key
      private java.lang.String postalCode;

      public java.lang.String getPostalCode() {
        return postalCode;
      }

      public GetLocationByPostalCode setPostalCode(java.lang.String postalCode) {
        this.postalCode = postalCode;
        return this;
      }

      @Override
      public GetLocationByPostalCode set(String parameterName, Object value) {
        return (GetLocationByPostalCode) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.getSubscriber".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link GetSubscriber#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public GetSubscriber getSubscriber() throws java.io.IOException {
      GetSubscriber result = new GetSubscriber();
      initialize(result);
      return result;
    }

    public class GetSubscriber extends ApiSubscriberRequest<in.valririx.notifie.backend.apiSubscriber.model.Subscriber> {

      /**
       * Plain path with no placeholders; compare GetSubscriberUsingCompany, which adds two
       * segments to the same prefix.
       */
      private static final String REST_PATH = "subscriber";

      /**
       * Create a request for the method "apiSubscriber.getSubscriber".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link GetSubscriber#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected GetSubscriber() {
        super(ApiSubscriber.this, "GET", REST_PATH, null, in.valririx.notifie.backend.apiSubscriber.model.Subscriber.class);
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetSubscriber setAlt(java.lang.String alt) {
        return (GetSubscriber) super.setAlt(alt);
      }

      @Override
      public GetSubscriber setFields(java.lang.String fields) {
        return (GetSubscriber) super.setFields(fields);
      }

      @Override
      public GetSubscriber setKey(java.lang.String key) {
        return (GetSubscriber) super.setKey(key);
      }

      @Override
      public GetSubscriber setOauthToken(java.lang.String oauthToken) {
        return (GetSubscriber) super.setOauthToken(oauthToken);
      }

      @Override
      public GetSubscriber setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (GetSubscriber) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetSubscriber setQuotaUser(java.lang.String quotaUser) {
        return (GetSubscriber) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetSubscriber setUserIp(java.lang.String userIp) {
        return (GetSubscriber) super.setUserIp(userIp);
      }

      @Override
      public GetSubscriber set(String parameterName, Object value) {
        return (GetSubscriber) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.getSubscriberUsingCompany".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link GetSubscriberUsingCompany#execute()} method to invoke the
     * remote operation.
     *
     * @return the request
     */
    public GetSubscriberUsingCompany getSubscriberUsingCompany(java.lang.Long companyID, java.lang.String userID) throws java.io.IOException {
      // companyID is a Long and userID a String; both go into the path.
      GetSubscriberUsingCompany result = new GetSubscriberUsingCompany(companyID, userID);
      initialize(result);
      return result;
    }

    public class GetSubscriberUsingCompany extends ApiSubscriberRequest<in.valririx.notifie.backend.apiSubscriber.model.Subscriber> {

      /**
       * A Long is expanded as its decimal text, e.g. companyID 42 and userID "u1" give
       * subscriber/42/u1. UpdateAPNId uses the same two-segment shape under subscriber/; the two
       * differ only in HTTP method, GET here and PUT there.
       */
      private static final String REST_PATH = "subscriber/{companyID}/{userID}";

      /**
       * Create a request for the method "apiSubscriber.getSubscriberUsingCompany".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link GetSubscriberUsingCompany#execute()} method to invoke
       * the remote operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected GetSubscriberUsingCompany(java.lang.Long companyID, java.lang.String userID) {
        super(ApiSubscriber.this, "GET", REST_PATH, null, in.valririx.notifie.backend.apiSubscriber.model.Subscriber.class);
        // The checks run in parameter order, so when both values are null the message names
        // companyID.
        this.companyID = com.google.api.client.util.Preconditions.checkNotNull(companyID, "Required parameter companyID must be specified.");
        this.userID = com.google.api.client.util.Preconditions.checkNotNull(userID, "Required parameter userID must be specified.");
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetSubscriberUsingCompany setAlt(java.lang.String alt) {
        return (GetSubscriberUsingCompany) super.setAlt(alt);
      }

      @Override
      public GetSubscriberUsingCompany setFields(java.lang.String fields) {
        return (GetSubscriberUsingCompany) super.setFields(fields);
      }

      @Override
      public GetSubscriberUsingCompany setKey(java.lang.String key) {
        return (GetSubscriberUsingCompany) super.setKey(key);
      }

      @Override
      public GetSubscriberUsingCompany setOauthToken(java.lang.String oauthToken) {
        return (GetSubscriberUsingCompany) super.setOauthToken(oauthToken);
      }

      @Override
      public GetSubscriberUsingCompany setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (GetSubscriberUsingCompany) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetSubscriberUsingCompany setQuotaUser(java.lang.String quotaUser) {
        return (GetSubscriberUsingCompany) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetSubscriberUsingCompany setUserIp(java.lang.String userIp) {
        return (GetSubscriberUsingCompany) super.setUserIp(userIp);
      }

      /**
       * The key defaults to the field name, matching {companyID} in REST_PATH.
       */
      @com.google.api.client.util.Key
      private java.lang.Long companyID;

      public java.lang.Long getCompanyID() {
        return companyID;
      }

      public GetSubscriberUsingCompany setCompanyID(java.lang.Long companyID) {
        this.companyID = companyID;
        return this;
      }

      /**
       * The key defaults to the field name, matching {userID} in REST_PATH.
       */
      @com.google.api.client.util.Key
      private java.lang.String userID;

      public java.lang.String getUserID() {
        return userID;
      }

      public GetSubscriberUsingCompany setUserID(java.lang.String userID) {
        this.userID = userID;
        return this;
      }

      @Override
      public GetSubscriberUsingCompany set(String parameterName, Object value) {
        return (GetSubscriberUsingCompany) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.getpinEmail".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link GetpinEmail#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public GetpinEmail getpinEmail() throws java.io.IOException {
      GetpinEmail result = new GetpinEmail();
      initialize(result);
      return result;
    }

    /**
     * GET sadmin, parsed as a Sadmin; no parameters.
     */
    public class GetpinEmail extends ApiSubscriberRequest<in.valririx.notifie.backend.apiSubscriber.model.Sadmin> {

      private static final String REST_PATH = "sadmin";

      /**
       * Create a request for the method "apiSubscriber.getpinEmail".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link GetpinEmail#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected GetpinEmail() {
        super(ApiSubscriber.this, "GET", REST_PATH, null, in.valririx.notifie.backend.apiSubscriber.model.Sadmin.class);
      }

      @Override
      public com.google.api.client.http.HttpResponse executeUsingHead() throws java.io.IOException {
        return super.executeUsingHead();
      }

      @Override
      public com.google.api.client.http.HttpRequest buildHttpRequestUsingHead() throws java.io.IOException {
        return super.buildHttpRequestUsingHead();
      }

      @Override
      public GetpinEmail setAlt(java.lang.String alt) {
        return (GetpinEmail) super.setAlt(alt);
      }

      @Override
      public GetpinEmail setFields(java.lang.String fields) {
        return (GetpinEmail) super.setFields(fields);
      }

      @Override
      public GetpinEmail setKey(java.lang.String key) {
        return (GetpinEmail) super.setKey(key);
      }

      @Override
      public GetpinEmail setOauthToken(java.lang.String oauthToken) {
        return (GetpinEmail) super.setOauthToken(oauthToken);
      }

      @Override
      public GetpinEmail setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (GetpinEmail) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetpinEmail setQuotaUser(java.lang.String quotaUser) {
        return (GetpinEmail) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetpinEmail setUserIp(java.lang.String userIp) {
        return (GetpinEmail) super.setUserIp(userIp);
      }

      @Override
      public GetpinEmail set(String parameterName, Object value) {
        return (GetpinEmail) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.importCredentials".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link ImportCredentials#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public ImportCredentials importCredentials(java.lang.String mobile, java.lang.String companyID) throws java.io.IOException {
      ImportCredentials result = new ImportCredentials(mobile, companyID);
      initialize(result);
      return result;
    }

    /**
     * POST whose two values travel only in the path; no body object is sent. The response is
     * parsed as a Credentials.
     */
    public class ImportCredentials extends ApiSubscriberRequest<in.valririx.notifie.backend.apiSubscriber.model.Credentials> {

      /**
       * The placeholders are capitalised and match the explicit key names "Mobile" and "CompanyID"
       * below, not the lower-case Java field names. For example, mobile "555" and companyID "7"
       * give importCredentials/555/7.
       */
      private static final String REST_PATH = "importCredentials/{Mobile}/{CompanyID}";

      /**
       * Create a request for the method "apiSubscriber.importCredentials".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link ImportCredentials#execute()} method to invoke the
       * remote operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected ImportCredentials(java.lang.String mobile, java.lang.String companyID) {
        // Content is null; the values are carried in the fields set below.
        super(ApiSubscriber.this, "POST", REST_PATH, null, in.valririx.notifie.backend.apiSubscriber.model.Credentials.class);
        this.mobile = com.google.api.client.util.Preconditions.checkNotNull(mobile, "Required parameter mobile must be specified.");
        this.companyID = com.google.api.client.util.Preconditions.checkNotNull(companyID, "Required parameter companyID must be specified.");
      }

      @Override
      public ImportCredentials setAlt(java.lang.String alt) {
        return (ImportCredentials) super.setAlt(alt);
      }

      @Override
      public ImportCredentials setFields(java.lang.String fields) {
        return (ImportCredentials) super.setFields(fields);
      }

      @Override
      public ImportCredentials setKey(java.lang.String key) {
        return (ImportCredentials) super.setKey(key);
      }

      @Override
      public ImportCredentials setOauthToken(java.lang.String oauthToken) {
        return (ImportCredentials) super.setOauthToken(oauthToken);
      }

      @Override
      public ImportCredentials setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (ImportCredentials) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public ImportCredentials setQuotaUser(java.lang.String quotaUser) {
        return (ImportCredentials) super.setQuotaUser(quotaUser);
      }

      @Override
      public ImportCredentials setUserIp(java.lang.String userIp) {
        return (ImportCredentials) super.setUserIp(userIp);
      }

      /**
       * The explicit key "Mobile" is what fills {Mobile}; renaming it to match the Java field
       * would leave the placeholder unfilled.
       */
      @com.google.api.client.util.Key("Mobile")
      private java.lang.String mobile;

      public java.lang.String getMobile() {
        return mobile;
      }

      public ImportCredentials setMobile(java.lang.String mobile) {
        this.mobile = mobile;
        return this;
      }

      /**
       * companyID here is a String, unlike the Long companyID of GetSubscriberUsingCompany; the
       * explicit key "CompanyID" fills {CompanyID}.
       */
      @com.google.api.client.util.Key("CompanyID")
      private java.lang.String companyID;

      public java.lang.String getCompanyID() {
        return companyID;
      }

      public ImportCredentials setCompanyID(java.lang.String companyID) {
        this.companyID = companyID;
        return this;
      }

      @Override
      public ImportCredentials set(String parameterName, Object value) {
        return (ImportCredentials) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.registerAPN".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link RegisterAPN#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public RegisterAPN registerAPN(java.lang.String aPNRegistrationId) throws java.io.IOException {
      // The registration id is sent only as a path segment.
      RegisterAPN result = new RegisterAPN(aPNRegistrationId);
      initialize(result);
      return result;
    }

    /**
     * POST to registerAPN/{APNRegistrationId}, parsed as a Subscriber.
     */
    public class RegisterAPN extends ApiSubscriberRequest<in.valririx.notifie.backend.apiSubscriber.model.Subscriber> {

      /**
       * Filled from the field keyed "APNRegistrationId"; e.g. "r1" gives registerAPN/r1.
       */
      private static final String REST_PATH = "registerAPN/{APNRegistrationId}";

      /**
       * Create a request for the method "apiSubscriber.registerAPN".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link RegisterAPN#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected RegisterAPN(java.lang.String aPNRegistrationId) {
        super(ApiSubscriber.this, "POST", REST_PATH, null, in.valririx.notifie.backend.apiSubscriber.model.Subscriber.class);
        this.aPNRegistrationId = com.google.api.client.util.Preconditions.checkNotNull(aPNRegistrationId, "Required parameter aPNRegistrationId must be specified.");
      }

      @Override
      public RegisterAPN setAlt(java.lang.String alt) {
        return (RegisterAPN) super.setAlt(alt);
      }

      @Override
      public RegisterAPN setFields(java.lang.String fields) {
        return (RegisterAPN) super.setFields(fields);
      }

      @Override
      public RegisterAPN setKey(java.lang.String key) {
        return (RegisterAPN) super.setKey(key);
      }

      @Override
      public RegisterAPN setOauthToken(java.lang.String oauthToken) {
        return (RegisterAPN) super.setOauthToken(oauthToken);
      }

      @Override
      public RegisterAPN setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (RegisterAPN) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public RegisterAPN setQuotaUser(java.lang.String quotaUser) {
        return (RegisterAPN) super.setQuotaUser(quotaUser);
      }

      @Override
      public RegisterAPN setUserIp(java.lang.String userIp) {
        return (RegisterAPN) super.setUserIp(userIp);
      }

      /**
       * The key name keeps the capitalised form used in REST_PATH, while the Java field starts
       * with a lower-case letter.
       */
      @com.google.api.client.util.Key("APNRegistrationId")
      private java.lang.String aPNRegistrationId;

      public java.lang.String getAPNRegistrationId() {
        return aPNRegistrationId;
      }

      public RegisterAPN setAPNRegistrationId(java.lang.String aPNRegistrationId) {
        this.aPNRegistrationId = aPNRegistrationId;
        return this;
      }

      @Override
      public RegisterAPN set(String parameterName, Object value) {
        return (RegisterAPN) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.registerGCM".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link RegisterGCM#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public RegisterGCM registerGCM(java.lang.String gCMRegistrationId) throws java.io.IOException {
      RegisterGCM result = new RegisterGCM(gCMRegistrationId);
      initialize(result);
      return result;
    }

    /**
     * POST to registerGCM/{GCMRegistrationId}, parsed as a Subscriber; it has the same shape as
     * RegisterAPN.
     */
    public class RegisterGCM extends ApiSubscriberRequest<in.valririx.notifie.backend.apiSubscriber.model.Subscriber> {

      /**
       * Filled from the field keyed "GCMRegistrationId"; e.g. "g1" gives registerGCM/g1.
       */
      private static final String REST_PATH = "registerGCM/{GCMRegistrationId}";

      /**
       * Create a request for the method "apiSubscriber.registerGCM".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link RegisterGCM#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected RegisterGCM(java.lang.String gCMRegistrationId) {
        super(ApiSubscriber.this, "POST", REST_PATH, null, in.valririx.notifie.backend.apiSubscriber.model.Subscriber.class);
        this.gCMRegistrationId = com.google.api.client.util.Preconditions.checkNotNull(gCMRegistrationId, "Required parameter gCMRegistrationId must be specified.");
      }

      @Override
      public RegisterGCM setAlt(java.lang.String alt) {
        return (RegisterGCM) super.setAlt(alt);
      }

      @Override
      public RegisterGCM setFields(java.lang.String fields) {
        return (RegisterGCM) super.setFields(fields);
      }

      @Override
      public RegisterGCM setKey(java.lang.String key) {
        return (RegisterGCM) super.setKey(key);
      }

      @Override
      public RegisterGCM setOauthToken(java.lang.String oauthToken) {
        return (RegisterGCM) super.setOauthToken(oauthToken);
      }

      @Override
      public RegisterGCM setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (RegisterGCM) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public RegisterGCM setQuotaUser(java.lang.String quotaUser) {
        return (RegisterGCM) super.setQuotaUser(quotaUser);
      }

      @Override
      public RegisterGCM setUserIp(java.lang.String userIp) {
        return (RegisterGCM) super.setUserIp(userIp);
      }

      /**
       * The explicit key must match {GCMRegistrationId} exactly, capitals included.
       */
      @com.google.api.client.util.Key("GCMRegistrationId")
      private java.lang.String gCMRegistrationId;

      public java.lang.String getGCMRegistrationId() {
        return gCMRegistrationId;
      }

      public RegisterGCM setGCMRegistrationId(java.lang.String gCMRegistrationId) {
        this.gCMRegistrationId = gCMRegistrationId;
        return this;
      }

      @Override
      public RegisterGCM set(String parameterName, Object value) {
        return (RegisterGCM) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.removeAPNId".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link RemoveAPNId#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public RemoveAPNId removeAPNId(java.lang.String aPNId) throws java.io.IOException {
      RemoveAPNId result = new RemoveAPNId(aPNId);
      initialize(result);
      return result;
    }

    /**
     * DELETE with a Void response type; execute() yields no model object.
     */
    public class RemoveAPNId extends ApiSubscriberRequest<Void> {

      /**
       * Filled from the field keyed "APNId"; e.g. "a1" gives apnid/a1.
       */
      private static final String REST_PATH = "apnid/{APNId}";

      /**
       * Create a request for the method "apiSubscriber.removeAPNId".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link RemoveAPNId#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected RemoveAPNId(java.lang.String aPNId) {
        // DELETE with null content.
        super(ApiSubscriber.this, "DELETE", REST_PATH, null, Void.class);
        this.aPNId = com.google.api.client.util.Preconditions.checkNotNull(aPNId, "Required parameter aPNId must be specified.");
      }

      @Override
      public RemoveAPNId setAlt(java.lang.String alt) {
        return (RemoveAPNId) super.setAlt(alt);
      }

      @Override
      public RemoveAPNId setFields(java.lang.String fields) {
        return (RemoveAPNId) super.setFields(fields);
      }

      @Override
      public RemoveAPNId setKey(java.lang.String key) {
        return (RemoveAPNId) super.setKey(key);
      }

      @Override
      public RemoveAPNId setOauthToken(java.lang.String oauthToken) {
        return (RemoveAPNId) super.setOauthToken(oauthToken);
      }

      @Override
      public RemoveAPNId setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (RemoveAPNId) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public RemoveAPNId setQuotaUser(java.lang.String quotaUser) {
        return (RemoveAPNId) super.setQuotaUser(quotaUser);
      }

      @Override
      public RemoveAPNId setUserIp(java.lang.String userIp) {
        return (RemoveAPNId) super.setUserIp(userIp);
      }

      /**
       * The explicit key "APNId" fills {APNId}.
       */
      @com.google.api.client.util.Key("APNId")
      private java.lang.String aPNId;

      public java.lang.String getAPNId() {
        return aPNId;
      }

      public RemoveAPNId setAPNId(java.lang.String aPNId) {
        this.aPNId = aPNId;
        return this;
      }

      @Override
      public RemoveAPNId set(String parameterName, Object value) {
        return (RemoveAPNId) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.removeGCMId".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link RemoveGCMId#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public RemoveGCMId removeGCMId(java.lang.String gCMId) throws java.io.IOException {
      RemoveGCMId result = new RemoveGCMId(gCMId);
      initialize(result);
      return result;
    }

    /**
     * DELETE with a Void response type, the GCM counterpart of RemoveAPNId.
     */
    public class RemoveGCMId extends ApiSubscriberRequest<Void> {

      /**
       * Filled from the field keyed "GCMId"; e.g. "g1" gives gcmid/g1.
       */
      private static final String REST_PATH = "gcmid/{GCMId}";

      /**
       * Create a request for the method "apiSubscriber.removeGCMId".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link RemoveGCMId#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected RemoveGCMId(java.lang.String gCMId) {
        super(ApiSubscriber.this, "DELETE", REST_PATH, null, Void.class);
        this.gCMId = com.google.api.client.util.Preconditions.checkNotNull(gCMId, "Required parameter gCMId must be specified.");
      }

      @Override
      public RemoveGCMId setAlt(java.lang.String alt) {
        return (RemoveGCMId) super.setAlt(alt);
      }

      @Override
      public RemoveGCMId setFields(java.lang.String fields) {
        return (RemoveGCMId) super.setFields(fields);
      }

      @Override
      public RemoveGCMId setKey(java.lang.String key) {
        return (RemoveGCMId) super.setKey(key);
      }

      @Override
      public RemoveGCMId setOauthToken(java.lang.String oauthToken) {
        return (RemoveGCMId) super.setOauthToken(oauthToken);
      }

      @Override
      public RemoveGCMId setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (RemoveGCMId) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public RemoveGCMId setQuotaUser(java.lang.String quotaUser) {
        return (RemoveGCMId) super.setQuotaUser(quotaUser);
      }

      @Override
      public RemoveGCMId setUserIp(java.lang.String userIp) {
        return (RemoveGCMId) super.setUserIp(userIp);
      }

      /**
       * The explicit key "GCMId" fills {GCMId}.
       */
      @com.google.api.client.util.Key("GCMId")
      private java.lang.String gCMId;

      public java.lang.String getGCMId() {
        return gCMId;
      }

      public RemoveGCMId setGCMId(java.lang.String gCMId) {
        this.gCMId = gCMId;
        return this;
      }

      @Override
      public RemoveGCMId set(String parameterName, Object value) {
        return (RemoveGCMId) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.setDeviceInfo".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link SetDeviceInfo#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public SetDeviceInfo setDeviceInfo(java.lang.String deviceId, java.lang.String deviceName, java.lang.String androidVersion, java.lang.String appVersion) throws java.io.IOException {
      // The argument order here is the order of the path segments.
      SetDeviceInfo result = new SetDeviceInfo(deviceId, deviceName, androidVersion, appVersion);
      initialize(result);
      return result;
    }

    /**
     * POST whose four values travel only in the path; the response type is Void.
     */
    public class SetDeviceInfo extends ApiSubscriberRequest<Void> {

      /**
       * The two literals join into one template with four placeholders in this order. For example,
       * "d1", "N", "9" and "1.2" give setDeviceInfo/d1/N/9/1.2.
       */
      private static final String REST_PATH = "setDeviceInfo/{DeviceId}/{DeviceName}/{AndroidVersion}/" +
          "{AppVersion}";

      /**
       * Create a request for the method "apiSubscriber.setDeviceInfo".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link SetDeviceInfo#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected SetDeviceInfo(java.lang.String deviceId, java.lang.String deviceName, java.lang.String androidVersion, java.lang.String appVersion) {
        // Content is null; all data is in the path fields below.
        super(ApiSubscriber.this, "POST", REST_PATH, null, Void.class);
        // The four checks run in parameter order, so with several nulls the message names the
        // first one.
        this.deviceId = com.google.api.client.util.Preconditions.checkNotNull(deviceId, "Required parameter deviceId must be specified.");
        this.deviceName = com.google.api.client.util.Preconditions.checkNotNull(deviceName, "Required parameter deviceName must be specified.");
        this.androidVersion = com.google.api.client.util.Preconditions.checkNotNull(androidVersion, "Required parameter androidVersion must be specified.");
        this.appVersion = com.google.api.client.util.Preconditions.checkNotNull(appVersion, "Required parameter appVersion must be specified.");
      }

      @Override
      public SetDeviceInfo setAlt(java.lang.String alt) {
        return (SetDeviceInfo) super.setAlt(alt);
      }

      @Override
      public SetDeviceInfo setFields(java.lang.String fields) {
        return (SetDeviceInfo) super.setFields(fields);
      }

      @Override
      public SetDeviceInfo setKey(java.lang.String key) {
        return (SetDeviceInfo) super.setKey(key);
      }

      @Override
      public SetDeviceInfo setOauthToken(java.lang.String oauthToken) {
        return (SetDeviceInfo) super.setOauthToken(oauthToken);
      }

      @Override
      public SetDeviceInfo setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (SetDeviceInfo) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SetDeviceInfo setQuotaUser(java.lang.String quotaUser) {
        return (SetDeviceInfo) super.setQuotaUser(quotaUser);
      }

      @Override
      public SetDeviceInfo setUserIp(java.lang.String userIp) {
        return (SetDeviceInfo) super.setUserIp(userIp);
      }

      /**
       * Each of the four explicit keys must match its capitalised placeholder in REST_PATH.
       */
      @com.google.api.client.util.Key("DeviceId")
      private java.lang.String deviceId;

      public java.lang.String getDeviceId() {
        return deviceId;
      }

      public SetDeviceInfo setDeviceId(java.lang.String deviceId) {
        this.deviceId = deviceId;
        return this;
      }

      @com.google.api.client.util.Key("DeviceName")
      private java.lang.String deviceName;

      public java.lang.String getDeviceName() {
        return deviceName;
      }

      public SetDeviceInfo setDeviceName(java.lang.String deviceName) {
        this.deviceName = deviceName;
        return this;
      }

      @com.google.api.client.util.Key("AndroidVersion")
      private java.lang.String androidVersion;

      public java.lang.String getAndroidVersion() {
        return androidVersion;
      }

      public SetDeviceInfo setAndroidVersion(java.lang.String androidVersion) {
        this.androidVersion = androidVersion;
        return this;
      }

      @com.google.api.client.util.Key("AppVersion")
      private java.lang.String appVersion;

      public java.lang.String getAppVersion() {
        return appVersion;
      }

      public SetDeviceInfo setAppVersion(java.lang.String appVersion) {
        this.appVersion = appVersion;
        return this;
      }

      @Override
      public SetDeviceInfo set(String parameterName, Object value) {
        return (SetDeviceInfo) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.setDriveFileId".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link SetDriveFileId#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public SetDriveFileId setDriveFileId(java.lang.String driveId) throws java.io.IOException {
      SetDriveFileId result = new SetDriveFileId(driveId);
      initialize(result);
      return result;
    }

    /**
     * POST with a Void response type; driveId is the only value sent.
     */
    public class SetDriveFileId extends ApiSubscriberRequest<Void> {

      /**
       * Lower-case placeholder, filled by the field keyed by its own name.
       */
      private static final String REST_PATH = "setDriveFileId/{driveId}";

      /**
       * Create a request for the method "apiSubscriber.setDriveFileId".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link SetDriveFileId#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected SetDriveFileId(java.lang.String driveId) {
        super(ApiSubscriber.this, "POST", REST_PATH, null, Void.class);
        this.driveId = com.google.api.client.util.Preconditions.checkNotNull(driveId, "Required parameter driveId must be specified.");
      }

      @Override
      public SetDriveFileId setAlt(java.lang.String alt) {
        return (SetDriveFileId) super.setAlt(alt);
      }

      @Override
      public SetDriveFileId setFields(java.lang.String fields) {
        return (SetDriveFileId) super.setFields(fields);
      }

      @Override
      public SetDriveFileId setKey(java.lang.String key) {
        return (SetDriveFileId) super.setKey(key);
      }

      @Override
      public SetDriveFileId setOauthToken(java.lang.String oauthToken) {
        return (SetDriveFileId) super.setOauthToken(oauthToken);
      }

      @Override
      public SetDriveFileId setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (SetDriveFileId) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SetDriveFileId setQuotaUser(java.lang.String quotaUser) {
        return (SetDriveFileId) super.setQuotaUser(quotaUser);
      }

      @Override
      public SetDriveFileId setUserIp(java.lang.String userIp) {
        return (SetDriveFileId) super.setUserIp(userIp);
      }

      /**
       * The key defaults to the field name driveId, matching {driveId}.
       */
      @com.google.api.client.util.Key
      private java.lang.String driveId;

      public java.lang.String getDriveId() {
        return driveId;
      }

      public SetDriveFileId setDriveId(java.lang.String driveId) {
        this.driveId = driveId;
        return this;
      }

      @Override
      public SetDriveFileId set(String parameterName, Object value) {
        return (SetDriveFileId) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.setMute".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link SetMute#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public SetMute setMute(java.lang.Long companyId, java.lang.Boolean mute) throws java.io.IOException {
      // companyId is a Long and mute a Boolean; both become path segments.
      SetMute result = new SetMute(companyId, mute);
      initialize(result);
      return result;
    }

    /**
     * POST with a Void response type.
     */
    public class SetMute extends ApiSubscriberRequest<Void> {

      /**
       * Both values are expanded as text, e.g. companyId 7 and mute true give setMute/7/true.
       */
      private static final String REST_PATH = "setMute/{companyId}/{mute}";

      /**
       * Create a request for the method "apiSubscriber.setMute".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link SetMute#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected SetMute(java.lang.Long companyId, java.lang.Boolean mute) {
        super(ApiSubscriber.this, "POST", REST_PATH, null, Void.class);
        this.companyId = com.google.api.client.util.Preconditions.checkNotNull(companyId, "Required parameter companyId must be specified.");
        // false is a valid value; only null is rejected.
        this.mute = com.google.api.client.util.Preconditions.checkNotNull(mute, "Required parameter mute must be specified.");
      }

      @Override
      public SetMute setAlt(java.lang.String alt) {
        return (SetMute) super.setAlt(alt);
      }

      @Override
      public SetMute setFields(java.lang.String fields) {
        return (SetMute) super.setFields(fields);
      }

      @Override
      public SetMute setKey(java.lang.String key) {
        return (SetMute) super.setKey(key);
      }

      @Override
      public SetMute setOauthToken(java.lang.String oauthToken) {
        return (SetMute) super.setOauthToken(oauthToken);
      }

      @Override
      public SetMute setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (SetMute) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SetMute setQuotaUser(java.lang.String quotaUser) {
        return (SetMute) super.setQuotaUser(quotaUser);
      }

      @Override
      public SetMute setUserIp(java.lang.String userIp) {
        return (SetMute) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.Long companyId;

      public java.lang.Long getCompanyId() {
        return companyId;
      }

      public SetMute setCompanyId(java.lang.Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @com.google.api.client.util.Key
      private java.lang.Boolean mute;

      public java.lang.Boolean getMute() {
        return mute;
      }

      /**
       * This sets the field on an existing request; the like-named ApiSubscriberOperations.setMute
       * builds a new request instead.
       */
      public SetMute setMute(java.lang.Boolean mute) {
        this.mute = mute;
        return this;
      }

      @Override
      public SetMute set(String parameterName, Object value) {
        return (SetMute) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.setPhoneNo".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link SetPhoneNo#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public SetPhoneNo setPhoneNo(java.lang.String phoneNo) throws java.io.IOException {
      // The phone number is sent only as a path segment.
      SetPhoneNo result = new SetPhoneNo(phoneNo);
      initialize(result);
      return result;
    }

    /**
     * POST with a Void response type.
     */
    public class SetPhoneNo extends ApiSubscriberRequest<Void> {

      /**
       * Filled from the field keyed phoneNo; e.g. "555" gives setPhoneNo/555.
       */
      private static final String REST_PATH = "setPhoneNo/{phoneNo}";

      /**
       * Create a request for the method "apiSubscriber.setPhoneNo".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link SetPhoneNo#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected SetPhoneNo(java.lang.String phoneNo) {
        super(ApiSubscriber.this, "POST", REST_PATH, null, Void.class);
        this.phoneNo = com.google.api.client.util.Preconditions.checkNotNull(phoneNo, "Required parameter phoneNo must be specified.");
      }

      @Override
      public SetPhoneNo setAlt(java.lang.String alt) {
        return (SetPhoneNo) super.setAlt(alt);
      }

      @Override
      public SetPhoneNo setFields(java.lang.String fields) {
        return (SetPhoneNo) super.setFields(fields);
      }

      @Override
      public SetPhoneNo setKey(java.lang.String key) {
        return (SetPhoneNo) super.setKey(key);
      }

      @Override
      public SetPhoneNo setOauthToken(java.lang.String oauthToken) {
        return (SetPhoneNo) super.setOauthToken(oauthToken);
      }

      @Override
      public SetPhoneNo setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (SetPhoneNo) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SetPhoneNo setQuotaUser(java.lang.String quotaUser) {
        return (SetPhoneNo) super.setQuotaUser(quotaUser);
      }

      @Override
      public SetPhoneNo setUserIp(java.lang.String userIp) {
        return (SetPhoneNo) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.String phoneNo;

      public java.lang.String getPhoneNo() {
        return phoneNo;
      }

      /**
       * Sets the field on this request; ApiSubscriberOperations.setPhoneNo is the factory that
       * builds a new one.
       */
      public SetPhoneNo setPhoneNo(java.lang.String phoneNo) {
        this.phoneNo = phoneNo;
        return this;
      }

      @Override
      public SetPhoneNo set(String parameterName, Object value) {
        return (SetPhoneNo) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.setRegionalLanguage".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link SetRegionalLanguage#execute()} method to invoke the
     * remote operation.
     *
     * @return the request
     */
    public SetRegionalLanguage setRegionalLanguage(java.lang.Integer regLang) throws java.io.IOException {
      // regLang is an Integer; it is expanded as its decimal text.
      SetRegionalLanguage result = new SetRegionalLanguage(regLang);
      initialize(result);
      return result;
    }

    /**
     * POST with a Void response type.
     */
    public class SetRegionalLanguage extends ApiSubscriberRequest<Void> {

      /**
       * For example, regLang 2 gives setRegionalLanguage/2.
       */
      private static final String REST_PATH = "setRegionalLanguage/{regLang}";

      /**
       * Create a request for the method "apiSubscriber.setRegionalLanguage".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link SetRegionalLanguage#execute()} method to invoke the
       * remote operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected SetRegionalLanguage(java.lang.Integer regLang) {
        super(ApiSubscriber.this, "POST", REST_PATH, null, Void.class);
        // Zero and negative values pass; only null is rejected.
        this.regLang = com.google.api.client.util.Preconditions.checkNotNull(regLang, "Required parameter regLang must be specified.");
      }

      @Override
      public SetRegionalLanguage setAlt(java.lang.String alt) {
        return (SetRegionalLanguage) super.setAlt(alt);
      }

      @Override
      public SetRegionalLanguage setFields(java.lang.String fields) {
        return (SetRegionalLanguage) super.setFields(fields);
      }

      @Override
      public SetRegionalLanguage setKey(java.lang.String key) {
        return (SetRegionalLanguage) super.setKey(key);
      }

      @Override
      public SetRegionalLanguage setOauthToken(java.lang.String oauthToken) {
        return (SetRegionalLanguage) super.setOauthToken(oauthToken);
      }

      @Override
      public SetRegionalLanguage setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (SetRegionalLanguage) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SetRegionalLanguage setQuotaUser(java.lang.String quotaUser) {
        return (SetRegionalLanguage) super.setQuotaUser(quotaUser);
      }

      @Override
      public SetRegionalLanguage setUserIp(java.lang.String userIp) {
        return (SetRegionalLanguage) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.Integer regLang;

      public java.lang.Integer getRegLang() {
        return regLang;
      }

      public SetRegionalLanguage setRegLang(java.lang.Integer regLang) {
        this.regLang = regLang;
        return this;
      }

      @Override
      public SetRegionalLanguage set(String parameterName, Object value) {
        return (SetRegionalLanguage) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.setUserInfo".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link SetUserInfo#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public SetUserInfo setUserInfo(java.lang.Long lastLogin, java.lang.String userLocation) throws java.io.IOException {
      // lastLogin is a Long and userLocation a String; both go into the path.
      SetUserInfo result = new SetUserInfo(lastLogin, userLocation);
      initialize(result);
      return result;
    }

    /**
     * POST with a Void response type.
     */
    public class SetUserInfo extends ApiSubscriberRequest<Void> {

      /**
       * For example, lastLogin 12345 and userLocation "loc" give setUserInfo/12345/loc.
       */
      private static final String REST_PATH = "setUserInfo/{lastLogin}/{userLocation}";

      /**
       * Create a request for the method "apiSubscriber.setUserInfo".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link SetUserInfo#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected SetUserInfo(java.lang.Long lastLogin, java.lang.String userLocation) {
        super(ApiSubscriber.this, "POST", REST_PATH, null, Void.class);
        // The checks run in parameter order, so a null lastLogin is reported before userLocation.
        this.lastLogin = com.google.api.client.util.Preconditions.checkNotNull(lastLogin, "Required parameter lastLogin must be specified.");
        this.userLocation = com.google.api.client.util.Preconditions.checkNotNull(userLocation, "Required parameter userLocation must be specified.");
      }

      @Override
      public SetUserInfo setAlt(java.lang.String alt) {
        return (SetUserInfo) super.setAlt(alt);
      }

      @Override
      public SetUserInfo setFields(java.lang.String fields) {
        return (SetUserInfo) super.setFields(fields);
      }

      @Override
      public SetUserInfo setKey(java.lang.String key) {
        return (SetUserInfo) super.setKey(key);
      }

      @Override
      public SetUserInfo setOauthToken(java.lang.String oauthToken) {
        return (SetUserInfo) super.setOauthToken(oauthToken);
      }

      @Override
      public SetUserInfo setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (SetUserInfo) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SetUserInfo setQuotaUser(java.lang.String quotaUser) {
        return (SetUserInfo) super.setQuotaUser(quotaUser);
      }

      @Override
      public SetUserInfo setUserIp(java.lang.String userIp) {
        return (SetUserInfo) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.Long lastLogin;

      public java.lang.Long getLastLogin() {
        return lastLogin;
      }

      public SetUserInfo setLastLogin(java.lang.Long lastLogin) {
        this.lastLogin = lastLogin;
        return this;
      }

      @com.google.api.client.util.Key
      private java.lang.String userLocation;

      public java.lang.String getUserLocation() {
        return userLocation;
      }

      public SetUserInfo setUserLocation(java.lang.String userLocation) {
        this.userLocation = userLocation;
        return this;
      }

      @Override
      public SetUserInfo set(String parameterName, Object value) {
        return (SetUserInfo) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.subscribeCategory".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link SubscribeCategory#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public SubscribeCategory subscribeCategory(java.lang.Long categoryId) throws java.io.IOException {
      // categoryId is a Long path value.
      SubscribeCategory result = new SubscribeCategory(categoryId);
      initialize(result);
      return result;
    }

    /**
     * POST that sends no body object yet is parsed as a Credentials.
     */
    public class SubscribeCategory extends ApiSubscriberRequest<in.valririx.notifie.backend.apiSubscriber.model.Credentials> {

      /**
       * For example, categoryId 3 gives subscribeCategory/3.
       */
      private static final String REST_PATH = "subscribeCategory/{categoryId}";

      /**
       * Create a request for the method "apiSubscriber.subscribeCategory".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link SubscribeCategory#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected SubscribeCategory(java.lang.Long categoryId) {
        super(ApiSubscriber.this, "POST", REST_PATH, null, in.valririx.notifie.backend.apiSubscriber.model.Credentials.class);
        this.categoryId = com.google.api.client.util.Preconditions.checkNotNull(categoryId, "Required parameter categoryId must be specified.");
      }

      @Override
      public SubscribeCategory setAlt(java.lang.String alt) {
        return (SubscribeCategory) super.setAlt(alt);
      }

      @Override
      public SubscribeCategory setFields(java.lang.String fields) {
        return (SubscribeCategory) super.setFields(fields);
      }

      @Override
      public SubscribeCategory setKey(java.lang.String key) {
        return (SubscribeCategory) super.setKey(key);
      }

      @Override
      public SubscribeCategory setOauthToken(java.lang.String oauthToken) {
        return (SubscribeCategory) super.setOauthToken(oauthToken);
      }

      @Override
      public SubscribeCategory setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (SubscribeCategory) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SubscribeCategory setQuotaUser(java.lang.String quotaUser) {
        return (SubscribeCategory) super.setQuotaUser(quotaUser);
      }

      @Override
      public SubscribeCategory setUserIp(java.lang.String userIp) {
        return (SubscribeCategory) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.Long categoryId;

      public java.lang.Long getCategoryId() {
        return categoryId;
      }

      public SubscribeCategory setCategoryId(java.lang.Long categoryId) {
        this.categoryId = categoryId;
        return this;
      }

      @Override
      public SubscribeCategory set(String parameterName, Object value) {
        return (SubscribeCategory) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.subscribeGroupsforSMS".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link SubscribeGroupsforSMS#execute()} method to invoke the
     * remote operation.
     *
     * @return the request
     */
    public SubscribeGroupsforSMS subscribeGroupsforSMS(java.lang.Long categoryId, java.lang.Long credentialId) throws java.io.IOException {
      // The argument order matches the segment order: category first, credential second.
      SubscribeGroupsforSMS result = new SubscribeGroupsforSMS(categoryId, credentialId);
      initialize(result);
      return result;
    }

    /**
     * POST with a Void response type.
     */
    public class SubscribeGroupsforSMS extends ApiSubscriberRequest<Void> {

      /**
       * For example, categoryId 3 and credentialId 8 give subscribeGroupsforSMS/3/8.
       */
      private static final String REST_PATH = "subscribeGroupsforSMS/{categoryId}/{credentialId}";

      /**
       * Create a request for the method "apiSubscriber.subscribeGroupsforSMS".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link SubscribeGroupsforSMS#execute()} method to invoke the
       * remote operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected SubscribeGroupsforSMS(java.lang.Long categoryId, java.lang.Long credentialId) {
        super(ApiSubscriber.this, "POST", REST_PATH, null, Void.class);
        // The checks run in parameter order, so categoryId is reported first when both are null.
        this.categoryId = com.google.api.client.util.Preconditions.checkNotNull(categoryId, "Required parameter categoryId must be specified.");
        this.credentialId = com.google.api.client.util.Preconditions.checkNotNull(credentialId, "Required parameter credentialId must be specified.");
      }

      @Override
      public SubscribeGroupsforSMS setAlt(java.lang.String alt) {
        return (SubscribeGroupsforSMS) super.setAlt(alt);
      }

      @Override
      public SubscribeGroupsforSMS setFields(java.lang.String fields) {
        return (SubscribeGroupsforSMS) super.setFields(fields);
      }

      @Override
      public SubscribeGroupsforSMS setKey(java.lang.String key) {
        return (SubscribeGroupsforSMS) super.setKey(key);
      }

      @Override
      public SubscribeGroupsforSMS setOauthToken(java.lang.String oauthToken) {
        return (SubscribeGroupsforSMS) super.setOauthToken(oauthToken);
      }

      @Override
      public SubscribeGroupsforSMS setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (SubscribeGroupsforSMS) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SubscribeGroupsforSMS setQuotaUser(java.lang.String quotaUser) {
        return (SubscribeGroupsforSMS) super.setQuotaUser(quotaUser);
      }

      @Override
      public SubscribeGroupsforSMS setUserIp(java.lang.String userIp) {
        return (SubscribeGroupsforSMS) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.Long categoryId;

      public java.lang.Long getCategoryId() {
        return categoryId;
      }

      public SubscribeGroupsforSMS setCategoryId(java.lang.Long categoryId) {
        this.categoryId = categoryId;
        return this;
      }

      @com.google.api.client.util.Key
      private java.lang.Long credentialId;

      public java.lang.Long getCredentialId() {
        return credentialId;
      }

      public SubscribeGroupsforSMS setCredentialId(java.lang.Long credentialId) {
        this.credentialId = credentialId;
        return this;
      }

      @Override
      public SubscribeGroupsforSMS set(String parameterName, Object value) {
        return (SubscribeGroupsforSMS) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.unsubscribe".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link Unsubscribe#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public Unsubscribe unsubscribe(java.lang.Long companyId) throws java.io.IOException {
      // companyId is a Long path value.
      Unsubscribe result = new Unsubscribe(companyId);
      initialize(result);
      return result;
    }

    /**
     * Uses POST, not DELETE, and returns no model.
     */
    public class Unsubscribe extends ApiSubscriberRequest<Void> {

      /**
       * For example, companyId 7 gives unsubscribe/7.
       */
      private static final String REST_PATH = "unsubscribe/{companyId}";

      /**
       * Create a request for the method "apiSubscriber.unsubscribe".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link Unsubscribe#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected Unsubscribe(java.lang.Long companyId) {
        super(ApiSubscriber.this, "POST", REST_PATH, null, Void.class);
        this.companyId = com.google.api.client.util.Preconditions.checkNotNull(companyId, "Required parameter companyId must be specified.");
      }

      @Override
      public Unsubscribe setAlt(java.lang.String alt) {
        return (Unsubscribe) super.setAlt(alt);
      }

      @Override
      public Unsubscribe setFields(java.lang.String fields) {
        return (Unsubscribe) super.setFields(fields);
      }

      @Override
      public Unsubscribe setKey(java.lang.String key) {
        return (Unsubscribe) super.setKey(key);
      }

      @Override
      public Unsubscribe setOauthToken(java.lang.String oauthToken) {
        return (Unsubscribe) super.setOauthToken(oauthToken);
      }

      @Override
      public Unsubscribe setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (Unsubscribe) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public Unsubscribe setQuotaUser(java.lang.String quotaUser) {
        return (Unsubscribe) super.setQuotaUser(quotaUser);
      }

      @Override
      public Unsubscribe setUserIp(java.lang.String userIp) {
        return (Unsubscribe) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.Long companyId;

      public java.lang.Long getCompanyId() {
        return companyId;
      }

      public Unsubscribe setCompanyId(java.lang.Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Override
      public Unsubscribe set(String parameterName, Object value) {
        return (Unsubscribe) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.unsubscribeCategory".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link UnsubscribeCategory#execute()} method to invoke the
     * remote operation.
     *
     * @return the request
     */
    public UnsubscribeCategory unsubscribeCategory(java.lang.Long categoryId) throws java.io.IOException {
      UnsubscribeCategory result = new UnsubscribeCategory(categoryId);
      initialize(result);
      return result;
    }

    /**
     * POST with a Void response type, the counterpart of SubscribeCategory.
     */
    public class UnsubscribeCategory extends ApiSubscriberRequest<Void> {

      /**
       * For example, categoryId 3 gives unsubscribeCategory/3.
       */
      private static final String REST_PATH = "unsubscribeCategory/{categoryId}";

      /**
       * Create a request for the method "apiSubscriber.unsubscribeCategory".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link UnsubscribeCategory#execute()} method to invoke the
       * remote operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected UnsubscribeCategory(java.lang.Long categoryId) {
        super(ApiSubscriber.this, "POST", REST_PATH, null, Void.class);
        this.categoryId = com.google.api.client.util.Preconditions.checkNotNull(categoryId, "Required parameter categoryId must be specified.");
      }

      @Override
      public UnsubscribeCategory setAlt(java.lang.String alt) {
        return (UnsubscribeCategory) super.setAlt(alt);
      }

      @Override
      public UnsubscribeCategory setFields(java.lang.String fields) {
        return (UnsubscribeCategory) super.setFields(fields);
      }

      @Override
      public UnsubscribeCategory setKey(java.lang.String key) {
        return (UnsubscribeCategory) super.setKey(key);
      }

      @Override
      public UnsubscribeCategory setOauthToken(java.lang.String oauthToken) {
        return (UnsubscribeCategory) super.setOauthToken(oauthToken);
      }

      @Override
      public UnsubscribeCategory setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (UnsubscribeCategory) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UnsubscribeCategory setQuotaUser(java.lang.String quotaUser) {
        return (UnsubscribeCategory) super.setQuotaUser(quotaUser);
      }

      @Override
      public UnsubscribeCategory setUserIp(java.lang.String userIp) {
        return (UnsubscribeCategory) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.Long categoryId;

      public java.lang.Long getCategoryId() {
        return categoryId;
      }

      public UnsubscribeCategory setCategoryId(java.lang.Long categoryId) {
        this.categoryId = categoryId;
        return this;
      }

      @Override
      public UnsubscribeCategory set(String parameterName, Object value) {
        return (UnsubscribeCategory) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.unsubscribeGroupsforSMS".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link UnsubscribeGroupsforSMS#execute()} method to invoke the
     * remote operation.
     *
     * @return the request
     */
    public UnsubscribeGroupsforSMS unsubscribeGroupsforSMS(java.lang.Long categoryId, java.lang.Long credentialId) throws java.io.IOException {
      UnsubscribeGroupsforSMS result = new UnsubscribeGroupsforSMS(categoryId, credentialId);
      initialize(result);
      return result;
    }

    /**
     * POST with a Void response type, the counterpart of SubscribeGroupsforSMS.
     */
    public class UnsubscribeGroupsforSMS extends ApiSubscriberRequest<Void> {

      /**
       * Same segment order as subscribeGroupsforSMS: category first, credential second.
       */
      private static final String REST_PATH = "unsubscribeGroupsforSMS/{categoryId}/{credentialId}";

      /**
       * Create a request for the method "apiSubscriber.unsubscribeGroupsforSMS".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link UnsubscribeGroupsforSMS#execute()} method to invoke the
       * remote operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected UnsubscribeGroupsforSMS(java.lang.Long categoryId, java.lang.Long credentialId) {
        super(ApiSubscriber.this, "POST", REST_PATH, null, Void.class);
        this.categoryId = com.google.api.client.util.Preconditions.checkNotNull(categoryId, "Required parameter categoryId must be specified.");
        this.credentialId = com.google.api.client.util.Preconditions.checkNotNull(credentialId, "Required parameter credentialId must be specified.");
      }

      @Override
      public UnsubscribeGroupsforSMS setAlt(java.lang.String alt) {
        return (UnsubscribeGroupsforSMS) super.setAlt(alt);
      }

      @Override
      public UnsubscribeGroupsforSMS setFields(java.lang.String fields) {
        return (UnsubscribeGroupsforSMS) super.setFields(fields);
      }

      @Override
      public UnsubscribeGroupsforSMS setKey(java.lang.String key) {
        return (UnsubscribeGroupsforSMS) super.setKey(key);
      }

      @Override
      public UnsubscribeGroupsforSMS setOauthToken(java.lang.String oauthToken) {
        return (UnsubscribeGroupsforSMS) super.setOauthToken(oauthToken);
      }

      @Override
      public UnsubscribeGroupsforSMS setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (UnsubscribeGroupsforSMS) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UnsubscribeGroupsforSMS setQuotaUser(java.lang.String quotaUser) {
        return (UnsubscribeGroupsforSMS) super.setQuotaUser(quotaUser);
      }

      @Override
      public UnsubscribeGroupsforSMS setUserIp(java.lang.String userIp) {
        return (UnsubscribeGroupsforSMS) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key
      private java.lang.Long categoryId;

      public java.lang.Long getCategoryId() {
        return categoryId;
      }

      public UnsubscribeGroupsforSMS setCategoryId(java.lang.Long categoryId) {
        this.categoryId = categoryId;
        return this;
      }

      @com.google.api.client.util.Key
      private java.lang.Long credentialId;

      public java.lang.Long getCredentialId() {
        return credentialId;
      }

      public UnsubscribeGroupsforSMS setCredentialId(java.lang.Long credentialId) {
        this.credentialId = credentialId;
        return this;
      }

      @Override
      public UnsubscribeGroupsforSMS set(String parameterName, Object value) {
        return (UnsubscribeGroupsforSMS) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.updateAPNId".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link UpdateAPNId#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public UpdateAPNId updateAPNId(java.lang.String aPNId, java.lang.String emailID) throws java.io.IOException {
      // aPNId comes first and emailID second, matching the path.
      UpdateAPNId result = new UpdateAPNId(aPNId, emailID);
      initialize(result);
      return result;
    }

    /**
     * PUT parsed as a Subscriber; its path shares the subscriber/{a}/{b} shape with
     * GetSubscriberUsingCompany.
     */
    public class UpdateAPNId extends ApiSubscriberRequest<in.valririx.notifie.backend.apiSubscriber.model.Subscriber> {

      /**
       * {APNId} uses the explicit key "APNId", while {emailID} uses the default key, the field
       * name. For example, "a1" and "e1" give subscriber/a1/e1.
       */
      private static final String REST_PATH = "subscriber/{APNId}/{emailID}";

      /**
       * Create a request for the method "apiSubscriber.updateAPNId".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link UpdateAPNId#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected UpdateAPNId(java.lang.String aPNId, java.lang.String emailID) {
        // PUT with null content; the values are carried in the fields set below.
        super(ApiSubscriber.this, "PUT", REST_PATH, null, in.valririx.notifie.backend.apiSubscriber.model.Subscriber.class);
        this.aPNId = com.google.api.client.util.Preconditions.checkNotNull(aPNId, "Required parameter aPNId must be specified.");
        this.emailID = com.google.api.client.util.Preconditions.checkNotNull(emailID, "Required parameter emailID must be specified.");
      }

      @Override
      public UpdateAPNId setAlt(java.lang.String alt) {
        return (UpdateAPNId) super.setAlt(alt);
      }

      @Override
      public UpdateAPNId setFields(java.lang.String fields) {
        return (UpdateAPNId) super.setFields(fields);
      }

      @Override
      public UpdateAPNId setKey(java.lang.String key) {
        return (UpdateAPNId) super.setKey(key);
      }

      @Override
      public UpdateAPNId setOauthToken(java.lang.String oauthToken) {
        return (UpdateAPNId) super.setOauthToken(oauthToken);
      }

      @Override
      public UpdateAPNId setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (UpdateAPNId) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UpdateAPNId setQuotaUser(java.lang.String quotaUser) {
        return (UpdateAPNId) super.setQuotaUser(quotaUser);
      }

      @Override
      public UpdateAPNId setUserIp(java.lang.String userIp) {
        return (UpdateAPNId) super.setUserIp(userIp);
      }

      @com.google.api.client.util.Key("APNId")
      private java.lang.String aPNId;

      public java.lang.String getAPNId() {
        return aPNId;
      }

      public UpdateAPNId setAPNId(java.lang.String aPNId) {
        this.aPNId = aPNId;
        return this;
      }

      /**
       * The key defaults to the field name, so the field must stay named emailID.
       */
      @com.google.api.client.util.Key
      private java.lang.String emailID;

      public java.lang.String getEmailID() {
        return emailID;
      }

      public UpdateAPNId setEmailID(java.lang.String emailID) {
        this.emailID = emailID;
        return this;
      }

      @Override
      public UpdateAPNId set(String parameterName, Object value) {
        return (UpdateAPNId) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiSubscriber.updateGCMId".
     * 
     * This request holds the parameters needed by the apiSubscriber server.  After setting any
     * optional parameters, call the {@link UpdateGCMId#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public UpdateGCMId updateGCMId(java.lang.String newId, java.lang.String oldId) throws java.io.IOException {
      // The new id comes first; swapping the arguments swaps the path segments.
      UpdateGCMId result = new UpdateGCMId(newId, oldId);
      initialize(result);
      return result;
    }

    /**
     * PUT with a Void response type.
     */
    public class UpdateGCMId extends ApiSubscriberRequest<Void> {

      /**
       * NewId precedes OldId; for example newId "n1" and oldId "o1" give void/n1/o1.
       */
      private static final String REST_PATH = "void/{NewId}/{OldId}";

      /**
       * Create a request for the method "apiSubscriber.updateGCMId".
       *
       * This request holds the parameters needed by the the apiSubscriber server.  After setting any
       * optional parameters, call the {@link UpdateGCMId#execute()} method to invoke the remote
       * operation. <p> {@link
       * ApiSubscriber#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       */
      protected UpdateGCMId(java.lang.String newId, java.lang.String oldId) {
        // The checks run in parameter order, so newId is reported first when both are null.
        super(ApiSubscriber.this, "PUT", REST_PATH, null, Void.class);
        this.newId = com.google.api.client.util.Preconditions.checkNotNull(newId, "Required parameter newId must be specified.");
        this.oldId = com.google.api.client.util.Preconditions.checkNotNull(oldId, "Required parameter oldId must be specified.");
      }

      @Override
      public UpdateGCMId setAlt(java.lang.String alt) {
        return (UpdateGCMId) super.setAlt(alt);
      }

      @Override
      public UpdateGCMId setFields(java.lang.String fields) {
        return (UpdateGCMId) super.setFields(fields);
      }

      @Override
      public UpdateGCMId setKey(java.lang.String key) {
        return (UpdateGCMId) super.setKey(key);
      }

      @Override
      public UpdateGCMId setOauthToken(java.lang.String oauthToken) {
        return (UpdateGCMId) super.setOauthToken(oauthToken);
      }

      @Override
      public UpdateGCMId setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (UpdateGCMId) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UpdateGCMId setQuotaUser(java.lang.String quotaUser) {
        return (UpdateGCMId) super.setQuotaUser(quotaUser);
      }

      @Override
      public UpdateGCMId setUserIp(java.lang.String userIp) {
        return (UpdateGCMId) super.setUserIp(userIp);
      }

      /**
       * The explicit keys "NewId" and "OldId" fill the capitalised placeholders.
       */
      @com.google.api.client.util.Key("NewId")
      private java.lang.String newId;

      public java.lang.String getNewId() {
        return newId;
      }

      public UpdateGCMId setNewId(java.lang.String newId) {
        this.newId = newId;
        return this;
      }

      @com.google.api.client.util.Key("OldId")
      private java.lang.String oldId;

      public java.lang.String getOldId() {
        return oldId;
      }

      public UpdateGCMId setOldId(java.lang.String oldId) {
        this.oldId = oldId;
        return this;
      }

      @Override
      public UpdateGCMId set(String parameterName, Object value) {
        return (UpdateGCMId) super.set(parameterName, value);
      }
    }

  }

  /**
   * Builder for {@link ApiSubscriber}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Creates a new builder.
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      // The last argument turns off the legacy data wrapper, so JSON responses are parsed as the
      // model itself rather than from an enclosing "data" object. The default root URL and service
      // path are set here and can be replaced by the setters below.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link ApiSubscriber}. */
    @Override
    public ApiSubscriber build() {
      // Each call builds a new client from this builder's current settings.
      return new ApiSubscriber(this);
    }

    /**
     * The library normalizes the root URL to end with "/"; the base URL is the root URL followed
     * by the service path.
     */
    @Override
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    /**
     * The library normalizes the service path so it has no leading "/" and ends with "/", e.g.
     * "apiSubscriber/v1" becomes "apiSubscriber/v1/"; an empty path stays empty.
     */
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

    /**
     * These check flags do not bypass the checkNotNull calls in the request constructors above,
     * which run unconditionally.
     */
    @Override
    public Builder setSuppressPatternChecks(boolean suppressPatternChecks) {
      return (Builder) super.setSuppressPatternChecks(suppressPatternChecks);
    }

    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link ApiSubscriberRequestInitializer}.
     */
    public Builder setApiSubscriberRequestInitializer(
        ApiSubscriberRequestInitializer apisubscriberRequestInitializer) {
      // Stores into the same slot as setGoogleClientRequestInitializer, so whichever of the two is
      // called last wins.
      return (Builder) super.setGoogleClientRequestInitializer(apisubscriberRequestInitializer);
    }

    /**
     * Overridden only to narrow the return type for chaining.
     */
    @Override
    public Builder setGoogleClientRequestInitializer(
        com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
