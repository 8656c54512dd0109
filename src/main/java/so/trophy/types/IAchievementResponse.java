package so.trophy.types;

import java.util.Optional;

/**
 * The fields that a plain achievement, one with statistics and a completed one have in common.
 */
public interface IAchievementResponse {
  /**
   * id, name and trigger are required, and reading refuses null for any of them. The rest are
   * empty when absent or null.
   */
  String getId();

  String getName();

  String getTrigger();

  Optional<String> getDescription();

  Optional<String> getBadgeUrl();

  Optional<String> getKey();

  Optional<Integer> getStreakLength();

  Optional<String> getMetricId();

  Optional<Double> getMetricValue();

  Optional<String> getMetricName();
}
