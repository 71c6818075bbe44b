// Stands in for the TV firmware's build information (TV SDK level).
package tcl.os;

public class TBuild {
    public static class VERSION {
        /** The TV SDK level of this platform stand-in. */
        public static final int SDK_INT = 2;
    }
}
