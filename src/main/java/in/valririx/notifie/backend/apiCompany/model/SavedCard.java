package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for SavedCard.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the backend API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class SavedCard extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer cardType;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String email;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String exp;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean hasToken;

  /**
   * The value may be {@code null}.
   */
  @Key @JsonString
  private Long id;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String maskedNumber;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String nameOnCard;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer paymentGateway;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String token;

  /**
   * The value may be {@code null}.
   */
  @Key @JsonString
  private Long validUpto;

  /**
   * @return value or {@code null} for none
   */
  public Integer getCardType() {
    // cardType and paymentGateway are plain Integers sent as bare JSON numbers.
    return cardType;
  }

  /**
   * @param cardType cardType or {@code null} for none
   */
  public SavedCard setCardType(Integer cardType) {
    this.cardType = cardType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getEmail() {
    return email;
  }

  /**
   * @param email email or {@code null} for none
   */
  public SavedCard setEmail(String email) {
    this.email = email;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getExp() {
    // exp is free text while validUpto is a Long. Nothing here keeps the two consistent.
    return exp;
  }

  /**
   * @param exp exp or {@code null} for none
   */
  public SavedCard setExp(String exp) {
    this.exp = exp;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getHasToken() {
    // hasToken is a separate key from token. Setting or clearing token does not change it.
    return hasToken;
  }

  /**
   * @param hasToken hasToken or {@code null} for none
   */
  public SavedCard setHasToken(Boolean hasToken) {
    this.hasToken = hasToken;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getId() {
    // id is @JsonString too. Compare ids with equals, not ==, because they are boxed.
    return id;
  }

  /**
   * @param id id or {@code null} for none
   */
  public SavedCard setId(Long id) {
    this.id = id;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMaskedNumber() {
    return maskedNumber;
  }

  /**
   * @param maskedNumber maskedNumber or {@code null} for none
   */
  public SavedCard setMaskedNumber(String maskedNumber) {
    this.maskedNumber = maskedNumber;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getNameOnCard() {
    return nameOnCard;
  }

  /**
   * @param nameOnCard nameOnCard or {@code null} for none
   */
  public SavedCard setNameOnCard(String nameOnCard) {
    this.nameOnCard = nameOnCard;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getPaymentGateway() {
    return paymentGateway;
  }

  /**
   * @param paymentGateway paymentGateway or {@code null} for none
   */
  public SavedCard setPaymentGateway(Integer paymentGateway) {
    this.paymentGateway = paymentGateway;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getToken() {
    return token;
  }

  /**
   * @param token token or {@code null} for none
   */
  public SavedCard setToken(String token) {
    this.token = token;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getValidUpto() {
    // validUpto is @JsonString: it is sent as a quoted string and returned as a Long, or null when
    // absent.
    return validUpto;
  }

  /**
   * @param validUpto validUpto or {@code null} for none
   */
  public SavedCard setValidUpto(Long validUpto) {
    this.validUpto = validUpto;
    return this;
  }

  /**
   * Covariant override: a declared name writes its field, other names become extra keys, and a
   * wrongly typed value fails at runtime.
   */
  @Override
  public SavedCard set(String fieldName, Object value) {
    return (SavedCard) super.set(fieldName, value);
  }

  /**
   * Returns the superclass copy typed as SavedCard.
   */
  @Override
  public SavedCard clone() {
    return (SavedCard) super.clone();
  }

}
