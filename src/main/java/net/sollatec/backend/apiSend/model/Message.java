package net.sollatec.backend.apiSend.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for Message.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON
 * that is transmitted over HTTP when working with the apiSend.
 * </p>
 *
 */
@SuppressWarnings("javadoc")
public final class Message extends GenericJson {

  /**
   * Integer fields such as action are written as plain JSON numbers. Only the Long fields are
   * marked JsonString and sent as strings.
   */
  @Key
  private Integer action;

  @Key
  private String actionData;

  @Key
  private String actionSuccessMessage;

  @Key
  private String actionUserResponse;

  @Key
  private String attachmentBlobkey;

  @Key
  private String attachmentFileContentType;

  @Key
  private String attachmentFileExtension;

  /**
   * Sent as a quoted string, e.g. "attachmentFileSize": "1048576", like every Long in this class.
   */
  @Key @com.google.api.client.json.JsonString
  private Long attachmentFileSize;

  @Key
  private String attachmentText;

  @Key
  private Integer attachmentType;

  @Key
  private String attachmentUrl;

  /**
   * batchId, companyId, messageId and timestamp are all quoted Longs. Quoting keeps values above
   * 2^53, such as 9007199254740993, exact for clients that parse numbers as doubles.
   */
  @Key @com.google.api.client.json.JsonString
  private Long batchId;

  @Key
  private Boolean batchMessageContent;

  @Key @com.google.api.client.json.JsonString
  private Long companyId;

  @Key
  private Boolean delivered;

  @Key
  private String group;

  @Key @com.google.api.client.json.JsonString
  private Long messageId;

  /**
   * messageText and messageTextString are separate JSON keys holding separate values. Setting one
   * never changes the other, so a sender that fills only one leaves the other null and absent from
   * the output.
   */
  @Key
  private Text messageText;

  /**
   * The JSON key is the field name itself. Renaming this field would silently stop reading the
   * existing key.
   */
  @Key
  private String messageTextString;

  @Key
  private String mobileNum;

  /**
   * A Float keeps about seven significant digits, so an amount like 123456.78 is stored as
   * 123456.78125. Values of that size do not round-trip exactly.
   */
  @Key
  private Float paymentAmount;

  @Key
  private String primaryNumber;

  /**
   * Integer limits priority, repeatId, ttl, action and attachmentType to the 32-bit range, at most
   * 2147483647.
   */
  @Key
  private Integer priority;

  /**
   * The key is "pushsent" in lower case. A payload using "pushSent" would not map here and would
   * land in the GenericJson extra entries instead.
   */
  @Key
  private Boolean pushsent;

  /**
   * Like messageText, queryMessageText is independent of its String twin, queryMessageTextString.
   */
  @Key
  private Text queryMessageText;

  @Key
  private String queryMessageTextString;

  /**
   * read, star, trash, shareable and delivered are boxed. An unset flag stays null and is omitted,
   * so a receiver cannot tell it apart from one never sent.
   */
  @Key
  private Boolean read;

  @Key
  private String recipient;

  @Key
  private Integer repeatId;

  @Key
  private String secondaryNumber;

  /**
   * senderUserId and userId are distinct keys and are never filled from each other here.
   */
  @Key
  private String senderUserId;

  @Key
  private Boolean shareable;

  /**
   * The key is "smssent" in lower case, matching the field name exactly.
   */
  @Key
  private Boolean smssent;

  @Key
  private Boolean star;

  @Key
  private String tag;

  /**
   * A quoted Long like the other identifiers. Its unit is not fixed by this class.
   */
  @Key @com.google.api.client.json.JsonString
  private Long timestamp;

  @Key
  private Boolean trash;

  /**
   * ttl is a plain JSON number, not a quoted string, because it is an Integer.
   */
  @Key
  private Integer ttl;

  @Key
  private String userId;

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
    this.action = action;
    // Setters return this so a message can be built in one chained expression, e.g. new
    // Message().setUserId("u").setPriority(1).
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

  @Override
  public Message set(String fieldName, Object value) {
    return (Message) super.set(fieldName, value);
  }

  /**
   * Narrows the GenericJson clone to Message, so callers need no cast.
   */
  @Override
  public Message clone() {
    return (Message) super.clone();
  }

}
