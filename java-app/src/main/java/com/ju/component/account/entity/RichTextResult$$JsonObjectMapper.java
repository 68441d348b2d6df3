/*
 * Converts RichTextResult objects to and from JSON, with resultCode as a number and richContents
 * as an array whose elements are handled by the TypeConverter that LoganSquare holds for
 * RichContentsEntity. parse walks the object's fields and hands each one to parseField, which
 * ignores unknown names. serialize always writes resultCode, writes richContents only when it is
 * not null, and can write with or without the surrounding braces.
 */
package com.ju.component.account.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.typeconverters.TypeConverter;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class RichTextResult$$JsonObjectMapper extends JsonMapper<RichTextResult> {
  private static TypeConverter<RichTextResult.RichContentsEntity> com_ju_component_account_entity_RichTextResult_RichContentsEntity_type_converter;
  /**
   * Looks the converter up on the first call and keeps it in the static field for later calls.
   */
  private static final TypeConverter<RichTextResult.RichContentsEntity> getcom_ju_component_account_entity_RichTextResult_RichContentsEntity_type_converter() {
    if (com_ju_component_account_entity_RichTextResult_RichContentsEntity_type_converter == null) {
      com_ju_component_account_entity_RichTextResult_RichContentsEntity_type_converter = LoganSquare.typeConverterFor(RichTextResult.RichContentsEntity.class);
    }
    return com_ju_component_account_entity_RichTextResult_RichContentsEntity_type_converter;
  }

  @Override
  public RichTextResult parse(JsonParser jsonParser) throws IOException {
    RichTextResult instance = new RichTextResult();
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
  public void parseField(RichTextResult instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("resultCode".equals(fieldName)) {
      // getValueAsInt turns a numeric string such as "12" into 12 and returns 0 for values it
      // cannot convert, such as null or "abc".
      instance.resultCode = jsonParser.getValueAsInt();
    } else if ("richContents".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<RichTextResult.RichContentsEntity> collection1 = new ArrayList<RichTextResult.RichContentsEntity>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A converter for RichContentsEntity has to be registered with LoganSquare before
          // parsing, because this lookup runs once for each array element.
          RichTextResult.RichContentsEntity mapped1 = LoganSquare.typeConverterFor(RichTextResult.RichContentsEntity.class).parse(jsonParser);
          collection1.add(mapped1);
        }
        instance.richContents = collection1;
      } else {
        instance.richContents = null;
      }
    }
  }

  @Override
  public void serialize(RichTextResult object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Written even when it is 0, because an int field has no null state to leave out.
    jsonGenerator.writeNumberField("resultCode", object.resultCode);
    List<RichTextResult.RichContentsEntity> collection = object.richContents;
    if (collection != null) {
      jsonGenerator.writeFieldName("richContents");
      jsonGenerator.writeStartArray();
      for (RichTextResult.RichContentsEntity singleItem : collection) {
        if (singleItem != null) {
          // A null field name with false writes the element as a bare value, which is the form an
          // array entry needs; null entries are skipped.
          LoganSquare.typeConverterFor(RichTextResult.RichContentsEntity.class).serialize(singleItem, null, false, jsonGenerator);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
