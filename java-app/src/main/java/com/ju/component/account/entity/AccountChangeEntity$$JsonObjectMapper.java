/*
 * Converts AccountChangeEntity to and from JSON, and carries all four of its properties as
 * strings. parse puts the parser on an object, walks its keys and passes each value to parseField.
 * serialize writes the properties back and leaves out any that are null.
 */
package com.ju.component.account.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AccountChangeEntity$$JsonObjectMapper extends JsonMapper<AccountChangeEntity> {

  @Override
  public AccountChangeEntity parse(JsonParser jsonParser) throws IOException {
    AccountChangeEntity instance = new AccountChangeEntity();
    // A parser that has not started yet has no current token, so it is moved forward once. A
    // parser that a caller has already placed on the object is used as it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as a JSON null, a scalar or an array, gives null.
    // skipChildren consumes an array, so the caller's parser stays in step.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips any nested object or array that parseField left unread, such as an unknown key with
      // a structured value, so the next nextToken lands on a key or on the closing brace.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AccountChangeEntity instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("customerCode".equals(fieldName)) {
      // getValueAsString(null) gives null for a JSON null. Numbers and booleans come back as their
      // text, so 123 is stored as "123".
      instance.customerCode = jsonParser.getValueAsString(null);
    } else if ("loginTime".equals(fieldName)) {
      instance.loginTime = jsonParser.getValueAsString(null);
    } else if ("platFormId".equals(fieldName)) {
      instance.platFormId = jsonParser.getValueAsString(null);
    } else if ("subscriberId".equals(fieldName)) {
      instance.subscriberId = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(AccountChangeEntity object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When writeStartAndEnd is false, the caller has already opened the enclosing object and these
    // fields are written into it.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.customerCode != null) {
      jsonGenerator.writeStringField("customerCode", object.customerCode);
    }
    if (object.loginTime != null) {
      jsonGenerator.writeStringField("loginTime", object.loginTime);
    }
    if (object.platFormId != null) {
      jsonGenerator.writeStringField("platFormId", object.platFormId);
    }
    if (object.subscriberId != null) {
      jsonGenerator.writeStringField("subscriberId", object.subscriberId);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
