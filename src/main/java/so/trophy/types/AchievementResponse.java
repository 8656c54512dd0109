package so.trophy.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

import so.trophy.core.ObjectMappers;

/**
 * Empty Optionals are left out of the JSON output. id, name and trigger are required and the rest
 * may be absent. Jackson parses through Builder.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
    builder = AchievementResponse.Builder.class
)
public final class AchievementResponse implements IAchievementResponse {
  private final String id;

  private final String name;

  /**
   * trigger is a plain string. The comments below tie the streak and metric fields to certain
   * triggers, but nothing here enforces that pairing.
   */
  private final String trigger;

  private final Optional<String> description;

  private final Optional<String> badgeUrl;

  private final Optional<String> key;

  private final Optional<Integer> streakLength;

  private final Optional<String> metricId;

  private final Optional<Double> metricValue;

  private final Optional<String> metricName;

  /**
   * Keys beyond the declared fields are kept so they are written back out. They are excluded from
   * equals and hashCode.
   */
  private final Map<String, Object> additionalProperties;

  private AchievementResponse(String id, String name, String trigger, Optional<String> description,
      Optional<String> badgeUrl, Optional<String> key, Optional<Integer> streakLength,
      Optional<String> metricId, Optional<Double> metricValue, Optional<String> metricName,
      Map<String, Object> additionalProperties) {
    this.id = id;
    this.name = name;
    this.trigger = trigger;
    this.description = description;
    this.badgeUrl = badgeUrl;
    this.key = key;
    this.streakLength = streakLength;
    this.metricId = metricId;
    this.metricValue = metricValue;
    this.metricName = metricName;
    this.additionalProperties = additionalProperties;
  }

  /**
   * @return Unique identifier of the achievement
   */
  @java.lang.Override
  @JsonProperty("id")
  public String getId() {
    return id;
  }

  /**
   * @return Name of the achievement e.g Created your first post
   */
  @java.lang.Override
  @JsonProperty("name")
  public String getName() {
    return name;
  }

  /**
   * @return The type of achievement trigger.
   */
  @java.lang.Override
  @JsonProperty("trigger")
  public String getTrigger() {
    return trigger;
  }

  /**
   * @return Short description of the achievement
   */
  @java.lang.Override
  @JsonProperty("description")
  public Optional<String> getDescription() {
    return description;
  }

  /**
   * @return URL to the badge for the achievement
   */
  @java.lang.Override
  @JsonProperty("badgeUrl")
  public Optional<String> getBadgeUrl() {
    return badgeUrl;
  }

  /**
   * @return Key of the achievement as set by you
   */
  @java.lang.Override
  @JsonProperty("key")
  public Optional<String> getKey() {
    return key;
  }

  /**
   * @return Streak length to unlock the achievement (streak achievements only)
   */
  @java.lang.Override
  @JsonProperty("streakLength")
  public Optional<Integer> getStreakLength() {
    return streakLength;
  }

  /**
   * @return Metric ID that triggers this achievement (metric achievements only)
   */
  @java.lang.Override
  @JsonProperty("metricId")
  public Optional<String> getMetricId() {
    return metricId;
  }

  /**
   * @return Value of the metric required to unlock the achievement (metric achievements only)
   */
  @java.lang.Override
  @JsonProperty("metricValue")
  public Optional<Double> getMetricValue() {
    return metricValue;
  }

  /**
   * @return Name of the metric that triggers this achievement (metric achievements only)
   */
  @java.lang.Override
  @JsonProperty("metricName")
  public Optional<String> getMetricName() {
    return metricName;
  }

  @java.lang.Override
  public boolean equals(Object other) {
    if (this == other) return true;
    return other instanceof AchievementResponse && equalTo((AchievementResponse) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  /**
   * Optional.equals compares contents, so two empty fields are equal and a present value matches
   * only an equal one.
   */
  private boolean equalTo(AchievementResponse other) {
    return id.equals(other.id) && name.equals(other.name) && trigger.equals(other.trigger) && description.equals(other.description) && badgeUrl.equals(other.badgeUrl) && key.equals(other.key) && streakLength.equals(other.streakLength) && metricId.equals(other.metricId) && metricValue.equals(other.metricValue) && metricName.equals(other.metricName);
  }

  @java.lang.Override
  public int hashCode() {
    // Hashes the same ten fields that equalTo compares, so equal objects get equal hash codes.
    return Objects.hash(this.id, this.name, this.trigger, this.description, this.badgeUrl, this.key, this.streakLength, this.metricId, this.metricValue, this.metricName);
  }

  @java.lang.Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  /**
   * The stages force id, name and trigger in that order. Optional setters then follow in any
   * order, and the last call for a field wins.
   */
  public static IdStage builder() {
    return new Builder();
  }

  /**
   * Unknown JSON keys do not fail parsing; the any-setter collects them into additionalProperties.
   */
  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements IdStage, NameStage, TriggerStage, _FinalStage {
    private String id;

    private String name;

    private String trigger;

    /**
     * Optional fields start empty, so a field never set, or sent as a JSON null, builds as
     * Optional.empty().
     */
    private Optional<String> metricName = Optional.empty();

    private Optional<Double> metricValue = Optional.empty();

    private Optional<String> metricId = Optional.empty();

    private Optional<Integer> streakLength = Optional.empty();

    private Optional<String> key = Optional.empty();

    private Optional<String> badgeUrl = Optional.empty();

    private Optional<String> description = Optional.empty();

    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    /**
     * Uses the Optional overloads because the getters return Optional, so values copy as they are.
     * Additional properties are not copied.
     */
    @java.lang.Override
    public Builder from(AchievementResponse other) {
      id(other.getId());
      name(other.getName());
      trigger(other.getTrigger());
      description(other.getDescription());
      badgeUrl(other.getBadgeUrl());
      key(other.getKey());
      streakLength(other.getStreakLength());
      metricId(other.getMetricId());
      metricValue(other.getMetricValue());
      metricName(other.getMetricName());
      return this;
    }

    /**
     * <p>Unique identifier of the achievement</p>
     */
    @java.lang.Override
    @JsonSetter("id")
    public NameStage id(@NotNull String id) {
      // A null id, passed from Java or sent as a JSON null, throws here. name and trigger behave
      // the same way.
      this.id = Objects.requireNonNull(id, "id must not be null");
      return this;
    }

    /**
     * <p>Name of the achievement e.g Created your first post</p>
     */
    @java.lang.Override
    @JsonSetter("name")
    public TriggerStage name(@NotNull String name) {
      this.name = Objects.requireNonNull(name, "name must not be null");
      return this;
    }

    /**
     * <p>The type of achievement trigger.</p>
     */
    @java.lang.Override
    @JsonSetter("trigger")
    public _FinalStage trigger(@NotNull String trigger) {
      // This is the last required stage; returning _FinalStage unlocks the optional setters and
      // build().
      this.trigger = Objects.requireNonNull(trigger, "trigger must not be null");
      return this;
    }

    /**
     * <p>Name of the metric that triggers this achievement (metric achievements only)</p>
     */
    @java.lang.Override
    public _FinalStage metricName(String metricName) {
      // This Java overload turns null into an empty field. Only the Optional overload is bound to
      // JSON.
      this.metricName = Optional.ofNullable(metricName);
      return this;
    }

    /**
     * <p>Name of the metric that triggers this achievement (metric achievements only)</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "metricName",
        nulls = Nulls.SKIP
    )
    public _FinalStage metricName(Optional<String> metricName) {
      // Nulls.SKIP means a JSON null never calls this, so the field keeps its earlier value, which
      // is empty unless set. The other Optional setters work the same way.
      this.metricName = metricName;
      return this;
    }

    /**
     * <p>Value of the metric required to unlock the achievement (metric achievements only)</p>
     */
    @java.lang.Override
    public _FinalStage metricValue(Double metricValue) {
      // Takes a boxed Double, so null is accepted and stored as empty.
      this.metricValue = Optional.ofNullable(metricValue);
      return this;
    }

    /**
     * <p>Value of the metric required to unlock the achievement (metric achievements only)</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "metricValue",
        nulls = Nulls.SKIP
    )
    public _FinalStage metricValue(Optional<Double> metricValue) {
      this.metricValue = metricValue;
      return this;
    }

    /**
     * <p>Metric ID that triggers this achievement (metric achievements only)</p>
     */
    @java.lang.Override
    public _FinalStage metricId(String metricId) {
      this.metricId = Optional.ofNullable(metricId);
      return this;
    }

    /**
     * <p>Metric ID that triggers this achievement (metric achievements only)</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "metricId",
        nulls = Nulls.SKIP
    )
    public _FinalStage metricId(Optional<String> metricId) {
      this.metricId = metricId;
      return this;
    }

    /**
     * <p>Streak length to unlock the achievement (streak achievements only)</p>
     */
    @java.lang.Override
    public _FinalStage streakLength(Integer streakLength) {
      // Takes a boxed Integer, so null is accepted and stored as empty.
      this.streakLength = Optional.ofNullable(streakLength);
      return this;
    }

    /**
     * <p>Streak length to unlock the achievement (streak achievements only)</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "streakLength",
        nulls = Nulls.SKIP
    )
    public _FinalStage streakLength(Optional<Integer> streakLength) {
      // Stored as given; an empty Optional clears any earlier streak length.
      this.streakLength = streakLength;
      return this;
    }

    /**
     * <p>Key of the achievement as set by you</p>
     */
    @java.lang.Override
    public _FinalStage key(String key) {
      this.key = Optional.ofNullable(key);
      return this;
    }

    /**
     * <p>Key of the achievement as set by you</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "key",
        nulls = Nulls.SKIP
    )
    public _FinalStage key(Optional<String> key) {
      this.key = key;
      return this;
    }

    /**
     * <p>URL to the badge for the achievement</p>
     */
    @java.lang.Override
    public _FinalStage badgeUrl(String badgeUrl) {
      this.badgeUrl = Optional.ofNullable(badgeUrl);
      return this;
    }

    /**
     * <p>URL to the badge for the achievement</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "badgeUrl",
        nulls = Nulls.SKIP
    )
    public _FinalStage badgeUrl(Optional<String> badgeUrl) {
      this.badgeUrl = badgeUrl;
      return this;
    }

    /**
     * <p>Short description of the achievement</p>
     */
    @java.lang.Override
    public _FinalStage description(String description) {
      this.description = Optional.ofNullable(description);
      return this;
    }

    /**
     * <p>Short description of the achievement</p>
     */
    @java.lang.Override
    @JsonSetter(
        value = "description",
        nulls = Nulls.SKIP
    )
    public _FinalStage description(Optional<String> description) {
      this.description = description;
      return this;
    }

    @java.lang.Override
    public AchievementResponse build() {
      // The response keeps this builder's map, not a copy, so responses built from one builder
      // share it.
      return new AchievementResponse(id, name, trigger, description, badgeUrl, key, streakLength, metricId, metricValue, metricName, additionalProperties);
    }
  }

  public interface IdStage {
    NameStage id(@NotNull String id);

    Builder from(AchievementResponse other);
  }

  public interface NameStage {
    TriggerStage name(@NotNull String name);
  }

  public interface TriggerStage {
    _FinalStage trigger(@NotNull String trigger);
  }

  /**
   * Holds build() and both forms of every optional setter, so optional fields can be set only
   * after the three required ones.
   */
  public interface _FinalStage {
    AchievementResponse build();

    _FinalStage description(Optional<String> description);

    _FinalStage description(String description);

    _FinalStage badgeUrl(Optional<String> badgeUrl);

    _FinalStage badgeUrl(String badgeUrl);

    _FinalStage key(Optional<String> key);

    _FinalStage key(String key);

    _FinalStage streakLength(Optional<Integer> streakLength);

    _FinalStage streakLength(Integer streakLength);

    _FinalStage metricId(Optional<String> metricId);

    _FinalStage metricId(String metricId);

    _FinalStage metricValue(Optional<Double> metricValue);

    _FinalStage metricValue(Double metricValue);

    _FinalStage metricName(Optional<String> metricName);

    _FinalStage metricName(String metricName);
  }
}
