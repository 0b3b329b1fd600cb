package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for Category.
 *
 * <p> Java data model class that is parsed from and serialized into the JSON exchanged
 * with the apiCompany.
 * </p>
 */
public final class Category extends GenericJson {

    /**
     * Sent quoted on the wire, e.g. 42 is sent as "42".
     */
    @JsonString
    @Key
    private Long categoryId;

    @Key
    private String categoryName;

    @JsonString
    @Key
    private Long companyId;

    /**
     * subscribed and allowEveryone are null when absent, and unboxing them then throws
     * NullPointerException.
     */
    @Key
    private Boolean subscribed;

    @Key
    private Boolean allowEveryone;

    public Long getCategoryId() {
        return categoryId;
    }

    public Category setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
        return this;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Category setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public Category setCompanyId(Long companyId) {
        this.companyId = companyId;
        return this;
    }

    public Boolean getSubscribed() {
        return subscribed;
    }

    public Category setSubscribed(Boolean subscribed) {
        this.subscribed = subscribed;
        return this;
    }

    public Boolean getAllowEveryone() {
        return allowEveryone;
    }

    public Category setAllowEveryone(Boolean allowEveryone) {
        this.allowEveryone = allowEveryone;
        return this;
    }

    @Override
    public Category set(String fieldName, Object value) {
        return (Category) super.set(fieldName, value);
    }

    @Override
    public Category clone() {
        return (Category) super.clone();
    }
}
