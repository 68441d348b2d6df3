/*
 * Assembles a request body from a list of parts, each made of optional headers plus a nested body.
 * For multipart types, writeTo emits every part as a --boundary line, its headers, Content-Type
 * and Content-Length lines taken from the nested body, a blank line, the body bytes and a CRLF,
 * then a closing --boundary-- line. For the octet-stream type it only concatenates the raw part
 * bodies. contentLength runs the same routines in counting mode and caches the result, with -1
 * meaning some part has an unknown length.
 */
package com.ju.lib.datacommunication.network.http.core.request;

import com.ju.lib.datacommunication.network.http.core.HiHttpHeaders;
import com.ju.lib.datacommunication.network.http.core.HiRequest;
import com.ju.lib.datacommunication.network.http.core.HiRequest.Body;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HiMultipartBody extends Body {

    public static final class Builder {
        private final List<Part> parts;
        private final String boundary;
        /**
         * Default type is MIXED; setType can replace it before build.
         */
        private String type = MIXED;


        public Builder() {
            // A random UUID serves as the boundary, so a fresh builder gets a delimiter that is
            // very unlikely to occur inside part data.
            this(UUID.randomUUID().toString());
        }

        public Builder(String boundary) {
            parts = new ArrayList<>();
            this.boundary = boundary;
        }

        public Builder addFormDataPart(String name, String value) {
            return addPart(Part.createFormData(name, value));
        }

        public Builder addFormDataPart(String name, String filename, Body body) {
            return addPart(Part.createFormData(name, filename, body));
        }

        public Builder addPart(Body body) {
            return addPart(Part.create(body));
        }

        public Builder addPart(HiHttpHeaders HiHttpHeaders, Body body) {
            return addPart(Part.create(HiHttpHeaders, body));
        }

        /**
         * Null parts are rejected here, so the write loop never meets a null part.
         */
        public Builder addPart(Part part) {
            if (part == null) {
                throw new NullPointerException("part == null");
            } else {
                parts.add(part);
                return this;
            }
        }

        /**
         * Set the MIME type. Accepted values are types starting with "multipart"
         * ({@link HiMultipartBody#MIXED} is the default) and {@link HiMultipartBody#STREAM}.
         */
        public Builder setType(String type) {
            if (type == null) {
                throw new NullPointerException("type == null");
            }
            // Example: "multipart/form-data" passes by its prefix, "application/octet-stream"
            // passes by equality, and "text/plain" throws.
            if (!type.startsWith("multipart") && !type.equals(STREAM)) {
                throw new IllegalArgumentException(
                        "multipart != " + type + "or not oct");
            }

            this.type = type;
            return this;
        }

        /**
         * Assemble the specified parts into a request body.
         */
        public HiMultipartBody build() {
            // Without this check the written output would be nothing but the closing delimiter.
            if (parts.isEmpty()) {
                throw new IllegalStateException("Multipart body must have at least one part.");
            }
            return new HiMultipartBody(boundary, type, parts);
        }
    }

    /**
     * A single part of a multipart body.
     */
    public static final class Part {
        /**
         * Creates a part from the provided body but with no content headers.
         */
        public static Part create(Body body) {
            return create(null, body);
        }

        /**
         * Creates a part from the provided headers and body. The headers must not include
         * 'Content-Type' or 'Content-Length' headers.
         */
        public static Part create(HiHttpHeaders headers, Body body) {
            if (body == null) {
                throw new NullPointerException("body == null");
            }
            // Both headers are forbidden because writeOrCountBytes writes them itself from the
            // part body; allowing them would duplicate them in the output.
            if (headers != null && headers.get("Content-Type") != null) {
                throw new IllegalArgumentException("Unexpected header: Content-Type");
            }
            if (headers != null && headers.get("Content-Length") != null) {
                throw new IllegalArgumentException("Unexpected header: Content-Length");
            }

            return new Part(headers, body);
        }

        /**
         * Creates a form data part with the specified name and body.
         */
        public static Part createFormData(String name, String value) {
            // The string value is wrapped by HiRequest.createBody with a null content-type
            // argument, and no filename is passed, so the disposition carries only the name.
            return createFormData(name, null, HiRequest.createBody(null, value));
        }

        /**
         * Creates a form data part with the specified name, filename, and body.
         */
        public static Part createFormData(String name, String filename, Body body) {
            if (name == null) {
                throw new NullPointerException("name == null");
            }
            // Example: name "file" and filename "a.txt" produce form-data; name="file";
            // filename="a.txt".
            StringBuilder disposition = new StringBuilder("form-data; name=");
            appendQuotedString(disposition, name);

            if (filename != null) {
                disposition.append("; filename=");
                appendQuotedString(disposition, filename);
            }

            return create(new HiHttpHeaders.Builder()
                            .add("Content-Disposition", disposition.toString())
                            .build(),
                    body);
        }

        final HiHttpHeaders headers;
        final Body body;

        /**
         * Headers may be null, in which case the part is written with only the Content-Type and
         * Content-Length lines derived from its body.
         */
        private Part(HiHttpHeaders headers, Body body) {
            this.headers = headers;
            this.body = body;
        }

        public Body body() {
            return body;
        }

        public HiHttpHeaders headers() {
            return headers;
        }
    }

    /**
     * The "multipart/mixed" type, the default.
     */
    public static final String MIXED = "multipart/mixed";

    /**
     * The "multipart/alternative" type.
     */
    public static final String ALTERNATIVE = "multipart/alternative";

    /**
     * The "multipart/digest" type.
     */
    public static final String DIGEST = "multipart/digest";

    /**
     * The "multipart/parallel" type.
     */
    public static final String PARALLEL = "multipart/parallel";

    /**
     * The "multipart/form-data" type, used for form fields.
     */
    public static final String FORM = "multipart/form-data";

    public static final String STREAM = "application/octet-stream";
    /**
     * Delimiter pieces are kept as byte arrays so they can be written straight to the stream
     * without re-encoding.
     */
    private static final byte[] COLONSPACE = {':', ' '};
    private static final byte[] CRLF = {'\r', '\n'};
    private static final byte[] DASHDASH = {'-', '-'};

    /**
     * Appends a quoted-string to a StringBuilder, escaping newlines, carriage
     * returns and double-quotes.
     */
    public static StringBuilder appendQuotedString(StringBuilder target, String key) {
        target.append('"');
        for (int i = 0, len = key.length(); i < len; i++) {
            char ch = key.charAt(i);
            switch (ch) {
                case '\n':
                    target.append("%0A");
                    break;
                case '\r':
                    target.append("%0D");
                    break;
                case '"':
                    target.append("%22");
                    break;
                default:
                    target.append(ch);
                    break;
            }
        }
        target.append('"');
        return target;
    }

    private final String boundary;
    private final String contentType;
    private final List<Part> parts;

    /**
     * -1 means not computed yet; when the count itself yields -1, it is recomputed on every call.
     */
    private long contentLength = -1L;


    @Override
    public long contentLength() throws IOException {
        if (contentLength != -1L) {
            return contentLength;
        }

        // The octet-stream type has its own routine because no boundaries or part headers belong
        // in that output.
        if (STREAM.equals(contentType)) {
            contentLength = writeOrCountBytesForStream(null, true);
        } else {
            contentLength = writeOrCountBytes(null, true);
        }
        return contentLength;
    }

    @Override
    public String contentType() {
        return contentType;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        if (STREAM.equals(contentType)) {
            writeOrCountBytesForStream(outputStream, false);
        } else {
            writeOrCountBytes(outputStream, false);
        }
    }

    private HiMultipartBody(String boundary, String type, List<Part> parts) {
        this.boundary = boundary;
        // No boundary parameter is added for octet-stream, since that layout writes no delimiters.
        if (STREAM.equals(type)) {
            contentType = type;
        } else {
            contentType = type + "; boundary=" + boundary;
        }
        // The parts list is copied, so the builder can keep adding parts without changing this
        // body.
        this.parts = new ArrayList<>(parts);
    }

    private long writeOrCountBytes(
            OutputStream outputStream, boolean countBytes) throws IOException {
        long byteCount = 0L;

        ByteArrayOutputStream accumulatedForCount = null;
        // In counting mode the framing bytes are written to an in-memory buffer, while body sizes
        // come from each body's contentLength, so body bytes are never produced. The total is the
        // buffer size plus those lengths.
        if (countBytes) {
            accumulatedForCount = new ByteArrayOutputStream();
            outputStream = accumulatedForCount;
        }

        for (int p = 0, partCount = parts.size(); p < partCount; p++) {
            Part part = parts.get(p);
            HiHttpHeaders headers = part.headers;
            Body body = part.body;

            outputStream.write(DASHDASH);
            outputStream.write(boundary.getBytes("UTF-8"));
            outputStream.write(CRLF);

            if (headers != null) {
                for (int h = 0, headerCount = headers.size(); h < headerCount; h++) {
                    outputStream.write(headers.getName(h).getBytes("UTF-8"));
                    outputStream.write(COLONSPACE);
                    outputStream.write(headers.getValue(h).getBytes("UTF-8"));
                    outputStream.write(CRLF);
                }
            }

            // The nested body's own type and length become part headers, which is why Part.create
            // refuses them in caller-supplied headers.
            String contentType = body.contentType();
            if (contentType != null) {
                outputStream.write(("Content-Type: " + contentType).getBytes("UTF-8"));
                outputStream.write(CRLF);
            }

            // contentLength is asked of every body in both modes; when writing, a -1 only means
            // the Content-Length line is left out.
            long contentLength = body.contentLength();
            if (contentLength != -1) {
                outputStream.write(("Content-Length: " + contentLength).getBytes("UTF-8"));
                outputStream.write(CRLF);
            } else if (countBytes) {

                // One part of unknown length makes the whole count unknown, so counting stops at
                // once and returns -1.
                return -1L;
            }

            // The empty line separates a part's headers from its body.
            outputStream.write(CRLF);


            if (countBytes) {
                byteCount += contentLength;
            } else {
                body.writeTo(outputStream);
            }

            outputStream.write(CRLF);
        }

        // The closing delimiter is the boundary with two dashes on each side, followed by CRLF.
        outputStream.write(DASHDASH);
        outputStream.write(boundary.getBytes("UTF-8"));
        outputStream.write(DASHDASH);
        outputStream.write(CRLF);

        if (countBytes) {
            // Example: boundary "b" and one part with no headers, a null body type and a 2-byte
            // body "hi": framing is 5 + 19 (Content-Length: 2 plus CRLF) + 2 + 2 + 7 = 35, plus 2
            // body bytes gives 37.
            byteCount += accumulatedForCount.size();
        }

        return byteCount;
    }

    /**
     * Writes or counts only the raw part bodies, without boundaries or headers.
     */
    private long writeOrCountBytesForStream(
            OutputStream outputStream, boolean countBytes) throws IOException {
        long byteCount = 0L;

        ByteArrayOutputStream accumulatedForCount = null;
        // Nothing is ever written to this buffer in counting mode, so its size adds zero and the
        // total is the sum of the part lengths.
        if (countBytes) {
            accumulatedForCount = new ByteArrayOutputStream();
            outputStream = accumulatedForCount;
        }

        for (int p = 0, partCount = parts.size(); p < partCount; p++) {
            Part part = parts.get(p);
            Body body = part.body;

            long contentLength = body.contentLength();
            // A part of unknown length aborts the count with -1; when writing, such a part is
            // still written.
            if (contentLength == -1 && countBytes) {
                return -1L;
            }

            if (countBytes) {
                byteCount += contentLength;
            } else {
                body.writeTo(outputStream);
            }
        }

        if (countBytes) {
            byteCount += accumulatedForCount.size();
        }

        return byteCount;
    }
}
