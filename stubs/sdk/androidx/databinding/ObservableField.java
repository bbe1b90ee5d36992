// Stand-in for the AndroidX data-binding runtime (not served), written from the generated code's calls.
package androidx.databinding;

/** One observable value: set() tells the callbacks when the value changes. */
public class ObservableField<T> extends BaseObservable {
    private T mValue;

    public ObservableField() {
    }

    public ObservableField(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        if (value != mValue && (value == null || !value.equals(mValue))) {
            mValue = value;
            notifyChange();
        }
    }
}
