package in.valririx.notifie.backend.apiCompany;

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

import in.valririx.notifie.backend.apiCompany.model.CategoryCollection;
import in.valririx.notifie.backend.apiCompany.model.Company;
import in.valririx.notifie.backend.apiCompany.model.CompanyCollection;
import in.valririx.notifie.backend.apiCompany.model.CredentialsCollection;
import in.valririx.notifie.backend.apiCompany.model.LongListContainer;
import in.valririx.notifie.backend.apiCompany.model.Payment;
import in.valririx.notifie.backend.apiCompany.model.PaymentGatewayInfoCollection;
import in.valririx.notifie.backend.apiCompany.model.SavedCard;
import in.valririx.notifie.backend.apiCompany.model.SavedCardCollection;
import in.valririx.notifie.backend.apiCompany.model.StringListContainer;

import java.io.IOException;

/**
 * Service definition for ApiCompany (v1).
 *
 * <p>
 * This service uses {@link ApiCompanyRequestInitializer} to initialize global parameters via its
 * {@link Builder}.
 * </p>
 *
 * <p>
 * Holds only the operations the app calls. Their HTTP methods and paths follow the Endpoints
 * default naming rule that the sibling clients' paths also follow.
 * </p>
 */
@SuppressWarnings("javadoc")
public class ApiCompany extends AbstractGoogleJsonClient {

  static {
    // Runs once, when the class is first loaded. Fails with IllegalStateException unless
    // google-api-client is version 1.15 or a later 1.x.
    Preconditions.checkState(
        GoogleUtils.MAJOR_VERSION == 1 && GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.22.0 of the apiCompany library.", GoogleUtils.VERSION);
  }

  /**
   * The default encoded root URL of the service.
   */
  public static final String DEFAULT_ROOT_URL = "https://api-backend.example/_ah/api/";

  /**
   * The default encoded service path of the service.
   */
  public static final String DEFAULT_SERVICE_PATH = "apiCompany/v1/";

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
  public ApiCompany(HttpTransport transport, JsonFactory jsonFactory,
      HttpRequestInitializer httpRequestInitializer) {
    this(new Builder(transport, jsonFactory, httpRequestInitializer));
  }

  /**
   * @param builder builder
   */
  ApiCompany(Builder builder) {
    super(builder);
  }

  @Override
  protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
    // Keep the super call: it applies the Builder's request initializer to each request.
    super.initialize(httpClientRequest);
  }

  /**
   * An accessor for creating requests from the ApiCompany collection.
   *
   * @return the resource collection
   */
  public ApiCompanyOperations apiCompany() {
    return new ApiCompanyOperations();
  }

  /**
   * The "apiCompany" collection of methods.
   */
  public class ApiCompanyOperations {

    /**
     * Create a request for the method "apiCompany.addCategory".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link AddCategory#execute()} method to invoke the remote operation.
     *
     * @param companyId
     * @param categoryName
     * @param allowEveryone
     * @return the request
     */
    public AddCategory addCategory(Long companyId, String categoryName, Boolean allowEveryone) throws IOException {
      AddCategory result = new AddCategory(companyId, categoryName, allowEveryone);
      initialize(result);
      return result;
    }

    /**
     * POST to addCategory/{companyId}/{categoryName}/{allowEveryone} with no body. execute()
     * yields null.
     */
    public class AddCategory extends ApiCompanyRequest<Void> {

      private static final String REST_PATH = "addCategory/{companyId}/{categoryName}/{allowEveryone}";

      /**
       * Create a request for the method "apiCompany.addCategory".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link AddCategory#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyId
       * @param categoryName
       * @param allowEveryone
       */
      protected AddCategory(Long companyId, String categoryName, Boolean allowEveryone) {
        super(ApiCompany.this, "POST", REST_PATH, null, Void.class);
        this.companyId = Preconditions.checkNotNull(companyId, "Required parameter companyId must be specified.");
        this.categoryName = Preconditions.checkNotNull(categoryName, "Required parameter categoryName must be specified.");
        this.allowEveryone = Preconditions.checkNotNull(allowEveryone, "Required parameter allowEveryone must be specified.");
      }

      @Override
      public AddCategory setAlt(String alt) {
        return (AddCategory) super.setAlt(alt);
      }

      @Override
      public AddCategory setFields(String fields) {
        return (AddCategory) super.setFields(fields);
      }

      @Override
      public AddCategory setKey(String key) {
        return (AddCategory) super.setKey(key);
      }

      @Override
      public AddCategory setOauthToken(String oauthToken) {
        return (AddCategory) super.setOauthToken(oauthToken);
      }

