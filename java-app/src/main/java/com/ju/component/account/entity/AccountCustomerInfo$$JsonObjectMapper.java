/*
 * Maps AccountCustomerInfo to and from JSON and hands the nested customerInfo object to the
 * AccountSecretEntity mapper. parse feeds each key of the object to parseField, and serialize
 * writes the keys back in alphabetical order. Null strings and null boxed values are left out,
 * while primitive numbers and booleans are always written. Several properties go through
 * accessors, and their non-null defaults change what ends up in the output.
 */
package com.ju.component.account.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class AccountCustomerInfo$$JsonObjectMapper extends JsonMapper<AccountCustomerInfo> {
  /**
   * Looked up once when this class loads and shared by parse and serialize for the nested
   * customerInfo object.
   */
  private static final JsonMapper<AccountSecretEntity> ACCOUNT_SECRET_ENTITY__JSONOBJECTMAPPER = LoganSquare.mapperFor(AccountSecretEntity.class);

  @Override
  public AccountCustomerInfo parse(JsonParser jsonParser) throws IOException {
    AccountCustomerInfo instance = new AccountCustomerInfo();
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
      // Consumes any structure left unread for a key that parseField does not handle. For
      // customerInfo, the nested mapper has already reached its closing brace, so this call does
      // nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(AccountCustomerInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("address".equals(fieldName)) {
      instance.address = jsonParser.getValueAsString(null);
    } else if ("birthday".equals(fieldName)) {
      // getValueAsLong gives 0 for a JSON null or for text that is not a number, and "42" becomes
      // 42.
      instance.birthday = jsonParser.getValueAsLong();
    } else if ("birthdayExt".equals(fieldName)) {
      instance.birthdayExt = jsonParser.getValueAsString(null);
    } else if ("customerInfo".equals(fieldName)) {
      // The nested mapper consumes the whole sub-object. If the value is not an object, for
      // example a JSON null, it returns null, and customerInfo stays null until getCustomerInfo
      // creates an empty one.
      instance.setCustomerInfo(ACCOUNT_SECRET_ENTITY__JSONOBJECTMAPPER.parse(jsonParser));
    } else if ("customerPicId".equals(fieldName)) {
      instance.customerPicId = jsonParser.getValueAsString(null);
    } else if ("customerPicUrl".equals(fieldName)) {
      instance.customerPicUrl = jsonParser.getValueAsString(null);
    } else if ("deviceName".equals(fieldName)) {
      instance.deviceName = jsonParser.getValueAsString(null);
    } else if ("email".equals(fieldName)) {
      instance.email = jsonParser.getValueAsString(null);
    } else if ("emailChecked".equals(fieldName)) {
      instance.emailChecked = jsonParser.getValueAsInt();
    } else if ("headerUrl".equals(fieldName)) {
      instance.setHeaderUrl(jsonParser.getValueAsString(null));
    } else if ("idNumber".equals(fieldName)) {
      instance.idNumber = jsonParser.getValueAsString(null);
    } else if ("idType".equals(fieldName)) {
      instance.idType = jsonParser.getValueAsLong();
    } else if ("isDetailInfoValid".equals(fieldName)) {
      // getValueAsBoolean is true for JSON true, a non-zero integer or the text "true", and false
      // for a JSON null.
      instance.isDetailInfoValid = jsonParser.getValueAsBoolean();
    } else if ("isOnlineData".equals(fieldName)) {
      instance.isOnlineData = jsonParser.getValueAsBoolean();
    } else if ("isUseSubPin".equals(fieldName)) {
      // A JSON null is stored as null, not false, and replaces the default true. If the key is
      // absent, the default true stays.
      instance.isUseSubPin = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsBoolean() : null;
    } else if ("loginName".equals(fieldName)) {
      instance.loginName = jsonParser.getValueAsString(null);
    } else if ("mobilePhone".equals(fieldName)) {
      instance.setMobilePhone(jsonParser.getValueAsString(null));
    } else if ("mobilePhoneChecked".equals(fieldName)) {
      instance.setMobilePhoneChecked(jsonParser.getValueAsInt());
    } else if ("nickName".equals(fieldName)) {
      instance.setNickName(jsonParser.getValueAsString(null));
    } else if ("phone".equals(fieldName)) {
      instance.phone = jsonParser.getValueAsString(null);
    } else if ("registType".equals(fieldName)) {
      // Works the same way as isUseSubPin: a JSON null gives null, and an absent key keeps the
      // default 0.
      instance.registType = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? jsonParser.getValueAsInt() : null;
    } else if ("sex".equals(fieldName)) {
      // A JSON null here gives 0. Only an absent key keeps the default -1 that means unknown.
      instance.sex = jsonParser.getValueAsInt();
    } else if ("zipCode".equals(fieldName)) {
      instance.zipCode = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(AccountCustomerInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.address != null) {
      jsonGenerator.writeStringField("address", object.address);
    }
    // Always written, so a birthday that was never set appears as 0.
    jsonGenerator.writeNumberField("birthday", object.birthday);
    if (object.birthdayExt != null) {
      jsonGenerator.writeStringField("birthdayExt", object.birthdayExt);
    }
    // getCustomerInfo never returns null. It creates and stores an empty AccountSecretEntity when
    // none is set, so this branch always runs and the entity's primitive fields are always
    // written.
    if (object.getCustomerInfo() != null) {
      jsonGenerator.writeFieldName("customerInfo");
      ACCOUNT_SECRET_ENTITY__JSONOBJECTMAPPER.serialize(object.getCustomerInfo(), jsonGenerator, true);
    }
    if (object.customerPicId != null) {
      jsonGenerator.writeStringField("customerPicId", object.customerPicId);
    }
    if (object.customerPicUrl != null) {
      jsonGenerator.writeStringField("customerPicUrl", object.customerPicUrl);
    }
    if (object.deviceName != null) {
      jsonGenerator.writeStringField("deviceName", object.deviceName);
    }
    if (object.email != null) {
      jsonGenerator.writeStringField("email", object.email);
    }
    jsonGenerator.writeNumberField("emailChecked", object.emailChecked);
    // getHeaderUrl turns null into "", so headerUrl is always written, as an empty string when
    // unset. mobilePhone and nickName below behave the same way.
    if (object.getHeaderUrl() != null) {
      jsonGenerator.writeStringField("headerUrl", object.getHeaderUrl());
    }
    if (object.idNumber != null) {
      jsonGenerator.writeStringField("idNumber", object.idNumber);
    }
    jsonGenerator.writeNumberField("idType", object.idType);
    jsonGenerator.writeBooleanField("isDetailInfoValid", object.isDetailInfoValid);
    jsonGenerator.writeBooleanField("isOnlineData", object.isOnlineData);
    // Left out only when null. Because an absent key parses back to the default true, a null
    // written here returns as true after a round trip.
    if (object.isUseSubPin != null) {
      jsonGenerator.writeBooleanField("isUseSubPin", object.isUseSubPin);
    }
    if (object.loginName != null) {
      jsonGenerator.writeStringField("loginName", object.loginName);
    }
    if (object.getMobilePhone() != null) {
      jsonGenerator.writeStringField("mobilePhone", object.getMobilePhone());
    }
    jsonGenerator.writeNumberField("mobilePhoneChecked", object.getMobilePhoneChecked());
    if (object.getNickName() != null) {
      jsonGenerator.writeStringField("nickName", object.getNickName());
    }
    if (object.phone != null) {
      jsonGenerator.writeStringField("phone", object.phone);
    }
    // When registType is null the key is left out, so parsing this output gives back the default
    // 0, not null.
    if (object.registType != null) {
      jsonGenerator.writeNumberField("registType", object.registType.intValue());
    }
    // Always written, including the default -1 when sex was never set.
    jsonGenerator.writeNumberField("sex", object.sex);
    if (object.zipCode != null) {
      jsonGenerator.writeStringField("zipCode", object.zipCode);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
