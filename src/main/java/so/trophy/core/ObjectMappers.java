/*
 * Holds one static mapper configured for Optional and java.time values, and a helper that writes
 * any object to JSON text without a checked exception.
 */
package so.trophy.core;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.UncheckedIOException;

/**
 * The one mapper of these types: Optional and java.time support, with date-times written as
 * ISO-8601 text.
 */
public final class ObjectMappers {
  /**
   * Without disabling WRITE_DATES_AS_TIMESTAMPS, java.time values would be written as numbers
   * instead of ISO-8601 text.
   */
  public static final ObjectMapper JSON_MAPPER = JsonMapper.builder()
      .addModule(new Jdk8Module())
      .addModule(new JavaTimeModule())
      .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
      .build();

  private ObjectMappers() {
  }

  public static String stringify(Object o) {
    try {
      return JSON_MAPPER.writeValueAsString(o);
    } catch (JsonProcessingException e) {
      // JsonProcessingException is an IOException, so wrapping it lets callers skip the throws
      // clause.
      throw new UncheckedIOException(e);
    }
  }
}
