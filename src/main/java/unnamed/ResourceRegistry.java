/*
 * Holds a name plus two insertion-ordered synchronized maps: text attributes keyed by CountryCode,
 * and RegistryEntry objects keyed by each entry's name.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ResourceRegistry {
  private Map<CountryCode, String> attributes = Collections.synchronizedMap(new LinkedHashMap<CountryCode, String>());
  public String name;
  private Map<String, RegistryEntry> items = Collections.synchronizedMap(new LinkedHashMap<String, RegistryEntry>());

  public ResourceRegistry() {
    Collections.synchronizedMap(new LinkedHashMap<>());
  }

  public final void addAttribute(CountryCode code, String value) {
    attributes.put(code, value);
  }

  /**
   * Registering a second entry with an existing name replaces the first; find returns null for a
   * name that was never registered.
   */
  public final void register(RegistryEntry entry) {
    items.put(entry.name, entry);
  }

  public final RegistryEntry find(String key) {
    return items.get(key);
  }
}
