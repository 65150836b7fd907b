// Stand-in for an SDK internal (renamed): a marker interface that a merged dispatcher implements; no member of it
// is called.
package t4;

public class e {
    public interface a_2 {
    }
}
