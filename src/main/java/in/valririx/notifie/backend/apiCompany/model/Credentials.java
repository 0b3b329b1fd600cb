/*
 * Holds one JSON record with company and key ids, subscription and mute flags, subscribed category
 * ids, location entries and subscriber details. Setters return the same object for chaining, lists
 * are kept by reference, and null members are omitted when the record is written.
 */
package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for Credentials.
 *
 * <p> Java data model class that is parsed from and serialized into the JSON exchanged
 * with the apiCompany.
 * </p>
 */
public final class Credentials extends GenericJson {

    @JsonString
    @Key
    private Long companyId;

    /**
     * This key is a Long sent as a JSON string, so 12 goes out as "12". It is distinct from the
     * String member subscriberKey.
     */
    @JsonString
    @Key
    private Long key;

    @Key
    private List<UserLocation> locations;

    /**
     * mute and subscribed are wrapper Booleans: null means the member is not sent, which differs
     * from false.
     */
    @Key
    private Boolean mute;

    @Key
    private Boolean subscribed;

    /**
     * Each category id is string-encoded on its own, so [1, 2] becomes ["1","2"].
     */
    @JsonString
    @Key
    private List<Long> subscribedCategories;

    @Key
    private String subscriberKey;

    @Key
    private String subscriberName;

    /**
     * Also a string on the wire, like companyId and key.
     */
    @JsonString
    @Key
    private Long timestamp;

    @Key
    private String userId;

    public Long getCompanyId() {
        return companyId;
    }

    public Credentials setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
    }

    public Long getKey() {
        return key;
    }

    public Credentials setKey(Long key) {
        this.key = key;
        return this;
    }

    /**
     * Returns the stored list itself, so edits made through it change this record.
     */
    public List<UserLocation> getLocations() {
        return locations;
    }

    public Credentials setLocations(List<UserLocation> locations) {
        this.locations = locations;
        return this;
    }

    public Boolean getMute() {
        return mute;
    }

    public Credentials setMute(Boolean mute) {
        this.mute = mute;
        return this;
    }

    public Boolean getSubscribed() {
        return subscribed;
    }

    public Credentials setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
        return this;
    }

    public List<Long> getSubscribedCategories() {
        return subscribedCategories;
    }

    public Credentials setSubscribedCategories(List<Long> subscribedCategories) {
        this.subscribedCategories = subscribedCategories;
        return this;
    }

    public String getSubscriberKey() {
        return subscriberKey;
    }

    public Credentials setSubscriberKey(String subscriberKey) {
        this.subscriberKey = subscriberKey;
        return this;
    }

    public String getSubscriberName() {
        return subscriberName;
    }

    public Credentials setSubscriberName(String subscriberName) {
        this.subscriberName = subscriberName;
        return this;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Credentials setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public Credentials setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Known JSON names set the matching field; unknown names are kept and written out as extra
     * members.
     */
    @Override
    public Credentials set(String fieldName, Object value) {
        return (Credentials) super.set(fieldName, value);
    }

    /**
     * The library's clone is deep, so lists in the copy can change without affecting this record.
     */
    @Override
    public Credentials clone() {
        return (Credentials) super.clone();
    }
}
