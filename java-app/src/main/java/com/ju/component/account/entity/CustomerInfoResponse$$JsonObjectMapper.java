/*
 * Maps CustomerInfoResponse to and from JSON. Its only property, response, is a nested object that
 * the CustomerInfoDetailResponse mapper reads and writes, and other keys are skipped.
 */
package com.ju.component.account.entity;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class CustomerInfoResponse$$JsonObjectMapper extends JsonMapper<CustomerInfoResponse> {
  /**
   * Resolved once when this class loads and used for both directions.
   */
  private static final JsonMapper<CustomerInfoDetailResponse> CUSTOMERINFODETAILRESPONSE__JSONOBJECTMAPPER = LoganSquare.mapperFor(CustomerInfoDetailResponse.class);

  @Override
  public CustomerInfoResponse parse(JsonParser jsonParser) throws IOException {
    CustomerInfoResponse instance = new CustomerInfoResponse();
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
  public void parseField(CustomerInfoResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("response".equals(fieldName)) {
      // When the value is not an object, such as a JSON null, the nested parse returns null and
      // setResponse receives null.
      instance.setResponse(CUSTOMERINFODETAILRESPONSE__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  @Override
  public void serialize(CustomerInfoResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The response key is left out when getResponse returns null. Passing true makes the nested
    // mapper write its own braces.
    if (object.getResponse() != null) {
      jsonGenerator.writeFieldName("response");
      CUSTOMERINFODETAILRESPONSE__JSONOBJECTMAPPER.serialize(object.getResponse(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
