package net.sollatec.backend.apiSend;

/**
 * ApiSend request base class.
 */
public abstract class ApiSendRequest<T> extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL. If it starts with a "/"
   *        the base path from the base URL will be stripped out. The URI template can also be a
   *        full URL. URI template expansion is done using
   *        {@link com.google.api.client.http.UriTemplate#expand(String, String, Object, boolean)}
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public ApiSendRequest(ApiSend client, String method, String uriTemplate, Object content,
      Class<T> responseClass) {
    // Every subclass passes a relative REST_PATH, which is appended to the client's root URL plus
    // service path.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Data format for the response. */
  @com.google.api.client.util.Key
  private String alt;

  public String getAlt() {
    return alt;
  }

  /**
   * Data format for the response.
   */
  public ApiSendRequest<T> setAlt(String alt) {
    // A null value is left out of the query string, so setting null drops the parameter.
    this.alt = alt;
    return this;
  }

  /** Selector specifying which fields to include in a partial response. */
  @com.google.api.client.util.Key
  private String fields;

  public String getFields() {
    return fields;
  }

  /**
   * Selector specifying which fields to include in a partial response.
   */
  public ApiSendRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /** API key. */
  @com.google.api.client.util.Key
  private String key;

  public String getKey() {
    return key;
  }

  /**
   * API key.
   */
  public ApiSendRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user. */
  @com.google.api.client.util.Key("oauth_token")
  private String oauthToken;

  public String getOauthToken() {
    return oauthToken;
  }

  /**
   * OAuth 2.0 token for the current user.
   */
  public ApiSendRequest<T> setOauthToken(String oauthToken) {
    // The value is sent under the key oauth_token, as given in @Key, not under the field name.
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks. */
  @com.google.api.client.util.Key
  private Boolean prettyPrint;

  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /**
   * Returns response with indentations and line breaks.
   */
  public ApiSendRequest<T> setPrettyPrint(Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Available to use for quota purposes for server-side applications. */
  @com.google.api.client.util.Key
  private String quotaUser;

  public String getQuotaUser() {
    return quotaUser;
  }

  /**
   * Available to use for quota purposes for server-side applications.
   */
  public ApiSendRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates. */
  @com.google.api.client.util.Key
  private String userIp;

  public String getUserIp() {
    return userIp;
  }

  /**
   * IP address of the site where the request originates.
   */
  public ApiSendRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  /**
   * The cast always holds because the only constructor accepts an ApiSend.
   */
  @Override
  public final ApiSend getAbstractGoogleClient() {
    return (ApiSend) super.getAbstractGoogleClient();
  }

  @Override
  public ApiSendRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    // Only Notifie sends a body here, so this flag has no effect on the other requests.
    return (ApiSendRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public ApiSendRequest<T> setRequestHeaders(com.google.api.client.http.HttpHeaders headers) {
    return (ApiSendRequest<T>) super.setRequestHeaders(headers);
  }

  @Override
  public ApiSendRequest<T> set(String parameterName, Object value) {
    // The base returns this, so the cast holds, and subclasses narrow the type again for chaining.
    return (ApiSendRequest<T>) super.set(parameterName, value);
  }
}
