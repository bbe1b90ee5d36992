// Stand-in for Android's desugar library (j$.util.stream, not served on Maven Central): called only
// by Stream.empty(), which nothing calls. No j$ stream implementation is shipped here, so it
// refuses.
package j$.util.stream;

import java.util.Spliterator;

public final class StreamSupport {

    public static <T> Stream<T> stream(Spliterator<T> spliterator, boolean parallel) {
        throw new UnsupportedOperationException("no j$ stream implementation in this build");
    }
}
