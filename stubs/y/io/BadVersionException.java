// A plain stand-in for the graph library, not the library (see README).
package y.io;

import java.io.IOException;

public class BadVersionException extends IOException {
}
