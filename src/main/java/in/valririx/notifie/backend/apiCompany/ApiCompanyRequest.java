/*
 * Base for every request sent through an ApiCompany client. The constructor hands the method, URI
 * template, body and response type to the Google API client request, and the annotated fields
 * become query parameters shared by all calls. Setters return this so parameters can be chained
 * before execution. The overrides re-cast the library's return values to this type so a chain
 * keeps its type. Fields left null are not added to the URL.
 */
package in.valririx.notifie.backend.apiCompany;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.http.HttpHeaders;
import com.google.api.client.util.Key;

/**
 * Base request of the apiCompany client, carrying the common query parameters.
 */
public abstract class ApiCompanyRequest<T> extends AbstractGoogleJsonClientRequest<T> {

    @Key
    private String alt;

    @Key
    private String fields;

    @Key
    private String key;

    /**
     * The annotation value, not the field name, is the query parameter name, so this goes out as
     * oauth_token.
     */
    @Key("oauth_token")
    private String oauthToken;

    @Key
    private Boolean prettyPrint;

    @Key
    private String quotaUser;

    @Key
    private String userIp;

    /**
     * Taking ApiCompany rather than any client is what lets getAbstractGoogleClient cast without
     * checking.
     */
    public ApiCompanyRequest(ApiCompany client, String requestMethod, String uriTemplate, Object content, Class<T> responseClass) {
        super(client, requestMethod, uriTemplate, content, responseClass);
    }

    public String getAlt() {
        return alt;
    }

    public ApiCompanyRequest<T> setAlt(String alt) {
        this.alt = alt;
        return this;
    }

    public String getFields() {
        return fields;
    }

    public ApiCompanyRequest<T> setFields(String fields) {
        this.fields = fields;
        return this;
    }

    public String getKey() {
        return key;
    }

    public ApiCompanyRequest<T> setKey(String key) {
        this.key = key;
        return this;
    }

    public String getOauthToken() {
        return oauthToken;
    }

    public ApiCompanyRequest<T> setOauthToken(String oauthToken) {
        this.oauthToken = oauthToken;
        return this;
    }

    public Boolean getPrettyPrint() {
        return prettyPrint;
    }

    public ApiCompanyRequest<T> setPrettyPrint(Boolean prettyPrint) {
        this.prettyPrint = prettyPrint;
        return this;
    }

    public String getQuotaUser() {
        return quotaUser;
    }

    public ApiCompanyRequest<T> setQuotaUser(String quotaUser) {
        this.quotaUser = quotaUser;
        return this;
    }

    public String getUserIp() {
        return userIp;
    }

    public ApiCompanyRequest<T> setUserIp(String userIp) {
        this.userIp = userIp;
        return this;
    }

    @Override
    public final ApiCompany getAbstractGoogleClient() {
        return (ApiCompany) super.getAbstractGoogleClient();
    }

    @Override
    public ApiCompanyRequest<T> setDisableGZipContent(boolean disableGZipContent) {
        return (ApiCompanyRequest) super.setDisableGZipContent(disableGZipContent);
    }

    @Override
    public ApiCompanyRequest<T> setRequestHeaders(HttpHeaders headers) {
        return (ApiCompanyRequest) super.setRequestHeaders(headers);
    }

    /**
     * Sets any parameter by name. A name that matches one of the annotated keys, such as "fields",
     * fills that field; any other name is kept as an extra parameter.
     */
    @Override
    public ApiCompanyRequest<T> set(String parameterName, Object value) {
        return (ApiCompanyRequest) super.set(parameterName, value);
    }
}
