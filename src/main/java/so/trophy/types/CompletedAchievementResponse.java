/*
 * Holds one achievement plus an optional achievedAt timestamp as an immutable value that Jackson
 * reads from and writes to JSON. Jackson builds it through the nested Builder, calling one
 * annotated setter per known property, gathering unrecognised properties into a map and finishing
 * with build. Hand-written code takes a staged path that requires id, name and trigger in that
 * order before the optional fields and build are offered. equals, hashCode and the JSON form are
 * all driven by the same eleven named fields, with the extra-property map serialized but not
 * compared.
 */
package so.trophy.types;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.fasterxml.jackson.annotation.Nulls;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.time.OffsetDateTime;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

import so.trophy.core.ObjectMappers;

/**
 * Empty Optionals, such as an unset achievedAt, are left out of serialized JSON instead of being
 * written as null; deserialization is delegated to the Builder.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = CompletedAchievementResponse.Builder.class
)
public final class CompletedAchievementResponse implements IAchievementResponse {
    /**
     * Only these three are plain references, and the builder refuses null for each of them.
     */
    private final String id;

    private final String name;

    private final String trigger;

    private final Optional<String> description;

    private final Optional<String> badgeUrl;

    private final Optional<String> key;

    private final Optional<Integer> streakLength;

    private final Optional<String> metricId;

    private final Optional<Double> metricValue;

    private final Optional<String> metricName;

    /**
     * OffsetDateTime keeps the offset the value was created with, which matters for the equality
     * check below.
     */
    private final Optional<OffsetDateTime> achievedAt;

    /**
     * Collects JSON keys with no matching setter; they are re-emitted when serialized and ignored
     * by equals and hashCode.
     */
    private final Map<String, Object> additionalProperties;

    /**
     * Reached only from Builder.build. Each argument is assigned as given, keeping a reference to
     * the builder's own map.
     */
    private CompletedAchievementResponse(String id, String name, String trigger,
            Optional<String> description, Optional<String> badgeUrl, Optional<String> key,
            Optional<Integer> streakLength, Optional<String> metricId,
            Optional<Double> metricValue, Optional<String> metricName,
            Optional<OffsetDateTime> achievedAt, Map<String, Object> additionalProperties) {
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
        this.achievedAt = achievedAt;
        this.additionalProperties = additionalProperties;
    }

    @JsonProperty("id")
    @Override
    public String getId() {
        return id;
    }

    @JsonProperty("name")
    @Override
    public String getName() {
        return name;
    }

    @JsonProperty("trigger")
    @Override
    public String getTrigger() {
        return trigger;
    }

    @JsonProperty("description")
    @Override
    public Optional<String> getDescription() {
        return description;
    }

    @JsonProperty("badgeUrl")
    @Override
    public Optional<String> getBadgeUrl() {
        return badgeUrl;
    }

    @JsonProperty("key")
    @Override
    public Optional<String> getKey() {
        return key;
    }

    @JsonProperty("streakLength")
    @Override
    public Optional<Integer> getStreakLength() {
        return streakLength;
    }

    @JsonProperty("metricId")
    @Override
    public Optional<String> getMetricId() {
        return metricId;
    }

    @JsonProperty("metricValue")
    @Override
    public Optional<Double> getMetricValue() {
        return metricValue;
    }

    @JsonProperty("metricName")
    @Override
    public Optional<String> getMetricName() {
        return metricName;
    }

    /**
     * Empty when neither the JSON nor the caller supplied a time.
     */
    @JsonProperty("achievedAt")
    public Optional<OffsetDateTime> getAchievedAt() {
        return achievedAt;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The exact-class instanceof test means an AchievementWithStatsResponse with the same
        // common fields is never equal to this type.
        return other instanceof CompletedAchievementResponse && equalTo((CompletedAchievementResponse) other);
    }

    /**
     * Entries appear in output as sibling properties of id and name, not nested under a key.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(CompletedAchievementResponse other) {
        // Eleven fields are compared and additionalProperties is excluded. achievedAt uses
        // OffsetDateTime.equals, which compares local date-time and offset, so 10:00Z and
        // 12:00+02:00 denote the same instant yet make two responses unequal.
        return id.equals(other.id) && name.equals(other.name) && trigger.equals(other.trigger) && description.equals(other.description) && badgeUrl.equals(other.badgeUrl) && key.equals(other.key) && streakLength.equals(other.streakLength) && metricId.equals(other.metricId) && metricValue.equals(other.metricValue) && metricName.equals(other.metricName) && achievedAt.equals(other.achievedAt);
    }

    @java.lang.Override
    public int hashCode() {
        // Hashes the same eleven fields equalTo compares, so equal instances hash alike.
        return Objects.hash(this.id, this.name, this.trigger, this.description, this.badgeUrl, this.key, this.streakLength, this.metricId, this.metricValue, this.metricName, this.achievedAt);
    }

    @java.lang.Override
    public String toString() {
        return ObjectMappers.stringify(this);
    }

    /**
     * Hands out only the id stage; e.g.
     * builder().id("x").name("X").trigger("streak").streakLength(7).build() is the shortest path
     * that sets an optional field.
     */
    public static IdStage builder() {
        return new Builder();
    }

    /**
     * A single mutable instance implements all four stage interfaces and returns itself from every
     * setter. ignoreUnknown prevents failure on unmapped keys, which the any-setter map captures.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements IdStage, NameStage, TriggerStage, _FinalStage {
        private String id;

        private String name;

        private String trigger;

        /**
         * Each optional field starts empty, so the built object holds an empty Optional rather
         * than null when a setter was skipped or its JSON value was null.
         */
        private Optional<OffsetDateTime> achievedAt = Optional.empty();

        private Optional<String> metricName = Optional.empty();

        private Optional<Double> metricValue = Optional.empty();

        private Optional<String> metricId = Optional.empty();

        private Optional<Integer> streakLength = Optional.empty();

        private Optional<String> key = Optional.empty();

        private Optional<String> badgeUrl = Optional.empty();

        private Optional<String> description = Optional.empty();

        /**
         * Receives every JSON property not claimed by a JsonSetter; each builder gets its own new
         * map.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        @java.lang.Override
        public Builder from(CompletedAchievementResponse other) {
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
            achievedAt(other.getAchievedAt());
            return this;
        }

        /**
         * <p>The unique identifier for this achievement.</p>
         * <p>e.g. `trophy-lover`, `kill-fire-lizard`, etc</p>
         */
        @java.lang.Override
        @JsonSetter("id")
        public NameStage id(@NotNull String id) {
            // Fails fast with a NullPointerException carrying the message shown; name and trigger
            // follow the same rule.
            this.id = Objects.requireNonNull(id, "id must not be null");
            return this;
        }

        /**
         * <p>The display name for the achievement.</p>
         */
        @java.lang.Override
        @JsonSetter("name")
        public TriggerStage name(@NotNull String name) {
            this.name = Objects.requireNonNull(name, "name must not be null");
            return this;
        }

        /**
         * <p>The conditions that must be met for this achievement to be achieved. This can be either `streak` or `metric`.</p>
         * <p>e.g. `metric`</p>
         */
        @java.lang.Override
        @JsonSetter("trigger")
        public _FinalStage trigger(@NotNull String trigger) {
            this.trigger = Objects.requireNonNull(trigger, "trigger must not be null");
            return this;
        }

        /**
         * <p>The date and time when the achievement was achieved.</p>
         */
        @java.lang.Override
        public _FinalStage achievedAt(OffsetDateTime achievedAt) {
            // Null maps to Optional.empty(), so achievedAt(null) clears a timestamp set earlier;
            // the other plain-value setters below behave alike.
            this.achievedAt = Optional.ofNullable(achievedAt);
            return this;
        }

        /**
         * Jackson's entry point for this field. Nulls.SKIP means "achievedAt": null leaves the
         * empty default in place instead of calling this.
         */
        @java.lang.Override
        @JsonSetter(value = "achievedAt", nulls = Nulls.SKIP)
        public _FinalStage achievedAt(Optional<OffsetDateTime> achievedAt) {
            this.achievedAt = achievedAt;
            return this;
        }

        /**
         * <p>The name of the metric that must be reached.</p>
         * <p>Only relevant for the `metric` trigger type.</p>
         */
        @java.lang.Override
        public _FinalStage metricName(String metricName) {
            this.metricName = Optional.ofNullable(metricName);
            return this;
        }

        @java.lang.Override
        @JsonSetter(value = "metricName", nulls = Nulls.SKIP)
        public _FinalStage metricName(Optional<String> metricName) {
            this.metricName = metricName;
            return this;
        }

        /**
         * <p>The threshold value at which the achievement is achieved.</p>
         * <p>Only relevant for the `metric` trigger type.</p>
         */
        @java.lang.Override
        public _FinalStage metricValue(Double metricValue) {
            this.metricValue = Optional.ofNullable(metricValue);
            return this;
        }

        @java.lang.Override
        @JsonSetter(value = "metricValue", nulls = Nulls.SKIP)
        public _FinalStage metricValue(Optional<Double> metricValue) {
            this.metricValue = metricValue;
            return this;
        }

        /**
         * <p>The unique identifier for the metric.</p>
         * <p>Only relevant for the `metric` trigger type.</p>
         */
        @java.lang.Override
        public _FinalStage metricId(String metricId) {
            this.metricId = Optional.ofNullable(metricId);
            return this;
        }

        @java.lang.Override
        @JsonSetter(value = "metricId", nulls = Nulls.SKIP)
        public _FinalStage metricId(Optional<String> metricId) {
            this.metricId = metricId;
            return this;
        }

        /**
         * <p>The number of days that must be met for the achievement to be completed.</p>
         * <p>Only relevant for the `streak` trigger type.</p>
         */
        @java.lang.Override
        public _FinalStage streakLength(Integer streakLength) {
            this.streakLength = Optional.ofNullable(streakLength);
            return this;
        }

        @java.lang.Override
        @JsonSetter(value = "streakLength", nulls = Nulls.SKIP)
        public _FinalStage streakLength(Optional<Integer> streakLength) {
            this.streakLength = streakLength;
            return this;
        }

        /**
         * <p>The unique key of the achievement.</p>
         */
        @java.lang.Override
        public _FinalStage key(String key) {
            this.key = Optional.ofNullable(key);
            return this;
        }

        @java.lang.Override
        @JsonSetter(value = "key", nulls = Nulls.SKIP)
        public _FinalStage key(Optional<String> key) {
            this.key = key;
            return this;
        }

        /**
         * <p>The URL for the achievement's badge image.</p>
         */
        @java.lang.Override
        public _FinalStage badgeUrl(String badgeUrl) {
            this.badgeUrl = Optional.ofNullable(badgeUrl);
            return this;
        }

        @java.lang.Override
        @JsonSetter(value = "badgeUrl", nulls = Nulls.SKIP)
        public _FinalStage badgeUrl(Optional<String> badgeUrl) {
            this.badgeUrl = badgeUrl;
            return this;
        }

        /**
         * <p>The description for the achievement.</p>
         */
        @java.lang.Override
        public _FinalStage description(String description) {
            this.description = Optional.ofNullable(description);
            return this;
        }

        @java.lang.Override
        @JsonSetter(value = "description", nulls = Nulls.SKIP)
        public _FinalStage description(Optional<String> description) {
            this.description = description;
            return this;
        }

        @java.lang.Override
        public CompletedAchievementResponse build() {
            // Offered only by the final stage. The new instance keeps this builder's map, so a
            // later build from the same builder shares it.
            return new CompletedAchievementResponse(id, name, trigger, description, badgeUrl, key, streakLength, metricId, metricValue, metricName, achievedAt, additionalProperties);
        }
    }

    /**
     * Optional setters all return this stage, so their order is free and a repeated call
     * overwrites the earlier value.
     */
    public interface _FinalStage {
        CompletedAchievementResponse build();

        /**
         * <p>The description for the achievement.</p>
         */
        _FinalStage description(Optional<String> description);

        _FinalStage description(String description);

        /**
         * <p>The URL for the achievement's badge image.</p>
         */
        _FinalStage badgeUrl(Optional<String> badgeUrl);

        _FinalStage badgeUrl(String badgeUrl);

        /**
         * <p>The unique key of the achievement.</p>
         */
        _FinalStage key(Optional<String> key);

        _FinalStage key(String key);

        /**
         * <p>The number of days that must be met for the achievement to be completed.</p>
         * <p>Only relevant for the `streak` trigger type.</p>
         */
        _FinalStage streakLength(Optional<Integer> streakLength);

        _FinalStage streakLength(Integer streakLength);

        /**
         * <p>The unique identifier for the metric.</p>
         * <p>Only relevant for the `metric` trigger type.</p>
         */
        _FinalStage metricId(Optional<String> metricId);

        _FinalStage metricId(String metricId);

        /**
         * <p>The threshold value at which the achievement is achieved.</p>
         * <p>Only relevant for the `metric` trigger type.</p>
         */
        _FinalStage metricValue(Optional<Double> metricValue);

        _FinalStage metricValue(Double metricValue);

        /**
         * <p>The name of the metric that must be reached.</p>
         * <p>Only relevant for the `metric` trigger type.</p>
         */
        _FinalStage metricName(Optional<String> metricName);

        _FinalStage metricName(String metricName);

        /**
         * <p>The date and time when the achievement was achieved.</p>
         */
        _FinalStage achievedAt(Optional<OffsetDateTime> achievedAt);

        _FinalStage achievedAt(OffsetDateTime achievedAt);
    }

    /**
     * from sits on the entry stage and returns the concrete Builder, so a copy needs no staged
     * calls yet still validates the three required values.
     */
    public interface IdStage {
        /**
         * <p>The unique identifier for this achievement.</p>
         * <p>e.g. `trophy-lover`, `kill-fire-lizard`, etc</p>
         */
        NameStage id(@NotNull String id);

        Builder from(CompletedAchievementResponse other);
    }

    /**
     * Single-method stages like this one force name to follow id and precede trigger.
     */
    public interface NameStage {
        /**
         * <p>The display name for the achievement.</p>
         */
        TriggerStage name(@NotNull String name);
    }

    public interface TriggerStage {
        /**
         * <p>The conditions that must be met for this achievement to be achieved. This can be either `streak` or `metric`.</p>
         * <p>e.g. `metric`</p>
         */
        _FinalStage trigger(@NotNull String trigger);
    }
}