      @Override
      public AddCategory setPrettyPrint(Boolean prettyPrint) {
        return (AddCategory) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public AddCategory setQuotaUser(String quotaUser) {
        return (AddCategory) super.setQuotaUser(quotaUser);
      }

      @Override
      public AddCategory setUserIp(String userIp) {
        return (AddCategory) super.setUserIp(userIp);
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public AddCategory setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Key
      private String categoryName;

      public String getCategoryName() {
        return categoryName;
      }

      public AddCategory setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
      }

      @Key
      private Boolean allowEveryone;

      public Boolean getAllowEveryone() {
        return allowEveryone;
      }

      public AddCategory setAllowEveryone(Boolean allowEveryone) {
        this.allowEveryone = allowEveryone;
        return this;
      }

      @Override
      public AddCategory set(String parameterName, Object value) {
        return (AddCategory) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.deleteSavedCard".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link DeleteSavedCard#execute()} method to invoke the remote operation.
     *
     * @param id
     * @return the request
     */
    public DeleteSavedCard deleteSavedCard(Long id) throws IOException {
      DeleteSavedCard result = new DeleteSavedCard(id);
      initialize(result);
      return result;
    }

    /**
     * DELETE to savedcard/{id} with no body. execute() yields null.
     */
    public class DeleteSavedCard extends ApiCompanyRequest<Void> {

      private static final String REST_PATH = "savedcard/{id}";

      /**
       * Create a request for the method "apiCompany.deleteSavedCard".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link DeleteSavedCard#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param id
       */
      protected DeleteSavedCard(Long id) {
        super(ApiCompany.this, "DELETE", REST_PATH, null, Void.class);
        this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
      }

      @Override
      public DeleteSavedCard setAlt(String alt) {
        return (DeleteSavedCard) super.setAlt(alt);
      }

      @Override
      public DeleteSavedCard setFields(String fields) {
        return (DeleteSavedCard) super.setFields(fields);
      }

      @Override
      public DeleteSavedCard setKey(String key) {
        return (DeleteSavedCard) super.setKey(key);
      }

      @Override
      public DeleteSavedCard setOauthToken(String oauthToken) {
        return (DeleteSavedCard) super.setOauthToken(oauthToken);
      }

      @Override
      public DeleteSavedCard setPrettyPrint(Boolean prettyPrint) {
        return (DeleteSavedCard) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public DeleteSavedCard setQuotaUser(String quotaUser) {
        return (DeleteSavedCard) super.setQuotaUser(quotaUser);
      }

      @Override
      public DeleteSavedCard setUserIp(String userIp) {
        return (DeleteSavedCard) super.setUserIp(userIp);
      }

      @Key
      private Long id;

      public Long getId() {
        return id;
      }

      public DeleteSavedCard setId(Long id) {
        this.id = id;
        return this;
      }

      @Override
      public DeleteSavedCard set(String parameterName, Object value) {
        return (DeleteSavedCard) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.finishPayment".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link FinishPayment#execute()} method to invoke the remote operation.
     *
     * @param paymentId
     * @param remarks
     * @param gatewayTransactionId
     * @return the request
     */
    public FinishPayment finishPayment(Long paymentId, String remarks, String gatewayTransactionId) throws IOException {
      FinishPayment result = new FinishPayment(paymentId, remarks, gatewayTransactionId);
      initialize(result);
      return result;
    }

    /**
     * POST to finishPayment/{paymentId}/{remarks}/{gatewayTransactionId} with no body. execute()
     * yields null.
     */
    public class FinishPayment extends ApiCompanyRequest<Void> {

      private static final String REST_PATH = "finishPayment/{paymentId}/{remarks}/{gatewayTransactionId}";

      /**
       * Create a request for the method "apiCompany.finishPayment".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link FinishPayment#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param paymentId
       * @param remarks
       * @param gatewayTransactionId
       */
      protected FinishPayment(Long paymentId, String remarks, String gatewayTransactionId) {
        super(ApiCompany.this, "POST", REST_PATH, null, Void.class);
        this.paymentId = Preconditions.checkNotNull(paymentId, "Required parameter paymentId must be specified.");
        this.remarks = Preconditions.checkNotNull(remarks, "Required parameter remarks must be specified.");
        this.gatewayTransactionId = Preconditions.checkNotNull(gatewayTransactionId, "Required parameter gatewayTransactionId must be specified.");
      }

      @Override
      public FinishPayment setAlt(String alt) {
        return (FinishPayment) super.setAlt(alt);
      }

      @Override
      public FinishPayment setFields(String fields) {
        return (FinishPayment) super.setFields(fields);
      }

      @Override
      public FinishPayment setKey(String key) {
        return (FinishPayment) super.setKey(key);
      }

      @Override
      public FinishPayment setOauthToken(String oauthToken) {
        return (FinishPayment) super.setOauthToken(oauthToken);
      }

      @Override
      public FinishPayment setPrettyPrint(Boolean prettyPrint) {
        return (FinishPayment) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public FinishPayment setQuotaUser(String quotaUser) {
        return (FinishPayment) super.setQuotaUser(quotaUser);
      }

      @Override
      public FinishPayment setUserIp(String userIp) {
        return (FinishPayment) super.setUserIp(userIp);
      }

      @Key
      private Long paymentId;

      public Long getPaymentId() {
        return paymentId;
      }

      public FinishPayment setPaymentId(Long paymentId) {
        this.paymentId = paymentId;
        return this;
      }

      @Key
      private String remarks;

      public String getRemarks() {
        return remarks;
      }

      public FinishPayment setRemarks(String remarks) {
        this.remarks = remarks;
        return this;
      }

      @Key
      private String gatewayTransactionId;

      public String getGatewayTransactionId() {
        return gatewayTransactionId;
      }

      public FinishPayment setGatewayTransactionId(String gatewayTransactionId) {
        this.gatewayTransactionId = gatewayTransactionId;
        return this;
      }

      @Override
      public FinishPayment set(String parameterName, Object value) {
        return (FinishPayment) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.getCompaniesAfterTimestamp".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link GetCompaniesAfterTimestamp#execute()} method to invoke the remote operation.
     *
     * @param timestamp
     * @return the request
     */
    public GetCompaniesAfterTimestamp getCompaniesAfterTimestamp(Long timestamp) throws IOException {
      GetCompaniesAfterTimestamp result = new GetCompaniesAfterTimestamp(timestamp);
      initialize(result);
      return result;
    }

    /**
     * GET to companycollection/{timestamp} with no body. The result is parsed into a
     * CompanyCollection.
     */
    public class GetCompaniesAfterTimestamp extends ApiCompanyRequest<CompanyCollection> {

      private static final String REST_PATH = "companycollection/{timestamp}";

      /**
       * Create a request for the method "apiCompany.getCompaniesAfterTimestamp".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link GetCompaniesAfterTimestamp#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param timestamp
       */
      protected GetCompaniesAfterTimestamp(Long timestamp) {
        super(ApiCompany.this, "GET", REST_PATH, null, CompanyCollection.class);
        this.timestamp = Preconditions.checkNotNull(timestamp, "Required parameter timestamp must be specified.");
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
      public GetCompaniesAfterTimestamp setAlt(String alt) {
        return (GetCompaniesAfterTimestamp) super.setAlt(alt);
      }

      @Override
      public GetCompaniesAfterTimestamp setFields(String fields) {
        return (GetCompaniesAfterTimestamp) super.setFields(fields);
      }

      @Override
      public GetCompaniesAfterTimestamp setKey(String key) {
        return (GetCompaniesAfterTimestamp) super.setKey(key);
      }

      @Override
      public GetCompaniesAfterTimestamp setOauthToken(String oauthToken) {
        return (GetCompaniesAfterTimestamp) super.setOauthToken(oauthToken);
      }

      @Override
      public GetCompaniesAfterTimestamp setPrettyPrint(Boolean prettyPrint) {
        return (GetCompaniesAfterTimestamp) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetCompaniesAfterTimestamp setQuotaUser(String quotaUser) {
        return (GetCompaniesAfterTimestamp) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetCompaniesAfterTimestamp setUserIp(String userIp) {
        return (GetCompaniesAfterTimestamp) super.setUserIp(userIp);
      }

      @Key
      private Long timestamp;

      public Long getTimestamp() {
        return timestamp;
      }

      public GetCompaniesAfterTimestamp setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
        return this;
      }

      @Override
      public GetCompaniesAfterTimestamp set(String parameterName, Object value) {
        return (GetCompaniesAfterTimestamp) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.getCompany".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link GetCompany#execute()} method to invoke the remote operation.
     *
     * @param companyId
     * @return the request
     */
    public GetCompany getCompany(Long companyId) throws IOException {
      GetCompany result = new GetCompany(companyId);
      initialize(result);
      return result;
    }

    /**
     * GET to company/{companyId} with no body. The result is parsed into a Company.
     */
    public class GetCompany extends ApiCompanyRequest<Company> {

      private static final String REST_PATH = "company/{companyId}";

      /**
       * Create a request for the method "apiCompany.getCompany".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link GetCompany#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyId
       */
      protected GetCompany(Long companyId) {
        super(ApiCompany.this, "GET", REST_PATH, null, Company.class);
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
      public GetCompany setAlt(String alt) {
        return (GetCompany) super.setAlt(alt);
      }

      @Override
      public GetCompany setFields(String fields) {
        return (GetCompany) super.setFields(fields);
      }

      @Override
      public GetCompany setKey(String key) {
        return (GetCompany) super.setKey(key);
      }

      @Override
      public GetCompany setOauthToken(String oauthToken) {
        return (GetCompany) super.setOauthToken(oauthToken);
      }

      @Override
      public GetCompany setPrettyPrint(Boolean prettyPrint) {
        return (GetCompany) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetCompany setQuotaUser(String quotaUser) {
        return (GetCompany) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetCompany setUserIp(String userIp) {
        return (GetCompany) super.setUserIp(userIp);
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public GetCompany setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Override
      public GetCompany set(String parameterName, Object value) {
        return (GetCompany) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.getCompanyCategories".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link GetCompanyCategories#execute()} method to invoke the remote operation.
     *
     * @param companyId
     * @return the request
     */
    public GetCompanyCategories getCompanyCategories(Long companyId) throws IOException {
      GetCompanyCategories result = new GetCompanyCategories(companyId);
      initialize(result);
      return result;
    }

    /**
     * GET to categorycollection/{companyId} with no body. The result is parsed into a
     * CategoryCollection.
     */
    public class GetCompanyCategories extends ApiCompanyRequest<CategoryCollection> {

      private static final String REST_PATH = "categorycollection/{companyId}";

      /**
       * Create a request for the method "apiCompany.getCompanyCategories".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link GetCompanyCategories#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyId
       */
      protected GetCompanyCategories(Long companyId) {
        super(ApiCompany.this, "GET", REST_PATH, null, CategoryCollection.class);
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
      public GetCompanyCategories setAlt(String alt) {
        return (GetCompanyCategories) super.setAlt(alt);
      }

      @Override
      public GetCompanyCategories setFields(String fields) {
        return (GetCompanyCategories) super.setFields(fields);
      }

      @Override
      public GetCompanyCategories setKey(String key) {
        return (GetCompanyCategories) super.setKey(key);
      }

      @Override
      public GetCompanyCategories setOauthToken(String oauthToken) {
        return (GetCompanyCategories) super.setOauthToken(oauthToken);
      }

      @Override
      public GetCompanyCategories setPrettyPrint(Boolean prettyPrint) {
        return (GetCompanyCategories) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetCompanyCategories setQuotaUser(String quotaUser) {
        return (GetCompanyCategories) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetCompanyCategories setUserIp(String userIp) {
        return (GetCompanyCategories) super.setUserIp(userIp);
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public GetCompanyCategories setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Override
      public GetCompanyCategories set(String parameterName, Object value) {
        return (GetCompanyCategories) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.getCompanyCategorySubscribers".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link GetCompanyCategorySubscribers#execute()} method to invoke the remote operation.
     *
     * @param categoryId
     * @param companyId
     * @return the request
     */
    public GetCompanyCategorySubscribers getCompanyCategorySubscribers(Long categoryId, Long companyId) throws IOException {
      GetCompanyCategorySubscribers result = new GetCompanyCategorySubscribers(categoryId, companyId);
      initialize(result);
      return result;
    }

    /**
     * GET to credentialscollection/{categoryId}/{companyId} with no body. The result is parsed
     * into a CredentialsCollection.
     */
    public class GetCompanyCategorySubscribers extends ApiCompanyRequest<CredentialsCollection> {

      private static final String REST_PATH = "credentialscollection/{categoryId}/{companyId}";

      /**
       * Create a request for the method "apiCompany.getCompanyCategorySubscribers".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link GetCompanyCategorySubscribers#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param categoryId
       * @param companyId
       */
      protected GetCompanyCategorySubscribers(Long categoryId, Long companyId) {
        super(ApiCompany.this, "GET", REST_PATH, null, CredentialsCollection.class);
        this.categoryId = Preconditions.checkNotNull(categoryId, "Required parameter categoryId must be specified.");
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
      public GetCompanyCategorySubscribers setAlt(String alt) {
        return (GetCompanyCategorySubscribers) super.setAlt(alt);
      }

      @Override
      public GetCompanyCategorySubscribers setFields(String fields) {
        return (GetCompanyCategorySubscribers) super.setFields(fields);
      }

      @Override
      public GetCompanyCategorySubscribers setKey(String key) {
        return (GetCompanyCategorySubscribers) super.setKey(key);
      }

      @Override
      public GetCompanyCategorySubscribers setOauthToken(String oauthToken) {
        return (GetCompanyCategorySubscribers) super.setOauthToken(oauthToken);
      }

      @Override
      public GetCompanyCategorySubscribers setPrettyPrint(Boolean prettyPrint) {
        return (GetCompanyCategorySubscribers) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetCompanyCategorySubscribers setQuotaUser(String quotaUser) {
        return (GetCompanyCategorySubscribers) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetCompanyCategorySubscribers setUserIp(String userIp) {
        return (GetCompanyCategorySubscribers) super.setUserIp(userIp);
      }

      @Key
      private Long categoryId;

      public Long getCategoryId() {
        return categoryId;
      }

      public GetCompanyCategorySubscribers setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
        return this;
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public GetCompanyCategorySubscribers setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Override
      public GetCompanyCategorySubscribers set(String parameterName, Object value) {
        return (GetCompanyCategorySubscribers) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.getPaymentGatewayInfo".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link GetPaymentGatewayInfo#execute()} method to invoke the remote operation.
     *
     * @param paymentGateway
     * @return the request
     */
    public GetPaymentGatewayInfo getPaymentGatewayInfo(Integer paymentGateway) throws IOException {
      GetPaymentGatewayInfo result = new GetPaymentGatewayInfo(paymentGateway);
      initialize(result);
      return result;
    }

    /**
     * GET to paymentgatewayinfocollection/{paymentGateway} with no body. The result is parsed into
     * a PaymentGatewayInfoCollection.
     */
    public class GetPaymentGatewayInfo extends ApiCompanyRequest<PaymentGatewayInfoCollection> {

      private static final String REST_PATH = "paymentgatewayinfocollection/{paymentGateway}";

      /**
       * Create a request for the method "apiCompany.getPaymentGatewayInfo".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link GetPaymentGatewayInfo#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param paymentGateway
       */
      protected GetPaymentGatewayInfo(Integer paymentGateway) {
        super(ApiCompany.this, "GET", REST_PATH, null, PaymentGatewayInfoCollection.class);
        this.paymentGateway = Preconditions.checkNotNull(paymentGateway, "Required parameter paymentGateway must be specified.");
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
      public GetPaymentGatewayInfo setAlt(String alt) {
        return (GetPaymentGatewayInfo) super.setAlt(alt);
      }

      @Override
      public GetPaymentGatewayInfo setFields(String fields) {
        return (GetPaymentGatewayInfo) super.setFields(fields);
      }

      @Override
      public GetPaymentGatewayInfo setKey(String key) {
        return (GetPaymentGatewayInfo) super.setKey(key);
      }

      @Override
      public GetPaymentGatewayInfo setOauthToken(String oauthToken) {
        return (GetPaymentGatewayInfo) super.setOauthToken(oauthToken);
      }

      @Override
      public GetPaymentGatewayInfo setPrettyPrint(Boolean prettyPrint) {
        return (GetPaymentGatewayInfo) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetPaymentGatewayInfo setQuotaUser(String quotaUser) {
        return (GetPaymentGatewayInfo) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetPaymentGatewayInfo setUserIp(String userIp) {
        return (GetPaymentGatewayInfo) super.setUserIp(userIp);
      }

      @Key
      private Integer paymentGateway;

      public Integer getPaymentGateway() {
        return paymentGateway;
      }

      public GetPaymentGatewayInfo setPaymentGateway(Integer paymentGateway) {
        this.paymentGateway = paymentGateway;
        return this;
      }

      @Override
      public GetPaymentGatewayInfo set(String parameterName, Object value) {
        return (GetPaymentGatewayInfo) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.getSavedCard".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link GetSavedCard#execute()} method to invoke the remote operation.
     *
     * @param id
     * @return the request
     */
    public GetSavedCard getSavedCard(Long id) throws IOException {
      GetSavedCard result = new GetSavedCard(id);
      initialize(result);
      return result;
    }

    /**
     * GET to savedcard/{id} with no body. The result is parsed into a SavedCard.
     */
    public class GetSavedCard extends ApiCompanyRequest<SavedCard> {

      private static final String REST_PATH = "savedcard/{id}";

      /**
       * Create a request for the method "apiCompany.getSavedCard".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link GetSavedCard#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param id
       */
      protected GetSavedCard(Long id) {
        super(ApiCompany.this, "GET", REST_PATH, null, SavedCard.class);
        this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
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
      public GetSavedCard setAlt(String alt) {
        return (GetSavedCard) super.setAlt(alt);
      }

      @Override
      public GetSavedCard setFields(String fields) {
        return (GetSavedCard) super.setFields(fields);
      }

      @Override
      public GetSavedCard setKey(String key) {
        return (GetSavedCard) super.setKey(key);
      }

      @Override
      public GetSavedCard setOauthToken(String oauthToken) {
        return (GetSavedCard) super.setOauthToken(oauthToken);
      }

      @Override
      public GetSavedCard setPrettyPrint(Boolean prettyPrint) {
        return (GetSavedCard) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetSavedCard setQuotaUser(String quotaUser) {
        return (GetSavedCard) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetSavedCard setUserIp(String userIp) {
        return (GetSavedCard) super.setUserIp(userIp);
      }

      @Key
      private Long id;

      public Long getId() {
        return id;
      }

      public GetSavedCard setId(Long id) {
        this.id = id;
        return this;
      }

      @Override
      public GetSavedCard set(String parameterName, Object value) {
        return (GetSavedCard) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.getSavedCards".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link GetSavedCards#execute()} method to invoke the remote operation.
     *
     * @param paymentGateway
     * @return the request
     */
    public GetSavedCards getSavedCards(Integer paymentGateway) throws IOException {
      GetSavedCards result = new GetSavedCards(paymentGateway);
      initialize(result);
      return result;
    }

    /**
     * GET to savedcardcollection/{paymentGateway} with no body. The result is parsed into a
     * SavedCardCollection.
     */
    public class GetSavedCards extends ApiCompanyRequest<SavedCardCollection> {

      private static final String REST_PATH = "savedcardcollection/{paymentGateway}";

      /**
       * Create a request for the method "apiCompany.getSavedCards".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link GetSavedCards#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param paymentGateway
       */
      protected GetSavedCards(Integer paymentGateway) {
        super(ApiCompany.this, "GET", REST_PATH, null, SavedCardCollection.class);
        this.paymentGateway = Preconditions.checkNotNull(paymentGateway, "Required parameter paymentGateway must be specified.");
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
      public GetSavedCards setAlt(String alt) {
        return (GetSavedCards) super.setAlt(alt);
      }

      @Override
      public GetSavedCards setFields(String fields) {
        return (GetSavedCards) super.setFields(fields);
      }

      @Override
      public GetSavedCards setKey(String key) {
        return (GetSavedCards) super.setKey(key);
      }

      @Override
      public GetSavedCards setOauthToken(String oauthToken) {
        return (GetSavedCards) super.setOauthToken(oauthToken);
      }

      @Override
      public GetSavedCards setPrettyPrint(Boolean prettyPrint) {
        return (GetSavedCards) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetSavedCards setQuotaUser(String quotaUser) {
        return (GetSavedCards) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetSavedCards setUserIp(String userIp) {
        return (GetSavedCards) super.setUserIp(userIp);
      }

      @Key
      private Integer paymentGateway;

      public Integer getPaymentGateway() {
        return paymentGateway;
      }

      public GetSavedCards setPaymentGateway(Integer paymentGateway) {
        this.paymentGateway = paymentGateway;
        return this;
      }

      @Override
      public GetSavedCards set(String parameterName, Object value) {
        return (GetSavedCards) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.getSenderAuthorizedCompanies".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link GetSenderAuthorizedCompanies#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public GetSenderAuthorizedCompanies getSenderAuthorizedCompanies() throws IOException {
      GetSenderAuthorizedCompanies result = new GetSenderAuthorizedCompanies();
      initialize(result);
      return result;
    }

    /**
     * GET to companycollection with no body. The result is parsed into a CompanyCollection.
     */
    public class GetSenderAuthorizedCompanies extends ApiCompanyRequest<CompanyCollection> {

      private static final String REST_PATH = "companycollection";

      /**
       * Create a request for the method "apiCompany.getSenderAuthorizedCompanies".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link GetSenderAuthorizedCompanies#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       */
      protected GetSenderAuthorizedCompanies() {
        super(ApiCompany.this, "GET", REST_PATH, null, CompanyCollection.class);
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
      public GetSenderAuthorizedCompanies setAlt(String alt) {
        return (GetSenderAuthorizedCompanies) super.setAlt(alt);
      }

      @Override
      public GetSenderAuthorizedCompanies setFields(String fields) {
        return (GetSenderAuthorizedCompanies) super.setFields(fields);
      }

      @Override
      public GetSenderAuthorizedCompanies setKey(String key) {
        return (GetSenderAuthorizedCompanies) super.setKey(key);
      }

      @Override
      public GetSenderAuthorizedCompanies setOauthToken(String oauthToken) {
        return (GetSenderAuthorizedCompanies) super.setOauthToken(oauthToken);
      }

      @Override
      public GetSenderAuthorizedCompanies setPrettyPrint(Boolean prettyPrint) {
        return (GetSenderAuthorizedCompanies) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetSenderAuthorizedCompanies setQuotaUser(String quotaUser) {
        return (GetSenderAuthorizedCompanies) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetSenderAuthorizedCompanies setUserIp(String userIp) {
        return (GetSenderAuthorizedCompanies) super.setUserIp(userIp);
      }

      @Override
      public GetSenderAuthorizedCompanies set(String parameterName, Object value) {
        return (GetSenderAuthorizedCompanies) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.getSubscriberCategories".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link GetSubscriberCategories#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param companyId
     * @return the request
     */
    public GetSubscriberCategories getSubscriberCategories(String userId, Long companyId) throws IOException {
      GetSubscriberCategories result = new GetSubscriberCategories(userId, companyId);
      initialize(result);
      return result;
    }

    /**
     * GET to longlistcontainer/{userId}/{companyId} with no body. The result is parsed into a
     * LongListContainer.
     */
    public class GetSubscriberCategories extends ApiCompanyRequest<LongListContainer> {

      private static final String REST_PATH = "longlistcontainer/{userId}/{companyId}";

      /**
       * Create a request for the method "apiCompany.getSubscriberCategories".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link GetSubscriberCategories#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param userId
       * @param companyId
       */
      protected GetSubscriberCategories(String userId, Long companyId) {
        super(ApiCompany.this, "GET", REST_PATH, null, LongListContainer.class);
        this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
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
      public GetSubscriberCategories setAlt(String alt) {
        return (GetSubscriberCategories) super.setAlt(alt);
      }

      @Override
      public GetSubscriberCategories setFields(String fields) {
        return (GetSubscriberCategories) super.setFields(fields);
      }

      @Override
      public GetSubscriberCategories setKey(String key) {
        return (GetSubscriberCategories) super.setKey(key);
      }

      @Override
      public GetSubscriberCategories setOauthToken(String oauthToken) {
        return (GetSubscriberCategories) super.setOauthToken(oauthToken);
      }

      @Override
      public GetSubscriberCategories setPrettyPrint(Boolean prettyPrint) {
        return (GetSubscriberCategories) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetSubscriberCategories setQuotaUser(String quotaUser) {
        return (GetSubscriberCategories) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetSubscriberCategories setUserIp(String userIp) {
        return (GetSubscriberCategories) super.setUserIp(userIp);
      }

      @Key
      private String userId;

      public String getUserId() {
        return userId;
      }

      public GetSubscriberCategories setUserId(String userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public GetSubscriberCategories setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Override
      public GetSubscriberCategories set(String parameterName, Object value) {
        return (GetSubscriberCategories) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.getSubscriberCredentials".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link GetSubscriberCredentials#execute()} method to invoke the remote operation.
     *
     * @param companyId
     * @return the request
     */
    public GetSubscriberCredentials getSubscriberCredentials(Long companyId) throws IOException {
      GetSubscriberCredentials result = new GetSubscriberCredentials(companyId);
      initialize(result);
      return result;
    }

    /**
     * GET to credentialscollection/{companyId} with no body. The result is parsed into a
     * CredentialsCollection.
     */
    public class GetSubscriberCredentials extends ApiCompanyRequest<CredentialsCollection> {

      private static final String REST_PATH = "credentialscollection/{companyId}";

      /**
       * Create a request for the method "apiCompany.getSubscriberCredentials".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link GetSubscriberCredentials#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyId
       */
      protected GetSubscriberCredentials(Long companyId) {
        super(ApiCompany.this, "GET", REST_PATH, null, CredentialsCollection.class);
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
      public GetSubscriberCredentials setAlt(String alt) {
        return (GetSubscriberCredentials) super.setAlt(alt);
      }

      @Override
      public GetSubscriberCredentials setFields(String fields) {
        return (GetSubscriberCredentials) super.setFields(fields);
      }

      @Override
      public GetSubscriberCredentials setKey(String key) {
        return (GetSubscriberCredentials) super.setKey(key);
      }

      @Override
      public GetSubscriberCredentials setOauthToken(String oauthToken) {
        return (GetSubscriberCredentials) super.setOauthToken(oauthToken);
      }

      @Override
      public GetSubscriberCredentials setPrettyPrint(Boolean prettyPrint) {
        return (GetSubscriberCredentials) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public GetSubscriberCredentials setQuotaUser(String quotaUser) {
        return (GetSubscriberCredentials) super.setQuotaUser(quotaUser);
      }

      @Override
      public GetSubscriberCredentials setUserIp(String userIp) {
        return (GetSubscriberCredentials) super.setUserIp(userIp);
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public GetSubscriberCredentials setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Override
      public GetSubscriberCredentials set(String parameterName, Object value) {
        return (GetSubscriberCredentials) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.logPaymentStep".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link LogPaymentStep#execute()} method to invoke the remote operation.
     *
     * @param paymentId
     * @param actionCode
     * @param log
     * @return the request
     */
    public LogPaymentStep logPaymentStep(Long paymentId, Integer actionCode, String log) throws IOException {
      LogPaymentStep result = new LogPaymentStep(paymentId, actionCode, log);
      initialize(result);
      return result;
    }

    /**
     * POST to logPaymentStep/{paymentId}/{actionCode}/{log} with no body. execute() yields null.
     */
    public class LogPaymentStep extends ApiCompanyRequest<Void> {

      private static final String REST_PATH = "logPaymentStep/{paymentId}/{actionCode}/{log}";

      /**
       * Create a request for the method "apiCompany.logPaymentStep".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link LogPaymentStep#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param paymentId
       * @param actionCode
       * @param log
       */
      protected LogPaymentStep(Long paymentId, Integer actionCode, String log) {
        super(ApiCompany.this, "POST", REST_PATH, null, Void.class);
        this.paymentId = Preconditions.checkNotNull(paymentId, "Required parameter paymentId must be specified.");
        this.actionCode = Preconditions.checkNotNull(actionCode, "Required parameter actionCode must be specified.");
        this.log = Preconditions.checkNotNull(log, "Required parameter log must be specified.");
      }

      @Override
      public LogPaymentStep setAlt(String alt) {
        return (LogPaymentStep) super.setAlt(alt);
      }

      @Override
      public LogPaymentStep setFields(String fields) {
        return (LogPaymentStep) super.setFields(fields);
      }

      @Override
      public LogPaymentStep setKey(String key) {
        return (LogPaymentStep) super.setKey(key);
      }

      @Override
      public LogPaymentStep setOauthToken(String oauthToken) {
        return (LogPaymentStep) super.setOauthToken(oauthToken);
      }

      @Override
      public LogPaymentStep setPrettyPrint(Boolean prettyPrint) {
        return (LogPaymentStep) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public LogPaymentStep setQuotaUser(String quotaUser) {
        return (LogPaymentStep) super.setQuotaUser(quotaUser);
      }

      @Override
      public LogPaymentStep setUserIp(String userIp) {
        return (LogPaymentStep) super.setUserIp(userIp);
      }

      @Key
      private Long paymentId;

      public Long getPaymentId() {
        return paymentId;
      }

      public LogPaymentStep setPaymentId(Long paymentId) {
        this.paymentId = paymentId;
        return this;
      }

      @Key
      private Integer actionCode;

      public Integer getActionCode() {
        return actionCode;
      }

      public LogPaymentStep setActionCode(Integer actionCode) {
        this.actionCode = actionCode;
        return this;
      }

      @Key
      private String log;

      public String getLog() {
        return log;
      }

      public LogPaymentStep setLog(String log) {
        this.log = log;
        return this;
      }

      @Override
      public LogPaymentStep set(String parameterName, Object value) {
        return (LogPaymentStep) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.removeCategory".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link RemoveCategory#execute()} method to invoke the remote operation.
     *
     * @param companyId
     * @param categoryId
     * @return the request
     */
    public RemoveCategory removeCategory(Long companyId, Long categoryId) throws IOException {
      RemoveCategory result = new RemoveCategory(companyId, categoryId);
      initialize(result);
      return result;
    }

    /**
     * DELETE to category/{companyId}/{categoryId} with no body. execute() yields null.
     */
    public class RemoveCategory extends ApiCompanyRequest<Void> {

      private static final String REST_PATH = "category/{companyId}/{categoryId}";

      /**
       * Create a request for the method "apiCompany.removeCategory".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link RemoveCategory#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyId
       * @param categoryId
       */
      protected RemoveCategory(Long companyId, Long categoryId) {
        super(ApiCompany.this, "DELETE", REST_PATH, null, Void.class);
        this.companyId = Preconditions.checkNotNull(companyId, "Required parameter companyId must be specified.");
        this.categoryId = Preconditions.checkNotNull(categoryId, "Required parameter categoryId must be specified.");
      }

      @Override
      public RemoveCategory setAlt(String alt) {
        return (RemoveCategory) super.setAlt(alt);
      }

      @Override
      public RemoveCategory setFields(String fields) {
        return (RemoveCategory) super.setFields(fields);
      }

      @Override
      public RemoveCategory setKey(String key) {
        return (RemoveCategory) super.setKey(key);
      }

      @Override
      public RemoveCategory setOauthToken(String oauthToken) {
        return (RemoveCategory) super.setOauthToken(oauthToken);
      }

      @Override
      public RemoveCategory setPrettyPrint(Boolean prettyPrint) {
        return (RemoveCategory) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public RemoveCategory setQuotaUser(String quotaUser) {
        return (RemoveCategory) super.setQuotaUser(quotaUser);
      }

      @Override
      public RemoveCategory setUserIp(String userIp) {
        return (RemoveCategory) super.setUserIp(userIp);
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public RemoveCategory setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Key
      private Long categoryId;

      public Long getCategoryId() {
        return categoryId;
      }

      public RemoveCategory setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
        return this;
      }

      @Override
      public RemoveCategory set(String parameterName, Object value) {
        return (RemoveCategory) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.saveCard".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link SaveCard#execute()} method to invoke the remote operation.
     *
     * @param content the {@link in.valririx.notifie.backend.apiCompany.model.SavedCard} content of
     * the request
     * @return the request
     */
    public SaveCard saveCard(SavedCard content) throws IOException {
      SaveCard result = new SaveCard(content);
      initialize(result);
      return result;
    }

    /**
     * POST to saveCard, with the SavedCard as the JSON body. The result is parsed into a
     * SavedCard.
     */
    public class SaveCard extends ApiCompanyRequest<SavedCard> {

      private static final String REST_PATH = "saveCard";

      /**
       * Create a request for the method "apiCompany.saveCard".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link SaveCard#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link in.valririx.notifie.backend.apiCompany.model.SavedCard} content of
       * the request
       */
      protected SaveCard(SavedCard content) {
        super(ApiCompany.this, "POST", REST_PATH, content, SavedCard.class);
      }

      @Override
      public SaveCard setAlt(String alt) {
        return (SaveCard) super.setAlt(alt);
      }

      @Override
      public SaveCard setFields(String fields) {
        return (SaveCard) super.setFields(fields);
      }

      @Override
      public SaveCard setKey(String key) {
        return (SaveCard) super.setKey(key);
      }

      @Override
      public SaveCard setOauthToken(String oauthToken) {
        return (SaveCard) super.setOauthToken(oauthToken);
      }

      @Override
      public SaveCard setPrettyPrint(Boolean prettyPrint) {
        return (SaveCard) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SaveCard setQuotaUser(String quotaUser) {
        return (SaveCard) super.setQuotaUser(quotaUser);
      }

      @Override
      public SaveCard setUserIp(String userIp) {
        return (SaveCard) super.setUserIp(userIp);
      }

      @Override
      public SaveCard set(String parameterName, Object value) {
        return (SaveCard) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.setSubscriberCategories".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link SetSubscriberCategories#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param companyId
     * @param content the {@link in.valririx.notifie.backend.apiCompany.model.LongListContainer} content of
     * the request
     * @return the request
     */
    public SetSubscriberCategories setSubscriberCategories(String userId, Long companyId, LongListContainer content) throws IOException {
      SetSubscriberCategories result = new SetSubscriberCategories(userId, companyId, content);
      initialize(result);
      return result;
    }

    /**
     * POST to setSubscriberCategories/{userId}/{companyId}, with the LongListContainer as the JSON
     * body. execute() yields null.
     */
    public class SetSubscriberCategories extends ApiCompanyRequest<Void> {

      private static final String REST_PATH = "setSubscriberCategories/{userId}/{companyId}";

      /**
       * Create a request for the method "apiCompany.setSubscriberCategories".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link SetSubscriberCategories#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param userId
       * @param companyId
       * @param content the {@link in.valririx.notifie.backend.apiCompany.model.LongListContainer} content of
       * the request
       */
      protected SetSubscriberCategories(String userId, Long companyId, LongListContainer content) {
        super(ApiCompany.this, "POST", REST_PATH, content, Void.class);
        this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
        this.companyId = Preconditions.checkNotNull(companyId, "Required parameter companyId must be specified.");
      }

      @Override
      public SetSubscriberCategories setAlt(String alt) {
        return (SetSubscriberCategories) super.setAlt(alt);
      }

      @Override
      public SetSubscriberCategories setFields(String fields) {
        return (SetSubscriberCategories) super.setFields(fields);
      }

      @Override
      public SetSubscriberCategories setKey(String key) {
        return (SetSubscriberCategories) super.setKey(key);
      }

      @Override
      public SetSubscriberCategories setOauthToken(String oauthToken) {
        return (SetSubscriberCategories) super.setOauthToken(oauthToken);
      }

      @Override
      public SetSubscriberCategories setPrettyPrint(Boolean prettyPrint) {
        return (SetSubscriberCategories) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SetSubscriberCategories setQuotaUser(String quotaUser) {
        return (SetSubscriberCategories) super.setQuotaUser(quotaUser);
      }

      @Override
      public SetSubscriberCategories setUserIp(String userIp) {
        return (SetSubscriberCategories) super.setUserIp(userIp);
      }

      @Key
      private String userId;

      public String getUserId() {
        return userId;
      }

      public SetSubscriberCategories setUserId(String userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public SetSubscriberCategories setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Override
      public SetSubscriberCategories set(String parameterName, Object value) {
        return (SetSubscriberCategories) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.showCompanies".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link ShowCompanies#execute()} method to invoke the remote operation.
     *
     * @return the request
     */
    public ShowCompanies showCompanies() throws IOException {
      ShowCompanies result = new ShowCompanies();
      initialize(result);
      return result;
    }

    /**
     * POST to showCompanies with no body. The result is parsed into a CompanyCollection.
     */
    public class ShowCompanies extends ApiCompanyRequest<CompanyCollection> {

      private static final String REST_PATH = "showCompanies";

      /**
       * Create a request for the method "apiCompany.showCompanies".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link ShowCompanies#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       */
      protected ShowCompanies() {
        super(ApiCompany.this, "POST", REST_PATH, null, CompanyCollection.class);
      }

      @Override
      public ShowCompanies setAlt(String alt) {
        return (ShowCompanies) super.setAlt(alt);
      }

      @Override
      public ShowCompanies setFields(String fields) {
        return (ShowCompanies) super.setFields(fields);
      }

      @Override
      public ShowCompanies setKey(String key) {
        return (ShowCompanies) super.setKey(key);
      }

      @Override
      public ShowCompanies setOauthToken(String oauthToken) {
        return (ShowCompanies) super.setOauthToken(oauthToken);
      }

      @Override
      public ShowCompanies setPrettyPrint(Boolean prettyPrint) {
        return (ShowCompanies) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public ShowCompanies setQuotaUser(String quotaUser) {
        return (ShowCompanies) super.setQuotaUser(quotaUser);
      }

      @Override
      public ShowCompanies setUserIp(String userIp) {
        return (ShowCompanies) super.setUserIp(userIp);
      }

      @Override
      public ShowCompanies set(String parameterName, Object value) {
        return (ShowCompanies) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.startNewPayment".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link StartNewPayment#execute()} method to invoke the remote operation.
     *
     * @param content the {@link in.valririx.notifie.backend.apiCompany.model.Payment} content of
     * the request
     * @return the request
     */
    public StartNewPayment startNewPayment(Payment content) throws IOException {
      StartNewPayment result = new StartNewPayment(content);
      initialize(result);
      return result;
    }

    /**
     * POST to startNewPayment, with the Payment as the JSON body. The result is parsed into a
     * Payment.
     */
    public class StartNewPayment extends ApiCompanyRequest<Payment> {

      private static final String REST_PATH = "startNewPayment";

      /**
       * Create a request for the method "apiCompany.startNewPayment".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link StartNewPayment#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param content the {@link in.valririx.notifie.backend.apiCompany.model.Payment} content of
       * the request
       */
      protected StartNewPayment(Payment content) {
        super(ApiCompany.this, "POST", REST_PATH, content, Payment.class);
      }

      @Override
      public StartNewPayment setAlt(String alt) {
        return (StartNewPayment) super.setAlt(alt);
      }

      @Override
      public StartNewPayment setFields(String fields) {
        return (StartNewPayment) super.setFields(fields);
      }

      @Override
      public StartNewPayment setKey(String key) {
        return (StartNewPayment) super.setKey(key);
      }

      @Override
      public StartNewPayment setOauthToken(String oauthToken) {
        return (StartNewPayment) super.setOauthToken(oauthToken);
      }

      @Override
      public StartNewPayment setPrettyPrint(Boolean prettyPrint) {
        return (StartNewPayment) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public StartNewPayment setQuotaUser(String quotaUser) {
        return (StartNewPayment) super.setQuotaUser(quotaUser);
      }

      @Override
      public StartNewPayment setUserIp(String userIp) {
        return (StartNewPayment) super.setUserIp(userIp);
      }

      @Override
      public StartNewPayment set(String parameterName, Object value) {
        return (StartNewPayment) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.subscribeNewUser".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link SubscribeNewUser#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param companyId
     * @return the request
     */
    public SubscribeNewUser subscribeNewUser(String userId, Long companyId) throws IOException {
      SubscribeNewUser result = new SubscribeNewUser(userId, companyId);
      initialize(result);
      return result;
    }

    /**
     * POST to subscribeNewUser/{userId}/{companyId} with no body. execute() yields null.
     */
    public class SubscribeNewUser extends ApiCompanyRequest<Void> {

      private static final String REST_PATH = "subscribeNewUser/{userId}/{companyId}";

      /**
       * Create a request for the method "apiCompany.subscribeNewUser".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link SubscribeNewUser#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param userId
       * @param companyId
       */
      protected SubscribeNewUser(String userId, Long companyId) {
        super(ApiCompany.this, "POST", REST_PATH, null, Void.class);
        this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
        this.companyId = Preconditions.checkNotNull(companyId, "Required parameter companyId must be specified.");
      }

      @Override
      public SubscribeNewUser setAlt(String alt) {
        return (SubscribeNewUser) super.setAlt(alt);
      }

      @Override
      public SubscribeNewUser setFields(String fields) {
        return (SubscribeNewUser) super.setFields(fields);
      }

      @Override
      public SubscribeNewUser setKey(String key) {
        return (SubscribeNewUser) super.setKey(key);
      }

      @Override
      public SubscribeNewUser setOauthToken(String oauthToken) {
        return (SubscribeNewUser) super.setOauthToken(oauthToken);
      }

      @Override
      public SubscribeNewUser setPrettyPrint(Boolean prettyPrint) {
        return (SubscribeNewUser) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SubscribeNewUser setQuotaUser(String quotaUser) {
        return (SubscribeNewUser) super.setQuotaUser(quotaUser);
      }

      @Override
      public SubscribeNewUser setUserIp(String userIp) {
        return (SubscribeNewUser) super.setUserIp(userIp);
      }

      @Key
      private String userId;

      public String getUserId() {
        return userId;
      }

      public SubscribeNewUser setUserId(String userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public SubscribeNewUser setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Override
      public SubscribeNewUser set(String parameterName, Object value) {
        return (SubscribeNewUser) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.subscribeNewUsers".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link SubscribeNewUsers#execute()} method to invoke the remote operation.
     *
     * @param companyId
     * @param content the {@link in.valririx.notifie.backend.apiCompany.model.StringListContainer} content of
     * the request
     * @return the request
     */
    public SubscribeNewUsers subscribeNewUsers(Long companyId, StringListContainer content) throws IOException {
      SubscribeNewUsers result = new SubscribeNewUsers(companyId, content);
      initialize(result);
      return result;
    }

    /**
     * POST to subscribeNewUsers/{companyId}, with the StringListContainer as the JSON body.
     * execute() yields null.
     */
    public class SubscribeNewUsers extends ApiCompanyRequest<Void> {

      private static final String REST_PATH = "subscribeNewUsers/{companyId}";

      /**
       * Create a request for the method "apiCompany.subscribeNewUsers".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link SubscribeNewUsers#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyId
       * @param content the {@link in.valririx.notifie.backend.apiCompany.model.StringListContainer} content of
       * the request
       */
      protected SubscribeNewUsers(Long companyId, StringListContainer content) {
        super(ApiCompany.this, "POST", REST_PATH, content, Void.class);
        this.companyId = Preconditions.checkNotNull(companyId, "Required parameter companyId must be specified.");
      }

      @Override
      public SubscribeNewUsers setAlt(String alt) {
        return (SubscribeNewUsers) super.setAlt(alt);
      }

      @Override
      public SubscribeNewUsers setFields(String fields) {
        return (SubscribeNewUsers) super.setFields(fields);
      }

      @Override
      public SubscribeNewUsers setKey(String key) {
        return (SubscribeNewUsers) super.setKey(key);
      }

      @Override
      public SubscribeNewUsers setOauthToken(String oauthToken) {
        return (SubscribeNewUsers) super.setOauthToken(oauthToken);
      }

      @Override
      public SubscribeNewUsers setPrettyPrint(Boolean prettyPrint) {
        return (SubscribeNewUsers) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SubscribeNewUsers setQuotaUser(String quotaUser) {
        return (SubscribeNewUsers) super.setQuotaUser(quotaUser);
      }

      @Override
      public SubscribeNewUsers setUserIp(String userIp) {
        return (SubscribeNewUsers) super.setUserIp(userIp);
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public SubscribeNewUsers setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Override
      public SubscribeNewUsers set(String parameterName, Object value) {
        return (SubscribeNewUsers) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.subscribeUsersToCategory".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link SubscribeUsersToCategory#execute()} method to invoke the remote operation.
     *
     * @param companyId
     * @param categoryId
     * @param content the {@link in.valririx.notifie.backend.apiCompany.model.StringListContainer} content of
     * the request
     * @return the request
     */
    public SubscribeUsersToCategory subscribeUsersToCategory(Long companyId, Long categoryId, StringListContainer content) throws IOException {
      SubscribeUsersToCategory result = new SubscribeUsersToCategory(companyId, categoryId, content);
      initialize(result);
      return result;
    }

    /**
     * POST to subscribeUsersToCategory/{companyId}/{categoryId}, with the StringListContainer as
     * the JSON body. execute() yields null.
     */
    public class SubscribeUsersToCategory extends ApiCompanyRequest<Void> {

      private static final String REST_PATH = "subscribeUsersToCategory/{companyId}/{categoryId}";

      /**
       * Create a request for the method "apiCompany.subscribeUsersToCategory".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link SubscribeUsersToCategory#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyId
       * @param categoryId
       * @param content the {@link in.valririx.notifie.backend.apiCompany.model.StringListContainer} content of
       * the request
       */
      protected SubscribeUsersToCategory(Long companyId, Long categoryId, StringListContainer content) {
        super(ApiCompany.this, "POST", REST_PATH, content, Void.class);
        this.companyId = Preconditions.checkNotNull(companyId, "Required parameter companyId must be specified.");
        this.categoryId = Preconditions.checkNotNull(categoryId, "Required parameter categoryId must be specified.");
      }

      @Override
      public SubscribeUsersToCategory setAlt(String alt) {
        return (SubscribeUsersToCategory) super.setAlt(alt);
      }

      @Override
      public SubscribeUsersToCategory setFields(String fields) {
        return (SubscribeUsersToCategory) super.setFields(fields);
      }

      @Override
      public SubscribeUsersToCategory setKey(String key) {
        return (SubscribeUsersToCategory) super.setKey(key);
      }

      @Override
      public SubscribeUsersToCategory setOauthToken(String oauthToken) {
        return (SubscribeUsersToCategory) super.setOauthToken(oauthToken);
      }

      @Override
      public SubscribeUsersToCategory setPrettyPrint(Boolean prettyPrint) {
        return (SubscribeUsersToCategory) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public SubscribeUsersToCategory setQuotaUser(String quotaUser) {
        return (SubscribeUsersToCategory) super.setQuotaUser(quotaUser);
      }

      @Override
      public SubscribeUsersToCategory setUserIp(String userIp) {
        return (SubscribeUsersToCategory) super.setUserIp(userIp);
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public SubscribeUsersToCategory setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Key
      private Long categoryId;

      public Long getCategoryId() {
        return categoryId;
      }

      public SubscribeUsersToCategory setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
        return this;
      }

      @Override
      public SubscribeUsersToCategory set(String parameterName, Object value) {
        return (SubscribeUsersToCategory) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.unsubscribeUserFromCategory".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link UnsubscribeUserFromCategory#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param companyId
     * @param categoryId
     * @return the request
     */
    public UnsubscribeUserFromCategory unsubscribeUserFromCategory(String userId, Long companyId, Long categoryId) throws IOException {
      UnsubscribeUserFromCategory result = new UnsubscribeUserFromCategory(userId, companyId, categoryId);
      initialize(result);
      return result;
    }

    /**
     * POST to unsubscribeUserFromCategory/{userId}/{companyId}/{categoryId} with no body.
     * execute() yields null.
     */
    public class UnsubscribeUserFromCategory extends ApiCompanyRequest<Void> {

      private static final String REST_PATH = "unsubscribeUserFromCategory/{userId}/{companyId}/{categoryId}";

      /**
       * Create a request for the method "apiCompany.unsubscribeUserFromCategory".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link UnsubscribeUserFromCategory#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param userId
       * @param companyId
       * @param categoryId
       */
      protected UnsubscribeUserFromCategory(String userId, Long companyId, Long categoryId) {
        super(ApiCompany.this, "POST", REST_PATH, null, Void.class);
        this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
        this.companyId = Preconditions.checkNotNull(companyId, "Required parameter companyId must be specified.");
        this.categoryId = Preconditions.checkNotNull(categoryId, "Required parameter categoryId must be specified.");
      }

      @Override
      public UnsubscribeUserFromCategory setAlt(String alt) {
        return (UnsubscribeUserFromCategory) super.setAlt(alt);
      }

      @Override
      public UnsubscribeUserFromCategory setFields(String fields) {
        return (UnsubscribeUserFromCategory) super.setFields(fields);
      }

      @Override
      public UnsubscribeUserFromCategory setKey(String key) {
        return (UnsubscribeUserFromCategory) super.setKey(key);
      }

      @Override
      public UnsubscribeUserFromCategory setOauthToken(String oauthToken) {
        return (UnsubscribeUserFromCategory) super.setOauthToken(oauthToken);
      }

      @Override
      public UnsubscribeUserFromCategory setPrettyPrint(Boolean prettyPrint) {
        return (UnsubscribeUserFromCategory) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UnsubscribeUserFromCategory setQuotaUser(String quotaUser) {
        return (UnsubscribeUserFromCategory) super.setQuotaUser(quotaUser);
      }

      @Override
      public UnsubscribeUserFromCategory setUserIp(String userIp) {
        return (UnsubscribeUserFromCategory) super.setUserIp(userIp);
      }

      @Key
      private String userId;

      public String getUserId() {
        return userId;
      }

      public UnsubscribeUserFromCategory setUserId(String userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public UnsubscribeUserFromCategory setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Key
      private Long categoryId;

      public Long getCategoryId() {
        return categoryId;
      }

      public UnsubscribeUserFromCategory setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
        return this;
      }

      @Override
      public UnsubscribeUserFromCategory set(String parameterName, Object value) {
        return (UnsubscribeUserFromCategory) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.unsubscribeUserFromCompany".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link UnsubscribeUserFromCompany#execute()} method to invoke the remote operation.
     *
     * @param userId
     * @param companyId
     * @return the request
     */
    public UnsubscribeUserFromCompany unsubscribeUserFromCompany(String userId, Long companyId) throws IOException {
      UnsubscribeUserFromCompany result = new UnsubscribeUserFromCompany(userId, companyId);
      initialize(result);
      return result;
    }

    /**
     * POST to unsubscribeUserFromCompany/{userId}/{companyId} with no body. execute() yields null.
     */
    public class UnsubscribeUserFromCompany extends ApiCompanyRequest<Void> {

      private static final String REST_PATH = "unsubscribeUserFromCompany/{userId}/{companyId}";

      /**
       * Create a request for the method "apiCompany.unsubscribeUserFromCompany".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link UnsubscribeUserFromCompany#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param userId
       * @param companyId
       */
      protected UnsubscribeUserFromCompany(String userId, Long companyId) {
        super(ApiCompany.this, "POST", REST_PATH, null, Void.class);
        this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
        this.companyId = Preconditions.checkNotNull(companyId, "Required parameter companyId must be specified.");
      }

      @Override
      public UnsubscribeUserFromCompany setAlt(String alt) {
        return (UnsubscribeUserFromCompany) super.setAlt(alt);
      }

      @Override
      public UnsubscribeUserFromCompany setFields(String fields) {
        return (UnsubscribeUserFromCompany) super.setFields(fields);
      }

      @Override
      public UnsubscribeUserFromCompany setKey(String key) {
        return (UnsubscribeUserFromCompany) super.setKey(key);
      }

      @Override
      public UnsubscribeUserFromCompany setOauthToken(String oauthToken) {
        return (UnsubscribeUserFromCompany) super.setOauthToken(oauthToken);
      }

      @Override
      public UnsubscribeUserFromCompany setPrettyPrint(Boolean prettyPrint) {
        return (UnsubscribeUserFromCompany) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UnsubscribeUserFromCompany setQuotaUser(String quotaUser) {
        return (UnsubscribeUserFromCompany) super.setQuotaUser(quotaUser);
      }

      @Override
      public UnsubscribeUserFromCompany setUserIp(String userIp) {
        return (UnsubscribeUserFromCompany) super.setUserIp(userIp);
      }

      @Key
      private String userId;

      public String getUserId() {
        return userId;
      }

      public UnsubscribeUserFromCompany setUserId(String userId) {
        this.userId = userId;
        return this;
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public UnsubscribeUserFromCompany setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Override
      public UnsubscribeUserFromCompany set(String parameterName, Object value) {
        return (UnsubscribeUserFromCompany) super.set(parameterName, value);
      }
    }

    /**
     * Create a request for the method "apiCompany.unsubscribeUsersFromCategory".
     *
     * This request holds the parameters needed by the apicompany server.  After setting any optional
     * parameters, call the {@link UnsubscribeUsersFromCategory#execute()} method to invoke the remote operation.
     *
     * @param companyId
     * @param categoryId
     * @param content the {@link in.valririx.notifie.backend.apiCompany.model.StringListContainer} content of
     * the request
     * @return the request
     */
    public UnsubscribeUsersFromCategory unsubscribeUsersFromCategory(Long companyId, Long categoryId, StringListContainer content) throws IOException {
      UnsubscribeUsersFromCategory result = new UnsubscribeUsersFromCategory(companyId, categoryId, content);
      initialize(result);
      return result;
    }

    /**
     * POST to unsubscribeUsersFromCategory/{companyId}/{categoryId}, with the StringListContainer
     * as the JSON body. execute() yields null.
     */
    public class UnsubscribeUsersFromCategory extends ApiCompanyRequest<Void> {

      private static final String REST_PATH = "unsubscribeUsersFromCategory/{companyId}/{categoryId}";

      /**
       * Create a request for the method "apiCompany.unsubscribeUsersFromCategory".
       *
       * This request holds the parameters needed by the apicompany server.  After setting any
       * optional parameters, call the {@link UnsubscribeUsersFromCategory#execute()} method to invoke the remote
       * operation. <p> {@link ApiCompany#initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest)}
       * must be called to initialize this instance immediately after invoking the constructor. </p>
       *
       * @param companyId
       * @param categoryId
       * @param content the {@link in.valririx.notifie.backend.apiCompany.model.StringListContainer} content of
       * the request
       */
      protected UnsubscribeUsersFromCategory(Long companyId, Long categoryId, StringListContainer content) {
        super(ApiCompany.this, "POST", REST_PATH, content, Void.class);
        this.companyId = Preconditions.checkNotNull(companyId, "Required parameter companyId must be specified.");
        this.categoryId = Preconditions.checkNotNull(categoryId, "Required parameter categoryId must be specified.");
      }

      @Override
      public UnsubscribeUsersFromCategory setAlt(String alt) {
        return (UnsubscribeUsersFromCategory) super.setAlt(alt);
      }

      @Override
      public UnsubscribeUsersFromCategory setFields(String fields) {
        return (UnsubscribeUsersFromCategory) super.setFields(fields);
      }

      @Override
      public UnsubscribeUsersFromCategory setKey(String key) {
        return (UnsubscribeUsersFromCategory) super.setKey(key);
      }

      @Override
      public UnsubscribeUsersFromCategory setOauthToken(String oauthToken) {
        return (UnsubscribeUsersFromCategory) super.setOauthToken(oauthToken);
      }

      @Override
      public UnsubscribeUsersFromCategory setPrettyPrint(Boolean prettyPrint) {
        return (UnsubscribeUsersFromCategory) super.setPrettyPrint(prettyPrint);
      }

      @Override
      public UnsubscribeUsersFromCategory setQuotaUser(String quotaUser) {
        return (UnsubscribeUsersFromCategory) super.setQuotaUser(quotaUser);
      }

      @Override
      public UnsubscribeUsersFromCategory setUserIp(String userIp) {
        return (UnsubscribeUsersFromCategory) super.setUserIp(userIp);
      }

      @Key
      private Long companyId;

      public Long getCompanyId() {
        return companyId;
      }

      public UnsubscribeUsersFromCategory setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
      }

      @Key
      private Long categoryId;

      public Long getCategoryId() {
        return categoryId;
      }

      public UnsubscribeUsersFromCategory setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
        return this;
      }

      @Override
      public UnsubscribeUsersFromCategory set(String parameterName, Object value) {
        return (UnsubscribeUsersFromCategory) super.set(parameterName, value);
      }
    }

  }

  /**
   * Builder for {@link ApiCompany}.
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
      // The final false turns off the legacy data wrapper, as in the sibling clients.
      super(
          transport,
          jsonFactory,
          DEFAULT_ROOT_URL,
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
    }

    /** Builds a new instance of {@link ApiCompany}. */
    @Override
    public ApiCompany build() {
      return new ApiCompany(this);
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
     * Set the {@link ApiCompanyRequestInitializer}.
     */
    public Builder setApiCompanyRequestInitializer(
        ApiCompanyRequestInitializer apicompanyRequestInitializer) {
      // Same slot as setGoogleClientRequestInitializer: whichever is called last wins.
      return (Builder) super.setGoogleClientRequestInitializer(apicompanyRequestInitializer);
    }

    @Override
    public Builder setGoogleClientRequestInitializer(
        GoogleClientRequestInitializer googleClientRequestInitializer) {
      return (Builder) super.setGoogleClientRequestInitializer(googleClientRequestInitializer);
    }
  }
}
