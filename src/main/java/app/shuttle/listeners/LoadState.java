/*
 * State type with one nested variant, the singleton LoadCommand, whose string form is "Load".
 */
package app.shuttle.listeners;

public interface LoadState {

    public static final class LoadCommand implements LoadState {
        public static final LoadCommand INSTANCE = new LoadCommand();

        private LoadCommand() {
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Any LoadCommand equals any other, and the private constructor leaves INSTANCE as the
            // only one.
            if (!(obj instanceof LoadCommand)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // A fixed hash makes all equal instances hash alike.
            return 1142738515;
        }

        @Override
        public String toString() {
            return "Load";
        }
    }
}
