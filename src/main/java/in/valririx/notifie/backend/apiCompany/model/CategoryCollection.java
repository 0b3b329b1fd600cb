package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for CategoryCollection.
 *
 * <p> Java data model class that is parsed from and serialized into the JSON exchanged
 * with the apiCompany.
 * </p>
 */
public final class CategoryCollection extends GenericJson {

    /**
     * This stays null, not an empty list, when the JSON has no items key.
     */
    @Key
    private List<Category> items;

    static {
        // Referencing Category here keeps a code shrinker from removing it. The class is only
        // reached reflectively, as the list element type.
        Data.nullOf(Category.class);
    }

    public List<Category> getItems() {
        return items;
    }

    public CategoryCollection setItems(List<Category> items) {
        this.items = items;
        return this;
    }

    @Override
    public CategoryCollection set(String fieldName, Object value) {
        return (CategoryCollection) super.set(fieldName, value);
    }

    @Override
    public CategoryCollection clone() {
        return (CategoryCollection) super.clone();
    }
}
