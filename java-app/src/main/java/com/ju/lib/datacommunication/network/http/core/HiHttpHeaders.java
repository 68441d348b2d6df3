/*
 * Holds an ordered list of HTTP header name/value pairs that cannot change after build, with a
 * Builder that collects and validates them. Builder.add and Builder.set log and silently drop any
 * pair that fails validation, so a bad header never reaches the built object. Lookups by name
 * ignore case, but equals and hashCode compare names exactly and depend on order.
 */
package com.ju.lib.datacommunication.network.http.core;

import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 负责Header项的存取。
 */
public class HiHttpHeaders {

    /**
     * One header entry; equals and hashCode treat null name or value as ordinary values.
     */
    public static class NameValuePair {

        final String mName;

        final String mValue;

        public NameValuePair(String name, String value) {
            mName = name;
            mValue = value;
        }

        private boolean stringEquals(String a, String b) {
            return a == null ? b == null : a.equals(b);
        }

        @Override
        public boolean equals(Object obj) {

            if (!(obj instanceof NameValuePair)) {
                return false;
            }

            NameValuePair pair = (NameValuePair) obj;

            return stringEquals(pair.mName, mName) && stringEquals(pair.mValue, mValue);
        }

        @Override
        public int hashCode() {
            // Same 31-multiplier mix as String, so equal pairs hash equally, as HashSet and list
            // hashing need.
            int result = mName == null ? 0 : mName.hashCode();
            return 31 * result + (mValue == null ? 0 : mValue.hashCode());
        }
    }

    private static final String TAG = "HTTP2.Stack";

    /**
     * Headers（没有太多的Header项）
     */
    private final List<NameValuePair> mHeaders;

    public static final class Builder {

        private final List<NameValuePair> mHeaders = new ArrayList<>();

        /**
         * A name must be non-empty and contain only chars 0x21 to 0x7E, so no space, control char
         * or non-ASCII. A value may be empty and may hold a tab or chars 0x20 to 0x7E.
         */
        private boolean checkNameAndValue(String name, String value) {

            // name
            if (name == null) {
                HttpLog.d(TAG, "checkNameAndValue name == null");
                return false;
            } else if (name.isEmpty()) {
                HttpLog.d(TAG, "checkNameAndValue name is empty");
                return false;
            }
            for (int i = 0, length = name.length(); i < length; i++) {
                char c = name.charAt(i);
                if (c <= '\u0020' || c >= '\u007f') {
                    HttpLog.d(TAG, String.format("checkNameAndValue " +
                        "Unexpected char %#04x at %d in header name: %s", (int) c, i, name));
                    return false;
                }
            }

            // value
            if (value == null) {
                HttpLog.d(TAG, "checkNameAndValue value == null");
                return false;
            }
            for (int i = 0, length = value.length(); i < length; i++) {
                char c = value.charAt(i);
                if ((c <= '\u001f' && c != '\t') || c >= '\u007f') {
                    HttpLog.d(TAG, String.format("checkNameAndValue " +
                        "Unexpected char %#04x at %d in %s value: %s", (int) c, i, name, value));
                    return false;
                }
            }

            return true;
        }

        /**
         * 加入一个Header项。（同名数不限，即不会替换已加入的同名Header项）
         *
         * @param name
         * @param value
         * @return
         */
        public Builder add(String name, String value) {

            // Invalid pairs are skipped with a log entry rather than an exception, and the builder
            // is returned either way.
            if (checkNameAndValue(name, value)) {
                mHeaders.add(new NameValuePair(name, value));
            }

            return this;
        }

        public Builder add(String line) {
            // Splits at the first colon, so "Date: a:b" gives the name "Date" and the value "
            // a:b". A line with no colon throws.
            int index = line.indexOf(":");

            if (index == -1) {
                throw new IllegalArgumentException("Unexpected header: " + line);
            }

            // Only the name is trimmed, so the value keeps its leading space.
            return add(line.substring(0, index).trim(), line.substring(index + 1));
        }

        public HiHttpHeaders build () {
            return new HiHttpHeaders(this);
        }

        /**
         * 删除所有名为name的Header项。
         */
        public Builder removeAll(String name) {

            // Case-insensitive; a null name matches nothing, because equalsIgnoreCase(null) is
            // false.
            Iterator<NameValuePair> iterator = mHeaders.iterator();

            while (iterator.hasNext()) {
                NameValuePair pair = iterator.next();
                if (pair.mName.equalsIgnoreCase(name)) {
                    iterator.remove();
                }
            }

            return this;
        }

        /**
         * 替换或添加一个Header项。（要么就没有，要么就只有一）
         *
         * @param name
         * @param value
         * @return
         */
        public Builder set(String name, String value) {

            // Validation runs before removal, so an invalid value leaves the existing headers
            // untouched. Otherwise the new pair goes to the end of the list, replacing every
            // same-named entry regardless of case.
            if (checkNameAndValue(name, value)) {
                removeAll(name);
                mHeaders.add(new NameValuePair(name, value));
            }

            return this;
        }
    }

    private HiHttpHeaders(Builder builder) {
        // Copies the list, so further builder calls do not change the built instance.
        mHeaders = new ArrayList<>(builder.mHeaders);
    }

    /**
     * Order-sensitive and case-sensitive: "A: 1, B: 2" does not equal "B: 2, A: 1".
     */
    @Override
    public boolean equals(Object object) {
        if (!(object instanceof HiHttpHeaders)) {
            return false;
        }

        HiHttpHeaders headers = (HiHttpHeaders) object;
        return mHeaders.equals(headers.mHeaders);
    }

    /**
     * Returns the first match in insertion order, or null when no header has that name.
     */
    public String get(String name) {

        for (NameValuePair pair : mHeaders) {
            if (pair.mName.equalsIgnoreCase(name)) {
                return pair.mValue;
            }
        }

        return null;
    }

    public String getName(int index) {
        return mHeaders.get(index).mName;
    }

    public Set<String> getNames() {

        // Deduplicates case-sensitively, so "Accept" and "accept" both appear, and insertion order
        // is lost.
        Set<String> names = new HashSet<>(mHeaders.size());

        for (NameValuePair pair : mHeaders) {
            names.add(pair.mName);
        }

        return names;
    }

    public String getValue(int index) {
        return mHeaders.get(index).mValue;
    }

    public List<String> getValues(String name) {

        // A list is allocated only on the first match; with no match, an empty unmodifiable list
        // is returned instead of null.
        List<String> result = null;

        for (NameValuePair pair : mHeaders) {
            if (pair.mName.equalsIgnoreCase(name)) {
                if (result == null) {
                    result = new ArrayList<>(2);
                }
                result.add(pair.mValue);
            }
        }

        return result != null ? Collections.unmodifiableList(result)
            : Collections.<String>emptyList();
    }

    @Override
    public int hashCode() {
        return mHeaders.hashCode();
    }

    public int size() {
        return mHeaders.size();
    }
}
