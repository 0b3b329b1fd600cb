package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for CompanyCollection.
 *
 * <p> Java data model class that is parsed from and serialized into the JSON exchanged
 * with the apiCompany.
 * </p>
 */
public final class CompanyCollection extends GenericJson {

    /**
     * This is null rather than empty when the reply carries no items key.
     */
    @Key
    private List<Company> items;

    public List<Company> getItems() {
        return items;
    }

    public CompanyCollection setItems(List<Company> items) {
        this.items = items;
        return this;
    }

    /**
     * Narrows the return type so chained calls keep CompanyCollection.
     */
    @Override
    public CompanyCollection set(String fieldName, Object value) {
        return (CompanyCollection) super.set(fieldName, value);
    }

    @Override
    public CompanyCollection clone() {
        return (CompanyCollection) super.clone();
    }
}
