/*
 * Describes one user authorized to act for a company, as a GenericJson record whose annotated
 * fields map to same-named JSON members. Chained setters fill it, list values are kept by
 * reference, and null members are left out of the written JSON, so each Boolean flag can be true,
 * false or absent. Company holds these records in its queryRecipientList.
 */
package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for CompanyAuthorizedUser.
 *
 * <p> Java data model class that is parsed from and serialized into the JSON exchanged
 * with the apiCompany.
 * </p>
 */
public final class CompanyAuthorizedUser extends GenericJson {

    /**
     * Each element of this list is string-encoded, so categories 3 and 7 are written as ["3","7"]
     * and read back as Longs.
     */
    @JsonString
    @Key
    private List<Long> authorizedCategories;

    @Key
    private Boolean authorizedSenderForAllSubscribers;

    @Key
    private Boolean billingContact;

    /**
     * companyId and id are also strings in JSON, so 9 travels as "9"; the Java side sees only
     * Long.
     */
    @JsonString
    @Key
    private Long companyId;

    @Key
    private String email;

    @JsonString
    @Key
    private Long id;

    @Key
    private String nickname;

    @Key
    private Boolean permissionToAddAuthorizedUsers;

    @Key
    private String phoneNo;

    @Key
    private Boolean receiveQueries;

    /**
     * Returns the list held by this record, not a copy.
     */
    public List<Long> getAuthorizedCategories() {
        return authorizedCategories;
    }

    /**
     * Stores the caller's list, so a later change to that list changes what is serialized.
     */
    public CompanyAuthorizedUser setAuthorizedCategories(List<Long> authorizedCategories) {
        this.authorizedCategories = authorizedCategories;
        return this;
    }

    public Boolean getAuthorizedSenderForAllSubscribers() {
        return authorizedSenderForAllSubscribers;
    }

    public CompanyAuthorizedUser setAuthorizedSenderForAllSubscribers(Boolean authorizedSenderForAllSubscribers) {
        this.authorizedSenderForAllSubscribers = authorizedSenderForAllSubscribers;
        return this;
    }

    public Boolean getBillingContact() {
        return billingContact;
    }

    public CompanyAuthorizedUser setBillingContact(Boolean billingContact) {
        this.billingContact = billingContact;
        return this;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public CompanyAuthorizedUser setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
    }

    public String getEmail() {
        return email;
    }

    public CompanyAuthorizedUser setEmail(String email) {
        this.email = email;
        return this;
    }

    public Long getId() {
        return id;
    }

    public CompanyAuthorizedUser setId(Long id) {
        this.id = id;
        return this;
    }

    public String getNickname() {
        return nickname;
    }

    public CompanyAuthorizedUser setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    public Boolean getPermissionToAddAuthorizedUsers() {
        return permissionToAddAuthorizedUsers;
    }

    public CompanyAuthorizedUser setPermissionToAddAuthorizedUsers(Boolean permissionToAddAuthorizedUsers) {
        this.permissionToAddAuthorizedUsers = permissionToAddAuthorizedUsers;
        return this;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public CompanyAuthorizedUser setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
        return this;
    }

    public Boolean getReceiveQueries() {
        return receiveQueries;
    }

    public CompanyAuthorizedUser setReceiveQueries(Boolean receiveQueries) {
        this.receiveQueries = receiveQueries;
        return this;
    }

    /**
     * Narrows the library's set to this type; known names fill fields and other names become extra
     * members.
     */
    @Override
    public CompanyAuthorizedUser set(String fieldName, Object value) {
        return (CompanyAuthorizedUser) super.set(fieldName, value);
    }

    /**
     * The library's clone is a deep copy, so the copy's category list is separate from this one's.
     */
    @Override
    public CompanyAuthorizedUser clone() {
        return (CompanyAuthorizedUser) super.clone();
    }
}
