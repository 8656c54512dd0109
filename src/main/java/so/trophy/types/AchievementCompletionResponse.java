/*
 * Immutable pairing of a completion identifier with the CompletedAchievementResponse it belongs
 * to. It is built by a two-step staged builder that also serves as Jackson's deserialization
 * target. builder() returns CompletionIdStage, completionId must come before achievement, and only
 * then is build() reachable. Unknown JSON keys collect in additionalProperties and are written out
 * again flat on serialization.
 */
package so.trophy.types;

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
    builder = AchievementCompletionResponse.Builder.class
)
public final class AchievementCompletionResponse {
  private final String completionId;

  /**
   * This is a nested object, so its JSON shape and its equality come from
   * CompletedAchievementResponse itself.
   */
  private final CompletedAchievementResponse achievement;

  private final Map<String, Object> additionalProperties;

  private AchievementCompletionResponse(String completionId, CompletedAchievementResponse achievement,
      Map<String, Object> additionalProperties) {
    this.completionId = completionId;
    this.achievement = achievement;
    this.additionalProperties = additionalProperties;
  }

  @JsonProperty("completionId")
  public String getCompletionId() {
    return completionId;
  }

  @JsonProperty("achievement")
  public CompletedAchievementResponse getAchievement() {
    return achievement;
  }

  @java.lang.Override
  public boolean equals(Object other) {
    if (this == other) return true;
    return other instanceof AchievementCompletionResponse && equalTo((AchievementCompletionResponse) other);
  }

  @JsonAnyGetter
  public Map<String, Object> getAdditionalProperties() {
    return this.additionalProperties;
  }

  private boolean equalTo(AchievementCompletionResponse other) {
    // Two completions are equal when their ids match and their nested achievements match by their
    // own equals; additionalProperties are ignored, consistent with hashCode.
    return completionId.equals(other.completionId) && achievement.equals(other.achievement);
  }

  @java.lang.Override
  public int hashCode() {
    return Objects.hash(this.completionId, this.achievement);
  }

  @java.lang.Override
  public String toString() {
    return ObjectMappers.stringify(this);
  }

  public static CompletionIdStage builder() {
    return new Builder();
  }

  @JsonIgnoreProperties(
      ignoreUnknown = true
  )
  public static final class Builder implements CompletionIdStage, AchievementStage, _FinalStage {
    private String completionId;

    private CompletedAchievementResponse achievement;

    /**
     * Jackson routes any key other than completionId and achievement into this map.
     */
    @JsonAnySetter
    private Map<String, Object> additionalProperties = new HashMap<>();

    private Builder() {
    }

    @java.lang.Override
    public Builder from(AchievementCompletionResponse other) {
      completionId(other.getCompletionId());
      achievement(other.getAchievement());
      return this;
    }

    @java.lang.Override
    @JsonSetter("completionId")
    public AchievementStage completionId(@NotNull String completionId) {
      // A null id is rejected immediately with a message naming the field, so a missing value
      // shows up at the setter instead of in build().
      this.completionId = Objects.requireNonNull(completionId, "completionId must not be null");
      return this;
    }

    @java.lang.Override
    @JsonSetter("achievement")
    public _FinalStage achievement(@NotNull CompletedAchievementResponse achievement) {
      this.achievement = Objects.requireNonNull(achievement, "achievement must not be null");
      return this;
    }

    @java.lang.Override
    public AchievementCompletionResponse build() {
      return new AchievementCompletionResponse(completionId, achievement, additionalProperties);
    }
  }

  public interface CompletionIdStage {
    AchievementStage completionId(@NotNull String completionId);

    Builder from(AchievementCompletionResponse other);
  }

  public interface AchievementStage {
    _FinalStage achievement(@NotNull CompletedAchievementResponse achievement);
  }

  public interface _FinalStage {
    AchievementCompletionResponse build();
  }
}
