// Stand-in for Android's desugar library (j$.util, not served on Maven Central): the type that
// j$.util.stream.Stream names in its signatures. Nothing uses it.
package j$.util;

public final class Optional<T> {
}
