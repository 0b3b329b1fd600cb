package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for Message.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the backend API.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class Message extends GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer action;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String actionData;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String actionSuccessMessage;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String actionUserResponse;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String attachmentBlobkey;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String attachmentFileContentType;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String attachmentFileExtension;

  /**
   * The value may be {@code null}.
   */
  @Key @JsonString
  private Long attachmentFileSize;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String attachmentText;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer attachmentType;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String attachmentUrl;

  /**
   * The value may be {@code null}.
   */
  @Key @JsonString
  private Long batchId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean batchMessageContent;

  /**
   * The value may be {@code null}.
   */
  @Key @JsonString
  private Long companyId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean delivered;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String group;

  /**
   * The value may be {@code null}.
   */
  @Key @JsonString
  private Long messageId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Text messageText;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String messageTextString;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String mobileNum;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Float paymentAmount;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String primaryNumber;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer priority;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean pushsent;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Text queryMessageText;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String queryMessageTextString;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean read;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String recipient;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer repeatId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String secondaryNumber;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String senderUserId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean shareable;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean smssent;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean star;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String tag;

  /**
   * The value may be {@code null}.
   */
  @Key @JsonString
  private Long timestamp;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean trash;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer ttl;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userLocation;

  /**
   * @return value or {@code null} for none
   */
  public Integer getAction() {
    return action;
  }

  /**
   * @param action action or {@code null} for none
   */
  public Message setAction(Integer action) {
    // Returns this so setters can be chained. A null leaves the key out of the serialized JSON.
    this.action = action;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getActionData() {
    return actionData;
  }

  /**
   * @param actionData actionData or {@code null} for none
   */
  public Message setActionData(String actionData) {
    this.actionData = actionData;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getActionSuccessMessage() {
    return actionSuccessMessage;
  }

  /**
   * @param actionSuccessMessage actionSuccessMessage or {@code null} for none
   */
  public Message setActionSuccessMessage(String actionSuccessMessage) {
    this.actionSuccessMessage = actionSuccessMessage;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getActionUserResponse() {
    return actionUserResponse;
  }

  /**
   * @param actionUserResponse actionUserResponse or {@code null} for none
   */
  public Message setActionUserResponse(String actionUserResponse) {
    this.actionUserResponse = actionUserResponse;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAttachmentBlobkey() {
    return attachmentBlobkey;
  }

  /**
   * @param attachmentBlobkey attachmentBlobkey or {@code null} for none
   */
  public Message setAttachmentBlobkey(String attachmentBlobkey) {
    this.attachmentBlobkey = attachmentBlobkey;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAttachmentFileContentType() {
    return attachmentFileContentType;
  }

  /**
   * @param attachmentFileContentType attachmentFileContentType or {@code null} for none
   */
  public Message setAttachmentFileContentType(String attachmentFileContentType) {
    this.attachmentFileContentType = attachmentFileContentType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAttachmentFileExtension() {
    return attachmentFileExtension;
  }

  /**
   * @param attachmentFileExtension attachmentFileExtension or {@code null} for none
   */
  public Message setAttachmentFileExtension(String attachmentFileExtension) {
    this.attachmentFileExtension = attachmentFileExtension;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getAttachmentFileSize() {
    // attachmentFileSize is @JsonString: it is sent as a quoted string such as "2048" and read
    // back into a Long.
    return attachmentFileSize;
  }

  /**
   * @param attachmentFileSize attachmentFileSize or {@code null} for none
   */
  public Message setAttachmentFileSize(Long attachmentFileSize) {
    this.attachmentFileSize = attachmentFileSize;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAttachmentText() {
    return attachmentText;
  }

  /**
   * @param attachmentText attachmentText or {@code null} for none
   */
  public Message setAttachmentText(String attachmentText) {
    this.attachmentText = attachmentText;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getAttachmentType() {
    return attachmentType;
  }

  /**
   * @param attachmentType attachmentType or {@code null} for none
   */
  public Message setAttachmentType(Integer attachmentType) {
    this.attachmentType = attachmentType;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getAttachmentUrl() {
    return attachmentUrl;
  }

  /**
   * @param attachmentUrl attachmentUrl or {@code null} for none
   */
  public Message setAttachmentUrl(String attachmentUrl) {
    this.attachmentUrl = attachmentUrl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getBatchId() {
    // batchId is also @JsonString, quoted on the wire and a Long here. The same equals-not-== rule
    // applies.
    return batchId;
  }

  /**
   * @param batchId batchId or {@code null} for none
   */
  public Message setBatchId(Long batchId) {
    this.batchId = batchId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getBatchMessageContent() {
    // batchMessageContent, like every Boolean here, is null when the key is absent. Test it with
    // Boolean.TRUE.equals(...) rather than unboxing, which throws NullPointerException on null.
    return batchMessageContent;
  }

  /**
   * @param batchMessageContent batchMessageContent or {@code null} for none
   */
  public Message setBatchMessageContent(Boolean batchMessageContent) {
    this.batchMessageContent = batchMessageContent;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getCompanyId() {
    // companyId is @JsonString, so large ids such as 9007199254740993 arrive intact at JavaScript
    // clients, which would round a bare number above 2^53.
    return companyId;
  }

  /**
   * @param companyId companyId or {@code null} for none
   */
  public Message setCompanyId(Long companyId) {
    this.companyId = companyId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getDelivered() {
    return delivered;
  }

  /**
   * @param delivered delivered or {@code null} for none
   */
  public Message setDelivered(Boolean delivered) {
    this.delivered = delivered;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getGroup() {
    return group;
  }

  /**
   * @param group group or {@code null} for none
   */
  public Message setGroup(String group) {
    this.group = group;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getMessageId() {
    // messageId is a boxed Long sent as a quoted string. Compare ids with equals: == matches only
    // cached values from -128 to 127, so two equal ids of 128 can differ under ==.
    return messageId;
  }

  /**
   * @param messageId messageId or {@code null} for none
   */
  public Message setMessageId(Long messageId) {
    this.messageId = messageId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Text getMessageText() {
    // messageText and messageTextString are separate keys. Setting one never fills or clears the
    // other.
    return messageText;
  }

  /**
   * @param messageText messageText or {@code null} for none
   */
  public Message setMessageText(Text messageText) {
    this.messageText = messageText;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMessageTextString() {
    return messageTextString;
  }

  /**
   * @param messageTextString messageTextString or {@code null} for none
   */
  public Message setMessageTextString(String messageTextString) {
    this.messageTextString = messageTextString;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getMobileNum() {
    // mobileNum is a String, so leading zeros and a leading plus sign are kept exactly as sent.
    return mobileNum;
  }

  /**
   * @param mobileNum mobileNum or {@code null} for none
   */
  public Message setMobileNum(String mobileNum) {
    this.mobileNum = mobileNum;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Float getPaymentAmount() {
    // paymentAmount is a Float with about 7 significant digits. Above 16777216 not every whole
    // amount can be held: 16777217f equals 16777216f.
    return paymentAmount;
  }

  /**
   * @param paymentAmount paymentAmount or {@code null} for none
   */
  public Message setPaymentAmount(Float paymentAmount) {
    this.paymentAmount = paymentAmount;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getPrimaryNumber() {
    // primaryNumber and secondaryNumber are Strings too. Nothing here checks them against
    // mobileNum.
    return primaryNumber;
  }

  /**
   * @param primaryNumber primaryNumber or {@code null} for none
   */
  public Message setPrimaryNumber(String primaryNumber) {
    this.primaryNumber = primaryNumber;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getPriority() {
    return priority;
  }

  /**
   * @param priority priority or {@code null} for none
   */
  public Message setPriority(Integer priority) {
    this.priority = priority;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getPushsent() {
    // pushsent, smssent and delivered are independent flags. Setting one changes none of the
    // others.
    return pushsent;
  }

  /**
   * @param pushsent pushsent or {@code null} for none
   */
  public Message setPushsent(Boolean pushsent) {
    this.pushsent = pushsent;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Text getQueryMessageText() {
    // queryMessageText and queryMessageTextString are independent keys, split the same way as
    // messageText.
    return queryMessageText;
  }

  /**
   * @param queryMessageText queryMessageText or {@code null} for none
   */
  public Message setQueryMessageText(Text queryMessageText) {
    this.queryMessageText = queryMessageText;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getQueryMessageTextString() {
    return queryMessageTextString;
  }

  /**
   * @param queryMessageTextString queryMessageTextString or {@code null} for none
   */
  public Message setQueryMessageTextString(String queryMessageTextString) {
    this.queryMessageTextString = queryMessageTextString;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getRead() {
    // read is tri-state: null is neither read nor unread, so a plain if on it can throw.
    return read;
  }

  /**
   * @param read read or {@code null} for none
   */
  public Message setRead(Boolean read) {
    this.read = read;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getRecipient() {
    return recipient;
  }

  /**
   * @param recipient recipient or {@code null} for none
   */
  public Message setRecipient(String recipient) {
    this.recipient = recipient;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getRepeatId() {
    return repeatId;
  }

  /**
   * @param repeatId repeatId or {@code null} for none
   */
  public Message setRepeatId(Integer repeatId) {
    this.repeatId = repeatId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSecondaryNumber() {
    return secondaryNumber;
  }

  /**
   * @param secondaryNumber secondaryNumber or {@code null} for none
   */
  public Message setSecondaryNumber(String secondaryNumber) {
    this.secondaryNumber = secondaryNumber;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getSenderUserId() {
    return senderUserId;
  }

  /**
   * @param senderUserId senderUserId or {@code null} for none
   */
  public Message setSenderUserId(String senderUserId) {
    this.senderUserId = senderUserId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getShareable() {
    return shareable;
  }

  /**
   * @param shareable shareable or {@code null} for none
   */
  public Message setShareable(Boolean shareable) {
    this.shareable = shareable;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getSmssent() {
    return smssent;
  }

  /**
   * @param smssent smssent or {@code null} for none
   */
  public Message setSmssent(Boolean smssent) {
    this.smssent = smssent;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getStar() {
    return star;
  }

  /**
   * @param star star or {@code null} for none
   */
  public Message setStar(Boolean star) {
    this.star = star;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getTag() {
    return tag;
  }

  /**
   * @param tag tag or {@code null} for none
   */
  public Message setTag(String tag) {
    this.tag = tag;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Long getTimestamp() {
    // timestamp is @JsonString: it is sent quoted and returned as a Long, or null when absent. Its
    // unit is not fixed by this class.
    return timestamp;
  }

  /**
   * @param timestamp timestamp or {@code null} for none
   */
  public Message setTimestamp(Long timestamp) {
    this.timestamp = timestamp;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Boolean getTrash() {
    return trash;
  }

  /**
   * @param trash trash or {@code null} for none
   */
  public Message setTrash(Boolean trash) {
    this.trash = trash;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public Integer getTtl() {
    // ttl, priority, repeatId, action and attachmentType are plain Integers. They go out as bare
    // JSON numbers, unlike the quoted Long fields.
    return ttl;
  }

  /**
   * @param ttl ttl or {@code null} for none
   */
  public Message setTtl(Integer ttl) {
    this.ttl = ttl;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserId() {
    return userId;
  }

  /**
   * @param userId userId or {@code null} for none
   */
  public Message setUserId(String userId) {
    this.userId = userId;
    return this;
  }

  /**
   * @return value or {@code null} for none
   */
  public String getUserLocation() {
    return userLocation;
  }

  /**
   * @param userLocation userLocation or {@code null} for none
   */
  public Message setUserLocation(String userLocation) {
    this.userLocation = userLocation;
    return this;
  }

  /**
   * Covariant override keeping chained calls typed as Message. A declared key writes its field;
   * any other name is stored as an extra key and serialized as well. A value of the wrong type for
   * a declared field fails at runtime.
   */
  @Override
  public Message set(String fieldName, Object value) {
    return (Message) super.set(fieldName, value);
  }

  /**
   * Returns the superclass copy with the narrower type.
   */
  @Override
  public Message clone() {
    return (Message) super.clone();
  }

}
