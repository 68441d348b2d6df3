/*
 * Converts HistoryInfo objects to and from JSON through streaming Jackson tokens, for use with
 * LoganSquare. parse checks that the value starts an object, then passes each field name and its
 * value token to parseField, which fills the matching field and ignores names it does not know.
 * Two fields are lists: benifitList is filled by the shared BenifitInfo mapper and vipNames by
 * reading each element as text. serialize writes the fields back in a fixed order and leaves out
 * any that are null; it can wrap them in braces or write into an object the caller has already
 * opened.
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

public final class HistoryInfo$$JsonObjectMapper extends JsonMapper<HistoryInfo> {
  /**
   * Fetched once when the class is initialised and reused for every benifitList element, both when
   * reading and when writing.
   */
  private static final JsonMapper<BenifitInfo> COM_JU_COMPONENT_ACCOUNT_ENTITY_BENIFITINFO__JSONOBJECTMAPPER = LoganSquare.mapperFor(BenifitInfo.class);

  @Override
  public HistoryInfo parse(JsonParser jsonParser) throws IOException {
    HistoryInfo instance = new HistoryInfo();
    // A parser that has not been advanced yet has no current token, so it is moved onto the first
    // one before the object check.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object yields null; a top-level array, for example, is first skipped
    // to its closing bracket, so the parser ends up past the whole value.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Moves past an object or array value that parseField did not read, such as an unknown field
      // holding nested data, so the next nextToken lands on the following field name; after a list
      // has been read the parser sits on END_ARRAY and this call does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(HistoryInfo instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("benifitList".equals(fieldName)) {
      // Any non-array value, including JSON null, sets the list to null rather than to an empty
      // list. The BenifitInfo mapper returns null for an element that is not an object, and that
      // null is still added, so [null, {}] gives a list of size two.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<BenifitInfo> collection1 = new ArrayList<BenifitInfo>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          BenifitInfo mapped1 = COM_JU_COMPONENT_ACCOUNT_ENTITY_BENIFITINFO__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(mapped1);
        }
        instance.benifitList = collection1;
      } else {
        instance.benifitList = null;
      }
    } else if ("customerCode".equals(fieldName)) {
      // getValueAsString(null) returns the text of strings, numbers and booleans (platFormId: 5
      // becomes "5") and returns null for JSON null, objects and arrays; the same holds for every
      // text field below.
      instance.customerCode = jsonParser.getValueAsString(null);
    } else if ("lastLoginFlag".equals(fieldName)) {
      instance.lastLoginFlag = jsonParser.getValueAsString(null);
    } else if ("lastLoginTime".equals(fieldName)) {
      instance.lastLoginTime = jsonParser.getValueAsString(null);
    } else if ("loginName".equals(fieldName)) {
      instance.loginName = jsonParser.getValueAsString(null);
    } else if ("loginTime".equals(fieldName)) {
      instance.loginTime = jsonParser.getValueAsString(null);
    } else if ("mobile".equals(fieldName)) {
      instance.mobile = jsonParser.getValueAsString(null);
    } else if ("nickName".equals(fieldName)) {
      instance.nickName = jsonParser.getValueAsString(null);
    } else if ("platFormId".equals(fieldName)) {
      instance.platFormId = jsonParser.getValueAsString(null);
    } else if ("platFormName".equals(fieldName)) {
      instance.platFormName = jsonParser.getValueAsString(null);
    } else if ("profileUrl".equals(fieldName)) {
      instance.profileUrl = jsonParser.getValueAsString(null);
    } else if ("subscriberId".equals(fieldName)) {
      instance.subscriberId = jsonParser.getValueAsString(null);
    } else if ("vipNames".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection1 = new ArrayList<String>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A null element is kept as a null entry; serialize skips it later, so ["a", null] is
          // written back as ["a"].
          String mapped1 = jsonParser.getValueAsString(null);
          collection1.add(mapped1);
        }
        instance.vipNames = collection1;
      } else {
        instance.vipNames = null;
      }
    }
  }

  @Override
  public void serialize(HistoryInfo object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false only the fields are written, so a caller such as a subclass mapper can add them
    // to an object it has opened itself.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<BenifitInfo> collection = object.benifitList;
    if (collection != null) {
      jsonGenerator.writeFieldName("benifitList");
      jsonGenerator.writeStartArray();
      for (BenifitInfo singleItem : collection) {
        // Null entries are dropped, and passing true makes each element a braced object of its
        // own.
        if (singleItem != null) {
          COM_JU_COMPONENT_ACCOUNT_ENTITY_BENIFITINFO__JSONOBJECTMAPPER.serialize(singleItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.customerCode != null) {
      jsonGenerator.writeStringField("customerCode", object.customerCode);
    }
    if (object.lastLoginFlag != null) {
      jsonGenerator.writeStringField("lastLoginFlag", object.lastLoginFlag);
    }
    if (object.lastLoginTime != null) {
      jsonGenerator.writeStringField("lastLoginTime", object.lastLoginTime);
    }
    if (object.loginName != null) {
      jsonGenerator.writeStringField("loginName", object.loginName);
    }
    if (object.loginTime != null) {
      jsonGenerator.writeStringField("loginTime", object.loginTime);
    }
    if (object.mobile != null) {
      jsonGenerator.writeStringField("mobile", object.mobile);
    }
    if (object.nickName != null) {
      jsonGenerator.writeStringField("nickName", object.nickName);
    }
    if (object.platFormId != null) {
      jsonGenerator.writeStringField("platFormId", object.platFormId);
    }
    if (object.platFormName != null) {
      jsonGenerator.writeStringField("platFormName", object.platFormName);
    }
    if (object.profileUrl != null) {
      jsonGenerator.writeStringField("profileUrl", object.profileUrl);
    }
    if (object.subscriberId != null) {
      jsonGenerator.writeStringField("subscriberId", object.subscriberId);
    }
    List<String> collection1 = object.vipNames;
    if (collection1 != null) {
      jsonGenerator.writeFieldName("vipNames");
      jsonGenerator.writeStartArray();
      for (String singleItem1 : collection1) {
        if (singleItem1 != null) {
          jsonGenerator.writeString(singleItem1);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
