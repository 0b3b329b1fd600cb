/*
 * Holds one company record as exchanged with the backend, as a GenericJson whose annotated fields
 * map to JSON members of the same name. Each setter stores its value and returns the same object,
 * so a record can be built in one chain. Lists are stored and returned as the same reference, not
 * copied. Null fields are left out when the object is written, so a Boolean here has three states:
 * true, false, or not sent. Nested records use ActionButton, Category, Enquiry, Text and
 * CompanyAuthorizedUser.
 */
package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for Company.
 *
 * <p> Java data model class that is parsed from and serialized into the JSON exchanged
 * with the apiCompany.
 * </p>
 */
public final class Company extends GenericJson {

    @Key
    private String aboutUs;

    @Key
    private List<ActionButton> actionButtons;

    @Key
    private Boolean active;

    @Key
    private String apikey;

    @Key
    private String appPackage;

    @Key
    private List<String> authorizedSenders;

    /**
     * As with every Boolean member here, null means the member is absent from the JSON, and
     * callers must not read that as false.
     */
    @Key
    private Boolean authorizedUser;

    @Key
    private String brandColor1;

    @Key
    private String brandColor2;

    @Key
    private List<Category> categoryList;

    /**
     * The string annotation makes the JSON carry this Long as a string: 42 is written as "42", and
     * "42" is parsed back to 42. This keeps values above 2^53 exact for readers that parse numbers
     * as doubles.
     */
    @JsonString
    @Key
    private Long companyId;

    @Key
    private String companyLocationsUrl;

    @Key
    private String companyName;

    @Key
    private List<Enquiry> enquiryList;

    @Key
    private String iconBlobKey;

    @Key
    private String iconImgUrl;

    /**
     * id is a separate member from companyId and is also sent as a string; nothing in this class
     * ties the two together.
     */
    @JsonString
    @Key
    private Long id;

    @Key
    private Boolean locationRequired;

    @Key
    private List<String> messageTags;

    /**
     * Templates are Text records, not plain strings, unlike messageTags and tagKeywords, which are
     * lists of strings.
     */
    @Key
    private List<Text> messageTemplates;

    @Key
    private Boolean notificationPreferenceCompanyApp;

    @Key
    private Boolean paymentEnabled;

    @Key
    private Boolean permissionToAddUser;

    @Key
    private Boolean pinEnabled;

    @Key
    private List<CompanyAuthorizedUser> queryRecipientList;

    @Key
    private Boolean sendSMS;

    @Key
    private String shortName;

    @Key
    private Boolean showNotifier;

    @Key
    private List<String> smsAddress;

    @Key
    private String smssenderId;

    @Key
    private List<String> tagKeywords;

    @Key
    private String tagLine;

    @Key
    private String thirdPartyBlobKey;

    @Key
    private String thirdPartyImgUrl;

    /**
     * Also string-encoded, so 1500 travels as "1500".
     */
    @JsonString
    @Key
    private Long timestamp;

    /**
     * Integer members such as unreadCount and userIdType have no string annotation and travel as
     * plain JSON numbers.
     */
    @Key
    private Integer unreadCount;

    @Key
    private String userId;

    @Key
    private String userIdLabel;

    @Key
    private Integer userIdType;

    static {
        // Data.nullOf builds the library's null marker for Category. That marker is written as an
        // explicit JSON null, whereas a plain Java null is skipped.
        Data.nullOf(Category.class);
        // The same is done for Enquiry; both calls run once, when the class is first initialized.
        Data.nullOf(Enquiry.class);
    }

    public String getAboutUs() {
        return aboutUs;
    }

    public Company setAboutUs(String aboutUs) {
        this.aboutUs = aboutUs;
        return this;
    }

    /**
     * Returns the stored list itself, not a copy. The list setters likewise keep the caller's
     * reference, so later edits to that list change this record and what it serializes.
     */
    public List<ActionButton> getActionButtons() {
        return actionButtons;
    }

    public Company setActionButtons(List<ActionButton> actionButtons) {
        this.actionButtons = actionButtons;
        return this;
    }

    public Boolean getActive() {
        return active;
    }

    public Company setActive(Boolean active) {
        this.active = active;
        return this;
    }

    public String getApikey() {
        return apikey;
    }

    public Company setApikey(String apikey) {
        this.apikey = apikey;
        return this;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public Company setAppPackage(String appPackage) {
        this.appPackage = appPackage;
        return this;
    }

    public List<String> getAuthorizedSenders() {
        return authorizedSenders;
    }

    public Company setAuthorizedSenders(List<String> authorizedSenders) {
        this.authorizedSenders = authorizedSenders;
        return this;
    }

    public Boolean getAuthorizedUser() {
        return authorizedUser;
    }

    public Company setAuthorizedUser(Boolean authorizedUser) {
        this.authorizedUser = authorizedUser;
        return this;
    }

    public String getBrandColor1() {
        return brandColor1;
    }

    public Company setBrandColor1(String brandColor1) {
        this.brandColor1 = brandColor1;
        return this;
    }

    public String getBrandColor2() {
        return brandColor2;
    }

    public Company setBrandColor2(String brandColor2) {
        this.brandColor2 = brandColor2;
        return this;
    }

    public List<Category> getCategoryList() {
        return categoryList;
    }

    public Company setCategoryList(List<Category> categoryList) {
        this.categoryList = categoryList;
        return this;
    }

    public Long getCompanyId() {
        return companyId;
    }

    /**
     * Takes a plain Long; the string form is used only on the wire, so callers never handle the
     * quoted text.
     */
    public Company setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
    }

    public String getCompanyLocationsUrl() {
        return companyLocationsUrl;
    }

