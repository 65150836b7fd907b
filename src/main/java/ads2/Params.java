/*
 * Collects key-value pairs in insertion order; put wraps each in a Param, whose constructor casts
 * to K and V unchecked.
 */
package ads2;

import java.util.ArrayList;

public final class Params<K, V> {
    public final ArrayList<Param> params = new ArrayList<>();

    public final void put(String key, Object value) {
        this.params.add(new Param(key, value));
    }

    @SuppressWarnings("unchecked")
    public final class Param {
        public final K key;
        public final V value;

        public Param(String key, Object value) {
            this.key = (K) key;
            this.value = (V) value;
        }
    }
}
