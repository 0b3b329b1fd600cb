package in.valririx.notifie.backend.apiSubscriber.model;

import com.google.api.client.json.GenericJson;

/**
 * Model definition for User.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Notifie's Subscriber Api.</p>
 *
 * <p> No member of it is read by the app; whatever keys the server sends stay in the
 * GenericJson map. </p>
 */
public final class User extends GenericJson {

  @Override
  public User set(String fieldName, Object value) {
    return (User) super.set(fieldName, value);
  }

  @Override
  public User clone() {
    return (User) super.clone();
  }

}
