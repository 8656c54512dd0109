/*
 * Shows the users metric summary types in use: it builds a weekly summary request and prints it,
 * then reads two JSON constants through the shared mapper, one as a list of summary items and one
 * as an achievement completion, and prints the values it reads.
 */
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.List;

import so.trophy.core.ObjectMappers;
import so.trophy.resources.users.requests.UsersMetricEventSummaryRequest;
import so.trophy.resources.users.types.UsersMetricEventSummaryRequestAggregation;
import so.trophy.resources.users.types.UsersMetricEventSummaryResponseItem;
import so.trophy.types.AchievementCompletionResponse;
import so.trophy.types.IAchievementResponse;

/**
 * Builds a metric event summary request and reads a summary response and an achievement
 * completion.
 */
public class Example {
  /**
   * A JSON array of two weekly summary items; the second total is the first plus its change (10.0
   * + 4.5 = 14.5).
   */
  private static final String SUMMARY = "[{\"date\":\"2024-01-01\",\"total\":10.0,\"change\":0.0},"
      + "{\"date\":\"2024-01-08\",\"total\":14.5,\"change\":4.5}]";

  /**
   * A completion with its achievement nested inside it; achievedAt is an ISO-8601 offset
   * date-time, so the mapper's java.time support can read it.
   */
  private static final String COMPLETION = "{\"completionId\":\"c-42\",\"achievement\":{"
      + "\"id\":\"a-1\",\"name\":\"First post\",\"trigger\":\"metric\","
      + "\"achievedAt\":\"2024-01-08T09:30:00Z\"}}";

  public static void main(String[] args) throws Exception {
    UsersMetricEventSummaryRequest request = UsersMetricEventSummaryRequest.builder()
        .aggregation(UsersMetricEventSummaryRequestAggregation.WEEKLY)
        .startDate("2024-01-01")
        .endDate("2024-01-31")
        .build();
    System.out.println("request: " + request);

    // The anonymous TypeReference subclass keeps the generic element type, which a plain
    // List.class would lose.
    List<UsersMetricEventSummaryResponseItem> items = ObjectMappers.JSON_MAPPER.readValue(SUMMARY,
        new TypeReference<List<UsersMetricEventSummaryResponseItem>>() {});
    for (UsersMetricEventSummaryResponseItem item : items) {
      System.out.println(item.getDate() + " total " + item.getTotal() + " change " + item.getChange());
    }

    AchievementCompletionResponse completion = ObjectMappers.JSON_MAPPER.readValue(COMPLETION,
        AchievementCompletionResponse.class);
    IAchievementResponse achievement = completion.getAchievement();
    // achievedAt is an Optional, so get() throws NoSuchElementException if the JSON has no
    // achievedAt.
    System.out.println("completion " + completion.getCompletionId() + ": " + achievement.getName()
        + " (" + achievement.getTrigger() + ") at " + completion.getAchievement().getAchievedAt().get());
  }
}
