/*
 * Holds one achievement together with its completion statistics as an immutable value that Jackson
 * reads from and writes to JSON. Deserialization goes through the nested Builder. Jackson calls
 * the annotated setter for each known JSON property, routes unrecognised properties into a map,
 * then calls build, which hands every collected value to the private constructor. Code building
 * one by hand goes through a staged chain that demands id, then name, then trigger before the
 * optional fields and build become reachable. Equality, hashing and the JSON form all derive from
 * the same named fields, with extra properties serialized but left out of equality.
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

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.jetbrains.annotations.NotNull;

import so.trophy.core.ObjectMappers;

/**
 * NON_ABSENT drops null values and empty Optionals from serialized output, so an achievement with
 * no streakLength produces JSON without that key rather than a null. JsonDeserialize points
 * Jackson at the Builder instead of a constructor.
 */
@JsonInclude(JsonInclude.Include.NON_ABSENT)
@JsonDeserialize(
        builder = AchievementWithStatsResponse.Builder.class
)
public final class AchievementWithStatsResponse implements IAchievementResponse {
    /**
     * Required fields: the builder's setters reject null for these three, and they are the only
     * fields not wrapped in Optional.
     */
    private final String id;

    private final String name;

    private final String trigger;

    /**
     * Optional fields start as Optional.empty() in the builder, so a value never set, or sent as
     * JSON null, reads back as empty rather than null.
     */
    private final Optional<String> description;

    private final Optional<String> badgeUrl;

    private final Optional<String> key;

    private final Optional<Integer> streakLength;

    private final Optional<String> metricId;

    private final Optional<Double> metricValue;

    private final Optional<String> metricName;

    private final Optional<Integer> completions;

    private final Optional<Double> completedPercentage;

    /**
     * Receives every JSON property the builder did not map to a named setter; it is re-emitted on
     * serialization but ignored by equals and hashCode.
     */
    private final Map<String, Object> additionalProperties;

