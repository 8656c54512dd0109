/*
 * Immutable value for one entry of a metric event summary, holding a date string and two numbers,
 * total and change. It is built through a staged builder that Jackson also uses when reading JSON.
 * builder() exposes DateStage, and date, total and change must be set in that order before build()
 * becomes available. Keys without a matching setter are gathered into additionalProperties and
 * written back out flat by the any-getter.
 */
package so.trophy.resources.users.types;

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

@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
    builder = UsersMetricEventSummaryResponseItem.Builder.class
)
public final class UsersMetricEventSummaryResponseItem {
  private final String date;

  /**
   * Because total and change are primitive doubles they can never be null, so NON_ABSENT on the
   * class always writes both.
   */
  private final double total;

  private final double change;

  private final Map<String, Object> additionalProperties;

  private UsersMetricEventSummaryResponseItem(String date, double total, double change,
      Map<String, Object> additionalProperties) {
    this.date = date;
    this.total = total;
    this.change = change;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("date")
  public String getDate() {
    return date;
  }

  @JsonProperty("total")
  public double getTotal() {
    return total;
  }

  @JsonProperty("change")
  public double getChange() {
    return change;
  }

  @java.lang.Override
  public boolean equals(Object other) {
    if (this == other) return true;
    return other instanceof UsersMetricEventSummaryResponseItem && equalTo((UsersMetricEventSummaryResponseItem) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  private boolean equalTo(UsersMetricEventSummaryResponseItem other) {
    // The doubles are compared with ==, and additionalProperties take no part in either equality
    // or hashCode.
    return date.equals(other.date) && total == other.total && change == other.change;
  }

  @java.lang.Override
  public int hashCode() {
    return Objects.hash(this.date, this.total, this.change);
  }

  @java.lang.Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  /**
   * For example, builder().date(day).total(12.0).change(-3.5).build() yields an item whose
   * getTotal() returns 12.0 and getChange() returns -3.5.
   */
  public static DateStage builder() {
    return new Builder();
  }

  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements DateStage, TotalStage, ChangeStage, _FinalStage {
    private String date;

    /**
     * This stays at Java's default 0.0 until total() is called; unlike date it has no null check
     * because the type is primitive.
     */
    private double total;

    private double change;

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    @java.lang.Override
    public Builder from(UsersMetricEventSummaryResponseItem other) {
      date(other.getDate());
      // The primitive getters feed the primitive setters directly, so from() can fail only on a
      // null date.
      total(other.getTotal());
      change(other.getChange());
      return this;
    }

    @java.lang.Override
    @JsonSetter("date")
    public TotalStage date(@NotNull String date) {
      this.date = Objects.requireNonNull(date, "date must not be null");
      return this;
    }

    @java.lang.Override
    @JsonSetter("total")
    public ChangeStage total(double total) {
      this.total = total;
      return this;
    }

    @java.lang.Override
    @JsonSetter("change")
    public _FinalStage change(double change) {
      this.change = change;
      return this;
    }

    @java.lang.Override
    public UsersMetricEventSummaryResponseItem build() {
      return new UsersMetricEventSummaryResponseItem(date, total, change, additionalProperties);
    }
  }

  public interface DateStage {
    TotalStage date(@NotNull String date);

    Builder from(UsersMetricEventSummaryResponseItem other);
  }

  public interface TotalStage {
    ChangeStage total(double total);
  }

  public interface ChangeStage {
    _FinalStage change(double change);
  }

  public interface _FinalStage {
    UsersMetricEventSummaryResponseItem build();
  }
}
