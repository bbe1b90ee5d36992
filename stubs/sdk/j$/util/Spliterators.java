// Stand-in for Android's desugar library (j$.util, not served on Maven Central): the one member
// that j$.util.stream.Stream calls, handed on to java.util.Spliterators.
package j$.util;

import java.util.Spliterator;

public final class Spliterators {

    public static <T> Spliterator<T> emptySpliterator() {
        return java.util.Spliterators.emptySpliterator();
    }
}
