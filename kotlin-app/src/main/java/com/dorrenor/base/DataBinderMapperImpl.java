package com.dorrenor.base;

/** The base module has no binding layouts either: it binds nothing, like the library's mapper. */
public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
