// Stand-in for a Firebase datatransport internal (renamed by R8; Firebase is not served): only the members that
// the merged dispatchers call.
package reports;

// The events of one upload.
public class LogBatch {
}
