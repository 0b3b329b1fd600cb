package in.valririx.notifie.backend.apiMessage.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for BatchMessage.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the API.
 * </p>
 */
@SuppressWarnings("javadoc")
public final class BatchMessage extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long batchId;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long categoryId;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long companyId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer deliveredCount;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean draft;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String messageGroup;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long messageKey;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Text messageText;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean processed;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer readCount;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer smsCount;

  /**
   * The value may be {@code null}.
   */
  @Key
  @JsonString
  private Long timestamp;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer totalCount;

  /**
   * @return value or {@code null} for none
   */
  public Long getBatchId() {
    // @JsonString makes this Long travel as a JSON string, so a batchId of 123 is written as "123"
    // and read back from one. JSON numbers above 2^53 would lose digits in many parsers.
    return batchId;
  }

  /**
   * @param batchId batchId or {@code null} for none
   */
  public BatchMessage setBatchId(Long batchId) {
    // Setting null leaves the key out of the JSON written for this object, because null fields are
    // skipped when serialising.
    this.batchId = batchId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getCategoryId() {
    return categoryId;
  }

  /**
   * @param categoryId categoryId or {@code null} for none
   */
  public BatchMessage setCategoryId(Long categoryId) {
    this.categoryId = categoryId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getCompanyId() {
    return companyId;
  }

  /**
   * @param companyId companyId or {@code null} for none
   */
  public BatchMessage setCompanyId(Long companyId) {
    this.companyId = companyId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getDeliveredCount() {
    // The Integer counts carry no @JsonString and travel as plain JSON numbers, for example 5, not
    // "5".
    return deliveredCount;
  }

  /**
   * @param deliveredCount deliveredCount or {@code null} for none
   */
  public BatchMessage setDeliveredCount(Integer deliveredCount) {
    this.deliveredCount = deliveredCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getDraft() {
    // Returns null, not false, when the reply had no draft key, and unboxing that straight to
    // boolean throws NullPointerException. The same holds for processed.
    return draft;
  }

  /**
   * @param draft draft or {@code null} for none
   */
  public BatchMessage setDraft(Boolean draft) {
    this.draft = draft;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMessageGroup() {
    return messageGroup;
  }

  /**
   * @param messageGroup messageGroup or {@code null} for none
   */
  public BatchMessage setMessageGroup(String messageGroup) {
    this.messageGroup = messageGroup;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getMessageKey() {
    return messageKey;
  }

  /**
   * @param messageKey messageKey or {@code null} for none
   */
  public BatchMessage setMessageKey(Long messageKey) {
    this.messageKey = messageKey;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Text getMessageText() {
    return messageText;
  }

  /**
   * @param messageText messageText or {@code null} for none
   */
  public BatchMessage setMessageText(Text messageText) {
    this.messageText = messageText;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getProcessed() {
    return processed;
  }

  /**
   * @param processed processed or {@code null} for none
   */
  public BatchMessage setProcessed(Boolean processed) {
    this.processed = processed;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getReadCount() {
    return readCount;
  }

  /**
   * @param readCount readCount or {@code null} for none
   */
  public BatchMessage setReadCount(Integer readCount) {
    this.readCount = readCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getSmsCount() {
    return smsCount;
  }

  /**
   * @param smsCount smsCount or {@code null} for none
   */
  public BatchMessage setSmsCount(Integer smsCount) {
    this.smsCount = smsCount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getTimestamp() {
    // Like the ids, timestamp is written and read as a JSON string because of @JsonString.
    return timestamp;
  }

  /**
   * @param timestamp timestamp or {@code null} for none
   */
  public BatchMessage setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getTotalCount() {
    return totalCount;
  }

  /**
   * @param totalCount totalCount or {@code null} for none
   */
  public BatchMessage setTotalCount(Integer totalCount) {
    this.totalCount = totalCount;
    return this;
  }

  @Override
  public BatchMessage set(String fieldName, Object value) {
    // Narrows the return type for chaining. A name matching a @Key field, such as "batchId", sets
    // that field; any other name is kept among this object's unknown keys.
    return (BatchMessage) super.set(fieldName, value);
  }

  @Override
  public BatchMessage clone() {
    // The cast holds because the superclass clone keeps the runtime class.
    return (BatchMessage) super.clone();
  }

}
