package in.valririx.notifie.backend.apiMaintenance;

/**
 * ApiMaintenance request initializer for setting properties like key and userIp.
 *
 * <p>
 * Use it like this: {@code new ApiMaintenance.Builder(transport, jsonFactory, null)
 * .setApiMaintenanceRequestInitializer(new ApiMaintenanceRequestInitializer("key")).build()}. To run code on each
 * request, subclass it and override {@link #initializeApiMaintenanceRequest(ApiMaintenanceRequest)}.
 * </p>
 */
public class ApiMaintenanceRequestInitializer extends com.google.api.client.googleapis.services.json.CommonGoogleJsonClientRequestInitializer {

  public ApiMaintenanceRequestInitializer() {
    super();
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   */
  public ApiMaintenanceRequestInitializer(String key) {
    super(key);
  }

  /**
   * @param key API key or {@code null} to leave it unchanged
   * @param userIp user IP or {@code null} to leave it unchanged
   */
  public ApiMaintenanceRequestInitializer(String key, String userIp) {
    super(key, userIp);
  }

  @Override
  public final void initializeJsonRequest(com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest<?> request) throws java.io.IOException {
    // Sets key and userIp first, then passes the request on to the API-specific hook below.
    super.initializeJsonRequest(request);
    initializeApiMaintenanceRequest((ApiMaintenanceRequest<?>) request);
  }

  /**
   * Initializes ApiMaintenance request. Default implementation does nothing.
   *
   * @param request ApiMaintenance request
   */
  protected void initializeApiMaintenanceRequest(ApiMaintenanceRequest<?> request) throws java.io.IOException {
  }
}
