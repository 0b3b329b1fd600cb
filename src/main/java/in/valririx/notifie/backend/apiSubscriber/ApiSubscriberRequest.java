package in.valririx.notifie.backend.apiSubscriber;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

/**
 * Abstract Notifie's Subscriber Api request.
 */
public abstract class ApiSubscriberRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client Google client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content A POJO that can be serialized into JSON or {@code null} for none
   * @param responseClass response class to parse into
   */
  public ApiSubscriberRequest(ApiSubscriber client, String method, String uriTemplate, Object content,
      Class<T> responseClass) {
    // Each @Key field below is sent as a URL query parameter under its key name. A field left null
    // is not sent.
    super(client, method, uriTemplate, content, responseClass);
  }

  /** Data format for the response. */
  @Key
  private String alt;

  /** Selector specifying which fields to include in a partial response. */
  @Key
  private String fields;

  /** API key. */
  @Key
  private String key;

  /** OAuth 2.0 token for the current user. */
  @Key("oauth_token")
  private String oauthToken;

  /** Returns response with indentations and line breaks. */
  @Key
  private Boolean prettyPrint;

  /** Available to use for quota purposes for server-side applications. */
  @Key
  private String quotaUser;

  /** IP address of the site where the request originates. */
  @Key
  private String userIp;

  /** Data format for the response. */
  public String getAlt() {
    return alt;
  }

  /** Data format for the response. */
  public ApiSubscriberRequest<T> setAlt(String alt) {
    this.alt = alt;
    // Setters return this so calls can be chained before execute.
    return this;
  }

  /** Selector specifying which fields to include in a partial response. */
  public String getFields() {
    return fields;
  }

  /** Selector specifying which fields to include in a partial response. */
  public ApiSubscriberRequest<T> setFields(String fields) {
    this.fields = fields;
    return this;
  }

  /** API key. */
  public String getKey() {
    return key;
  }

  /** API key. */
  public ApiSubscriberRequest<T> setKey(String key) {
    this.key = key;
    return this;
  }

  /** OAuth 2.0 token for the current user. */
  public String getOauthToken() {
    return oauthToken;
  }

  /** OAuth 2.0 token for the current user. */
  public ApiSubscriberRequest<T> setOauthToken(String oauthToken) {
    this.oauthToken = oauthToken;
    return this;
  }

  /** Returns response with indentations and line breaks. */
  public Boolean getPrettyPrint() {
    return prettyPrint;
  }

  /** Returns response with indentations and line breaks. */
  public ApiSubscriberRequest<T> setPrettyPrint(Boolean prettyPrint) {
    this.prettyPrint = prettyPrint;
    return this;
  }

  /** Available to use for quota purposes for server-side applications. */
  public String getQuotaUser() {
    return quotaUser;
  }

  /** Available to use for quota purposes for server-side applications. */
  public ApiSubscriberRequest<T> setQuotaUser(String quotaUser) {
    this.quotaUser = quotaUser;
    return this;
  }

  /** IP address of the site where the request originates. */
  public String getUserIp() {
    return userIp;
  }

  /** IP address of the site where the request originates. */
  public ApiSubscriberRequest<T> setUserIp(String userIp) {
    this.userIp = userIp;
    return this;
  }

  /**
   * The cast always holds, because the constructor accepts only an ApiSubscriber.
   */
  @Override
  public final ApiSubscriber getAbstractGoogleClient() {
    return (ApiSubscriber) super.getAbstractGoogleClient();
  }

  /**
   * Overrides here only narrow the return type, so chained calls keep the ApiSubscriberRequest
   * type. The cast holds because the library method returns this.
   */
  @Override
  public ApiSubscriberRequest<T> setDisableGZipContent(boolean disableGZipContent) {
    return (ApiSubscriberRequest<T>) super.setDisableGZipContent(disableGZipContent);
  }

  @Override
  public ApiSubscriberRequest<T> setRequestHeaders(HttpHeaders headers) {
    return (ApiSubscriberRequest<T>) super.setRequestHeaders(headers);
  }

  /**
   * Sets a query parameter that has no field above. A name matching a field sets that field
   * instead.
   */
  @Override
  public ApiSubscriberRequest<T> set(String parameterName, Object value) {
    return (ApiSubscriberRequest<T>) super.set(parameterName, value);
  }
}
