package in.valririx.notifie.backend.apiSubscriber.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for Sadmin.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the Notifie's Subscriber Api.</p>
 */
public final class Sadmin extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long sadminId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String sname;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String svalue;

  /**
   * @return value or {@code null} for none
   */
  public Long getSadminId() {
    // With @JsonString the id travels as a JSON string, for example 7 is written as "7".
    return sadminId;
  }

  /**
   * @param sadminId sadminId or {@code null} for none
   */
  public Sadmin setSadminId(Long sadminId) {
    this.sadminId = sadminId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSname() {
    // Plain string, sent as is. A null value is left out of the JSON.
    return sname;
  }

  /**
   * @param sname sname or {@code null} for none
   */
  public Sadmin setSname(String sname) {
    this.sname = sname;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSvalue() {
    return svalue;
  }

  /**
   * @param svalue svalue or {@code null} for none
   */
  public Sadmin setSvalue(String svalue) {
    this.svalue = svalue;
    return this;
  }

  /**
   * Unknown keys go into the GenericJson map. The cast holds because the object is returned as is.
   */
  @Override
  public Sadmin set(String fieldName, Object value) {
    return (Sadmin) super.set(fieldName, value);
  }

  /**
   * The cast holds because clone keeps the runtime class.
   */
  @Override
  public Sadmin clone() {
    return (Sadmin) super.clone();
  }

}
