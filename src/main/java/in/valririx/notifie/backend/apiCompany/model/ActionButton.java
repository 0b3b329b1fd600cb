package in.valririx.notifie.backend.apiCompany.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ActionButton.
 *
 * <p> Java data model class that is parsed from and serialized into the JSON exchanged
 * with the apiCompany.
 * </p>
 */
public final class ActionButton extends GenericJson {

    /**
     * This is an Integer wrapper, so null means absent and the key is left out of the JSON.
     */
    @Key
    private Integer icon;

    @Key
    private String label;

    @Key
    private String url;

    public Integer getIcon() {
        return icon;
    }

    public ActionButton setIcon(Integer icon) {
        this.icon = icon;
        return this;
    }

    public String getLabel() {
        return label;
    }

    public ActionButton setLabel(String label) {
        this.label = label;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public ActionButton setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public ActionButton set(String fieldName, Object value) {
        return (ActionButton) super.set(fieldName, value);
    }

    @Override
    public ActionButton clone() {
        return (ActionButton) super.clone();
    }
}
