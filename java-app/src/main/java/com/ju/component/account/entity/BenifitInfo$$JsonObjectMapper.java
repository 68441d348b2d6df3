/*
 * Maps BenifitInfo's five string properties to and from JSON. parse reads one object through
 * parseField and ignores unknown keys. serialize writes back only non-null properties, so an
 * entity with nothing set becomes {} when writeStartAndEnd is true.
 */
package com.ju.component.account.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BenifitInfo$$JsonObjectMapper extends JsonMapper<BenifitInfo> {

  @Override
  public BenifitInfo parse(JsonParser jsonParser) throws IOException {
    BenifitInfo instance = new BenifitInfo();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null or any other non-object gives null instead of an empty BenifitInfo.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Keeps the parser in step when an unknown key carries an object or array.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(BenifitInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("expireDays".equals(fieldName)) {
      // expireDays is kept as text. A JSON number 30 becomes "30" and is written back as the
      // string "30", not as a number.
      instance.expireDays = jsonParser.getValueAsString(null);
    } else if ("productId".equals(fieldName)) {
      instance.productId = jsonParser.getValueAsString(null);
    } else if ("vipCode".equals(fieldName)) {
      instance.vipCode = jsonParser.getValueAsString(null);
    } else if ("vipName".equals(fieldName)) {
      instance.vipName = jsonParser.getValueAsString(null);
    } else if ("vipType".equals(fieldName)) {
      instance.vipType = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(BenifitInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, the fields go into an object the caller has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.expireDays != null) {
      jsonGenerator.writeStringField("expireDays", object.expireDays);
    }
    if (object.productId != null) {
      jsonGenerator.writeStringField("productId", object.productId);
    }
    if (object.vipCode != null) {
      jsonGenerator.writeStringField("vipCode", object.vipCode);
    }
    if (object.vipName != null) {
      jsonGenerator.writeStringField("vipName", object.vipName);
    }
    if (object.vipType != null) {
      jsonGenerator.writeStringField("vipType", object.vipType);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
