package net.sollatec.backend.apiSend;

/**
 * ApiSend request initializer for setting properties like key and userIp.
 *
 * <p>
 * Use it like this: {@code new ApiSend.Builder(transport, jsonFactory, null)
 * .setApiSendRequestInitializer(new ApiSendRequestInitializer("key")).build()}. To run code on each
 * request, subclass it and override {@link #initializeApiSendRequest(ApiSendRequest)}.
 * </p>
 */
public class ApiSendRequestInitializer extends com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {

  public ApiSendRequestInitializer() {
    super();
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   */
  public ApiSendRequestInitializer(String key) {
    super(key);
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   * @param userIp user IP or {@code null} to leave it unchanged
   */
  public ApiSendRequestInitializer(String key, String userIp) {
    super(key, userIp);
  }

  @Override
  public final void initializeJsonRequest(com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<?> request) throws java.io.IOException {
    // Sets key and userIp first, then passes the request on to the API-specific hook below.
    super.initializeJsonRequest(request);
    initializeApiSendRequest((ApiSendRequest<?>) request);
  }

  /**
   * Initializes ApiSend request. Default implementation does nothing.
   *
   * @param request ApiSend request
   */
  protected void initializeApiSendRequest(ApiSendRequest<?> request) throws java.io.IOException {
  }
}
