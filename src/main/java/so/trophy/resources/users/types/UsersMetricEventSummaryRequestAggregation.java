/*
 * Lists the allowed aggregation periods; @JsonValue on toString makes Jackson write each constant
 * as its lowercase string, e.g. MONTHLY as "monthly".
 */
package so.trophy.resources.users.types;

import com.fasterxml.jackson.annotation.JsonValue;

public enum UsersMetricEventSummaryRequestAggregation {
  DAILY("daily"),

  WEEKLY("weekly"),

  MONTHLY("monthly");

  private final String value;

  private UsersMetricEventSummaryRequestAggregation(String value) {
    this.value = value;
  }

  @java.lang.Override
  @JsonValue
  public String toString() {
    return this.value;
  }
}
