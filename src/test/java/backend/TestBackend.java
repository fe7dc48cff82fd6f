package backend;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The back-end stand-in for tests: started once a JVM (its port can't be bound twice) on a copy of
 * stubs/backend/data, whose files a test may change for its case until {@link #restore()}.
 */
public final class TestBackend {
    public static Path data;
    private static final Map<Path, byte[]> saved = new HashMap<>();

    public static synchronized void start() throws IOException {
        if (data != null) {
            return;
        }
        Path source = Paths.get("stubs/backend/data").toAbsolutePath();
        Path copy = Files.createTempDirectory("backend");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, copy.resolve(source.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        BackendServer.start(BackendServer.PORT, copy);
        data = copy;
    }

    /** Serves another body at the path (null: none) until the test ends. */
    public static void serve(String path, String body) throws IOException {
        Path file = data.resolve(path);
        if (!saved.containsKey(file)) {
            saved.put(file, Files.exists(file) ? Files.readAllBytes(file) : null);
        }
        if (body == null) {
            Files.delete(file);
        } else {
            Files.write(file, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void restore() throws IOException {
        for (Map.Entry<Path, byte[]> file : saved.entrySet()) {
            if (file.getValue() == null) {
                Files.deleteIfExists(file.getKey());
            } else {
                Files.write(file.getKey(), file.getValue());
            }
        }
        saved.clear();
    }
}
