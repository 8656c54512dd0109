/*
 * Immutable request body carrying an aggregation period plus start and end date strings, created
 * only through a staged builder that Jackson also uses when reading JSON. builder() hands out the
 * AggregationStage view, and each setter returns the next stage, so build() is reachable only
 * after aggregation, startDate and endDate were given in that order. JSON keys with no matching
 * setter travel from the builder's any-setter map into the instance and are written back out flat
 * by the any-getter.
 */
package so.trophy.resources.users.requests;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import so.trophy.core.ObjectMappers;
import so.trophy.resources.users.types.UsersMetricEventSummaryRequestAggregation;

/**
 * NON_ABSENT leaves null fields and empty Optionals out of the JSON instead of writing them as
 * null.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
    builder = UsersMetricEventSummaryRequest.Builder.class
)
public final class UsersMetricEventSummaryRequest {
  private final UsersMetricEventSummaryRequestAggregation aggregation;

  private final String startDate;

  private final String endDate;

  /**
   * The builder's map is passed straight into the constructor in build(), so keys gathered during
   * deserialization end up here.
   */
  private final Map<String, Object> additionalProperties;

  private UsersMetricEventSummaryRequest(
      UsersMetricEventSummaryRequestAggregation aggregation, String startDate, String endDate,
      Map<String, Object> additionalProperties) {
    this.aggregation = aggregation;
    this.startDate = startDate;
    this.endDate = endDate;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("aggregation")
  public UsersMetricEventSummaryRequestAggregation getAggregation() {
    return aggregation;
  }

  @JsonProperty("startDate")
  public String getStartDate() {
    return startDate;
  }

  @JsonProperty("endDate")
  public String getEndDate() {
    return endDate;
  }

  @java.lang.Override
  public boolean equals(Object other) {
    if (this == other) return true;
    // Equality goes through equalTo and compares only aggregation, startDate and endDate, so two
    // requests that differ only in additionalProperties are equal, which matches hashCode.
    return other instanceof UsersMetricEventSummaryRequest && equalTo((UsersMetricEventSummaryRequest) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  private boolean equalTo(UsersMetricEventSummaryRequest other) {
    return aggregation.equals(other.aggregation) && startDate.equals(other.startDate) && endDate.equals(other.endDate);
  }

  @java.lang.Override
  public int hashCode() {
    return Objects.hash(this.aggregation, this.startDate, this.endDate);
  }

  @java.lang.Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  /**
   * Returning the first stage lets the compiler enforce the order, e.g.
   * builder().aggregation(UsersMetricEventSummaryRequestAggregation.WEEKLY).startDate(start).endDate(end).build().
   */
  public static AggregationStage builder() {
    return new Builder();
  }

  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements AggregationStage, StartDateStage, EndDateStage, _FinalStage {
    private UsersMetricEventSummaryRequestAggregation aggregation;

    private String startDate;

    private String endDate;

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    @java.lang.Override
    public Builder from(UsersMetricEventSummaryRequest other) {
      aggregation(other.getAggregation());
      startDate(other.getStartDate());
      endDate(other.getEndDate());
      return this;
    }

    @java.lang.Override
    @JsonSetter("aggregation")
    public StartDateStage aggregation(
        @NotNull UsersMetricEventSummaryRequestAggregation aggregation) {
      // A null fails here with a NullPointerException naming the field, whether it comes from a
      // caller or from JSON, rather than surfacing later in build() or equals.
      this.aggregation = Objects.requireNonNull(aggregation, "aggregation must not be null");
      return this;
    }

    @java.lang.Override
    @JsonSetter("startDate")
    public EndDateStage startDate(@NotNull String startDate) {
      this.startDate = Objects.requireNonNull(startDate, "startDate must not be null");
      return this;
    }

    @java.lang.Override
    @JsonSetter("endDate")
    public _FinalStage endDate(@NotNull String endDate) {
      this.endDate = Objects.requireNonNull(endDate, "endDate must not be null");
      return this;
    }

    @java.lang.Override
    public UsersMetricEventSummaryRequest build() {
      return new UsersMetricEventSummaryRequest(aggregation, startDate, endDate, additionalProperties);
    }
  }

  public interface AggregationStage {
    StartDateStage aggregation(
        @NotNull UsersMetricEventSummaryRequestAggregation aggregation);

    Builder from(UsersMetricEventSummaryRequest other);
  }

  public interface StartDateStage {
    EndDateStage startDate(@NotNull String startDate);
  }

  public interface EndDateStage {
    _FinalStage endDate(@NotNull String endDate);
  }

  public interface _FinalStage {
    UsersMetricEventSummaryRequest build();
  }
}
