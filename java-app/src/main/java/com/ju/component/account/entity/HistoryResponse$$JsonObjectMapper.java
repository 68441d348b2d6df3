/*
 * Converts HistoryResponse objects to and from JSON, handling its own loginList and passing every
 * other field to the BaseJsonReply mapper. parseField fills loginList with one HistoryInfo per
 * array element and delegates all other field names to the parent mapper, so inherited fields are
 * set on the same instance. serialize writes loginList first and then has the parent mapper add
 * its fields inside the same object.
 */
package com.ju.component.account.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class HistoryResponse$$JsonObjectMapper extends JsonMapper<HistoryResponse> {
  private static final JsonMapper<BaseJsonReply> parentObjectMapper = LoganSquare.mapperFor(BaseJsonReply.class);
  private static final JsonMapper<HistoryInfo> COM_JU_COMPONENT_ACCOUNT_ENTITY_HISTORYINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(HistoryInfo.class);

  @Override
  public HistoryResponse parse(JsonParser jsonParser) throws IOException {
    HistoryResponse instance = new HistoryResponse();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Every field, known or not, goes through this class's parseField, which is where the
    // delegation to the parent happens; skipChildren then passes over any object or array left
    // unread.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(HistoryResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    // A non-array value sets loginList to null, and a JSON null element becomes a null entry
    // through the HistoryInfo mapper.
    if ("loginList".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<HistoryInfo> collection1 = new ArrayList<HistoryInfo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          HistoryInfo mapped1 = COM_JU_COMPONENT_ACCOUNT_ENTITY_HISTORYINFO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(mapped1);
        }
        instance.loginList = collection1;
      } else {
        instance.loginList = null;
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(HistoryResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<HistoryInfo> collection = object.loginList;
    if (collection != null) {
      jsonGenerator.writeFieldName("loginList");
      jsonGenerator.writeStartArray();
      for (HistoryInfo singleItem : collection) {
        if (singleItem != null) {
          COM_JU_COMPONENT_ACCOUNT_ENTITY_HISTORYINFO__JSONOBJECTMAPPER.serialize(singleItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Passing false stops the parent from writing its own braces, because the object is already
    // open, either here or in the caller.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
