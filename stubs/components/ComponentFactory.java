// Stand-in for a Firebase components internal (renamed; Firebase is not served): only the members that the merged
// dispatchers call.
package components;

public interface ComponentFactory {
    Object create(ComponentContainer container);
}
