package androidx.databinding;

/** What the binding compiler generates for an app: hands its layouts to the app's mapper. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.zalraren.ktv");
    }
}