    public Company setCompanyLocationsUrl(String companyLocationsUrl) {
        this.companyLocationsUrl = companyLocationsUrl;
        return this;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Company setCompanyName(String companyName) {
        this.companyName = companyName;
        return this;
    }

    public List<Enquiry> getEnquiryList() {
        return enquiryList;
    }

    public Company setEnquiryList(List<Enquiry> enquiryList) {
        this.enquiryList = enquiryList;
        return this;
    }

    public String getIconBlobKey() {
        return iconBlobKey;
    }

    public Company setIconBlobKey(String iconBlobKey) {
        this.iconBlobKey = iconBlobKey;
        return this;
    }

    public String getIconImgUrl() {
        return iconImgUrl;
    }

    public Company setIconImgUrl(String iconImgUrl) {
        this.iconImgUrl = iconImgUrl;
        return this;
    }

    public Long getId() {
        return id;
    }

    /**
     * Setting null removes id from the written JSON; it does not send an explicit null.
     */
    public Company setId(Long id) {
        this.id = id;
        return this;
    }

    public Boolean getLocationRequired() {
        return locationRequired;
    }

    public Company setLocationRequired(Boolean locationRequired) {
        this.locationRequired = locationRequired;
        return this;
    }

    public List<String> getMessageTags() {
        return messageTags;
    }

    public Company setMessageTags(List<String> messageTags) {
        this.messageTags = messageTags;
        return this;
    }

    public List<Text> getMessageTemplates() {
        return messageTemplates;
    }

    public Company setMessageTemplates(List<Text> messageTemplates) {
        this.messageTemplates = messageTemplates;
        return this;
    }

    public Boolean getNotificationPreferenceCompanyApp() {
        return notificationPreferenceCompanyApp;
    }

    public Company setNotificationPreferenceCompanyApp(Boolean notificationPreferenceCompanyApp) {
        this.notificationPreferenceCompanyApp = notificationPreferenceCompanyApp;
        return this;
    }

    public Boolean getPaymentEnabled() {
        return paymentEnabled;
    }

    public Company setPaymentEnabled(Boolean paymentEnabled) {
        this.paymentEnabled = paymentEnabled;
        return this;
    }

    public Boolean getPermissionToAddUser() {
        return permissionToAddUser;
    }

    public Company setPermissionToAddUser(Boolean permissionToAddUser) {
        this.permissionToAddUser = permissionToAddUser;
        return this;
    }

    public Boolean getPinEnabled() {
        return pinEnabled;
    }

    public Company setPinEnabled(Boolean pinEnabled) {
        this.pinEnabled = pinEnabled;
        return this;
    }

    /**
     * Each entry is a full CompanyAuthorizedUser record with its own string-encoded ids.
     */
    public List<CompanyAuthorizedUser> getQueryRecipientList() {
        return queryRecipientList;
    }

    public Company setQueryRecipientList(List<CompanyAuthorizedUser> queryRecipientList) {
        this.queryRecipientList = queryRecipientList;
        return this;
    }

    public Boolean getSendSMS() {
        return sendSMS;
    }

    public Company setSendSMS(Boolean sendSMS) {
        this.sendSMS = sendSMS;
        return this;
    }

    public String getShortName() {
        return shortName;
    }

    public Company setShortName(String shortName) {
        this.shortName = shortName;
        return this;
    }

    public Boolean getShowNotifier() {
        return showNotifier;
    }

    public Company setShowNotifier(Boolean showNotifier) {
        this.showNotifier = showNotifier;
        return this;
    }

    public List<String> getSmsAddress() {
        return smsAddress;
    }

    public Company setSmsAddress(List<String> smsAddress) {
        this.smsAddress = smsAddress;
        return this;
    }

    public String getSmssenderId() {
        return smssenderId;
    }

    public Company setSmssenderId(String smssenderId) {
        this.smssenderId = smssenderId;
        return this;
    }

    public List<String> getTagKeywords() {
        return tagKeywords;
    }

    public Company setTagKeywords(List<String> tagKeywords) {
        this.tagKeywords = tagKeywords;
        return this;
    }

    public String getTagLine() {
        return tagLine;
    }

    public Company setTagLine(String tagLine) {
        this.tagLine = tagLine;
        return this;
    }

    public String getThirdPartyBlobKey() {
        return thirdPartyBlobKey;
    }

    public Company setThirdPartyBlobKey(String thirdPartyBlobKey) {
        this.thirdPartyBlobKey = thirdPartyBlobKey;
        return this;
    }

    public String getThirdPartyImgUrl() {
        return thirdPartyImgUrl;
    }

    public Company setThirdPartyImgUrl(String thirdPartyImgUrl) {
        this.thirdPartyImgUrl = thirdPartyImgUrl;
        return this;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    /**
     * Any Long fits, because the value is written through its decimal string form; for example, -5
     * comes out as "-5".
     */
    public Company setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public Company setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public Company setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getUserIdLabel() {
        return userIdLabel;
    }

    public Company setUserIdLabel(String userIdLabel) {
        this.userIdLabel = userIdLabel;
        return this;
    }

    public Integer getUserIdType() {
        return userIdType;
    }

    public Company setUserIdType(Integer userIdType) {
        this.userIdType = userIdType;
        return this;
    }

    /**
     * Sets a member by JSON name. A known name such as "companyName" assigns the field, and an
     * unknown one is kept as an extra member and written out with the rest. The override only
     * narrows the return type for chaining.
     */
    @Override
    public Company set(String fieldName, Object value) {
        return (Company) super.set(fieldName, value);
    }

    /**
     * The library's clone copies the record deeply, so nested lists and records in the copy can be
     * changed without touching this one. The cast holds because the copy has the same class.
     */
    @Override
    public Company clone() {
        return (Company) super.clone();
    }
}
