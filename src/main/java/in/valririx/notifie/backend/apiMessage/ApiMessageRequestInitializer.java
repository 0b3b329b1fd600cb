package in.valririx.notifie.backend.apiMessage;

/**
 * ApiMessage request initializer for setting properties like key and userIp.
 *
 * <p>
 * Use it like this: {@code new ApiMessage.Builder(transport, jsonFactory, null)
 * .setApiMessageRequestInitializer(new ApiMessageRequestInitializer("key")).build()}. To run code on each
 * request, subclass it and override {@link #initializeApiMessageRequest(ApiMessageRequest)}.
 * </p>
 */
public class ApiMessageRequestInitializer extends com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {

  public ApiMessageRequestInitializer() {
    super();
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   */
  public ApiMessageRequestInitializer(String key) {
    super(key);
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   * @param userIp user IP or {@code null} to leave it unchanged
   */
  public ApiMessageRequestInitializer(String key, String userIp) {
    super(key, userIp);
  }

  @Override
  public final void initializeJsonRequest(com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<?> request) throws java.io.IOException {
    // Sets key and userIp first, then passes the request on to the API-specific hook below.
    super.initializeJsonRequest(request);
    initializeApiMessageRequest((ApiMessageRequest<?>) request);
  }

  /**
   * Initializes ApiMessage request. Default implementation does nothing.
   *
   * @param request ApiMessage request
   */
  protected void initializeApiMessageRequest(ApiMessageRequest<?> request) throws java.io.IOException {
  }
}
