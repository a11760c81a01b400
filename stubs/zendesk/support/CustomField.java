// Stand-in for the Zendesk Support SDK (not served by the registry): zendesk.support.CustomField, a
// ticket field's id and value.
package zendesk.support;

public class CustomField {
    private final Long id;
    private final Object value;

    public CustomField(Long id, Object value) {
        this.id = id;
        this.value = value;
    }

    @Override
    public String toString() {
        return id + "=" + value;
    }
}
