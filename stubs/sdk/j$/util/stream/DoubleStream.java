// Stand-in for Android's desugar library (j$.util.stream, not served on Maven Central): named by
// j$.util.stream.Stream's signatures only.
package j$.util.stream;

public interface DoubleStream {
}
