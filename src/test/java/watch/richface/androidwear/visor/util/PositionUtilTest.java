/*
 * Captures System.out while PositionUtil.main runs and compares the printed text with a JSON map
 * holding one "date" entry at x and y of 100.0.
 */
package watch.richface.androidwear.visor.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * PositionUtil's entry point.
 */
public class PositionUtilTest {

    @Test
    public void mainPrintsItsOneEntryMapAsJson() {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Autoflush and UTF-8 ensure the whole output is in the buffer, and is decoded the same
        // way, before it is read.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            PositionUtil.main(new String[0]);
        } finally {
            // Restored in finally so that a main that throws does not leave later tests writing
            // into the buffer.
            System.setOut(console);
        }

        // trim drops surrounding whitespace such as a trailing line break.
        assertEquals("{\"date\":{\"x\":100.0,\"y\":100.0}}", printed.toString(StandardCharsets.UTF_8).trim());
    }
}
