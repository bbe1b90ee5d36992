package androidx.databinding;

/**
 * The mapper that DataBindingUtil uses: it hands on to the app's generated mapper. It is generated
 * glue, not runtime, so it lives with the app's other generated binding files (it names the app's
 * own mapper, which the runtime stand-in in stubs/ must not know).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.taltenor.android.pa.DataBinderMapperImpl());
    }
}
