/*
 * Converts SceneParamsResponse.PageParams, which has a single text field bgPic, to and from JSON.
 * parse requires an object, passes each field to parseField and skips everything except bgPic;
 * serialize writes bgPic only when it is set.
 */
package com.ju.component.account.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class SceneParamsResponse$PageParams$$JsonObjectMapper extends JsonMapper<SceneParamsResponse.PageParams> {
  @Override
  public SceneParamsResponse.PageParams parse(JsonParser jsonParser) throws IOException {
    SceneParamsResponse.PageParams instance = new SceneParamsResponse.PageParams();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // Input that is not an object, for example a JSON null, yields null instead of an empty
      // PageParams.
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
  public void parseField(SceneParamsResponse.PageParams instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("bgPic".equals(fieldName)) {
      // A number becomes its text, while a JSON null, object or array leaves bgPic null.
      instance.bgPic = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(SceneParamsResponse.PageParams object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // When bgPic is null and writeStartAndEnd is true, the output is just {}.
    if (object.bgPic != null) {
      jsonGenerator.writeStringField("bgPic", object.bgPic);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
