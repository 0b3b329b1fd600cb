package in.valririx.notifie.backend.apiCompany;

/**
 * ApiCompany request initializer for setting properties like key and userIp.
 *
 * <p>
 * Use it like this: {@code new ApiCompany.Builder(transport, jsonFactory, null)
 * .setApiCompanyRequestInitializer(new ApiCompanyRequestInitializer("key")).build()}. To run code on each
 * request, subclass it and override {@link #initializeApiCompanyRequest(ApiCompanyRequest)}.
 * </p>
 */
public class ApiCompanyRequestInitializer extends com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {

  public ApiCompanyRequestInitializer() {
    super();
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   */
  public ApiCompanyRequestInitializer(String key) {
    super(key);
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   * @param userIp user IP or {@code null} to leave it unchanged
   */
  public ApiCompanyRequestInitializer(String key, String userIp) {
    super(key, userIp);
  }

  @Override
  public final void initializeJsonRequest(com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<?> request) throws java.io.IOException {
    // Sets key and userIp first, then passes the request on to the API-specific hook below.
    super.initializeJsonRequest(request);
    initializeApiCompanyRequest((ApiCompanyRequest<?>) request);
  }

  /**
   * Initializes ApiCompany request. Default implementation does nothing.
   *
   * @param request ApiCompany request
   */
  protected void initializeApiCompanyRequest(ApiCompanyRequest<?> request) throws java.io.IOException {
  }
}
