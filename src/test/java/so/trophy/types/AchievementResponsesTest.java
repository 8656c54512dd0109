/*
 * Checks the three achievement response types against one shared field set: reading, writing and
 * copying each type, reading a completion with its ISO date, reading through the common interface,
 * and handling of nulls and unknown keys. It compares parsed trees rather than strings wherever
 * field order could differ.
 */
package so.trophy.types;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import java.time.OffsetDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import org.junit.jupiter.api.Test;
import so.trophy.core.ObjectMappers;

class AchievementResponsesTest {
  /**
   * Holds the fields shared by every achievement type, without braces, so each test can wrap it or
   * append its own fields.
   */
  private static final String SHARED = "'id':'a1','name':'First post','trigger':'metric',"
      + "'description':'Post once','badgeUrl':'https://example.test/b.png','key':'first-post',"
      + "'streakLength':3,'metricId':'m1','metricValue':1.5,'metricName':'posts'";

  /**
   * The three types that implement IAchievementResponse, looped over so each shared rule is
   * checked on every type.
   */
  private static final List<Class<? extends IAchievementResponse>> TYPES = Arrays.asList(
      AchievementResponse.class, AchievementWithStatsResponse.class, CompletedAchievementResponse.class);

  private static <T> T read(String json, Class<T> type) throws Exception {
    return ObjectMappers.JSON_MAPPER.readValue(json.replace('\'', '"'), type);
  }

  /**
   * Comparing JsonNode trees ignores key order, so toString need not match the input's order.
   */
  private static JsonNode tree(String json) throws Exception {
    return ObjectMappers.JSON_MAPPER.readTree(json.replace('\'', '"'));
  }

  @Test
  void achievementIsReadWrittenAndCopied() throws Exception {
    String json = "{" + SHARED + "}";
    AchievementResponse achievement = read(json, AchievementResponse.class);
    assertEquals(tree(json), tree(achievement.toString()));
    // builder().from copies every field, so the copy must be equal and have the same hash code.
    AchievementResponse copy = AchievementResponse.builder().from(achievement).build();
    assertEquals(achievement, copy);
    assertEquals(achievement.hashCode(), copy.hashCode());
  }

  @Test
  void achievementWithStatsIsReadWrittenAndCopied() throws Exception {
    String json = "{" + SHARED + ",'completions':7,'completedPercentage':12.5}";
    AchievementWithStatsResponse achievement = read(json, AchievementWithStatsResponse.class);
    // completions is an Optional, so a number present in the JSON reads as Optional.of(7).
    assertEquals(Optional.of(7), achievement.getCompletions());
    assertEquals(tree(json), tree(achievement.toString()));
    AchievementWithStatsResponse copy = AchievementWithStatsResponse.builder().from(achievement).build();
    assertEquals(achievement, copy);
    assertEquals(achievement.hashCode(), copy.hashCode());
  }

  @Test
  void completionIsWrittenWithIsoAchievedAtAndReadBack() throws Exception {
    // achievedAt sits inside the nested achievement, not on the completion itself.
    AchievementCompletionResponse completion = read("{'completionId':'c1','achievement':{" + SHARED
        + ",'achievedAt':'2024-05-01T08:15:30Z'}}", AchievementCompletionResponse.class);
    assertEquals("c1", completion.getCompletionId());
    assertEquals(Optional.of(OffsetDateTime.parse("2024-05-01T08:15:30Z")),
        completion.getAchievement().getAchievedAt());
    String written = completion.toString();
    // The time must be written as ISO text, not as epoch numbers, which the mapper's disabled
    // timestamp feature ensures.
    assertTrue(written.contains("\"achievedAt\":\"2024-05-01T08:15:30Z\""), written);
    // Reading the written text back must give an equal completion.
    assertEquals(completion, read(written, AchievementCompletionResponse.class));
  }

  private static String describe(IAchievementResponse achievement) {
    // Missing optionals become "-" or 0, so each type must fill all ten fields for the expected
    // string to match.
    return String.join("|", achievement.getId(), achievement.getName(), achievement.getTrigger(),
        achievement.getDescription().orElse("-"), achievement.getBadgeUrl().orElse("-"),
        achievement.getKey().orElse("-"), String.valueOf(achievement.getStreakLength().orElse(0)),
        achievement.getMetricId().orElse("-"), String.valueOf(achievement.getMetricValue().orElse(0.0)),
        achievement.getMetricName().orElse("-"));
  }

  @Test
  void anyAchievementIsReadThroughTheInterface() throws Exception {
    for (Class<? extends IAchievementResponse> type : TYPES) {
      assertEquals("a1|First post|metric|Post once|https://example.test/b.png|first-post|3|m1|1.5|posts",
          describe(read("{" + SHARED + "}", type)), type.getSimpleName());
    }
  }

  @Test
  void optionalsAreLeftOutOrEmptiedAndUnknownKeysKept() throws Exception {
    for (Class<? extends IAchievementResponse> type : TYPES) {
      // An explicit null description becomes Optional.empty(), and the unknown key rarity is kept.
      IAchievementResponse achievement = read(
          "{'id':'a1','name':'n','trigger':'streak','description':null,'rarity':'gold'}", type);
      assertEquals(Optional.empty(), achievement.getDescription(), type.getSimpleName());
      // The written JSON leaves out the empty description entirely instead of writing null, but
      // still includes rarity.
      assertEquals(tree("{'id':'a1','name':'n','trigger':'streak','rarity':'gold'}"),
          tree(achievement.toString()), type.getSimpleName());
    }
  }

  @Test
  void requiredFieldsRefuseNull() {
    for (Class<? extends IAchievementResponse> type : TYPES) {
      for (String field : new String[] {"id", "name", "trigger"}) {
        JsonMappingException e = assertThrows(JsonMappingException.class,
            () -> read("{'id':'a1','name':'n','trigger':'streak','" + field + "':null}", type));
        assertTrue(e.getMessage().contains(field + " must not be null"), e.getMessage());
      }
    }
  }
}
