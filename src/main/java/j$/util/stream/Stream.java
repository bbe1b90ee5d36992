/*
 * Declares a stream contract whose intermediate operations, such as filter, map, sorted, skip and
 * limit, return another Stream, while terminal ones such as reduce, collect, count and forEach
 * produce a value or a side effect. Most members use raw types, so their results arrive as Object
 * or an unchecked Stream; filter, map, anyMatch and the Collector form of collect keep generics.
 * Only toList and empty have bodies, built on toArray and StreamSupport.
 */
package j$.util.stream;

import j$.util.Optional;
import j$.util.Spliterators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.BinaryOperator;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;

public interface Stream<T> extends BaseStream<T, Stream<T>> {

  Stream distinct();


  Stream <T>filter(Predicate<? super T> predicate);

  boolean allMatch(Predicate predicate);
  boolean anyMatch(Predicate<? super T> predicate);

  boolean noneMatch(Predicate predicate);


  Stream peek(Consumer action);

  Optional findAny();

  Optional findFirst();

  Optional max(Comparator comparator);
  Optional min(Comparator comparator);

  Optional reduce(BinaryOperator accumulator);

  Object reduce(Object identity, BinaryOperator accumulator);

  Object reduce(Object identity, BiFunction accumulator, BinaryOperator combiner);

  public abstract <R> Stream<R> map(Function<? super T, ? extends R> mapper);;

  IntStream mapToInt(ToIntFunction mapper);

  LongStream mapToLong(ToLongFunction mapper);

  DoubleStream mapToDouble(ToDoubleFunction mapper);

  Stream skip(long n);
  public abstract Stream limit(long maxSize);

  Stream sorted();

  Stream sorted(Comparator comparator);


  Object[] toArray();
  Object[] toArray(IntFunction generator);

  Stream dropWhile(Predicate predicate);

  Stream flatMap(Function mapper);
  IntStream flatMapToInt(Function mapper);

  LongStream flatMapToLong(Function mapper);

  DoubleStream flatMapToDouble(Function mapper);

  Stream takeWhile(Predicate predicate);

  void forEach(Consumer action);
  void forEachOrdered(Consumer action);

  Object collect(Supplier supplier, BiConsumer accumulator, BiConsumer combiner);
  <R, A> R collect(Collector<? super T, A, R> collector);

     /**
      * Copies toArray into a new ArrayList and wraps it read-only, so the list is detached from
      * the array and callers cannot change it; an empty stream gives an empty list.
      */
     default List toList() {
         return Collections.unmodifiableList(new ArrayList<>(Arrays.asList(toArray())));
     }


  long count();

  /**
   * The false flag asks StreamSupport for a sequential stream; with an empty spliterator, count()
   * returns 0.
   */
  static <T> Stream <T>empty() {
    return StreamSupport.stream(Spliterators.emptySpliterator(), false);
    }
}
