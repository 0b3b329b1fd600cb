package in.valririx.notifie.backend.apiSubscriber;

/**
 * ApiSubscriber request initializer for setting properties like key and userIp.
 *
 * <p>
 * Use it like this: {@code new ApiSubscriber.Builder(transport, jsonFactory, null)
 * .setApiSubscriberRequestInitializer(new ApiSubscriberRequestInitializer("key")).build()}. To run code on each
 * request, subclass it and override {@link #initializeApiSubscriberRequest(ApiSubscriberRequest)}.
 * </p>
 */
public class ApiSubscriberRequestInitializer extends com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {

  public ApiSubscriberRequestInitializer() {
    super();
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   */
  public ApiSubscriberRequestInitializer(String key) {
    super(key);
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   * @param userIp user IP or {@code null} to leave it unchanged
   */
  public ApiSubscriberRequestInitializer(String key, String userIp) {
    super(key, userIp);
  }

  @Override
  public final void initializeJsonRequest(com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<?> request) throws java.io.IOException {
    // Sets key and userIp first, then passes the request on to the API-specific hook below.
    super.initializeJsonRequest(request);
    initializeApiSubscriberRequest((ApiSubscriberRequest<?>) request);
  }

  /**
   * Initializes ApiSubscriber request. Default implementation does nothing.
   *
   * @param request ApiSubscriber request
   */
  protected void initializeApiSubscriberRequest(ApiSubscriberRequest<?> request) throws java.io.IOException {
  }
}
