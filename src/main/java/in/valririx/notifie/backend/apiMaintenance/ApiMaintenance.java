package in.valririx.notifie.backend.apiMaintenance;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;

/**
 * Service definition for ApiMaintenance (v1).
 *
 * <p>
 * This service uses {@link ApiMaintenanceRequestInitializer} to initialize global parameters via its
 * {@link Builder}.
 * </p>
 */
@SuppressWarnings("javadoc")
public class ApiMaintenance extends AbstractGoogleJsonClient {

  static {
    // Runs once, when the class is first loaded and before any client can exist. If
    // google-api-client has a major version other than 1, or a minor version below 15, this throws
    // IllegalStateException and the class cannot be used at all.
    com.google.api.client.util.Preconditions.checkState(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 &&
        com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.22.0 of the apiMaintenance library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://backend-sandbox.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "apiMaintenance/v1/";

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
  public ApiMaintenance(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
      com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
    // Uses the default root URL and service path. To reach another host, build the client through
    // Builder and call setRootUrl.
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  ApiMaintenance(Builder builder) {
    // Everything the client uses, including root URL, service path and request initializer, is
    // taken from the builder at this point.
    super(builder);
  }

  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws java.io.IOException {
    // Only defers to the parent. Keep the super call, because it is what applies the request
    // initializer set on the builder to each request.
    super.initialize(httpClientRequest);
  }

  /**
   * An accessor for creating requests from the ApiMaintenance collection.
   *
   * @return the resource collection
   */
  public ApiMaintenanceOperations apiMaintenance() {
    // Returns a new accessor each time; it holds no state. Because it is an inner class, every
    // request it creates goes through this client.
    return new ApiMaintenanceOperations();
  }

  /**
   * The "apiMaintenance" collection of methods.
   */
  public class ApiMaintenanceOperations {

    /**
     * Create a request for the method "apiMaintenance.makeAllExistingEnquiriesLocal".
     *
     * This request holds the parameters needed by the apimaintenance server.  After setting any
     * optional parameters, call the {@link MakeAllExistingEnquiriesLocal#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public MakeAllExistingEnquiriesLocal makeAllExistingEnquiriesLocal() throws java.io.IOException {
      MakeAllExistingEnquiriesLocal result = new MakeAllExistingEnquiriesLocal();
      // Every factory method must call initialize before returning. Without it, the builder's
      // request initializer, for example one that sets an API key, never reaches the request. This
      // call is why the factory methods declare IOException.
      initialize(result);
      return result;
    }

    /**
     * Each request class fixes its HTTP method and path in its constructor. None of them sends a
     * body or parses a response.
     */
    public class MakeAllExistingEnquiriesLocal extends ApiMaintenanceRequest<Void> {

      /**
       * The path is relative to the base URL, so the request goes to the root URL +
       * "apiMaintenance/v1/" + "makeAllExistingEnquiriesLocal". It must match the server's route
       * exactly.
       */
      private static final String REST_PATH = "makeAllExistingEnquiriesLocal";

      /**
       * Create a request for the method "apiMaintenance.makeAllExistingEnquiriesLocal".
       *
       * This request holds the parameters needed by the apimaintenance server.  After setting any
       * optional parameters, call the {@link MakeAllExistingEnquiriesLocal#execute()} method to invoke the
       * remote operation.
       */
      protected MakeAllExistingEnquiriesLocal() {
        // Null content sends no request body, and Void.class means the response body is not parsed
        // into any object. The constructor is protected so callers get the request from the
        // factory method, which initializes it.
        super(ApiMaintenance.this, "POST", REST_PATH, null, Void.class);
      }

      /**
       * These overrides only narrow the return type, so setter calls chain without losing the
       * concrete request type. The values themselves are stored by ApiMaintenanceRequest. The same
       * pattern repeats in every request class below.
       */
      @Override
      public MakeAllExistingEnquiriesLocal setAlt(java.lang.String alt) {
        return (MakeAllExistingEnquiriesLocal) super.setAlt(alt);
      }

      @Override
      public MakeAllExistingEnquiriesLocal setFields(java.lang.String fields) {
        return (MakeAllExistingEnquiriesLocal) super.setFields(fields);
      }

      @Override
      public MakeAllExistingEnquiriesLocal setKey(java.lang.String key) {
        return (MakeAllExistingEnquiriesLocal) super.setKey(key);
      }

      @Override
      public MakeAllExistingEnquiriesLocal setOauthToken(java.lang.String oauthToken) {
        return (MakeAllExistingEnquiriesLocal) super.setOauthToken(oauthToken);
      }

      @Override
      public MakeAllExistingEnquiriesLocal setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (MakeAllExistingEnquiriesLocal) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public MakeAllExistingEnquiriesLocal setQuotaUser(java.lang.String quotaUser) {
        return (MakeAllExistingEnquiriesLocal) super.setQuotaUser(quotaUser);
      }

      @Override
      public MakeAllExistingEnquiriesLocal setUserIp(java.lang.String userIp) {
        return (MakeAllExistingEnquiriesLocal) super.setUserIp(userIp);
      }

      @Override
      public MakeAllExistingEnquiriesLocal set(String parameterName, Object value) {
        // Sets any query parameter by name, including ones that have no typed setter.
        return (MakeAllExistingEnquiriesLocal) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "apiMaintenance.migrateToNewAuthorizedUsers".
     *
     * This request holds the parameters needed by the apimaintenance server.  After setting any
     * optional parameters, call the {@link MigrateToNewAuthorizedUsers#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public MigrateToNewAuthorizedUsers migrateToNewAuthorizedUsers() throws java.io.IOException {
      MigrateToNewAuthorizedUsers result = new MigrateToNewAuthorizedUsers();
      initialize(result);
      return result;
    }

    public class MigrateToNewAuthorizedUsers extends ApiMaintenanceRequest<Void> {

      private static final String REST_PATH = "migrateToNewAuthorizedUsers";

      /**
       * Create a request for the method "apiMaintenance.migrateToNewAuthorizedUsers".
       *
       * This request holds the parameters needed by the apimaintenance server.  After setting any
       * optional parameters, call the {@link MigrateToNewAuthorizedUsers#execute()} method to invoke the
       * remote operation.
       */
      protected MigrateToNewAuthorizedUsers() {
        super(ApiMaintenance.this, "POST", REST_PATH, null, Void.class);
      }

      @Override
      public MigrateToNewAuthorizedUsers setAlt(java.lang.String alt) {
        return (MigrateToNewAuthorizedUsers) super.setAlt(alt);
      }

      @Override
      public MigrateToNewAuthorizedUsers setFields(java.lang.String fields) {
        return (MigrateToNewAuthorizedUsers) super.setFields(fields);
      }

      @Override
      public MigrateToNewAuthorizedUsers setKey(java.lang.String key) {
        return (MigrateToNewAuthorizedUsers) super.setKey(key);
      }

      @Override
      public MigrateToNewAuthorizedUsers setOauthToken(java.lang.String oauthToken) {
        return (MigrateToNewAuthorizedUsers) super.setOauthToken(oauthToken);
      }

      @Override
      public MigrateToNewAuthorizedUsers setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (MigrateToNewAuthorizedUsers) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public MigrateToNewAuthorizedUsers setQuotaUser(java.lang.String quotaUser) {
        return (MigrateToNewAuthorizedUsers) super.setQuotaUser(quotaUser);
      }

      @Override
      public MigrateToNewAuthorizedUsers setUserIp(java.lang.String userIp) {
        return (MigrateToNewAuthorizedUsers) super.setUserIp(userIp);
      }

      @Override
      public MigrateToNewAuthorizedUsers set(String parameterName, Object value) {
        return (MigrateToNewAuthorizedUsers) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "apiMaintenance.reindexCredentials".
     *
     * This request holds the parameters needed by the apimaintenance server.  After setting any
     * optional parameters, call the {@link ReindexCredentials#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public ReindexCredentials reindexCredentials() throws java.io.IOException {
      ReindexCredentials result = new ReindexCredentials();
      initialize(result);
      return result;
    }

    public class ReindexCredentials extends ApiMaintenanceRequest<Void> {

      private static final String REST_PATH = "reindexCredentials";

      /**
       * Create a request for the method "apiMaintenance.reindexCredentials".
       *
       * This request holds the parameters needed by the apimaintenance server.  After setting any
       * optional parameters, call the {@link ReindexCredentials#execute()} method to invoke the remote
       * operation.
       */
      protected ReindexCredentials() {
        super(ApiMaintenance.this, "POST", REST_PATH, null, Void.class);
      }

      @Override
      public ReindexCredentials setAlt(java.lang.String alt) {
        return (ReindexCredentials) super.setAlt(alt);
      }

      @Override
      public ReindexCredentials setFields(java.lang.String fields) {
        return (ReindexCredentials) super.setFields(fields);
      }

      @Override
      public ReindexCredentials setKey(java.lang.String key) {
        return (ReindexCredentials) super.setKey(key);
      }

      @Override
      public ReindexCredentials setOauthToken(java.lang.String oauthToken) {
        return (ReindexCredentials) super.setOauthToken(oauthToken);
      }

      @Override
      public ReindexCredentials setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (ReindexCredentials) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public ReindexCredentials setQuotaUser(java.lang.String quotaUser) {
        return (ReindexCredentials) super.setQuotaUser(quotaUser);
      }

      @Override
      public ReindexCredentials setUserIp(java.lang.String userIp) {
        return (ReindexCredentials) super.setUserIp(userIp);
      }

      @Override
      public ReindexCredentials set(String parameterName, Object value) {
        return (ReindexCredentials) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "apiMaintenance.removeDuplicateCredentials".
     *
     * This request holds the parameters needed by the apimaintenance server.  After setting any
     * optional parameters, call the {@link RemoveDuplicateCredentials#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public RemoveDuplicateCredentials removeDuplicateCredentials() throws java.io.IOException {
      RemoveDuplicateCredentials result = new RemoveDuplicateCredentials();
      initialize(result);
      return result;
    }

    public class RemoveDuplicateCredentials extends ApiMaintenanceRequest<Void> {

      /**
       * This path differs from the method name. Renaming the method leaves the URL unchanged,
       * while changing this string moves the call to a different server route.
       */
      private static final String REST_PATH = "duplicatecredentials";

      /**
       * Create a request for the method "apiMaintenance.removeDuplicateCredentials".
       *
       * This request holds the parameters needed by the apimaintenance server.  After setting any
       * optional parameters, call the {@link RemoveDuplicateCredentials#execute()} method to invoke the
       * remote operation.
       */
      protected RemoveDuplicateCredentials() {
        // DELETE, unlike the other calls. Since there is no body, only the path and query
        // parameters are sent.
        super(ApiMaintenance.this, "DELETE", REST_PATH, null, Void.class);
      }

      @Override
      public RemoveDuplicateCredentials setAlt(java.lang.String alt) {
        return (RemoveDuplicateCredentials) super.setAlt(alt);
      }

      @Override
      public RemoveDuplicateCredentials setFields(java.lang.String fields) {
        return (RemoveDuplicateCredentials) super.setFields(fields);
      }

      @Override
      public RemoveDuplicateCredentials setKey(java.lang.String key) {
        return (RemoveDuplicateCredentials) super.setKey(key);
      }

      @Override
      public RemoveDuplicateCredentials setOauthToken(java.lang.String oauthToken) {
        return (RemoveDuplicateCredentials) super.setOauthToken(oauthToken);
      }

      @Override
      public RemoveDuplicateCredentials setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (RemoveDuplicateCredentials) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public RemoveDuplicateCredentials setQuotaUser(java.lang.String quotaUser) {
        return (RemoveDuplicateCredentials) super.setQuotaUser(quotaUser);
      }

      @Override
      public RemoveDuplicateCredentials setUserIp(java.lang.String userIp) {
        return (RemoveDuplicateCredentials) super.setUserIp(userIp);
      }

      @Override
      public RemoveDuplicateCredentials set(String parameterName, Object value) {
        return (RemoveDuplicateCredentials) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "apiMaintenance.secureImageUrls".
     *
     * This request holds the parameters needed by the apimaintenance server.  After setting any
     * optional parameters, call the {@link SecureImageUrls#execute()} method to invoke the remote
     * operation.
     *
     * @return the request
     */
    public SecureImageUrls secureImageUrls() throws java.io.IOException {
      SecureImageUrls result = new SecureImageUrls();
      initialize(result);
      return result;
    }

    public class SecureImageUrls extends ApiMaintenanceRequest<Void> {

      private static final String REST_PATH = "secureImageUrls";

      /**
       * Create a request for the method "apiMaintenance.secureImageUrls".
       *
       * This request holds the parameters needed by the apimaintenance server.  After setting any
       * optional parameters, call the {@link SecureImageUrls#execute()} method to invoke the remote
       * operation.
       */
      protected SecureImageUrls() {
        super(ApiMaintenance.this, "POST", REST_PATH, null, Void.class);
      }

      @Override
      public SecureImageUrls setAlt(java.lang.String alt) {
        return (SecureImageUrls) super.setAlt(alt);
      }

      @Override
      public SecureImageUrls setFields(java.lang.String fields) {
        return (SecureImageUrls) super.setFields(fields);
      }

      @Override
      public SecureImageUrls setKey(java.lang.String key) {
        return (SecureImageUrls) super.setKey(key);
      }

      @Override
      public SecureImageUrls setOauthToken(java.lang.String oauthToken) {
        return (SecureImageUrls) super.setOauthToken(oauthToken);
      }

      @Override
      public SecureImageUrls setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (SecureImageUrls) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SecureImageUrls setQuotaUser(java.lang.String quotaUser) {
        return (SecureImageUrls) super.setQuotaUser(quotaUser);
      }

      @Override
      public SecureImageUrls setUserIp(java.lang.String userIp) {
        return (SecureImageUrls) super.setUserIp(userIp);
      }

      @Override
      public SecureImageUrls set(String parameterName, Object value) {
        return (SecureImageUrls) super.set(parameterName, value);
      }
    }
    /**
     * Create a request for the method "apiMaintenance.updateAllCompaniesTimestamp".
     *
     * This request holds the parameters needed by the apimaintenance server.  After setting any
     * optional parameters, call the {@link UpdateAllCompaniesTimestamp#execute()} method to invoke the
     * remote operation.
     *
     * @return the request
     */
    public UpdateAllCompaniesTimestamp updateAllCompaniesTimestamp() throws java.io.IOException {
      UpdateAllCompaniesTimestamp result = new UpdateAllCompaniesTimestamp();
      initialize(result);
      return result;
    }

    public class UpdateAllCompaniesTimestamp extends ApiMaintenanceRequest<Void> {

      /**
       * The path is the literal string "void", not the method name, so the request URL ends in
       * "apiMaintenance/v1/void".
       */
      private static final String REST_PATH = "void";

      /**
       * Create a request for the method "apiMaintenance.updateAllCompaniesTimestamp".
       *
       * This request holds the parameters needed by the apimaintenance server.  After setting any
       * optional parameters, call the {@link UpdateAllCompaniesTimestamp#execute()} method to invoke the
       * remote operation.
       */
      protected UpdateAllCompaniesTimestamp() {
        // PUT with no content, so the only inputs sent are the path and the query parameters.
        super(ApiMaintenance.this, "PUT", REST_PATH, null, Void.class);
      }

      @Override
      public UpdateAllCompaniesTimestamp setAlt(java.lang.String alt) {
        return (UpdateAllCompaniesTimestamp) super.setAlt(alt);
      }

      @Override
      public UpdateAllCompaniesTimestamp setFields(java.lang.String fields) {
        return (UpdateAllCompaniesTimestamp) super.setFields(fields);
      }

      @Override
      public UpdateAllCompaniesTimestamp setKey(java.lang.String key) {
        return (UpdateAllCompaniesTimestamp) super.setKey(key);
      }

      @Override
      public UpdateAllCompaniesTimestamp setOauthToken(java.lang.String oauthToken) {
        return (UpdateAllCompaniesTimestamp) super.setOauthToken(oauthToken);
      }

      @Override
      public UpdateAllCompaniesTimestamp setPrettyPrint(java.lang.Boolean prettyPrint) {
        return (UpdateAllCompaniesTimestamp) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UpdateAllCompaniesTimestamp setQuotaUser(java.lang.String quotaUser) {
        return (UpdateAllCompaniesTimestamp) super.setQuotaUser(quotaUser);
      }

      @Override
      public UpdateAllCompaniesTimestamp setUserIp(java.lang.String userIp) {
        return (UpdateAllCompaniesTimestamp) super.setUserIp(userIp);
      }

      @Override
      public UpdateAllCompaniesTimestamp set(String parameterName, Object value) {
        return (UpdateAllCompaniesTimestamp) super.set(parameterName, value);
      }
    }

  }

  /**
   * Builder for {@link ApiMaintenance}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * Returns an instance of a new builder.
     *
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(com.google.api.client.http.HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        com.google.api.client.http.HttpRequestInitializer httpRequestInitializer) {
      // Starts from DEFAULT_ROOT_URL and DEFAULT_SERVICE_PATH. The final false turns off the
      // legacy data wrapper, so JSON is read and written without an outer "data" envelope.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link ApiMaintenance}. */
    @Override
    public ApiMaintenance build() {
      // Passes the builder itself, so whatever was set on it up to this call shapes the new
      // client.
      return new ApiMaintenance(this);
    }

    @Override
    public Builder setRootUrl(String rootUrl) {
      // Changes where requests go for clients built afterwards; DEFAULT_ROOT_URL and
      // DEFAULT_BASE_URL keep their constant values. The service path is appended directly after
      // the root, and the default root ends in "/", giving ".../_ah/api/apiMaintenance/v1/".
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

    @Override
    public Builder setSuppressRequiredParameterChecks(boolean suppressRequiredParameterChecks) {
      return (Builder) super.setSuppressRequiredParameterChecks(suppressRequiredParameterChecks);
    }

    @Override
    public Builder setSuppressAllChecks(boolean suppressAllChecks) {
      // Covers both of the separate flags above at once. Turning checks off skips client-side
      // validation of request parameters.
      return (Builder) super.setSuppressAllChecks(suppressAllChecks);
    }

    /**
     * Set the {@link ApiMaintenanceRequestInitializer}.
     */
    public Builder setApiMaintenanceRequestInitializer(
        ApiMaintenanceRequestInitializer apimaintenanceRequestInitializer) {
      // Shares a single slot with setGoogleClientRequestInitializer, so whichever of the two is
      // called last wins.
      return (Builder) super.setGoogleClientRequestInitializer(apimaintenanceRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        com.google.api.client.googleapis.services.GoogleClientRequestInitializer googleClientRequestInitializer) {
      // Accepts any request initializer, not only an ApiMaintenanceRequestInitializer.
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