    /**
     * Only the builder calls this. Values are stored as given, including the builder's map
     * instance itself, with no checks here.
     */
    private AchievementWithStatsResponse(String id, String name, String trigger,
            Optional<String> description, Optional<String> badgeUrl, Optional<String> key,
            Optional<Integer> streakLength, Optional<String> metricId,
            Optional<Double> metricValue, Optional<String> metricName,
            Optional<Integer> completions, Optional<Double> completedPercentage,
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
        this.completions = completions;
        this.completedPercentage = completedPercentage;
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
     * Empty unless the source JSON or the caller supplied a count; an empty value is omitted from
     * serialized output under NON_ABSENT.
     */
    @JsonProperty("completions")
    public Optional<Integer> getCompletions() {
        return completions;
    }

    @JsonProperty("completedPercentage")
    public Optional<Double> getCompletedPercentage() {
        return completedPercentage;
    }

    @java.lang.Override
    public boolean equals(Object other) {
        // Identity short-cut. The instanceof test then makes equals return false for null and for
        // CompletedAchievementResponse, even though both implement the same interface and may
        // share every common field.
        if (this == other) return true;
        return other instanceof AchievementWithStatsResponse && equalTo((AchievementWithStatsResponse) other);
    }

    /**
     * JsonAnyGetter flattens these entries into top-level properties beside the named ones, so an
     * unknown input key such as "foo": 1 is written back out as "foo": 1.
     */
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    private boolean equalTo(AchievementWithStatsResponse other) {
        // Compares all twelve named fields but not additionalProperties, so two responses
        // differing only in unknown keys are equal. The Double-valued fields compare through
        // Double.equals inside Optional: two NaN values count as equal, while 0.0 and -0.0 do not.
        return id.equals(other.id) && name.equals(other.name) && trigger.equals(other.trigger) && description.equals(other.description) && badgeUrl.equals(other.badgeUrl) && key.equals(other.key) && streakLength.equals(other.streakLength) && metricId.equals(other.metricId) && metricValue.equals(other.metricValue) && metricName.equals(other.metricName) && completions.equals(other.completions) && completedPercentage.equals(other.completedPercentage);
    }

    @java.lang.Override
    public int hashCode() {
        // Hashes exactly the fields equalTo compares, keeping equal objects at equal hash codes.
        return Objects.hash(this.id, this.name, this.trigger, this.description, this.badgeUrl, this.key, this.streakLength, this.metricId, this.metricValue, this.metricName, this.completions, this.completedPercentage);
    }

    @java.lang.Override
    public String toString() {
        // Delegates to the shared ObjectMappers helper rather than building the text here.
        return ObjectMappers.stringify(this);
    }

    /**
     * Returns the first stage only, so a hand-built instance must call id, then name, then trigger
     * before any optional setter or build is offered, e.g.
     * builder().id("a").name("A").trigger("metric").build().
     */
    public static IdStage builder() {
        return new Builder();
    }

    /**
     * One mutable object serves every stage: each stage method returns this under a narrower
     * interface type. ignoreUnknown lets deserialization proceed past keys that have no setter,
     * and the any-setter map below still collects them.
     */
    @JsonIgnoreProperties(
            ignoreUnknown = true
    )
    public static final class Builder implements IdStage, NameStage, TriggerStage, _FinalStage {
        private String id;

        private String name;

        private String trigger;

        /**
         * Optional fields default to empty so that skipping a setter, or a JSON null ignored by
         * Nulls.SKIP, leaves them empty in the built object.
         */
        private Optional<Double> completedPercentage = Optional.empty();

        private Optional<Integer> completions = Optional.empty();

        private Optional<String> metricName = Optional.empty();

        private Optional<Double> metricValue = Optional.empty();

        private Optional<String> metricId = Optional.empty();

        private Optional<Integer> streakLength = Optional.empty();

        private Optional<String> key = Optional.empty();

        private Optional<String> badgeUrl = Optional.empty();

        private Optional<String> description = Optional.empty();

        /**
         * Jackson puts each property without a matching JsonSetter here; a fresh map per builder
         * keeps separate builders from sharing entries.
         */
        @JsonAnySetter
        private Map<String, Object> additionalProperties = new HashMap<>();

        private Builder() {
        }

        @java.lang.Override
        public Builder from(AchievementWithStatsResponse other) {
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
            completions(other.getCompletions());
            completedPercentage(other.getCompletedPercentage());
            return this;
        }

        /**
         * <p>The unique identifier for this achievement.</p>
         * <p>e.g. `trophy-lover`, `kill-fire-lizard`, etc</p>
         */
        @java.lang.Override
        @JsonSetter("id")
        public NameStage id(@NotNull String id) {
            // Null is rejected with a NullPointerException carrying the given message; the same
            // check guards name and trigger below.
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
         * <p>The percentage of users that have completed this achievement</p>
         */
        @java.lang.Override
        public _FinalStage completedPercentage(Double completedPercentage) {
            // Plain-value overload: null becomes Optional.empty(), so completedPercentage(null)
            // clears a previously set value, while 42.5 becomes Optional.of(42.5). The same
            // pattern holds for every plain-value optional setter below.
            this.completedPercentage = Optional.ofNullable(completedPercentage);
            return this;
        }

        /**
         * Jackson uses this overload because it carries the JsonSetter. With Nulls.SKIP a JSON
         * null never reaches it, so {"completedPercentage": null} leaves the field at its empty
         * default. The same holds for each Optional setter below.
         */
        @java.lang.Override
        @JsonSetter(value = "completedPercentage", nulls = Nulls.SKIP)
        public _FinalStage completedPercentage(Optional<Double> completedPercentage) {
            this.completedPercentage = completedPercentage;
            return this;
        }

        /**
         * <p>The number of users that have completed this achievement.</p>
         */
        @java.lang.Override
        public _FinalStage completions(Integer completions) {
            this.completions = Optional.ofNullable(completions);
            return this;
        }

        @java.lang.Override
        @JsonSetter(value = "completions", nulls = Nulls.SKIP)
        public _FinalStage completions(Optional<Integer> completions) {
            this.completions = completions;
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
        public AchievementWithStatsResponse build() {
            // Not reachable through the stage types until trigger has been set. The built object
            // shares this builder's additionalProperties map, so building twice from one builder
            // yields instances holding the same map.
            return new AchievementWithStatsResponse(id, name, trigger, description, badgeUrl, key, streakLength, metricId, metricValue, metricName, completions, completedPercentage, additionalProperties);
        }
    }

    /**
     * Stage reached after trigger. Every optional setter returns this same stage, so they can be
     * called in any order and any number of times, with the last call winning.
     */
    public interface _FinalStage {
        AchievementWithStatsResponse build();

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
         * <p>The number of users that have completed this achievement.</p>
         */
        _FinalStage completions(Optional<Integer> completions);

        _FinalStage completions(Integer completions);

        /**
         * <p>The percentage of users that have completed this achievement</p>
         */
        _FinalStage completedPercentage(Optional<Double> completedPercentage);

        _FinalStage completedPercentage(Double completedPercentage);
    }

    /**
     * Entry stage. Besides id, it offers from, which returns the full Builder and so skips the
     * id-name-trigger sequence while still validating those three values through their setters.
     */
    public interface IdStage {
        /**
         * <p>The unique identifier for this achievement.</p>
         * <p>e.g. `trophy-lover`, `kill-fire-lizard`, etc</p>
         */
        NameStage id(@NotNull String id);

        Builder from(AchievementWithStatsResponse other);
    }

    /**
     * Middle stages expose one setter each, which is what forces the id, name, trigger order at
     * compile time.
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
