package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for CredentialsCollection.
 *
 * <p> Java data model class that is parsed from and serialized into the JSON exchanged
 * with the apiCompany.
 * </p>
 */
public final class CredentialsCollection extends GenericJson {

    @Key
    private List<Credentials> items;

    static {
        // Referencing Credentials keeps a code shrinker from stripping it. The class is only
        // reached reflectively, as the items element type.
        Data.nullOf(Credentials.class);
    }

    /**
     * This is null, not empty, when the reply has no items key.
     */
    public List<Credentials> getItems() {
        return items;
    }

    public CredentialsCollection setItems(List<Credentials> items) {
        this.items = items;
        return this;
    }

    @Override
    public CredentialsCollection set(String fieldName, Object value) {
        return (CredentialsCollection) super.set(fieldName, value);
    }

    @Override
    public CredentialsCollection clone() {
        return (CredentialsCollection) super.clone();
    }
}
