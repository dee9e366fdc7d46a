package pelvavik;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Counts this JVM's open file descriptors whose target starts with a prefix (Linux /proc).
 */
public class OpenFiles {

  public static int count(String prefix) {
    int n = 0;
    for(File fd : new File("/proc/self/fd").listFiles()) {
      try {
        if(Files.readSymbolicLink(fd.toPath()).toString().startsWith(prefix)) {
          n++;
        }
      } catch(IOException closedMeanwhile) {
      }
    }
    return n;
  }
}
