package in.valririx.notifie.backend.apiMessage;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

/**
 * Base class for all ApiMessage requests.
 */
public abstract class ApiMessageRequest<T> extends AbstractGoogleJsonClientRequest<T> {

    /**
     * @param client   Google JSON client
     * @param method   HTTP Method
     * @param uriTemplate    URI template for the path relative to the base URL
     * @param content  A POJO that can be serialized into JSON or {@code null} for none
     */
    public ApiMessageRequest(ApiMessage client, String method, String uriTemplate, Object content,
                          Class<T> responseClass) {
        // Content may be null for a request with no body. responseClass is the type the JSON reply
        // is parsed into, for example BatchMessageCollection.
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

    /** An opaque string that represents a user for quota purposes. */
    @Key
    private String quotaUser;

    /** IP address of the user. */
    @Key
    private String userIp;

    /** Data format for the response. */
    public String getAlt() {
        // The @Key fields above are request parameters. When the URL is built, each one that is
        // not null and not used by the URI template is added as a query parameter, so a field left
        // null is not sent.
        return alt;
    }

    /** Data format for the response. */
    public ApiMessageRequest<T> setAlt(String alt) {
        this.alt = alt;
        return this;
    }

    /** Selector specifying which fields to include in a partial response. */
    public String getFields() {
        return fields;
    }

    /** Selector specifying which fields to include in a partial response. */
    public ApiMessageRequest<T> setFields(String fields) {
        this.fields = fields;
        return this;
    }

    /** API key. */
    public String getKey() {
        return key;
    }

    /** API key. */
    public ApiMessageRequest<T> setKey(String key) {
        this.key = key;
        return this;
    }

    /** OAuth 2.0 token for the current user. */
    public String getOauthToken() {
        return oauthToken;
    }

    /** OAuth 2.0 token for the current user. */
    public ApiMessageRequest<T> setOauthToken(String oauthToken) {
        // Sent as the query parameter oauth_token, the name given in its @Key, not as oauthToken.
        this.oauthToken = oauthToken;
        return this;
    }

    /** Returns response with indentations and line breaks. */
    public Boolean getPrettyPrint() {
        return prettyPrint;
    }

    /** Returns response with indentations and line breaks. */
    public ApiMessageRequest<T> setPrettyPrint(Boolean prettyPrint) {
        this.prettyPrint = prettyPrint;
        return this;
    }

    /** An opaque string that represents a user for quota purposes. */
    public String getQuotaUser() {
        return quotaUser;
    }

    /** An opaque string that represents a user for quota purposes. */
    public ApiMessageRequest<T> setQuotaUser(String quotaUser) {
        this.quotaUser = quotaUser;
        return this;
    }

    /** IP address of the user. */
    public String getUserIp() {
        return userIp;
    }

    /** IP address of the user. */
    public ApiMessageRequest<T> setUserIp(String userIp) {
        this.userIp = userIp;
        return this;
    }

    @Override
    public final ApiMessage getAbstractGoogleClient() {
        // The cast cannot fail, because the only constructor takes an ApiMessage and the
        // superclass stores that client.
        return (ApiMessage) super.getAbstractGoogleClient();
    }

    @Override
    public ApiMessageRequest<T> setDisableGZipContent(boolean disableGZipContent) {
        // Overridden only to narrow the return type, so chained calls keep ApiMessageRequest. The
        // superclass setter returns this, so the cast holds.
        return (ApiMessageRequest<T>) super.setDisableGZipContent(disableGZipContent);
    }

    @Override
    public ApiMessageRequest<T> setRequestHeaders(HttpHeaders headers) {
        return (ApiMessageRequest<T>) super.setRequestHeaders(headers);
    }

    @Override
    public ApiMessageRequest<T> set(String parameterName, Object value) {
        // A name matching a @Key field, such as "quotaUser", sets that field. Any other name is
        // kept as an extra parameter.
        return (ApiMessageRequest<T>) super.set(parameterName, value);
    }
}
