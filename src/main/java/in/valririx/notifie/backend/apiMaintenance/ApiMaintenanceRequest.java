package in.valririx.notifie.backend.apiMaintenance;

/**
 * ApiMaintenance request.
 *
 * @param <T> the type of response data
 */
public abstract class ApiMaintenanceRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public ApiMaintenanceRequest(ApiMaintenance client, String method, String uriTemplate,
      Object content, Class<T> responseClass) {
    // The uriTemplate is appended to the client's base URL. Passing null content sends no body.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Data format for the response. */
  @com.google.api.client.util.Key
  private java.lang.String alt;

  /** Selector specifying which fields to include in a partial response. */
  @com.google.api.client.util.Key
  private java.lang.String fields;

  /** API key. */
  @com.google.api.client.util.Key
  private java.lang.String key;

  /** OAuth 2.0 token for the current user. */
  @com.google.api.client.util.Key("oauth_token")
  private java.lang.String oauthToken;

  /** Returns response with indentations and line breaks. */
  @com.google.api.client.util.Key
  private java.lang.Boolean prettyPrint;

  /**
   * Available to use for quota purposes for server-side applications.
   */
  @com.google.api.client.util.Key
  private java.lang.String quotaUser;

  /** IP address of the site where the request originates. */
  @com.google.api.client.util.Key
  private java.lang.String userIp;

  /** Data format for the response.
   */
  public java.lang.String getAlt() {
    return alt;
  }

  /** Data format for the response. */
  public ApiMaintenanceRequest<T> setAlt(java.lang.String alt) {
    // Each typed setter stores its value in a Key field, which is sent as a query parameter of the
    // same name. It returns this so calls can be chained.
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response.
   */
  public java.lang.String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public ApiMaintenanceRequest<T> setFields(java.lang.String fields) {
    this.fields = fields;
    return this;
  }

  /** API key.
   */
  public java.lang.String getKey() {
    return key;
  }

  /** API key. */
  public ApiMaintenanceRequest<T> setKey(java.lang.String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user.
   */
  public java.lang.String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public ApiMaintenanceRequest<T> setOauthToken(java.lang.String oauthToken) {
    // Sent as the query parameter "oauth_token", because of the Key annotation, rather than under
    // the field name.
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks.
   */
  public java.lang.Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public ApiMaintenanceRequest<T> setPrettyPrint(java.lang.Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Available to use for quota purposes for server-side applications.
   */
  public java.lang.String getQuotaUser() {
    return quotaUser;
  }

  /** Available to use for quota purposes for server-side applications. */
  public ApiMaintenanceRequest<T> setQuotaUser(java.lang.String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates.
   */
  public java.lang.String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates. */
  public ApiMaintenanceRequest<T> setUserIp(java.lang.String userIp) {
    this.userIp = userIp;
    return this;
  }

  @Override
  public final ApiMaintenance getAbstractGoogleClient() {
    // The cast always holds, because the only constructor accepts an ApiMaintenance client. The
    // method is final, so request classes cannot change the client type they return.
    return (ApiMaintenance) super.getAbstractGoogleClient();
  }

  @Override
  public ApiMaintenanceRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    return (ApiMaintenanceRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public ApiMaintenanceRequest<T> setRequestHeaders(com.google.api.client.http.HttpHeaders headers) {
    return (ApiMaintenanceRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public ApiMaintenanceRequest<T> set(String parameterName, Object value) {
    // Also chains. Use it for query parameters that have no typed field.
    return (ApiMaintenanceRequest<T>) super.set(parameterName, value);
  }
}
