/*
 * Checks that the metric summary request and response item map to and from JSON through the shared
 * mapper. It covers their toString output, rejected aggregations and nulls, extra keys that are
 * kept, and numbers that default when missing.
 */
package so.trophy.resources.users;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;
import java.util.List;
import org.junit.jupiter.api.Test;
import so.trophy.core.ObjectMappers;
import so.trophy.resources.users.requests.UsersMetricEventSummaryRequest;
import so.trophy.resources.users.types.UsersMetricEventSummaryRequestAggregation;
import so.trophy.resources.users.types.UsersMetricEventSummaryResponseItem;

class UsersMetricEventSummaryTest {
  private static <T> T read(String json, Class<T> type) throws Exception {
    // Turns single quotes into double quotes so JSON can be written without escapes; a value
    // holding an apostrophe would break.
    return ObjectMappers.JSON_MAPPER.readValue(json.replace('\'', '"'), type);
  }

  @Test
  void requestIsWrittenAndRead() throws Exception {
    UsersMetricEventSummaryRequest request = UsersMetricEventSummaryRequest.builder()
        .aggregation(UsersMetricEventSummaryRequestAggregation.WEEKLY)
        .startDate("2024-01-01")
        .endDate("2024-01-31")
        .build();
    String json = "{'aggregation':'weekly','startDate':'2024-01-01','endDate':'2024-01-31'}";
    // toString is expected to give compact JSON with the fields in declaration order and the
    // aggregation in lower case.
    assertEquals(json.replace('\'', '"'), request.toString());
    // Reading the same JSON back must give a request equal to the built one.
    assertEquals(request, read(json, UsersMetricEventSummaryRequest.class));
  }

  @Test
  void requestRefusesUnknownAggregationAndNullFieldsAndKeepsExtraKeys() throws Exception {
    // The aggregation 'yearly' is not a known constant, so reading fails.
    assertThrows(JsonMappingException.class, () -> read(
        "{'aggregation':'yearly','startDate':'a','endDate':'b'}", UsersMetricEventSummaryRequest.class));
    for (String field : new String[] {"aggregation", "startDate", "endDate"}) {
      // The field appears twice and the later null wins, because Jackson keeps the last value of a
      // duplicate key by default.
      String json = "{'aggregation':'daily','startDate':'a','endDate':'b','" + field + "':null}";
      JsonMappingException e = assertThrows(JsonMappingException.class,
          () -> read(json, UsersMetricEventSummaryRequest.class));
      // The message must name the field, so each required field is checked on its own.
      assertTrue(e.getMessage().contains(field + " must not be null"), e.getMessage());
    }
    // The unknown key timezone is kept rather than rejected.
    UsersMetricEventSummaryRequest request = read(
        "{'aggregation':'monthly','startDate':'a','endDate':'b','timezone':'UTC'}",
        UsersMetricEventSummaryRequest.class);
    // The extra key is written back after the declared fields.
    assertEquals("{\"aggregation\":\"monthly\",\"startDate\":\"a\",\"endDate\":\"b\",\"timezone\":\"UTC\"}",
        request.toString());
  }

  @Test
  void responseItemsAreReadAsListAndWritten() throws Exception {
    // The items are read as a bare JSON array, not wrapped in an object.
    List<UsersMetricEventSummaryResponseItem> items = ObjectMappers.JSON_MAPPER.readValue(
        "[{\"date\":\"2024-01-01\",\"total\":10.5,\"change\":2.0},{\"date\":\"2024-01-02\",\"total\":12.0,\"change\":1.5}]",
        new TypeReference<List<UsersMetricEventSummaryResponseItem>>() {});
    assertEquals(2, items.size());
    assertEquals("2024-01-02", items.get(1).getDate());
    assertEquals(12.0, items.get(1).getTotal());
    assertEquals(1.5, items.get(1).getChange());
    // Only the first item is written back, to check field order and how the doubles are shown
    // (2.0, not 2).
    assertEquals("{\"date\":\"2024-01-01\",\"total\":10.5,\"change\":2.0}", items.get(0).toString());
  }

  @Test
  void responseItemDefaultsMissingNumbersAndRefusesNullDate() throws Exception {
    UsersMetricEventSummaryResponseItem item = read("{'date':'2024-01-01'}",
        UsersMetricEventSummaryResponseItem.class);
    // With total and change left out, both read as 0.0 instead of failing.
    assertEquals(0.0, item.getTotal());
    assertEquals(0.0, item.getChange());
    // date is required, so an explicit null is refused even when both numbers are given.
    assertThrows(JsonMappingException.class, () -> read("{'date':null,'total':1.0,'change':1.0}",
        UsersMetricEventSummaryResponseItem.class));
  }
}
