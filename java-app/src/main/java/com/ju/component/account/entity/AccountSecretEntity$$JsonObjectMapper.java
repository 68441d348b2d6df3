/*
 * Maps AccountSecretEntity, the session part of an account, to and from JSON. parse reads one
 * object and passes each key to parseField, which ignores unknown keys. serialize leaves out null
 * strings. isFirstCallBack, loginTime and validTime are always written, so a fresh entity produces
 * false, 0 and 0 for them.
 */
package com.ju.component.account.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AccountSecretEntity$$JsonObjectMapper extends JsonMapper<AccountSecretEntity> {

  @Override
  public AccountSecretEntity parse(JsonParser jsonParser) throws IOException {
    // Created before the input is checked, and discarded when the input turns out not to be an
    // object.
    AccountSecretEntity instance = new AccountSecretEntity();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AccountSecretEntity instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown keys fall through every branch and leave the instance unchanged. parse then skips
    // any nested content they carry.
    if ("customerId".equals(fieldName)) {
      instance.customerId = jsonParser.getValueAsString(null);
    } else if ("errCode".equals(fieldName)) {
      instance.errCode = jsonParser.getValueAsString(null);
    } else if ("errDesc".equals(fieldName)) {
      instance.errDesc = jsonParser.getValueAsString(null);
    } else if ("isFirstCallBack".equals(fieldName)) {
      // A JSON null or any text other than "true" gives false. A non-zero integer gives true.
      instance.isFirstCallBack = jsonParser.getValueAsBoolean();
    } else if ("loginTime".equals(fieldName)) {
      // A number or numeric text such as "42" gives 42. A JSON null or non-numeric text gives 0.
      instance.loginTime = jsonParser.getValueAsLong();
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("reply".equals(fieldName)) {
      instance.reply = jsonParser.getValueAsString(null);
    } else if ("subscriberId".equals(fieldName)) {
      instance.subscriberId = jsonParser.getValueAsString(null);
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString(null);
    } else if ("validTime".equals(fieldName)) {
      // A JSON null gives 0, which getValidTime then cannot tell apart from a validTime that was
      // never set.
      instance.validTime = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(AccountSecretEntity object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.customerId != null) {
      jsonGenerator.writeStringField("customerId", object.customerId);
    }
    if (object.errCode != null) {
      jsonGenerator.writeStringField("errCode", object.errCode);
    }
    if (object.errDesc != null) {
      jsonGenerator.writeStringField("errDesc", object.errDesc);
    }
    // Primitives cannot be null, so these fields have no presence check and a parsed-then-written
    // entity always gains them.
    jsonGenerator.writeBooleanField("isFirstCallBack", object.isFirstCallBack);
    jsonGenerator.writeNumberField("loginTime", object.loginTime);
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.reply != null) {
      jsonGenerator.writeStringField("reply", object.reply);
    }
    if (object.subscriberId != null) {
      jsonGenerator.writeStringField("subscriberId", object.subscriberId);
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    jsonGenerator.writeNumberField("validTime", object.validTime);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
